package com.lantavel.ios.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings of the app and the keyboard in the private "TINY_DB" file. The app and the keyboard
 * run in one process, so a value put here is read back at once by the other side.
 */
public class TinyDB {
    private SharedPreferences preferences;

    public TinyDB(Context context) {
        preferences = context.getSharedPreferences("TINY_DB", Context.MODE_PRIVATE);
    }

    /**
     * False when the key was never stored, e.g. "fist_use" before the first run.
     */
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * 0 when the key was never stored, so "current_theme" starts on the first theme.
     */
    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public float getFloat(String key) {
        return preferences.getFloat(key, 0f);
    }

    public void putFloat(String key, float value) {
        preferences.edit().putFloat(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
