package com.lantavel.ios;

import android.app.Application;
import android.content.Context;

import io.realm.Realm;

/**
 * The application named in the manifest. It opens the Realm store once per process and keeps the
 * application context for classes that have none of their own, such as MusicPlayerOS12.
 */
public class AppMain extends Application {
    private static Context mContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();
        Realm.init(this);
    }

    /**
     * Null until onCreate has run, so it is only read from code that runs inside the app.
     */
    public static Context getmContext() {
        return mContext;
    }
}
