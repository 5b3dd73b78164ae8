package com.lantavel.ios.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.media.AudioManager;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.lantavel.ios.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;

/**
 * Helpers shared by the app and the keyboard: assets, saved pictures, key feedback and the state
 * of this input method.
 */
public class MethodUtils {

    /**
     * The file names (not paths) in an asset folder, e.g. "x_1f600.png" for "emoji/Smileys". An
     * unreadable folder gives an empty list.
     */
    public static ArrayList<String> getAllFileAssets(Context context, String folder) {
        ArrayList<String> list = new ArrayList<>();
        try {
            String[] names = context.getAssets().list(folder);
            if (names != null) {
                list.addAll(Arrays.asList(names));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Decodes a picture from a path relative to the asset root; null when it cannot be read.
     */
    public static Bitmap getImageFromAssetsFile(Context context, String path) {
        Bitmap bitmap = null;
        try {
            InputStream inputStream = context.getAssets().open(path);
            bitmap = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Absolute paths of the emoji saved by saveEmoji, oldest first (their names are the save
     * time).
     */
    public static ArrayList<String> getAllEmoji(Context context) {
        ArrayList<String> list = new ArrayList<>();
        File[] files = getEmojiFolder(context).listFiles();
        if (files != null) {
            for (File file : files) {
                list.add(file.getAbsolutePath());
            }
        }
        Collections.sort(list);
        return list;
    }

    /**
     * Writes the picture as a new PNG, named from the current time, where getAllEmoji reads.
     */
    public static void saveEmoji(Context context, Bitmap bitmap) {
        writePng(bitmap, new File(getEmojiFolder(context), Calendar.getInstance().getTimeInMillis() + ".png"));
    }

    /**
     * Saves a theme's background picture under the external cache dir plus nameFolder, where
     * MyKeyBoard decodes it.
     */
    public static void saveImage(Context context, Bitmap bitmap, String name) {
        File folder = new File(context.getExternalCacheDir().getAbsolutePath() + context.getString(R.string.nameFolder));
        folder.mkdirs();
        writePng(bitmap, new File(folder, name));
    }

    /**
     * Saves a theme's preview under the external cache dir plus folderTheme, where ThemeAdapter
     * loads it.
     */
    public static void saveImagePreview(Context context, Bitmap bitmap, String name) {
        File folder = new File(context.getExternalCacheDir().getAbsolutePath() + context.getString(R.string.folderTheme));
        folder.mkdirs();
        writePng(bitmap, new File(folder, name));
    }

    /**
     * Plays the system key click; volume runs from 0 to 1.
     */
    public static void playSoundClick(Context context, float volume) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, volume);
    }

    /**
     * Vibrates for ms milliseconds. A length of 0 (the bar at its start) gives no buzz.
     */
    public static void vibrateClick(Context context, long ms) {
        if (ms <= 0) {
            return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(ms);
        }
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * A copy of the picture with every visible pixel in the given colour, its transparency kept.
     */
    public static Bitmap changeColorBitmap(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        new Canvas(result).drawBitmap(bitmap, 0, 0, paint);
        return result;
    }

    /**
     * Whether the user has enabled this keyboard in the system's input method settings.
     */
    public static boolean enableKeyboard(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        for (InputMethodInfo info : inputMethodManager.getEnabledInputMethodList()) {
            if (info.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether this keyboard is the one selected, read from the system's default input method
     * ("package/service").
     */
    public static boolean checkKeyboardSelect(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        ComponentName componentName = id == null ? null : ComponentName.unflattenFromString(id);
        return componentName != null && componentName.getPackageName().equals(context.getPackageName());
    }

    public static void shareApp(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    private static File getEmojiFolder(Context context) {
        File folder = new File(context.getExternalFilesDir(null), "emoji");
        folder.mkdirs();
        return folder;
    }

    private static void writePng(Bitmap bitmap, File file) {
        try {
            FileOutputStream outputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
