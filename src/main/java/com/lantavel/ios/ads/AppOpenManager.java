package com.lantavel.ios.ads;

/**
 * Holds the flag AdmCommon raises while one of its full-screen ads is on screen and lowers when it
 * closes or fails, so that no other ad is shown over it.
 */
public class AppOpenManager {
    public static boolean doNotDisplayAds = false;
}
