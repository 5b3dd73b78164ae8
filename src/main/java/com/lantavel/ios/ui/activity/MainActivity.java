/*
 * Main screen of a keyboard app: it walks the user through enabling and selecting the input
 * method, then shows the themes pager. onCreate sets up push messaging, the intro pager with its
 * dot tabs, the toolbar and drawer, a Realm instance, a RECORD_AUDIO request and a native ad. Once
 * the permission is granted or answered, onResume runs checkKeyboard, which either shows the
 * enable or select prompt or runs runnableCheckKeyboard. That runnable polls every 100 ms on the
 * main thread until the keyboard is selected, seeds default themes and settings on first use, and
 * builds the pager; onStop cancels pending polls. The static pager position is written by the
 * pager listener and onResume and read by the floating button's ad callbacks.
 */
package com.lantavel.ios.ui.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lantavel.ios.R;
import com.lantavel.ios.adapter.MyViewpagerAdapter;
import com.lantavel.ios.ads.AdmCommon;
import com.lantavel.ios.ads.AdsCallBack;
import com.lantavel.ios.model.ThemeCustom;
import com.lantavel.ios.realm.RealmController;
import com.lantavel.ios.utils.ListStateViewPagerAdapter;
import com.lantavel.ios.utils.MethodUtils;
import com.lantavel.ios.utils.Rotate3dAnimation;
import com.lantavel.ios.utils.TinyDB;
import com.onesignal.OneSignal;

import io.realm.Realm;

public class MainActivity extends AppCompatActivity implements View.OnClickListener,
        NavigationView.OnNavigationItemSelectedListener {

    /**
     * Static, so it is shared by every instance of this activity. onResume resets it to 0, and
     * onPageSelected sets it to 0 or 1, so in this code it only ever holds 0 or 1.
     */
    private static int POSITION_VIEWPAGER;
    /**
     * Request code for the system input method settings screen; onActivityResult matches it to
     * re-check whether the keyboard is now enabled.
     */
    private final int ENABLE_KEYBOARD = 0;
    private DrawerLayout drawer;
    private Toolbar toolbar;
    private FloatingActionButton fabCreateTheme;
    private ActionBarDrawerToggle toggle;
    private NavigationView navigationView;
    private LinearLayout selectKeyboard, enableKeyboard;
    private LinearLayout layoutEnableKeyboard;
    /**
     * Application id handed to OneSignal.setAppId in onCreate, after initWithContext.
     */
    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    private TextView tvPolicy;
    /**
     * Created in initFirstLayout on the main thread, so runnableCheckKeyboard runs on the UI
     * thread and may touch views.
     */
    private Handler handlerCheckKeyboard;
    private Realm realm;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private MyViewpagerAdapter adapter;
    /**
     * Copy of the stored "fist_use" flag; false means the default themes and settings have not
     * been written yet.
     */
    private boolean isFistUse;
    /**
     * Becomes true once the permission request returns a non-empty result, whether granted or
     * denied, and from then on onResume stops asking.
     */
    private boolean isPermissionAnswered;

    /**
     * Request code matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSION = 233;
    /**
     * Dot tabs and pager of the intro layout, wired in initFirstLayout; they are separate from
     * tabLayout and viewPager, which hold the themes.
     */
    private TabLayout tabLayoutFirstMain;
    private ViewPager viewPagerFirstMain;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The first level applies to log output and the second to in-app alert dialogs, so
        // messages are logged verbosely but never shown to the user.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        // Both init methods must run before onResume, which uses fabCreateTheme and the prompt
        // views they look up.
        initFirstLayout();
        initMain();
        realm = RealmController.with(this).getRealm();

        // The return value is ignored here; onResume calls checkPermission again and decides
        // whether to go on.
        checkPermission();
        // Loads a native ad into the nativeAdView container, with txtLoading as the loading text.
        AdmCommon.getInstance().nativeAdLoad(this, findViewById(R.id.nativeAdView), findViewById(R.id.txtLoading), false);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Until the permission is granted or the user has answered, the keyboard check is skipped.
        // The permission dialog pauses this activity, so onResume runs again after the answer;
        // once answered, even with a denial, it is not asked again here.
        if (isPermissionAnswered || checkPermission()) {
            POSITION_VIEWPAGER = 0;
            fabCreateTheme.setImageResource(R.drawable.keyboard);
            checkKeyboard();
        }
    }

    @Override
    public void onStop() {
        // Cancels any pending poll so it does not keep running while the screen is hidden; the
        // next onResume starts it again through checkKeyboard.
        super.onStop();
        if (handlerCheckKeyboard != null) {
            handlerCheckKeyboard.removeCallbacks(runnableCheckKeyboard);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // An empty result array, which the system returns when the request is interrupted,
                // leaves the flag false, so the next resume asks again.
                if (grantResults.length > 0) {
                    int grantResultRecordAudio = grantResults[0];
                    isPermissionAnswered = true;
                }
                break;
        }
    }

    /**
     * Returns true at once below Lollipop and when RECORD_AUDIO is already granted. Otherwise it
     * requests RECORD_AUDIO and VIBRATE and returns false; the answer arrives in
     * onRequestPermissionsResult, followed by another onResume.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return true;
        }
        if (ContextCompat.checkSelfPermission(this.getBaseContext(), Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO,Manifest.permission.VIBRATE},
                    REQUEST_PERMISSION);
            return false;
        }
    }

    private void initFirstLayout() {
        tabLayoutFirstMain = findViewById(R.id.tablayout_main);
        viewPagerFirstMain  = findViewById(R.id.viewPager_main);
        ListStateViewPagerAdapter viewpagerAdapter = new ListStateViewPagerAdapter(getSupportFragmentManager());
        // Keeps up to three pages on each side of the current one alive, so the intro pages are
        // not rebuilt while the user swipes.
        viewPagerFirstMain.setOffscreenPageLimit(3);
        viewPagerFirstMain.setCurrentItem(0);
        viewPagerFirstMain.setAdapter(viewpagerAdapter);
        tabLayoutFirstMain.setupWithViewPager(viewPagerFirstMain);

        viewPagerFirstMain.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // position is the leftmost page in view, so the blue dot follows it. Swiping from
                // page 0 to 1 keeps dot 0 blue until page 1 settles, while swiping from 1 back to
                // 0 turns dot 0 blue at once. getTabAt assumes at least three tabs exist.
                switch (position) {
                    case 0:
                        tabLayoutFirstMain.getTabAt(0).setIcon(R.mipmap.circular_blue_vip);
                        tabLayoutFirstMain.getTabAt(1).setIcon(R.mipmap.circular_gray_vip);
                        tabLayoutFirstMain.getTabAt(2).setIcon(R.mipmap.circular_gray_vip);
                        break;
                    case 1:
                        tabLayoutFirstMain.getTabAt(0).setIcon(R.mipmap.circular_gray_vip);
                        tabLayoutFirstMain.getTabAt(1).setIcon(R.mipmap.circular_blue_vip);
                        tabLayoutFirstMain.getTabAt(2).setIcon(R.mipmap.circular_gray_vip);
                        break;
                    case 2:
                        tabLayoutFirstMain.getTabAt(0).setIcon(R.mipmap.circular_gray_vip);
                        tabLayoutFirstMain.getTabAt(1).setIcon(R.mipmap.circular_gray_vip);
                        tabLayoutFirstMain.getTabAt(2).setIcon(R.mipmap.circular_blue_vip);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Rebuilds the tabs from the adapter after setupWithViewPager; the scroll listener then
        // colours these tabs' icons.
        tabLayoutFirstMain.setTabsFromPagerAdapter(viewpagerAdapter);
        layoutEnableKeyboard = findViewById(R.id.layoutEnableKeyboard);
        enableKeyboard = findViewById(R.id.enableKeyboard);
        selectKeyboard = findViewById(R.id.selectKeyboard);
        tvPolicy = findViewById(R.id.tvPolicy);
        enableKeyboard.setOnClickListener(this);
        selectKeyboard.setOnClickListener(this);
        tvPolicy.setOnClickListener(this);
        // Uses the no-argument constructor, which binds the handler to the looper of the thread
        // running onCreate, the main thread.
        handlerCheckKeyboard = new Handler();
    }

    private void initMain() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        fabCreateTheme = findViewById(R.id.fabCreateTheme);
        fabCreateTheme.setOnClickListener(this);
        drawer = findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        // The toggle listens for drawer slides to animate the toolbar's menu icon, and syncState
        // makes that icon match the drawer's current open or closed state.
        drawer.setDrawerListener(toggle);
        toggle.syncState();
        navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // These start empty; setupViewPager fills them once the keyboard is found selected.
        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
    }


    private void setupViewPager() {
        // Called each time the poll finds the keyboard selected, so every resume attaches a fresh
        // adapter on the same fragment manager.
        adapter = new MyViewpagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Each resume builds the pager again; the listener is added once.
        viewPager.removeOnPageChangeListener(onPageChangeListener);
        viewPager.addOnPageChangeListener(onPageChangeListener);
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so Back does not close the activity. The rate
        // dialog opens whether the interstitial was closed or is still loading, and leaving
        // happens only through its exit button.
        AdmCommon.getInstance().loadOrShowAdmInterstial(this, new AdsCallBack() {
            @Override
            public void onAdsClose() {
                showRateUsDailog();
            }

            @Override
            public void onLoading() {
                showRateUsDailog();
            }
        });
    }

    private void showRateUsDailog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.rate_us, null);
        final AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setView(dialogView);
        // Not cancelable, so Back and taps outside do not dismiss it; only the three buttons do.
        alert.setCancelable(false);

        ImageView close = dialogView.findViewById(R.id.close);
        Button exitButton = dialogView.findViewById(R.id.exitButton);
        Button rateButton = dialogView.findViewById(R.id.rateButton);

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Close only dismisses the dialog and the user stays on this screen.
                alert.dismiss();
            }
        });

        rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                try {
                    // Tries the market: scheme first; when no app handles it,
                    // ActivityNotFoundException sends the same listing to the browser over https.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.ios.keyboard.emoji.iphonekeyboard")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.ios.keyboard.emoji.iphonekeyboard")));
                }
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // finishAffinity closes every activity of this task, then System.exit ends the
                // process.
                finishAffinity();
                System.exit(0);
            }
        });
        alert.show();
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Settings opens SettingActivity, rate opens the store listing the same way as the rate
        // dialog, share sends a text with a link built from this app's runtime package name, and
        // privacy opens the policy URL resource.
        int id = item.getItemId();
        if (id == R.id.nav_setting) {
            startActivity(new Intent(MainActivity.this, SettingActivity.class));
        } else if (id == R.id.nav_rate) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + "com.ios.keyboard.emoji.iphonekeyboard")));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + "com.ios.keyboard.emoji.iphonekeyboard")));
            }
        } else if (id == R.id.nav_share) {
            MethodUtils.shareApp(this, "Typing can be EASY and FUN with " + getString(R.string.app_name) + " .Enjoy typing with "+getString(R.string.app_name)+"\nNOW!\n" +
                    "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());
        } else if (id == R.id.nav_privacy) {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.privacy_policy_url))));
        }
        // Runs for every item, unknown ids included; returning true marks the item as selected.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Called before the onResume that follows the return from settings. If the keyboard is now
        // enabled, the enable button is greyed and disabled and the select button activated;
        // otherwise both stay as they were.
        if (requestCode == ENABLE_KEYBOARD) {
            if (MethodUtils.enableKeyboard(this)) {
                enableKeyboard.setBackgroundResource(R.drawable.background_button_enable_keyboard_grey);
                enableKeyboard.setEnabled(false);
                selectKeyboard.setBackgroundResource(R.drawable.background_button_enable_keyboard);
                selectKeyboard.setEnabled(true);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v == enableKeyboard) {
            // Opens the system list of input methods; the result code is not read, only the
            // enabled state afterwards.
            startActivityForResult(new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS), ENABLE_KEYBOARD);
        } else if (v == selectKeyboard) {
            InputMethodManager imeManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Shows the system keyboard picker as a dialog over this activity, which is not
            // stopped, so a pending poll keeps running and notices the new choice.
            imeManager.showInputMethodPicker();
        } else if (v == fabCreateTheme) {

            AdmCommon.getInstance().loadOrShowAdmInterstial(this, new AdsCallBack() {
                @Override
                public void onAdsClose() {
                    // Both callbacks do the same thing, so the theme editor opens whether the
                    // interstitial was closed or was still loading. Since the position is only
                    // ever 0 or 1, one branch always applies.
                    if (POSITION_VIEWPAGER == 0) {
                        startActivity(new Intent(MainActivity.this, CustomThemeActivity.class));
                    } else if (POSITION_VIEWPAGER == 1) {
                       startActivity(new Intent(MainActivity.this, CustomThemeActivity.class));
                    }
                }

                @Override
                public void onLoading() {
                    if (POSITION_VIEWPAGER == 0) {
                        startActivity(new Intent(MainActivity.this, CustomThemeActivity.class));
                    } else if (POSITION_VIEWPAGER == 1) {
                       startActivity(new Intent(MainActivity.this, CustomThemeActivity.class));
                    }
                }

            });
        }else if(v==tvPolicy){
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(getString(R.string.privacy_policy_url))));
        }
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float offset, int offsetPixels) {
            // Offset 0 means a page has settled, and is skipped so no new animation starts at
            // rest. The angle is 180 times the offset: 0.5 gives 90 and rotates from 90 to 108;
            // 0.95 gives 171, and 189 is over 180, so it ends at 180; 0.05 gives 9, which is under
            // 19, so it goes back to 0.
            if (offset != 0) {
                float angle = 180 * offset;
                if (angle + 18 > 180) {
                    startRotation(fabCreateTheme, angle, 180);
                } else if (angle < 19) {
                    startRotation(fabCreateTheme, angle, 0);
                } else {
                    startRotation(fabCreateTheme, angle, angle + 18);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageSelected(int position) {
            // Page 0 records the position and restores the keyboard icon; page 1 only records the
            // position; other pages leave both unchanged.
            if (position == 0) {
                POSITION_VIEWPAGER = position;
                fabCreateTheme.setImageResource(R.drawable.keyboard);
            } else if (position == 1) {
                POSITION_VIEWPAGER = position;
            }
        }
    };

    // Polls until this keyboard is selected; on first use seeds the default themes and settings
    private Runnable runnableCheckKeyboard = new Runnable() {
        @Override
        public void run() {
            if (MethodUtils.checkKeyboardSelect(MainActivity.this)) {
                layoutEnableKeyboard.setVisibility(View.GONE);
                // Drops any queued copy of this runnable, because checkKeyboard may have posted
                // one before the selection was found.
                handlerCheckKeyboard.removeCallbacks(this);
                TinyDB tinyDB = new TinyDB(MainActivity.this);
                isFistUse = tinyDB.getBoolean("fist_use");
                // Only when the stored flag reads false. The flag is set true before the themes
                // are written, so later polls and resumes skip this block.
                if (!isFistUse) {
                    tinyDB.putInt("current_theme", 0);
                    tinyDB.putBoolean("fist_use", true);
                    // Writes ten default themes with ids 1 to 10 through RealmController. Ids 2, 8
                    // and 10 use the shorter constructor without the five extra drawables; the
                    // others pass five more key drawables after the file name.
                    RealmController.getInstance().copyToRealm(new ThemeCustom(1, "White", 0, "bg_theme/default1.png", 0,
                            R.drawable.namol_ip, Color.parseColor("#ffffff"), Color.parseColor("#000000"), true, "default1.png",
                            R.drawable.shift_ip, R.drawable.emoji_ip, R.drawable.emoji_ip,
                            R.drawable.delete_ip, R.drawable.space_ip));
                    RealmController.getInstance().copyToRealm(new ThemeCustom(2, "Dark", 1, "", R.drawable.bg_style_default_2,
                            R.drawable.backgound_button_type2, Color.parseColor("#b5b9b8"), Color.parseColor("#d2d9d7"), true, "default2.png"));
                    RealmController.getInstance().copyToRealm(new ThemeCustom(3, "Butterfly Technology", 0, "bg_theme/default9.png", 0,
                            R.drawable.namol_bt_vip, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true, "default9.png",
                            R.drawable.delete_bt, R.drawable.emoji_bt, R.drawable.nomal_bt_vip, R.drawable.delete_bt, R.drawable.space_bt));
                    RealmController.getInstance().copyToRealm(new ThemeCustom(4, "Car Pro Technology", 0, "bg_theme/default11.png", 0,
                            R.drawable.namol_cpt, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true, "default11.png",
                            R.drawable.shift_cpt, R.drawable.emoji_cpt, R.drawable.emoji_cpt, R.drawable.delete_cpt, R.drawable.space_cpt));
                    RealmController.getInstance().copyToRealm(new ThemeCustom(5, "Super Car", 0, "bg_theme/default12.png", 0,
                            R.drawable.namol_sc, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true, "default12.png",
                            R.drawable.shift_sc, R.drawable.emoji_sc, R.drawable.emoji_sc, R.drawable.shift_sc, R.drawable.space_sc));
                    RealmController.getInstance().copyToRealm(new ThemeCustom(6, "Autumn Comfortable", 0, "bg_theme/default13.png", 0,
                            R.drawable.namol_ac, Color.parseColor("#ffffff"), Color.parseColor("#F15B44"), true, "default13.png",
                            R.drawable.shift_ac, R.drawable.emoji_ac, R.drawable.emoji_ac, R.drawable.delete_ac, R.drawable.space_ac));

                    RealmController.getInstance().copyToRealm(new ThemeCustom(7, "Universe", 0, "bg_theme/default4.png", 0,
                            R.drawable.bg_vip, Color.parseColor("#ffffff"), Color.parseColor("#ffffff"), true, "default4.png",
                            R.drawable.vien, R.drawable.bg_vip, R.drawable.bg_vip, R.drawable.vien, R.drawable.sp));
                    RealmController.getInstance().copyToRealm(new ThemeCustom(8, "Chery Blossom", 0, "bg_theme/default7.png", 0,
                            R.drawable.backgound_button_default7, Color.parseColor("#4F020E")
                            , Color.parseColor("#4F020E"), true, "default7.png"));
                    RealmController.getInstance().copyToRealm(new ThemeCustom(9, "Unicorn Cool", 0, "bg_theme/default10.png", 0,
                            R.drawable.namol_uc, Color.parseColor("#ffffff")
                            , Color.parseColor("#FD3CF8"), true, "default10.png",
                            R.drawable.delete_uc,R.drawable.emoji_uc,R.drawable.namol_uc_vip,R.drawable.delete_uc,R.drawable.space_uc));
                    RealmController.getInstance().copyToRealm(new ThemeCustom(10, "Spring time", 0, "bg_theme/default8.png", 0,
                            R.drawable.backgound_button_default8, Color.parseColor("#ffffff")
                            , Color.parseColor("#ffffff"), true, "default8.png"));


                    // Default key feedback: sound and vibration on, both volumes at 0.5, vibration
                    // of 50 ms and key popups on.
                    tinyDB.putBoolean("is_press_sound", true);
                    tinyDB.putBoolean("is_press_vibrate", true);
                    tinyDB.putFloat("volume_sound", 0.5f);
                    tinyDB.putFloat("volume_sound_music", 0.5f);
                    tinyDB.putLong("vibrate_ms", 50);
                    tinyDB.putBoolean("is_show_popup", true);
                    tinyDB.putBoolean("is_show_popup", true);
                }
                // Runs on every successful check, not only on first use, so each resume that finds
                // the keyboard selected builds the themes pager again.
                setupViewPager();
            } else {
                // Not selected yet: runs again in 100 ms, and keeps doing so until the keyboard is
                // selected or onStop removes it.
                handlerCheckKeyboard.postDelayed(this, 100);
            }
        }
    };

    /**
     * Three states: not enabled, only the enable button is active; enabled but not selected, only
     * the select button is active and polling starts; selected, the polling step runs at once, so
     * the prompt is hidden, the defaults are seeded on first use and the themes pager is built.
     */
    private void checkKeyboard() {
        if (!MethodUtils.enableKeyboard(MainActivity.this)) {
            layoutEnableKeyboard.setVisibility(View.VISIBLE);
            enableKeyboard.setBackgroundResource(R.drawable.background_button_enable_keyboard);
            enableKeyboard.setEnabled(true);
            selectKeyboard.setBackgroundResource(R.drawable.background_button_enable_keyboard_grey);
            selectKeyboard.setEnabled(false);
        } else {
            if (MethodUtils.checkKeyboardSelect(MainActivity.this)) {
                runnableCheckKeyboard.run();
            } else {
                layoutEnableKeyboard.setVisibility(View.VISIBLE);
                // The first poll is posted rather than run, so the select prompt is drawn before
                // polling begins.
                handlerCheckKeyboard.postDelayed(runnableCheckKeyboard, 100);
                enableKeyboard.setBackgroundResource(R.drawable.background_button_enable_keyboard_grey);
                enableKeyboard.setEnabled(false);
                selectKeyboard.setBackgroundResource(R.drawable.background_button_enable_keyboard);
                selectKeyboard.setEnabled(true);
            }
        }
    }

    /**
     * Grows the view from zero size to full size over 500 ms around its pivot, which is the view's
     * center unless set otherwise.
     */
    private void animationI(ImageView view) {
        view.setScaleX(0);
        view.setScaleY(0);
        view.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(500)
                .start();
    }

    private void startRotation(View view, float fromDegrees, float toDegrees) {
        // Rotates around the view's center. Each call restarts from fromDegrees, and setFillAfter
        // keeps the end angle after the second it takes.
        Rotate3dAnimation rotation =
                new Rotate3dAnimation(fromDegrees, toDegrees, view.getWidth() / 2.0f, view.getHeight() / 2.0f, 0, true);
        rotation.setDuration(1000);
        rotation.setFillAfter(true);
        // A linear interpolator keeps the turning speed constant, so the button's angle moves
        // evenly with the swipe offset.
        rotation.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotation);
    }

}
