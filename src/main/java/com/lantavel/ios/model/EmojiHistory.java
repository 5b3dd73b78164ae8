package com.lantavel.ios.model;

import io.realm.RealmObject;

/**
 * An emoji typed from the keyboard, kept for its history page. name is the asset file name (its
 * code points) and path the same file relative to the asset root; time is when it was typed.
 */
public class EmojiHistory extends RealmObject {
    private long time;

    private String name;

    private String path;

    /**
     * Realm requires a public no-argument constructor.
     */
    public EmojiHistory() {
    }

    public EmojiHistory(long time, String name, String path) {
        this.time = time;
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
