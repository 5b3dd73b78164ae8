/*
 * Stores ad unit IDs for five formats in the private ADS_PREFS preferences file, one string key
 * per format. Each setter commits synchronously through the instance's single editor, and each
 * getter falls back to an empty string when its key was never written. AdmCommon builds a new
 * instance and reads the ID at every load, so a changed ID applies from the next load onward.
 */
package com.lantavel.ios.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsDataPrefs {
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;

    public AdsDataPrefs(Context mContext) {
        prefs = mContext.getSharedPreferences("ADS_PREFS", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setAdmBannerID(String adsIDs) {
        editor.putString("adm_bannerid", adsIDs).commit();
    }

    public String getAdmBannerID() {
        return prefs.getString("adm_bannerid", "");
    }

    public void setAdmInterstitialID(String adsIDs) {
        editor.putString("adm_interstitial", adsIDs).commit();
    }

    public String getAdmInterstitialID() {
        return prefs.getString("adm_interstitial", "");
    }
    public void setAdmNativeID(String adsIDs) {
        editor.putString("adm_native", adsIDs).commit();
    }

    public String getAdmNativeID() {
        return prefs.getString("adm_native", "");
    }

    public void setRewardedID(String rewardID) {
        editor.putString("adm_rewarded", rewardID).commit();
    }

    public String getRewardedID() {
        return prefs.getString("adm_rewarded", "");
    }

    public void setAdmAppOpenID(String appOpenID) {
        editor.putString("adm_app_open", appOpenID).commit();
    }

    public String getAdmAppOpenID() {
        return prefs.getString("adm_app_open", "");
    }
}
