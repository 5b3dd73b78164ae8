/*
 * Runs the app under Robolectric with native graphics through whole user paths: launch, first-run
 * setup, themes, the theme maker, My Emoji, key music, settings, the drawer, and the emoji maker
 * reached from the keyboard. Each path is checked by what it leaves behind: TinyDB values, Realm
 * themes, files, started intents, toasts and view state. Before each test the static singletons
 * are cleared and every MediaPlayer that gets created is recorded, so no state carries from one
 * test to the next. Host is called for the system's part, and the private helpers turn finger
 * actions on real views into calls.
 */
package com.lantavel.ios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.lantavel.ios.ads.AdmCommon;
import com.lantavel.ios.ads.AdsDataPrefs;
import com.lantavel.ios.common.Common;
import com.lantavel.ios.model.MusicPlayerOS12;
import com.lantavel.ios.model.ThemeCustom;
import com.lantavel.ios.realm.RealmController;
import com.lantavel.ios.ui.activity.CustomEmojiActivity;
import com.lantavel.ios.ui.activity.CustomThemeActivity;
import com.lantavel.ios.ui.activity.MainActivity;
import com.lantavel.ios.ui.activity.SettingActivity;
import com.lantavel.ios.ui.activity.SplashActivity;
import com.lantavel.ios.ui.fragment.ButtonCustomFragment;
import com.lantavel.ios.ui.fragment.TextCustomFragment;
import com.lantavel.ios.utils.MethodUtils;
import com.lantavel.ios.utils.TinyDB;
import com.lantavel.ios.view.MyKeyBoard;
import com.rtugeek.android.colorseekbar.ColorSeekBar;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The companion app's jobs 1-9 of JOBS.md, each from its start as the app joins it, then the rules
 * they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppJobsTest {
    /**
     * Every MediaPlayer created during the current test, in the order created. job6 clears it just
     * before a key press, so afterwards it holds only the players that press opened.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void newProcess() {
        // A new process holds none of the app's singletons.
        AdmCommon.mInstance = null;
        MusicPlayerOS12.instance = null;
        // The host's part: every clip a player opens is a 1 s sound.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Fills players, so the clip resource and volume of a key sound can be read from the
        // player's shadow.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
    }

    @Test
    public void job1_launchStoresAdIdsAndEndsInMain() {
        // Non-empty ids are stored first. The empty values read after the launch then show that
        // the launch wrote the fetched ids over them.
        AdsDataPrefs prefs = new AdsDataPrefs(Host.app());
        prefs.setAdmBannerID("earlier-banner");
        prefs.setAdmInterstitialID("earlier-interstitial");
        assertLaunchEndsInMain();
        // the remote-config store is empty: every id is ""
        assertEquals("", prefs.getAdmBannerID());
        assertEquals("", prefs.getAdmInterstitialID());
        assertEquals("", prefs.getAdmNativeID());
        assertEquals("", prefs.getAdmAppOpenID());

        // sent to the background while the ids are fetched, then back: it still goes on
        Intent launcher = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        // A second launch, driven one lifecycle step at a time so it can be sent to the background
        // before its posted work runs.
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class, launcher).create().start().resume();
        splash.pause().stop();
        Host.idle(100);
        // After coming back from the background the splash must not stall: MainActivity is still
        // the next activity it starts.
        splash.restart().start().resume();
        Host.idle(100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void job2_gettingStartedSeedsDefaultsOnceSelected() {
        // setup() runs create, start, post-create, resume and visible, so the first-run screen is
        // fully shown before any view is read.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, Host.launch()).setup();
        MainActivity main = controller.get();
        // The first start asks for the microphone. requestedPermissions[0] is the first permission
        // in that request.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        ViewPager intro = main.findViewById(R.id.viewPager_main);
        // Three intro pages and three dot tabs, matching ListStateViewPagerAdapter's three images.
        assertEquals(3, intro.getAdapter().getCount());
        assertEquals(3, ((TabLayout) main.findViewById(R.id.tablayout_main)).getTabCount());
        main.findViewById(R.id.tvPolicy).performClick();
        assertEquals(main.getString(R.string.privacy_policy_url), shadowOf(main).getNextStartedActivity().getDataString());

        // the user denies the microphone: not asked again, the keyboard steps go on
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The activity is paused before the result arrives, as it is while the system permission
        // dialog covers it.
        controller.pause();
        // Results line up with requestedPermissions by index, so the first one, the microphone, is
        // the one denied.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED});
        controller.resume();
        // assertSame proves the last request is still the very same object, so the resume did not
        // ask again.
        assertSame(asked, shadowOf(main).getLastRequestedPermission());
        View enable = main.findViewById(R.id.enableKeyboard);
        View select = main.findViewById(R.id.selectKeyboard);
        assertTrue(enable.isEnabled());
        // Select stays off until this keyboard is in the enabled list.
        assertFalse(select.isEnabled());
        // back from the settings without enabling: nothing changes
        enable.performClick();
        Intent settings = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, settings.getAction());
        // RESULT_CANCELED is returned here and again after enabling. The buttons must therefore
        // follow the system's enabled list, not the result code.
        shadowOf(main).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertFalse(select.isEnabled());
        // enabled this time
        enable.performClick();
        Host.enableKeyboard();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertFalse(enable.isEnabled());
        assertTrue(select.isEnabled());

        // back on the screen it polls; the picker is open but nothing is picked yet
        controller.pause().resume();
        select.performClick();
        Host.idle(300);
        View prompt = main.findViewById(R.id.layoutEnableKeyboard);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        // The keyboard is selected while MainActivity stays resumed and no result comes back, so
        // only the activity's polling can notice it. The idle gives that poll time to run.
        Host.selectKeyboard();
        Host.idle(200);

        assertEquals(View.GONE, prompt.getVisibility());
        // Seeding follows selection: ten themes with the first one current, sound, vibration and
        // popup on, volume 0.5 and a 50 ms buzz. The three-page main pager then replaces the
        // prompt.
        assertEquals(10, themes().size());
        TinyDB db = new TinyDB(main);
        assertEquals(0, db.getInt("current_theme"));
        assertTrue(db.getBoolean("is_press_sound") && db.getBoolean("is_press_vibrate") && db.getBoolean("is_show_popup"));
        assertEquals(0.5f, db.getFloat("volume_sound"), 0);
        // getLong's default is 0 here, so a value of 50 proves the key was written.
        assertEquals(50, db.getLong("vibrate_ms", 0));
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
    }

    @Test
    public void job3_tappedThemeIsCurrentTickedAndOnTheKeyboard() throws Exception {
        MainActivity main = Host.firstStart().get();
        RecyclerView list = main.findViewById(R.id.rcvTheme);
        // Ten seeded themes. The tick starts on item 0 because TinyDB.getInt gives 0 for a key
        // that was never stored.
        assertEquals(10, list.getAdapter().getItemCount());
        assertTicked(list, 0);

        // A tap stores the adapter position as current_theme and moves the tick. Going from 2 back
        // to 1 checks that the earlier tick is cleared as well.
        item(list, 2).performClick();
        assertEquals(2, new TinyDB(main).getInt("current_theme"));
        assertTicked(list, 2);
        item(list, 1).performClick();
        assertEquals(1, new TinyDB(main).getInt("current_theme"));
        assertTicked(list, 1);

        // theme 2, "Dark", has a drawable background
        MyKeyBoard keyboard = Host.showKeyboard(new EditText(main)).get();
        ImageView background = Host.inputView(keyboard).findViewById(R.id.imgBackground);
        assertEquals(R.drawable.bg_style_default_2, shadowOf(background.getBackground()).getCreatedFromResId());
    }

    @Test
    public void job4_madeThemeIsStoredCurrentAndListed() {
        ActivityController<MainActivity> controller = Host.firstStart();
        CustomThemeActivity maker = openThemeMaker(controller.get()).get();

        // Background page: the third preset; Button page: the second style and a colour; Text page
        item(maker.findViewById(R.id.rcvBackground), 3).performClick();
        Host.idle(100);
        ImageView preview = maker.findViewById(R.id.imgBackground);
        assertEquals(Common.bgStyle[2], shadowOf(preview.getBackground()).getCreatedFromResId());
        // The editing pages are found by fragment type, because their views sit inside the pager.
        View buttonPage = page(maker, ButtonCustomFragment.class);
        item(buttonPage.findViewById(R.id.rcvStyleButton), 1).performClick();
        Host.idle(50);
        ColorSeekBar buttonColour = buttonPage.findViewById(R.id.colorSeekBar);
        // A tap at 70% of the bar's width picks a colour. The stored value is later compared with
        // the bar's own getColor(), not with a colour worked out in advance.
        tap(buttonColour, buttonColour.getWidth() * 0.7f, 10);
        ColorSeekBar textColour = page(maker, TextCustomFragment.class).findViewById(R.id.colorSeekBar);
        // The text bar's change is broadcast on broadcast_send_text. The stored theme's text
        // colour must equal the bar's colour, so the maker keeps the last one it received.
        tap(textColour, textColour.getWidth() * 0.3f, 10);
        Host.idle(100);

        // an empty title only shows a toast
        save(maker, "");
        // The toast text is matched exactly, spelling included.
        assertEquals("PLease enter theme name", ShadowToast.getTextOfLatestToast());
        assertEquals(10, themes().size());
        // An empty title stores nothing and leaves the maker open for another try.
        assertFalse(maker.isFinishing());

        save(maker, "Mine");
        assertTrue(maker.isFinishing());
        // The new theme is appended after the ten seeded ones, at index 10. That index becomes
        // current_theme, since current_theme is a position in getAllTheme.
        assertEquals(11, themes().size());
        ThemeCustom mine = themes().get(10);
        assertEquals("Mine", mine.getName());
        assertEquals(Common.bgStyle[2], mine.getDrawableBackground());
        assertEquals(Common.bgButton[1], mine.getTypeBgButton());
        assertEquals(buttonColour.getColor(), mine.getColorBgButton());
        assertEquals(textColour.getColor(), mine.getTextColor());
        // The preview PNG lies under the external cache dir plus folderTheme, named by
        // getPreview(), which is where saveImagePreview writes.
        assertTrue(new File(Host.app().getExternalCacheDir() + maker.getString(R.string.folderTheme), mine.getPreview()).isFile());
        assertEquals(10, new TinyDB(maker).getInt("current_theme"));

        // back on the themes page
        controller.pause().resume();
        Host.idle(100);
        RecyclerView list = controller.get().findViewById(R.id.rcvTheme);
        assertEquals(11, list.getAdapter().getItemCount());
        assertTicked(list, 10);
    }

    @Test
    public void job4_ownPictureIsCroppedUnlessCancelledAndSavedWithTheTheme() throws Exception {
        ActivityController<CustomThemeActivity> controller = openThemeMaker(Host.firstStart().get());
        CustomThemeActivity maker = controller.get();
        // A 400x150 solid blue PNG in the cache dir; it is the picture the gallery returns.
        Uri picture = Uri.fromFile(picture(400, 150, Color.BLUE, "picked.png"));
        RecyclerView backgrounds = maker.findViewById(R.id.rcvBackground);
        View blur = maker.findViewById(R.id.layoutBlur);

        // the gallery picture's crop is cancelled: nothing changes
        item(backgrounds, 0).performClick();
        // This cycle is what going out to the gallery does to the maker. Afterwards exactly one
        // broadcast_send_blur receiver must be registered: none lost and none doubled.
        controller.pause().stop().restart().start().resume();
        assertEquals(1, shadowOf(Host.app()).getReceiversForIntent(new Intent("broadcast_send_blur")).size());
        Intent crop = pickFromGallery(maker, picture);
        // A cancelled crop leaves the blur controls hidden and the preview without a picture.
        shadowOf(maker).receiveResult(crop, Activity.RESULT_CANCELED, null);
        Host.idle(100);
        assertEquals(View.GONE, blur.getVisibility());
        assertNull(((ImageView) maker.findViewById(R.id.imgBackground)).getDrawable());

        // cropped this time
        item(backgrounds, 0).performClick();
        crop = pickFromGallery(maker, picture);
        // The cropper really runs on the crop intent. Its own result code and data are handed back
        // to the maker, as the system would do.
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup();
        shadowOf(maker).receiveResult(crop, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());
        Host.idle(100);
        assertEquals(View.VISIBLE, blur.getVisibility());
        // the cropped picture is the preview's background picture
        assertNotNull(((ImageView) maker.findViewById(R.id.imgBackground)).getDrawable());

        save(maker, "Photo");
        ThemeCustom photo = themes().get(10);
        // A theme made from a picture is stored as TYPE_IMAGE. Its picture file lies under the
        // external cache dir plus nameFolder, where saveImage writes.
        assertEquals(Common.TYPE_IMAGE, photo.getTypeBackground());
        assertTrue(new File(Host.app().getExternalCacheDir() + maker.getString(R.string.nameFolder), photo.getPathBackgournd()).isFile());
    }

    @Test
    public void job5_myEmojiAreSharedAndDeleted() throws Exception {
        // Saved before the app starts. saveEmoji's sleep gives the two files different time-based
        // names in save order, so after sorting, paths.get(0) is the red one.
        saveEmoji(Color.RED);
        saveEmoji(Color.GREEN);
        MainActivity main = Host.firstStart().get();
        List<String> paths = MethodUtils.getAllEmoji(main);
        // Page 1 is My Emoji. Its grid is filled on resume from the same sorted list, so list item
        // 1 is paths.get(1).
        RecyclerView list = showPage(main, 1).findViewById(R.id.rcvMyEmoji);
        assertEquals(2, list.getAdapter().getItemCount());

        // A tap starts a chooser wrapping ACTION_SEND, whose stream is the file Uri of the tapped
        // picture.
        item(list, 1).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Uri.fromFile(new File(paths.get(1))), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // A long press deletes the file and rereads the folder, leaving one item.
        item(list, 0).performLongClick();
        assertFalse(new File(paths.get(0)).exists());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void job6_chosenClipPlaysOnKeysWhileKeyMusicIsOn() throws Exception {
        MainActivity main = Host.firstStart().get();
        // Page 2 is the key-sounds page.
        View page = showPage(main, 2);
        Switch music = page.findViewById(R.id.swtichSound_music);
        SeekBar volume = page.findViewById(R.id.seekBarSound_music);
        // The volume bar is disabled while key music is off and enabled when the switch turns it
        // on.
        assertFalse(volume.isEnabled());
        music.performClick();
        TinyDB db = new TinyDB(main);
        assertTrue(db.getBoolean("is_press_sound_music"));
        // The stored volume is progress divided by 100. For example, a progress of 80 would be
        // stored as 0.8.
        tap(volume, volume.getWidth() * 0.8f, volume.getHeight() / 2f);
        assertTrue(volume.getProgress() > 50);
        assertEquals(volume.getProgress() / 100f, db.getFloat("volume_sound_music"), 0);

        RecyclerView clips = page.findViewById(R.id.rl_item_show);
        assertEquals(21, clips.getAdapter().getItemCount());
        // the play button previews a clip; the next one stops it
        item(clips, 3).findViewById(R.id.imv_start).performClick();
        Host.idle(100);
        MediaPlayer first = MusicPlayerOS12.getInstance().getMediaPlayer();
        assertTrue(first.isPlaying());
        item(clips, 4).findViewById(R.id.imv_start).performClick();
        Host.idle(100);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(MusicPlayerOS12.getInstance().getMediaPlayer().isPlaying());

        // "Baby Laugh" is installed; the keyboard plays it on a key, but not once music is off
        item(clips, 3).findViewById(R.id.setMusic).performClick();
        assertEquals("Installed as a keyboard music", ShadowToast.getTextOfLatestToast());
        assertEquals(R.raw.bom, main.getSharedPreferences("nammusic", 0).getInt("name", 0));

        MyKeyBoard keyboard = Host.showKeyboard(new EditText(main)).get();
        // Cleared here so the count after one key press is exactly what that press created.
        players.clear();
        keyboard.onKey('a', null);
        assertEquals(1, players.size());
        assertEquals(R.raw.bom, shadowOf(players.get(0)).getSourceResId());
        // The key sound plays at the stored music volume; the left channel is enough to check it.
        assertEquals(db.getFloat("volume_sound_music"), shadowOf(players.get(0)).getLeftVolume(), 0);
        assertTrue(players.get(0).isPlaying());

        music.performClick();
        assertFalse(db.getBoolean("is_press_sound_music"));
        // The keyboard is asked to show again before the next key, as it would be when reopened
        // after a settings change.
        keyboard.onShowInputRequested(0, false);
        players.clear();
        keyboard.onKey('b', null);
        assertTrue(players.isEmpty());
    }

    @Test
    public void job7_settingsAreStoredAtOnceAndTheKeyboardFollows() throws Exception {
        MainActivity main = Host.firstStart().get();
        // Settings is opened from the drawer menu, and the SettingActivity is built from the
        // intent MainActivity started.
        menu(main).performIdentifierAction(R.id.nav_setting, 0);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        Host.idle(100);
        Switch sound = settings.findViewById(R.id.swtichSound);
        Switch vibrate = settings.findViewById(R.id.swtichVibrate);
        SeekBar soundBar = settings.findViewById(R.id.seekBarSound);
        SeekBar vibrateBar = settings.findViewById(R.id.seekBarVibrate);
        // The seeded defaults show here: both switches on and both bars at 50, meaning volume 0.5
        // and a 50 ms buzz.
        assertTrue(sound.isChecked() && vibrate.isChecked());
        assertEquals(50, soundBar.getProgress());
        assertEquals(50, vibrateBar.getProgress());
        TinyDB db = new TinyDB(settings);

        tap(soundBar, soundBar.getWidth() * 0.25f, soundBar.getHeight() / 2f);
        assertEquals(soundBar.getProgress() / 100f, db.getFloat("volume_sound"), 0);
        tap(vibrateBar, vibrateBar.getWidth() * 0.8f, vibrateBar.getHeight() / 2f);
        // Vibrate progress is the buzz length in ms, stored as it is. The shadow's recorded length
        // shows that moving the bar also buzzed once at that length.
        long ms = vibrateBar.getProgress();
        assertTrue(ms > 50);
        assertEquals(ms, db.getLong("vibrate_ms", 0));
        assertEquals(ms, shadowOf(vibrator()).getMilliseconds());
        sound.performClick();
        assertFalse(db.getBoolean("is_press_sound"));
        // Turning sound off disables its bar along with storing false.
        assertFalse(soundBar.isEnabled());
        settings.findViewById(R.id.swtichPopup).performClick();
        assertFalse(db.getBoolean("is_show_popup"));

        // the keyboard buzzes for the stored length, and not once vibration is off
        MyKeyBoard keyboard = Host.showKeyboard(new EditText(main)).get();
        // cancel() clears the last buzz, so the check that follows sees only the buzz from this
        // key press.
        vibrator().cancel();
        keyboard.onPress('a');
        assertTrue(shadowOf(vibrator()).isVibrating());
        assertEquals(ms, shadowOf(vibrator()).getMilliseconds());
        vibrate.performClick();
        assertFalse(db.getBoolean("is_press_vibrate"));
        keyboard.onShowInputRequested(0, false);
        vibrator().cancel();
        keyboard.onPress('b');
        assertFalse(shadowOf(vibrator()).isVibrating());
    }

    @Test
    public void job8_drawerLinksAndTheRateDialogOnBack() throws Exception {
        MainActivity main = Host.firstStart().get();
        Menu menu = menu(main);
        // Share wraps ACTION_SEND in a chooser. The text must contain the store page for this
        // app's own package name.
        menu.performIdentifierAction(R.id.nav_share, 0);
        Intent share = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=" + main.getPackageName()));
        menu.performIdentifierAction(R.id.nav_privacy, 0);
        assertEquals(main.getString(R.string.privacy_policy_url), shadowOf(main).getNextStartedActivity().getDataString());

        // only a browser: rate falls back to the web page; with a store app it opens the store
        shadowOf(Host.app()).checkActivities(true);
        handles("https", "browser");
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("https://play.google.com/store/apps/details?id=com.ios.keyboard.emoji.iphonekeyboard",
                shadowOf(main).getNextStartedActivity().getDataString());
        // Once an app handles market links, rate opens the market link instead.
        handles("market", "store");
        menu.performIdentifierAction(R.id.nav_rate, 0);
        assertEquals("market://details?id=com.ios.keyboard.emoji.iphonekeyboard", shadowOf(main).getNextStartedActivity().getDataString());

        // Back: the ad step, then the rate-us dialog, closed; then rated
        main.onBackPressed();
        // The first Back shows the rate dialog instead of leaving. Closing it dismisses the dialog
        // and keeps the activity open.
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.findViewById(R.id.close).performClick();
        assertFalse(rate.isShowing());
        assertFalse(main.isFinishing());
        Host.idle(100);
        // A second Back shows the dialog again. Its rate button dismisses it and opens the same
        // market link.
        main.onBackPressed();
        rate = (AlertDialog) ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.rateButton).performClick();
        assertFalse(rate.isShowing());
        assertEquals("market://details?id=com.ios.keyboard.emoji.iphonekeyboard", shadowOf(main).getNextStartedActivity().getDataString());
    }

    @Test
    public void job9_madeEmojiShowsInTheKeyboardAndMyEmoji() throws Exception {
        MainActivity main = Host.firstStart().get();
        MyKeyBoard keyboard = Host.showKeyboard(new EditText(main)).get();
        // the emoji key, then the own-emoji tab: its first item opens the emoji maker
        keyboard.onKey(-10, null);
        View input = Host.inputView(keyboard);
        input.findViewById(R.id.imgCustomEmoji).performClick();
        // The input view is laid out at 320x470 so its lists create view holders that can be
        // clicked.
        Host.layout(input, 320, 470);
        RecyclerView own = input.findViewById(R.id.rcvCustomEmoji);
        // With no emoji saved yet, the own-emoji list holds only the entry that opens the maker.
        assertEquals(1, own.getAdapter().getItemCount());
        own.findViewHolderForAdapterPosition(0).itemView.performClick();
        CustomEmojiActivity maker = Robolectric.buildActivity(CustomEmojiActivity.class,
                shadowOf(Host.app()).getNextStartedActivity()).setup().get();
        Host.idle(100);
        ViewPager pages = maker.findViewById(R.id.viewPagerSticker);
        TabLayout tabs = maker.findViewById(R.id.tabSticker);
        // Sixteen sticker pages. Only the last tab's icon is checked.
        assertEquals(16, tabs.getTabCount());
        assertNotNull(tabs.getTabAt(15).getIcon());
        ViewGroup canvas = maker.findViewById(R.id.mContentRootView);
        assertEquals(1, canvas.getChildCount());  // it starts from the base face

        // A Shape sticker replaces the base face, so the count stays at 1. Each other kind adds
        // one layer, unless a layer of that kind is already on the canvas, which it replaces.
        sticker(pages, 0, 0);            // Shape: another base face
        sticker(pages, 2, 0);            // Eyes
        assertEquals(2, canvas.getChildCount());
        sticker(pages, 3, 0);            // EyesBig swaps the eye layer
        assertEquals(2, canvas.getChildCount());
        sticker(pages, 5, 0);            // HappyMouth
        assertEquals(3, canvas.getChildCount());
        // select the eyes (the mouth is on top), drag them 20 right and 40 down, then tap their
        // delete corner where it now is
        float scale = canvas.getWidth() / 128f, corner = 12 * maker.getResources().getDisplayMetrics().density;
        touch(canvas, MotionEvent.ACTION_DOWN, 64 * scale, 50 * scale);
        touch(canvas, MotionEvent.ACTION_MOVE, 64 * scale + 20, 50 * scale + 40);
        touch(canvas, MotionEvent.ACTION_UP, 64 * scale + 20, 50 * scale + 40);
        // This assumes the eyes fill the canvas, so their frame started at the origin. After the
        // (20, 40) drag, the delete corner's centre is at (20 + radius, 40 + radius).
        tap(canvas, 20 + corner, 40 + corner);
        // Deleting the eye layer takes the count from 3 to 2.
        assertEquals(2, canvas.getChildCount());

        // clear leaves the base face; a nose is added and the emoji saved
        maker.findViewById(R.id.imgClear).performClick();
        assertEquals(1, canvas.getChildCount());
        sticker(pages, 7, 1);            // Nose
        maker.findViewById(R.id.tvSave).performClick();
        assertEquals("Success", ShadowToast.getTextOfLatestToast());
        // Saving writes one PNG into the emoji folder that getAllEmoji reads.
        assertEquals(1, MethodUtils.getAllEmoji(maker).size());

        keyboard.onShowInputRequested(0, false);
        // Shown again, the keyboard lists the maker entry plus the new emoji, and My Emoji lists
        // that one file.
        assertEquals(2, own.getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) showPage(main, 1).findViewById(R.id.rcvMyEmoji)).getAdapter().getItemCount());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void firstUseSeedingHappensOnce() {
        // the keyboard is enabled and selected before the app's first start
        Host.grantMicrophone();
        // Everything is granted before the first start, so MainActivity seeds as soon as it
        // starts.
        Host.enableKeyboard();
        Host.selectKeyboard();
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class, Host.launch()).setup();
        assertEquals(10, themes().size());
        // Changed after seeding. If seeding ran again it would switch this back on, which the last
        // check would catch.
        new TinyDB(Host.app()).putBoolean("is_press_sound", false);
        first.pause().resume();
        Host.idle(200);
        assertEquals(10, themes().size());

        // another keyboard is picked, then this one again while a new MainActivity polls
        Settings.Secure.putString(Host.app().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, "com.other/.Keyboard");
        MainActivity second = Robolectric.buildActivity(MainActivity.class, Host.launch()).setup().get();
        assertEquals(View.VISIBLE, second.findViewById(R.id.layoutEnableKeyboard).getVisibility());
        Host.selectKeyboard();
        Host.idle(200);
        assertEquals(View.GONE, second.findViewById(R.id.layoutEnableKeyboard).getVisibility());
        assertEquals(10, themes().size());
        assertFalse(new TinyDB(Host.app()).getBoolean("is_press_sound"));
    }

    @Test
    public void adStepGoesOnWhateverTheAdDoes() {
        MainActivity main = Host.firstStart().get();
        RecyclerView list = main.findViewById(R.id.rcvTheme);
        TinyDB db = new TinyDB(main);
        // the first tap starts a load; a second tap while it loads goes on too
        item(list, 1).performClick();
        assertEquals(1, db.getInt("current_theme"));
        assertTrue(AdmCommon.getInstance().isLoading);
        item(list, 2).performClick();
        assertEquals(2, db.getInt("current_theme"));
        // the load failed ("no fill"): the next tap loads again and goes on
        Host.idle(100);
        assertFalse(AdmCommon.getInstance().isLoading);
        item(list, 3).performClick();
        assertEquals(3, db.getInt("current_theme"));
        assertTrue(AdmCommon.getInstance().isLoading);
        // offline: no load, the step goes on
        Host.idle(100);
        // A null active network makes the device offline. The step then starts no load and still
        // stores the choice.
        shadowOf(Host.app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        item(list, 4).performClick();
        assertEquals(4, db.getInt("current_theme"));
        assertFalse(AdmCommon.getInstance().isLoading);
        // and an offline launch still ends in MainActivity
        assertLaunchEndsInMain();
    }

    // ---- helpers: what the user's finger and the host do ----

    /** The launcher starts SplashActivity, which must start MainActivity and finish. */
    private static void assertLaunchEndsInMain() {
        Intent launcher = Host.app().getPackageManager().getLaunchIntentForPackage(Host.app().getPackageName());
        // setup() shows the splash; the idle that follows lets its delayed step run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        Host.idle(100);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    private static List<ThemeCustom> themes() {
        // RealmResults are live, so each call sees every write made so far.
        return RealmController.getInstance().getAllTheme();
    }

    /** The list item at a position, laid out. */
    private static View item(RecyclerView list, int position) {
        // Scrolling first makes sure a view holder exists, because a position off screen has none
        // and would give null.
        list.scrollToPosition(position);
        Host.idle(50);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void assertTicked(RecyclerView list, int position) {
        Host.idle(50);
        // Only attached children are checked. Each must carry the tick exactly when its adapter
        // position equals the expected one.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            boolean ticked = child.findViewById(R.id.imgSelect).getVisibility() == View.VISIBLE;
            assertEquals("tick on " + list.getChildAdapterPosition(child), list.getChildAdapterPosition(child) == position, ticked);
        }
    }

    private static View showPage(MainActivity main, int page) {
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(page, false);
        Host.idle(100);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            // Neighbouring pages are attached too. The resumed, shown fragment is the current
            // page, because the adapter resumes only that one.
            if (fragment.isResumed() && fragment.getView() != null && fragment.getView().isShown()) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + page);
    }

    private static View page(CustomThemeActivity maker, Class<? extends Fragment> type) {
        for (Fragment fragment : maker.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no page " + type);
    }

    private static Menu menu(MainActivity main) {
        return ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
    }

    private static ActivityController<CustomThemeActivity> openThemeMaker(MainActivity main) {
        main.findViewById(R.id.fabCreateTheme).performClick();
        // The maker is built from the intent MainActivity started, as the system would.
        ActivityController<CustomThemeActivity> maker = Robolectric.buildActivity(CustomThemeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        Host.idle(100);
        return maker;
    }

    private static void save(CustomThemeActivity maker, String title) {
        maker.findViewById(R.id.tvSave).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.themeTitle)).setText(title);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle(100);
    }

    /** The gallery returns the picture; the cropper's intent follows. */
    private static Intent pickFromGallery(CustomThemeActivity maker, Uri picture) {
        Intent gallery = shadowOf(maker).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // The gallery answers OK with the picture Uri. The maker must then start the cropper,
        // whose intent is returned.
        shadowOf(maker).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(picture));
        return shadowOf(maker).getNextStartedActivityForResult().intent;
    }

    private static File picture(int width, int height, int colour, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        File file = new File(Host.app().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void saveEmoji(int colour) throws Exception {
        // A 64x64 picture filled with the one colour.
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        MethodUtils.saveEmoji(Host.app(), bitmap);
        Thread.sleep(5); // emoji are named by the time they were saved
    }

    /** Taps sticker number `item` of sticker page `page`. */
    private static void sticker(ViewPager pages, int page, int item) {
        pages.setCurrentItem(page, false);
        Host.idle(100);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View child = pages.getChildAt(i);
            // The child whose left edge equals the pager's scroll offset is the page on screen.
            if (child.getLeft() == pages.getScrollX()) {
                item(child.findViewById(R.id.rcvEmoji), item).performClick();
                Host.idle(50);
                return;
            }
        }
        throw new AssertionError("no sticker page " + page);
    }

    private static void tap(View view, float x, float y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // x and y are relative to the view's own top-left, as dispatchTouchEvent expects.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        // A short idle after each event lets work posted by the touch run before the next step.
        Host.idle(10);
    }

    private static Vibrator vibrator() {
        // The shadow of this service records the length of the last buzz and whether it is
        // running.
        return Host.app().getSystemService(Vibrator.class);
    }

    /** Installs an app whose activity views links of the scheme. */
    private static void handles(String scheme, String app) throws Exception {
        ComponentName component = new ComponentName("com.example." + app, "com.example." + app + ".View");
        // Registering the component lets the package manager resolve intents to it once the filter
        // below is added.
        shadowOf(Host.app().getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // The filter has ACTION_VIEW, category DEFAULT and the scheme, which is all an implicit
        // view intent for that scheme needs to match.
        filter.addDataScheme(scheme);
        shadowOf(Host.app().getPackageManager()).addIntentFilterForActivity(component, filter);
    }
}
