/*
 * Screen for designing a keyboard theme: a DrawKeyboardView preview sits over a background image,
 * and the settings pages in a ViewPager send choices back as broadcasts. Four receivers, for
 * background, key style or colour, text colour and blur, update the fields that hold the theme and
 * repaint the preview at once. Save goes through an interstitial ad to a title dialog. Confirming
 * writes a preview snapshot and any picked background image to files in saveTheme, stores a
 * ThemeCustom through RealmController, records a current_theme index in TinyDB and closes the
 * screen. The receivers are registered in onCreate and unregistered in onDestroy.
 */
package com.lantavel.ios.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.inputmethodservice.Keyboard;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdSize;
import com.google.android.material.tabs.TabLayout;
import com.lantavel.ios.R;
import com.lantavel.ios.adapter.VPCustomThemeAdapter;
import com.lantavel.ios.ads.AdmCommon;
import com.lantavel.ios.ads.AdsCallBack;
import com.lantavel.ios.common.Common;
import com.lantavel.ios.model.ThemeCustom;
import com.lantavel.ios.realm.RealmController;
import com.lantavel.ios.utils.MethodUtils;
import com.lantavel.ios.utils.TinyDB;
import com.lantavel.ios.view.DrawKeyboardView;

import java.io.IOException;
import java.util.Calendar;

import jp.wasabeef.blurry.Blurry;

public class CustomThemeActivity extends AppCompatActivity implements View.OnClickListener {
    private VPCustomThemeAdapter customThemeAdapter;
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private ImageView imgBack;
    private TextView tvSave;
    private Keyboard keyboard;
    private DrawKeyboardView keyboardView;
    private View viewUpKeyBoard;
    private LinearLayout layoutKeyBoard;
    private ImageView imgBackground;
    private RelativeLayout.LayoutParams paramsViewUpKb;
    private RelativeLayout.LayoutParams paramsBg;
    /**
     * Non-null only while the background is a picked image; holds the picture saveTheme writes,
     * blurred or not.
     */
    private Bitmap bitmapBg = null;
    private int colorBgButton;
    private int drawableBackground;
    /**
     * For a picked image this first holds the URI string, and saveTheme replaces it with the saved
     * file name.
     */
    private String pathBackgournd;
    private int textColor;
    private int transBgButton;
    /**
     * 0 means a picked image, 1 means the built-in drawable in drawableBackground.
     */
    private int typeBackground;
    private int typeBgButton;
    private RelativeLayout layoutGetBitmap;
    private BroadCastGetBackground broadCastGetBackground;
    private IntentFilter filterBackground;
    /**
     * The picked image before any blur, used to undo blur.
     */
    private Bitmap originalBG;
    private BroadCastGetButton broadCastGetButton;
    private IntentFilter filterButton;
    private BroasCastGetText broasCastGetText;
    private IntentFilter filterText;
    private BroadCastBlur broadCastBlur;
    private IntentFilter filterBlur;
    private String previewImage;

    /**
     * Defaults are white keys, black text, the first built-in background and the first key style;
     * setupKeyTheme paints them when init runs.
     */
    public CustomThemeActivity() {
        this.colorBgButton = Color.parseColor("#ffffff");
        this.drawableBackground = R.drawable.bg_style_1;
        this.pathBackgournd = "";
        this.textColor = Color.parseColor("#000000");
        this.transBgButton = 255;
        this.typeBackground = 1;
        this.typeBgButton = R.drawable.backgound_button_type1;
        this.previewImage = "";
    }

    private void init() {
        this.broadCastGetBackground = new BroadCastGetBackground();
        // Each action string must match the one the settings pages broadcast, or that receiver
        // never fires.
        this.filterBackground = new IntentFilter("broadcast_send_background");
        this.broadCastGetButton = new BroadCastGetButton();
        this.filterButton = new IntentFilter("broadcast_send_button");
        this.broasCastGetText = new BroasCastGetText();
        this.filterText = new IntentFilter("broadcast_send_text");
        this.broadCastBlur = new BroadCastBlur();
        this.filterBlur = new IntentFilter("broadcast_send_blur");
        this.imgBack = this.findViewById(R.id.imgBack);
        this.tvSave = this.findViewById(R.id.tvSave);
        this.tabLayout = this.findViewById(R.id.tabLayout);
        this.viewPager = this.findViewById(R.id.viewPager);
        // Keeps up to three pages on each side alive, so their state survives switching tabs.
        this.viewPager.setOffscreenPageLimit(3);
        this.customThemeAdapter = new VPCustomThemeAdapter(this.getSupportFragmentManager(), this);
        this.viewPager.setAdapter(this.customThemeAdapter);
        this.tabLayout.setupWithViewPager(this.viewPager);
        this.imgBack.setOnClickListener(this);
        this.tvSave.setOnClickListener(this);
        this.layoutKeyBoard = this.findViewById(R.id.layoutKeyBoard);
        this.imgBackground = this.findViewById(R.id.imgBackground);
        this.viewUpKeyBoard = this.findViewById(R.id.viewUpKeyBoard);
        this.layoutGetBitmap = this.findViewById(R.id.layoutGetBitMap);
        this.paramsViewUpKb = (RelativeLayout.LayoutParams) this.viewUpKeyBoard.getLayoutParams();
        this.paramsBg = (RelativeLayout.LayoutParams) this.imgBackground.getLayoutParams();
        this.keyboardView = this.findViewById(R.id.keyboard);
        this.keyboard = new Keyboard(this, R.xml.qwerty);
        this.keyboardView.setKeyboard(this.keyboard);
        // Icons for shift, delete, emoji, microphone and enter, in that order.
        this.keyboardView.setImageButton(R.drawable.shift_white, R.drawable.delete_white, R.drawable.emoji_white, R.drawable.microphone_white, R.drawable.enter_white);
        this.setupKeyTheme();
        // Posted so it runs after layout, when getHeight returns the measured keyboard height
        // instead of 0; the overlay and background image then get screen width by keyboard height.
        this.layoutKeyBoard.post(new Runnable() {
            @Override
            public void run() {
                CustomThemeActivity.this.paramsViewUpKb.width = CustomThemeActivity.this.getResources().getDisplayMetrics().widthPixels;
                CustomThemeActivity.this.paramsViewUpKb.height = CustomThemeActivity.this.layoutKeyBoard.getHeight();
                CustomThemeActivity.this.viewUpKeyBoard.setLayoutParams(CustomThemeActivity.this.paramsViewUpKb);
                CustomThemeActivity.this.paramsBg.width = CustomThemeActivity.this.getResources().getDisplayMetrics().widthPixels;
                CustomThemeActivity.this.paramsBg.height = CustomThemeActivity.this.layoutKeyBoard.getHeight();
                CustomThemeActivity.this.imgBackground.setLayoutParams(CustomThemeActivity.this.paramsBg);
            }
        });
    }

    private void setupKeyTheme() {
        this.imgBackground.setBackgroundResource(this.drawableBackground);
        // The same drawable is passed for both key kinds, and the same colours go to the normal
        // and the Dam setters below.
        this.keyboardView.setBackgroundKey(this.typeBgButton, this.typeBgButton);
        this.keyboardView.colorText(this.textColor);
        this.keyboardView.setColorIcon(this.textColor);
        this.keyboardView.setColorBgButton(this.colorBgButton);
        this.keyboardView.setColorBgButtonDam(this.colorBgButton);
        this.keyboardView.setColorIconDam(this.textColor);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_custom_theme);
        AdmCommon.getInstance().loadBanner(this, findViewById(R.id.banner_container), AdSize.SMART_BANNER);
        this.init();
        // Registered once, as onDestroy unregisters once. RECEIVER_NOT_EXPORTED limits delivery
        // to broadcasts from this app.
        ContextCompat.registerReceiver(this, this.broadCastGetBackground, this.filterBackground, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, this.broadCastGetButton, this.filterButton, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, this.broasCastGetText, this.filterText, ContextCompat.RECEIVER_NOT_EXPORTED);
        ContextCompat.registerReceiver(this, this.broadCastBlur, this.filterBlur, ContextCompat.RECEIVER_NOT_EXPORTED);
        // Setting a listener makes the overlay clickable, so touches that land on it are consumed
        // and do nothing.
        this.viewUpKeyBoard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each receiver registered in onCreate is unregistered once here.
        this.unregisterReceiver(this.broadCastGetBackground);
        this.unregisterReceiver(this.broadCastGetButton);
        this.unregisterReceiver(this.broasCastGetText);
        this.unregisterReceiver(this.broadCastBlur);
    }

    @Override
    public void onClick(View v) {
        if (v == this.imgBack) {
            this.finish();
        } else if (v == this.tvSave) {
            // Either callback opens the title dialog, so saving continues whether or not the ad is
            // shown.
            AdmCommon.getInstance().loadOrShowAdmInterstial(this, new AdsCallBack() {
                @Override
                public void onAdsClose() {
                    CustomThemeActivity.this.saveConfirmDialog();
                }

                @Override
                public void onLoading() {
                    CustomThemeActivity.this.saveConfirmDialog();
                }
            });
        }
    }

    private void saveConfirmDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.layout_theme_title, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Outside taps and back can't close it, but an AlertDialog button still closes it after
        // its handler runs, even after the empty-name toast, so the user taps Save again.
        builder.setCancelable(false);
        builder.setTitle("Theme title!");
        builder.setView(view);
        final EditText themeTitle = view.findViewById(R.id.themeTitle);
        builder.setPositiveButton("Save", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                String theme = themeTitle.getText().toString();
                if (theme != null && theme.length() != 0) {
                    // Disabled first so a second Save can't start another write while this one
                    // runs.
                    CustomThemeActivity.this.tvSave.setEnabled(false);
                    // Must run before the record is built, since it sets previewImage and, for a
                    // picked image, pathBackgournd, which ThemeCustom takes.
                    CustomThemeActivity.this.saveTheme();
                    RealmController.getInstance().copyToRealm(new ThemeCustom(11L, theme, CustomThemeActivity.this.typeBackground, CustomThemeActivity.this.pathBackgournd, CustomThemeActivity.this.drawableBackground, CustomThemeActivity.this.typeBgButton, CustomThemeActivity.this.colorBgButton, CustomThemeActivity.this.textColor, false, CustomThemeActivity.this.previewImage));
                    // Stores size minus one, e.g. 3 when four themes exist after the save.
                    new TinyDB(CustomThemeActivity.this).putInt("current_theme", RealmController.getInstance().getAllTheme().size() - 1);
                    CustomThemeActivity.this.finish();
                } else {
                    Toast.makeText(CustomThemeActivity.this, "PLease enter theme name", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialogInterface, final int which) {
                dialogInterface.dismiss();
            }
        });
        builder.show();
    }

    private void saveTheme() {
        // Snapshots layoutGetBitmap to a file named after the current time in milliseconds plus
        // .png. Turning the cache off afterwards drops it, so the next capture redraws.
        this.layoutGetBitmap.setDrawingCacheEnabled(true);
        this.previewImage = Calendar.getInstance().getTimeInMillis() + ".png";
        MethodUtils.saveImagePreview(this, this.layoutGetBitmap.getDrawingCache(), this.previewImage);
        this.layoutGetBitmap.setDrawingCacheEnabled(false);
        if (this.bitmapBg != null) {
            // A built-in background leaves bitmapBg null, so only its drawable id is stored and no
            // image file is written.
            this.pathBackgournd = Calendar.getInstance().getTimeInMillis() + ".png";
            MethodUtils.saveImage(this, this.bitmapBg, this.pathBackgournd);
        }
    }

    public class BroadCastBlur extends BroadcastReceiver {
        BroadCastBlur() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The blurred result is read back from imgBackground's drawing cache into bitmapBg, so
            // saveTheme stores the blurred image. originalBG keeps the unblurred picture so
            // turning blur off restores it. A built-in background leaves bitmapBg null: there is
            // no picture to blur or restore.
            if (CustomThemeActivity.this.bitmapBg == null) {
                return;
            }
            // is_blur defaults to false, so a missing extra restores the original picture.
            if (intent.getBooleanExtra("is_blur", false)) {
                Blurry.with(CustomThemeActivity.this).from(CustomThemeActivity.this.bitmapBg).into(CustomThemeActivity.this.imgBackground);
                CustomThemeActivity.this.imgBackground.setDrawingCacheEnabled(true);
                CustomThemeActivity.this.bitmapBg = CustomThemeActivity.this.imgBackground.getDrawingCache();
            } else {
                CustomThemeActivity.this.imgBackground.setImageBitmap(CustomThemeActivity.this.originalBG);
                CustomThemeActivity.this.bitmapBg = CustomThemeActivity.this.originalBG;
            }
        }
    }

    public class BroasCastGetText extends BroadcastReceiver {
        BroasCastGetText() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // A missing extra gives -1, the int value of opaque white.
            CustomThemeActivity.this.textColor = intent.getIntExtra("color_text", -1);
            CustomThemeActivity.this.keyboardView.colorText(CustomThemeActivity.this.textColor);
            CustomThemeActivity.this.keyboardView.setColorIcon(CustomThemeActivity.this.textColor);
            CustomThemeActivity.this.keyboardView.setColorIconDam(CustomThemeActivity.this.textColor);
        }
    }

    public class BroadCastGetButton extends BroadcastReceiver {
        BroadCastGetButton() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The extra chooses between key style and key colour; any other value changes nothing.
            String typeButton = intent.getStringExtra("type_send_button");
            if (typeButton.equals("type_bg_button")) {
                // The position indexes Common.bgButton; a missing extra picks entry 0.
                int pos = intent.getIntExtra("position_button", 0);
                CustomThemeActivity.this.typeBgButton = Common.bgButton[pos];
                CustomThemeActivity.this.keyboardView.setBackgroundKey(CustomThemeActivity.this.typeBgButton, CustomThemeActivity.this.typeBgButton);
            } else if (typeButton.equals("type_color_button")) {
                // A missing extra gives black keys.
                CustomThemeActivity.this.colorBgButton = intent.getIntExtra("color_button", Color.BLACK);
                CustomThemeActivity.this.keyboardView.setColorBgButton(CustomThemeActivity.this.colorBgButton);
                CustomThemeActivity.this.keyboardView.setColorBgButtonDam(CustomThemeActivity.this.colorBgButton);
            }
        }
    }

    public class BroadCastGetBackground extends BroadcastReceiver {
        BroadCastGetBackground() {
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Position 0 means an image picked by URI (typeBackground 0). Position n ≥ 1 maps to
            // Common.bgStyle[n - 1], e.g. 1 → bgStyle[0]. On an IOException the previous preview,
            // bitmaps, type and path are kept.
            int pos = intent.getIntExtra("position_background", 0);
            if (pos == 0) {
                Uri uri = Uri.parse(intent.getStringExtra("uri_image"));
                try {
                    CustomThemeActivity.this.originalBG = MediaStore.Images.Media.getBitmap(CustomThemeActivity.this.getContentResolver(), uri);
                    CustomThemeActivity.this.typeBackground = 0;
                    CustomThemeActivity.this.pathBackgournd = intent.getStringExtra("uri_image");
                    CustomThemeActivity.this.bitmapBg = CustomThemeActivity.this.originalBG;
                    CustomThemeActivity.this.imgBackground.setImageBitmap(CustomThemeActivity.this.originalBG);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                // Clearing bitmapBg makes saveTheme write no background file and the blur receiver
                // ignore later requests; the null image lets the background resource show through.
                CustomThemeActivity.this.bitmapBg = null;
                CustomThemeActivity.this.typeBackground = 1;
                CustomThemeActivity.this.drawableBackground = Common.bgStyle[pos - 1];
                CustomThemeActivity.this.imgBackground.setImageBitmap(null);
                CustomThemeActivity.this.imgBackground.setBackgroundResource(CustomThemeActivity.this.drawableBackground);
            }
        }
    }
}
