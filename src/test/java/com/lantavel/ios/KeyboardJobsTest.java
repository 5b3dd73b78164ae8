/*
 * Drives the keyboard through Robolectric as a user would: each test binds MyKeyBoard to an
 * EditText with open(), presses keys by sending touch events to the key view inside the input
 * view, and then checks the field's text, the popups on screen, the stored settings and the
 * activities started. The helpers share state, so open() must run before key(), touch(), drawnOn()
 * or any view lookup, because they read the keyboard, input and kv fields it sets. Time moves
 * through Host.idle, so holds, repeats, animations and clip lengths are measured in the
 * milliseconds passed to it. The field's input connection records each key-down event in
 * keyEvents, and the ClickSound shadow records click volumes in the tests that install it.
 */
package com.lantavel.ios;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lantavel.ios.model.EmojiHistory;
import com.lantavel.ios.model.ThemeCustom;
import com.lantavel.ios.realm.RealmController;
import com.lantavel.ios.ui.activity.CustomEmojiActivity;
import com.lantavel.ios.ui.activity.MainActivity;
import com.lantavel.ios.ui.activity.SplashActivity;
import com.lantavel.ios.utils.MethodUtils;
import com.lantavel.ios.utils.TinyDB;
import com.lantavel.ios.view.DrawKeyboardView;
import com.lantavel.ios.view.MyKeyBoard;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioManager;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The keyboard's jobs (10 to 19 of JOBS.md), run as the system runs MyKeyBoard for a text field
 * and as a user's finger drives it, then the rules those jobs rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyboardJobsTest {

    /**
     * Codes are matched against each key's primary code by key(), so letters and symbols are found
     * by their char value ('q' is 113) and ENTER is '\n'. SHIFT, MODE and DELETE equal
     * Keyboard.KEYCODE_SHIFT, KEYCODE_MODE_CHANGE and KEYCODE_DELETE; EMOJI and MIC are matched as
     * they stand.
     */
    private static final int SHIFT = -1, DELETE = -5, MODE = -2, EMOJI = -10, MIC = -111, ENTER = 10;

    /** The key events the text field received through its connection, as key codes. */
    private final List<Integer> keyEvents = new ArrayList<>();
    /**
     * Set before each test; the keyboard, input view and key view below stay unset until open()
     * runs.
     */
    private MainActivity main;
    private EditText field;
    private MyKeyBoard keyboard;
    /**
     * The keyboard's input view as the test host returns it; each panel, icon and layout is looked
     * up in it by id.
     */
    private View input;
    private DrawKeyboardView kv;

    /**
     * Runs before every test, so each test starts with a fresh activity, field and keyEvents list.
     */
    @Before
    public void firstStart() {
        main = Host.firstStart().get();
        // The list is static, so clicks recorded by an earlier test would otherwise still be in
        // it.
        ClickSound.volumes.clear();
        field = new EditText(main) {
            @Override
            public InputConnection onCreateInputConnection(EditorInfo info) {
                // With false as its second argument the wrapper is not mutable, and every call it
                // does not override goes straight to the field's own connection.
                return new InputConnectionWrapper(super.onCreateInputConnection(info), false) {
                    @Override
                    public boolean sendKeyEvent(KeyEvent event) {
                        // Only key-downs are kept, so one press of a key adds its code once and
                        // not once more for its key-up.
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            keyEvents.add(event.getKeyCode());
                        }
                        // The event still reaches the field; the wrapper only watches it.
                        return super.sendKeyEvent(event);
                    }
                };
            }
        };
    }

    // ---- the jobs ----

    @Test
    public void job10_lettersCapitalAtStartAfterDotSpaceAndByShiftOnce() throws Exception {
        // Traced: "hi. ok " gives "Hi. Ok " (capital in the empty field and after the dot and
        // space), SHIFT makes the Y capital, and the second SHIFT press takes back the first, so
        // the u stays small.
        open("", 0);
        typeText("hi. ok ");
        type(SHIFT);
        typeText("yo");
        type(SHIFT, SHIFT);
        typeText("u");
        assertEquals("Hi. Ok You", text());

        // In the middle of a text the letters stay small, also when the keyboard shows again.
        open("Hi. Ok You", 7);
        typeText("ab");
        // Showing the window again makes the keyboard look at the text before the cursor once
        // more; c must still come out small.
        Host.showWindow(keyboard);
        typeText("c");
        assertEquals("Hi. Ok abcYou", text());
    }

    @Test
    public void job11_symbolSheetsDigitsAndEnterAsKeyEvents() throws Exception {
        // The digit and enter presses never appear in the field's text, which ends as "Hi [ok. ";
        // the last assertion shows that they reached the field as key events instead.
        open("Hi ", 3);
        type(MODE);
        assertTrue(onKeyboard('1'));
        typeText("12");
        // On the symbol sheet SHIFT moves to the second sheet, where '[' lives.
        type(SHIFT);
        assertTrue(onKeyboard('['));
        typeText("[");
        // Back on the letters, q shows small because the text before the cursor ends in "[" and
        // not in a dot and space.
        type(MODE);
        assertEquals("q", key('q').label.toString());
        typeText("ok. ");
        // Symbols start again on the first sheet, although they were left on the second.
        type(MODE);
        assertTrue(onKeyboard('1'));
        assertFalse(onKeyboard('['));
        // MODE returns to the letters first, so ENTER is looked up on the letter sheet.
        type(MODE, ENTER);
        assertEquals("Hi [ok. ", text());
        assertEquals(List.of(KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_ENTER), keyEvents);
    }

    @Test
    public void job12_deleteOneCharOrSelectionRepeatsWhileHeldAlsoInEmojiPanel() throws Exception {
        // The cursor sits at the end of the 25 characters, so DELETE removes the final s.
        open("The quick brown fox jumps", 25);
        type(DELETE);
        assertEquals("The quick brown fox jump", text());
        // The selection 4 to 10 covers "quick ", so one DELETE removes all six characters and no
        // more.
        field.setSelection(4, 10);
        type(DELETE);
        assertEquals("The brown fox jump", text());
        field.setSelection(18);
        // Held 450 ms: one at once, then one every 100 ms.
        hold(DELETE, 450);
        assertEquals("The brown fox", text());
        // After the lift no repeat is left running, so more time removes nothing.
        Host.idle(500);
        assertEquals("The brown fox", text());

        type(EMOJI);
        // The emoji panel has its own delete icon, driven here by plain touches on the view
        // instead of keys.
        View delete = input.findViewById(R.id.imgDelete);
        press(delete, 0);
        assertEquals("The brown fo", text());
        // Held 750 ms: the repeat starts after 500 ms, every 100 ms, and the lift still taps once.
        press(delete, 750);
        assertEquals("The brow", text());
        // The selection covers "The ", which one tap removes whole.
        field.setSelection(0, 4);
        press(delete, 0);
        assertEquals("brow", text());
        // Deleting in an empty field does nothing.
        field.setText("");
        press(delete, 0);
        assertEquals("", text());
    }

    @Test
    public void job13_accentVariantsOnHoldAndOneLetterPreview() throws Exception {
        open("", 0);
        Keyboard.Key h = key('h');
        touch(MotionEvent.ACTION_DOWN, h);
        // The empty field shows capitals, and the preview shows the letter the key types.
        assertEquals("H", ((TextView) shownPopup(R.id.textPreView_one)).getText().toString());
        touch(MotionEvent.ACTION_UP, h);
        // The preview closes after the finger lifts, once the posted work has had 50 ms to run.
        Host.idle(50);
        assertNull(shownPopup(R.id.textPreView_one));

        // A hold long enough to open the variants types nothing itself; only the picked variant is
        // added.
        hold('a', 600);
        assertEquals("H", text());
        // The a comes out small, because after "H" the one-shot capital of the empty field is used
        // up.
        assertEquals("á", pick(2));
        assertNull(shownPopup(R.id.rl_preview));
        // A variants popup opened by mistake closes with the next key.
        hold('u', 600);
        assertNotNull(shownPopup(R.id.rl_preview));
        typeText("n. ");
        assertNull(shownPopup(R.id.rl_preview));
        hold('o', 600);
        // A finger that scrolls the variants picks none of them.
        drag(2);
        assertEquals("Hán. ", text());
        // After the dot and space the variants show as capitals, so the same index gives a capital
        // O with an accent.
        assertEquals("Ó", pick(2));
        assertEquals("Hán. Ó", text());

        // A key view thrown away with its keyboard no longer follows the preview switch.
        DrawKeyboardView old = kv;
        keyboard.onDestroy();
        open("", 0);
        // Sent synchronously, so every receiver registered at this moment has run before the
        // assertions.
        LocalBroadcastManager.getInstance(main).sendBroadcastSync(new Intent("setup_popup").putExtra("setup_popup", "on"));
        assertFalse(old.isPreviewEnabled());
        assertTrue(kv.isPreviewEnabled());
    }

    @Test
    public void job14_emojiPanelTabsCodePointsHistoryAndBack() throws Exception {
        open("", 0);
        type(EMOJI);
        assertEquals(View.VISIBLE, input.findViewById(R.id.layoutEmoji).getVisibility());
        assertEquals(View.GONE, input.findViewById(R.id.layoutKeyBoard).getVisibility());
        // Three taps on tab 1's first emoji and tab 5's first emoji: the text gets all three,
        // while the history keeps two names, the repeated emoji stored once.
        tapTab(1);
        tapEmoji(0);
        tapTab(5);
        tapEmoji(0);
        tapTab(1);
        tapEmoji(0);
        assertEquals("\uD83D\uDE00\uD83C\uDDEF\uD83C\uDDF5\uD83D\uDE00", text());
        // History names are built from the emoji's hex code points joined by underscores, so a
        // flag made of two code points has two parts.
        assertEquals(List.of("x_1f1ef_1f1f5.png", "x_1f600.png"), historyNames());

        tapTab(0);
        // Tab 0 is the history page; the wait lets its grid load its items.
        Host.idle(600);
        assertEquals(2, emojiGrid().getAdapter().getItemCount());
        // Typing an emoji from the history page adds it to the text without adding another history
        // entry.
        tapEmoji(0);
        assertTrue(text().endsWith("\uD83C\uDDEF\uD83C\uDDF5"));
        assertEquals(List.of("x_1f1ef_1f1f5.png", "x_1f600.png"), historyNames());
        // A new emoji shows on the history page as soon as it is back.
        tapTab(1);
        tapEmoji(1);
        tapTab(0);
        // Child views are counted straight after the tap, without a wait, so the page must already
        // hold the new emoji.
        assertEquals(3, emojiGrid().getChildCount());

        // Back returns from the emoji panel to the letter keys.
        input.findViewById(R.id.tvBack).performClick();
        assertEquals(View.GONE, input.findViewById(R.id.layoutEmoji).getVisibility());
        assertEquals(View.VISIBLE, input.findViewById(R.id.layoutKeyBoard).getVisibility());
    }

    @Test
    public void job15_ownEmojiOpenMakerShareOrCommitPath() throws Exception {
        // Two pictures are saved as the app saves its own emoji; getAllEmoji then lists their
        // paths.
        MethodUtils.saveEmoji(main, Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The pause lets the clock move on between the two saves.
        Thread.sleep(5);
        MethodUtils.saveEmoji(main, Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888));
        List<String> saved = MethodUtils.getAllEmoji(main);
        // The text field belongs to a chat app.
        shadowOf(main.getPackageManager()).setPackagesForUid(Process.myUid(), "com.example.chat");
        open("Hi ", 3);
        type(EMOJI);
        input.findViewById(R.id.imgCustomEmoji).performClick();
        Host.idle(100);
        RecyclerView mine = input.findViewById(R.id.rcvCustomEmoji);
        // Three items for two saved pictures: position 0 opens the emoji maker, and positions 1
        // and 2 stand for saved.get(0) and saved.get(1).
        assertEquals(3, mine.getAdapter().getItemCount());

        mine.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent maker = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(CustomEmojiActivity.class.getName(), maker.getComponent().getClassName());
        // The flag is checked by masking, so other flags may be set alongside it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, maker.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);

        mine.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent share = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share goes to the package that owns the editing app's uid, which the test set just
        // above.
        assertEquals("com.example.chat", share.getPackage());
        assertEquals(Uri.fromFile(new File(saved.get(0))), share.getParcelableExtra(Intent.EXTRA_STREAM));
        // Sharing leaves the field's text untouched.
        assertEquals("Hi ", text());

        // Where no activity takes the picture, its path is typed and a toast tells so.
        shadowOf(Host.app()).checkActivities(true);
        mine.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("Hi " + saved.get(1), text());
        assertEquals(main.getString(R.string.share_image_fail), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job16_voiceOverlayBestResultWithSpaceErrorCloses() throws Exception {
        // Frames come with the clock, as on a phone, so the record dot's endless pulse lets time pass.
        ShadowChoreographer.setPaused(true);
        open("", 0);
        type(MIC);
        View record = input.findViewById(R.id.layoutRecord), letters = input.findViewById(R.id.layoutKeyBoard);
        assertEquals(View.VISIBLE, record.getVisibility());
        assertEquals(View.GONE, letters.getVisibility());
        Host.idle(700);
        // After 700 ms the pulsing dot has grown past its normal size, which shows the animation
        // is running.
        assertTrue(input.findViewById(R.id.animationRecord).getScaleX() > 1);
        ShadowSpeechRecognizer recognizer = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer());
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, recognizer.getLastRecognizerIntent().getAction());
        recognizer.triggerOnEndOfSpeech();
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(List.of("hello world", "yellow word")));
        // Of the two results only the first is typed, with a space after it, and the overlay
        // closes.
        recognizer.triggerOnResults(results);
        assertEquals("hello world ", text());
        assertEquals(View.GONE, record.getVisibility());
        assertEquals(View.VISIBLE, letters.getVisibility());

        type(MIC);
        assertEquals(View.VISIBLE, record.getVisibility());
        // An error closes the overlay and types nothing, so the text keeps what the first round
        // typed.
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        assertEquals(View.GONE, record.getVisibility());
        assertEquals(View.VISIBLE, letters.getVisibility());
        assertEquals("hello world ", text());
    }

    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void job17_themeBackgroundFromAssetSavedFileOrDrawableAndTintedIcons() throws Exception {
        open("", 0);
        ImageView background = input.findViewById(R.id.imgBackground);
        // Pixel-equal comparison needs the native graphics mode and a fixed density, set by the
        // annotations above.
        assertTrue(bitmapOf(background.getDrawable()).sameAs(
                BitmapFactory.decodeStream(main.getAssets().open("bg_theme/default1.png"))));
        assertTinted(Color.BLACK);
        assertEquals(Color.BLACK, drawnOn('q'));

        // A theme the user made, with its picture saved as CustomThemeActivity saves it.
        Bitmap picture = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        MethodUtils.saveImage(main, picture, "mine.png");
        // The test expects this theme with id 11 at theme position 10 and the one with id 12 at
        // position 11.
        RealmController.with(main).copyToRealm(new ThemeCustom(11, "Mine", 0, "mine.png", 0,
                R.drawable.backgound_button_type1, Color.GRAY, Color.YELLOW, false, "mine.png"));
        showTheme(10);
        // The view shows the very picture saved as mine.png, decoded from the saved file.
        assertTrue(bitmapOf(background.getDrawable()).sameAs(picture));
        assertTinted(Color.YELLOW);
        assertEquals(Color.YELLOW, drawnOn('q'));
        // Own backgrounds for the special keys but none for the microphone: it takes the letters'.
        RealmController.with(main).copyToRealm(new ThemeCustom(12, "Keys", 0, "mine.png", 0,
                R.drawable.backgound_button_type1, Color.GRAY, Color.YELLOW, false, "mine.png", R.drawable.backgound_button_type2,
                R.drawable.backgound_button_type2, -1, R.drawable.backgound_button_type2, R.drawable.backgound_button_type2));
        showTheme(11);
        assertEquals(Color.YELLOW, drawnOn(MIC));

        showTheme(1);
        // Theme position 1 shows no picture in the image; its background comes from a drawable
        // resource instead.
        assertNull(bitmapOf(background.getDrawable()));
        assertTrue(bitmapOf(background.getBackground()).sameAs(
                BitmapFactory.decodeResource(main.getResources(), R.drawable.bg_style_default_2)));
    }

    @Test
    @Config(shadows = ClickSound.class)
    public void job18_clickSoundVibrationAndKeyMusicAsStored() throws Exception {
        // Stored values the keyboard reads as it shows: click volume, vibration length, the music
        // switch and the music volume.
        TinyDB settings = new TinyDB(main);
        settings.putFloat("volume_sound", 0.8f);
        settings.putLong("vibrate_ms", 120);
        settings.putBoolean("is_press_sound_music", true);
        settings.putFloat("volume_sound_music", 0.3f);
        // Registered before open(), so the players made on each key press are collected.
        List<ShadowMediaPlayer> players = installMusic(R.raw.sms);
        open("", 0);
        typeText("ok");
        // One click per typed letter, each at the stored volume.
        assertEquals(List.of(0.8f, 0.8f), ClickSound.volumes);
        assertEquals(120, shadowOf(vibrator()).getMilliseconds());
        // Two letters make two players, one per press.
        assertEquals(2, players.size());
        for (ShadowMediaPlayer player : players) {
            assertEquals(R.raw.sms, player.getSourceResId());
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
            assertEquals(0.3f, player.getLeftVolume(), 0);
        }
        // Each player is released when its clip ends.
        Host.idle(5100);
        for (ShadowMediaPlayer player : players) {
            assertEquals(ShadowMediaPlayer.State.END, player.getState());
        }
    }

    @Test
    public void job19_settingsIconOpensAppHideIconClosesKeyboard() throws Exception {
        open("", 0);
        input.findViewById(R.id.imgSetting).performClick();
        Intent app = shadowOf(Host.app()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), app.getComponent().getClassName());
        // Compared whole, so NEW_TASK must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, app.getFlags());

        // The emoji panel is open when the keyboard hides, which makes the check below meaningful.
        type(EMOJI);
        assertTrue(keyboard.isInputViewShown());
        input.findViewById(R.id.imgHide).performClick();
        assertFalse(keyboard.isInputViewShown());
        // Shown again, the keyboard starts on its letters.
        Host.showWindow(keyboard);
        assertTrue(keyboard.isInputViewShown());
        assertEquals(View.VISIBLE, input.findViewById(R.id.layoutKeyBoard).getVisibility());
        assertEquals(View.GONE, input.findViewById(R.id.layoutEmoji).getVisibility());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void rule_capitalOnlyAfterDotSpaceOrInAnEmptyField() throws Exception {
        open("", 0);
        // The b after a dot with no space stays small.
        typeText("a.b");
        assertEquals("A.b", text());
        // Three deletes empty the field, and an empty field brings the capital back.
        type(DELETE, DELETE, DELETE);
        typeText("c");
        assertEquals("C", text());
    }

    @Test
    public void rule_symbolsKeepAPendingCapitalAndIgnoreDotSpace() throws Exception {
        open("Hi ", 3);
        // SHIFT on the letters, then MODE, so the pending capital must survive the trip through
        // the symbols.
        type(SHIFT, MODE);
        typeText("-. ");
        // Space on the symbol sheet does not return to the letters.
        assertTrue(onKeyboard('1'));
        type(MODE);
        assertEquals("A", key('a').label.toString());
        typeText("ab");
        // Only the a is capital; the b is small, so the pending capital was used once and the dot
        // and space typed as symbols added no new one.
        assertEquals("Hi -. Ab", text());
    }

    @Test
    public void rule_accentVariantsInBothCases() throws Exception {
        open("", 0);
        // The empty field shows capital variants, so pick 1 gives a capital Y with an accent.
        hold('y', 600);
        pick(1);
        // A capital pick ends the one-shot capital as a typed letter does.
        typeText("n. ");
        // After the dot and space the next variants show as capitals again.
        hold('d', 600);
        pick(0);
        // Appended directly, then the window shows again, so the keyboard sees text ending in a
        // space with no dot and shows small variants.
        field.append(" ");
        Host.showWindow(keyboard);
        hold('e', 600);
        pick(2);
        hold('i', 600);
        pick(3);
        // A held key whose popup does not open types as a tap: k has no variants, nor e with popups off.
        hold('k', 700);
        typeText("o");
        // Turned off and read again when the window shows, so the hold on e types a plain e and
        // opens no popup.
        new TinyDB(main).putBoolean("is_show_popup", false);
        Host.showWindow(keyboard);
        hold('e', 700);
        assertNull(shownPopup(R.id.rl_preview));
        assertEquals("\u00DDn. \u0110 \u00E9\u00EDkoe", text());
    }

    /** Themes 1, 2 and 6 draw their icons, 123 and space labels white; the rest in their text colour. */
    @Test
    @Config(qualifiers = "xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void rule_specialColoursOfThemes1_2_6AndTextColourOfTheRest() throws Exception {
        open("", 0);
        // Each row holds a theme position, the colour of the special keys and the colour of the
        // letters; positions count from zero, so 0, 1 and 5 are themes 1, 2 and 6 of the comment
        // above.
        int[][] themes = {{0, Color.WHITE, Color.BLACK}, {1, Color.WHITE, 0xffd2d9d7}, {5, Color.WHITE, 0xfff15b44},
                {7, 0xff4f020e, 0xff4f020e}, {8, 0xfffd3cf8, 0xfffd3cf8}};
        for (int[] theme : themes) {
            showTheme(theme[0]);
            String name = "theme at " + theme[0];
            // The name in each message tells which theme failed.
            assertEquals(name, theme[1], drawnOn(ENTER));
            assertEquals(name, theme[1], drawnOn(MODE));
            assertEquals(name, theme[1], drawnOn(' '));
            assertEquals(name, theme[2], drawnOn('q'));
        }
    }

    @Test
    @Config(shadows = ClickSound.class)
    public void rule_soundVibrationAndMusicFollowTheirSwitches() throws Exception {
        TinyDB settings = new TinyDB(main);
        // Both switches off before open(), so the keyboard starts with them off.
        settings.putBoolean("is_press_sound", false);
        settings.putBoolean("is_press_vibrate", false);
        List<ShadowMediaPlayer> players = installMusic(R.raw.sms);
        open("", 0);
        typeText("o");
        assertEquals(List.of(), ClickSound.volumes);
        // 0 milliseconds means the vibrator never ran.
        assertEquals(0, shadowOf(vibrator()).getMilliseconds());
        assertEquals(0, players.size());

        // Switched on in the app, sound and vibration follow when the keyboard shows again.
        settings.putBoolean("is_press_vibrate", true);
        Host.showWindow(keyboard);
        typeText("k");
        assertEquals(List.of(), ClickSound.volumes);
        // No vibrate_ms is stored in this test, so the 50 ms is the length the keyboard uses
        // without one.
        assertEquals(50, shadowOf(vibrator()).getMilliseconds());
        assertEquals(0, players.size());
    }

    // ---- helpers ----

    /** The system binds the keyboard to the field, with the cursor at the given place, and shows it. */
    private void open(String text, int cursor) throws Exception {
        // Text and cursor are set before binding, so the keyboard finds them when it starts on the
        // field.
        field.setText(text);
        field.setSelection(cursor);
        keyboard = Host.bindKeyboard(field).get();
        Host.showWindow(keyboard);
        input = Host.inputView(keyboard);
        // The key view every key helper reads; it must be looked up again after each open().
        kv = input.findViewById(R.id.keyboard);
    }

    private String text() {
        return field.getText().toString();
    }

    /**
     * Returns the first key whose primary code matches, on the sheet shown now; a missing key
     * fails the test with its code in the message.
     */
    private Keyboard.Key key(int code) {
        for (Keyboard.Key key : kv.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return key;
            }
        }
        throw new AssertionError("no key " + code + " on the keyboard shown");
    }

    /**
     * Same search as key(), but it answers false where key() would fail.
     */
    private boolean onKeyboard(int code) {
        for (Keyboard.Key key : kv.getKeyboard().getKeys()) {
            if (key.codes[0] == code) {
                return true;
            }
        }
        return false;
    }

    /** A finger on the middle of the key, as the key view receives it. */
    private void touch(int action, Keyboard.Key key) {
        // Event time equals down time, which is enough for a single down or up.
        long now = SystemClock.uptimeMillis();
        // Key bounds are measured inside the view's padding, so the padding is added; the middle
        // of the key keeps the touch away from its neighbours.
        kv.dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                key.x + key.width / 2f + kv.getPaddingLeft(), key.y + key.height / 2f + kv.getPaddingTop(), 0));
    }

    /**
     * Each code is a tap: down and up with no wait between them.
     */
    private void type(int... codes) {
        for (int code : codes) {
            hold(code, 0);
        }
    }

    /**
     * Each char is looked up as a key code, so the text may only hold chars found on the sheet
     * shown at that point.
     */
    private void typeText(String text) {
        for (char c : text.toCharArray()) {
            hold(c, 0);
        }
    }

    /**
     * ms of 0 makes a tap; a longer hold lets repeats or the variants popup start before the lift.
     */
    private void hold(int code, long ms) {
        Keyboard.Key key = key(code);
        touch(MotionEvent.ACTION_DOWN, key);
        if (ms > 0) {
            Host.idle(ms);
        }
        touch(MotionEvent.ACTION_UP, key);
        // The 50 ms after each lift lets posted work run, such as closing a preview, before the
        // next key.
        Host.idle(50);
    }

    /** A finger on a view for ms milliseconds. */
    private void press(View view, long ms) {
        long down = SystemClock.uptimeMillis();
        // The point 5, 5 lies inside the view; the up carries the same down time, so the two
        // events form one gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        Host.idle(ms);
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Host.idle(10);
    }

    /** The view with this id in a popup window now on screen, or null. */
    private View shownPopup(int id) {
        // Searches the root of every window, popups included, and returns the first view found;
        // null means no window holds the id.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = root.findViewById(id);
            if (view != null) {
                return view;
            }
        }
        return null;
    }

    /** Taps a variant in the popup; returns its label. */
    private String pick(int index) {
        // Fails with a NullPointerException when no variants popup is on screen.
        RecyclerView variants = (RecyclerView) shownPopup(R.id.rl_preview);
        TextView item = (TextView) variants.findViewHolderForAdapterPosition(index).itemView;
        // The label is read before the tap, so it can be compared with what is typed.
        String label = item.getText().toString();
        long now = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // The up comes 50 ms after the down, at the same point, so it counts as a tap.
        item.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Host.idle(10);
        return label;
    }

    /** Puts a finger on a variant in the popup and moves it sideways, as to scroll the list. */
    private void drag(int index) {
        RecyclerView variants = (RecyclerView) shownPopup(R.id.rl_preview);
        View item = variants.findViewHolderForAdapterPosition(index).itemView;
        // Coordinates are in the list's frame, so the finger starts 5 pixels into the item's
        // corner.
        float x = item.getLeft() + 5, y = item.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        variants.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The move carries the finger 60 pixels left, so the list takes the gesture as a scroll
        // and not as a tap.
        variants.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x - 60, y, 0));
        variants.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, x - 60, y, 0));
        Host.idle(10);
    }

    private void tapTab(int position) {
        RecyclerView tabs = input.findViewById(R.id.rcvTab);
        // The strip shows five tabs at a time; the finger scrolls it to the tab first.
        tabs.scrollToPosition(position);
        // The wait lets the list lay out the scrolled tab, so its view holder exists for the
        // click.
        Host.idle(50);
        tabs.findViewHolderForAdapterPosition(position).itemView.performClick();
        // The wait lets the pager switch to the tapped page.
        Host.idle(100);
    }

    /** The emoji grid of the page the pager shows. */
    private RecyclerView emojiGrid() {
        // The pager keeps neighbouring pages as children too; the shown page is the one whose left
        // edge is the current index times the pager's width, with pages laid side by side.
        ViewPager pager = input.findViewById(R.id.viewPagerEmoji);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return page.findViewById(R.id.rcvEmoji);
            }
        }
        // Reached when no child sits at the current page's place.
        throw new AssertionError("page not shown");
    }

    private void tapEmoji(int position) {
        // The view holder exists only for items laid out on screen, so position must be among the
        // visible cells.
        emojiGrid().findViewHolderForAdapterPosition(position).itemView.performClick();
        Host.idle(10);
    }

    private List<String> historyNames() {
        List<String> names = new ArrayList<>();
        // Reads the stored history, in the order the store returns it.
        for (EmojiHistory emoji : RealmController.with(main).getAllEmoji()) {
            names.add(emoji.getName());
        }
        return names;
    }

    /**
     * Stores the theme position and shows the window again, which makes the keyboard read the
     * theme.
     */
    private void showTheme(int position) throws Exception {
        new TinyDB(main).putInt("current_theme", position);
        Host.showWindow(keyboard);
    }

    /** The colour drawn on the key: the commonest opaque colour after its background's. */
    private int drawnOn(int code) {
        // The whole key view is drawn, then only the key's own rectangle is counted.
        Bitmap drawn = Bitmap.createBitmap(kv.getWidth(), kv.getHeight(), Bitmap.Config.ARGB_8888);
        kv.draw(new Canvas(drawn));
        Keyboard.Key key = key(code);
        Map<Integer, Integer> counts = new HashMap<>();
        for (int x = key.x; x < key.x + key.width; x++) {
            for (int y = key.y; y < key.y + key.height; y++) {
                int colour = drawn.getPixel(x, y);
                // Only fully opaque pixels count, so edges blended by anti-aliasing stay out of
                // the tally.
                if (Color.alpha(colour) == 255) {
                    counts.merge(colour, 1, Integer::sum);
                }
            }
        }
        List<Map.Entry<Integer, Integer>> byCount = new ArrayList<>(counts.entrySet());
        // Sorted by count, most first: the key's background comes first and its label or icon
        // second; ties fall in any order.
        byCount.sort((a, b) -> b.getValue() - a.getValue());
        // Needs at least two opaque colours on the key, or get(1) throws.
        return byCount.get(1).getKey();
    }

    private static Bitmap bitmapOf(Drawable drawable) {
        // Throws ClassCastException where the drawable is not a BitmapDrawable.
        return ((BitmapDrawable) drawable).getBitmap();
    }

    /** The settings and hide icons show every opaque pixel in the colour. */
    private void assertTinted(int colour) {
        for (int id : new int[]{R.id.imgSetting, R.id.imgHide}) {
            Bitmap icon = bitmapOf(((ImageView) input.findViewById(id)).getDrawable());
            int opaque = 0;
            for (int x = 0; x < icon.getWidth(); x++) {
                for (int y = 0; y < icon.getHeight(); y++) {
                    // Partly transparent pixels are skipped, so anti-aliased edges cannot fail the
                    // check.
                    if (Color.alpha(icon.getPixel(x, y)) == 255) {
                        assertEquals(colour, icon.getPixel(x, y));
                        opaque++;
                    }
                }
            }
            // At least one opaque pixel per icon, so a blank icon cannot pass.
            assertTrue(opaque > 0);
        }
    }

    private static Vibrator vibrator() {
        // Taken from the application context, the same service the shadow records vibrations on.
        return (Vibrator) Host.app().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /** The clip chosen on the sounds page, registered with the host; returns the players made. */
    private List<ShadowMediaPlayer> installMusic(int clip) {
        // Stores the clip's resource id where the keyboard looks up the chosen music.
        Host.app().getSharedPreferences("nammusic", Context.MODE_PRIVATE).edit().putInt("name", clip).apply();
        // Without this entry the shadow player would not accept the clip's resource address; 5000
        // is the clip's length in ms and 0 its preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + Host.app().getPackageName() + "/" + clip),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Every player made from now on adds its shadow here, so the list grows as keys are
        // pressed.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    /** Records the key clicks the keyboard plays, with their volume. */
    @Implements(AudioManager.class)
    public static class ClickSound extends ShadowAudioManager {
        /**
         * Static, so it outlives each test; firstStart() clears it.
         */
        static final List<Float> volumes = new ArrayList<>();

        /**
         * Replaces the shadow's own handling; only key clicks are recorded, with the volume they
         * were played at.
         */
        @Implementation
        protected void playSoundEffect(int effectType, float volume) {
            if (effectType == AudioManager.FX_KEY_CLICK) {
                volumes.add(volume);
            }
        }
    }
}
