package com.lantavel.ios.realm;

import android.content.Context;

import com.lantavel.ios.model.EmojiHistory;
import com.lantavel.ios.model.ThemeCustom;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * One process-wide access point to the default Realm, which AppMain has initialised. Every write
 * runs in its own transaction. getInstance() is valid once with() has been called.
 */
public class RealmController {
    private static RealmController instance;
    private final Realm realm;

    private RealmController() {
        realm = Realm.getDefaultInstance();
    }

    /**
     * The context is not kept; the first call opens the store and later calls share it.
     */
    public static RealmController with(Context context) {
        if (instance == null) {
            instance = new RealmController();
        }
        return instance;
    }

    public static RealmController getInstance() {
        return instance;
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * Every theme in the order stored, so the newest one has the last index. TinyDB's
     * "current_theme" is an index into this list.
     */
    public RealmResults<ThemeCustom> getAllTheme() {
        return realm.where(ThemeCustom.class).findAll();
    }

    /**
     * The keyboard's emoji history in the order typed, the newest last.
     */
    public RealmResults<EmojiHistory> getAllEmoji() {
        return realm.where(EmojiHistory.class).findAll();
    }

    public void copyToRealm(ThemeCustom themeCustom) {
        realm.beginTransaction();
        realm.copyToRealm(themeCustom);
        realm.commitTransaction();
    }

    public void copyEmojiTo(EmojiHistory emojiHistory) {
        realm.beginTransaction();
        realm.copyToRealm(emojiHistory);
        realm.commitTransaction();
    }

    /**
     * emojiHistory must be one read from the store, e.g. an element of getAllEmoji().
     */
    public void deleteEmoji(EmojiHistory emojiHistory) {
        realm.beginTransaction();
        emojiHistory.deleteFromRealm();
        realm.commitTransaction();
    }
}
