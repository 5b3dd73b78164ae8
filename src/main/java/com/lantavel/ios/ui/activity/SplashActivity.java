/*
 * Launch screen that pulls ad unit IDs from Firebase Remote Config, saves them to AdsDataPrefs,
 * tries to show an interstitial ad and then moves to MainActivity. Control runs from onCreate into
 * the fetch callback. After a successful fetch, that callback stores the IDs, asks AdmCommon to
 * load or show its interstitial and, when online, loads a separate interstitial itself. A failed
 * fetch, being offline, a failed load, a failed show and the ad being dismissed each end in
 * goToHome.
 */
package com.lantavel.ios.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.lantavel.ios.R;
import com.lantavel.ios.ads.AdmCommon;
import com.lantavel.ios.ads.AdsCallBack;
import com.lantavel.ios.ads.AdsDataPrefs;

public class SplashActivity extends AppCompatActivity {

    private static final String TAG = "SplashActivity";
    AdsDataPrefs adsDataPrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_acvtivity);
        // The Mobile Ads SDK is started here, before any ad request made in the fetch callback.
        MobileAds.initialize(this);
        // Sets the static AdmCommon.mInstance to null before the getInstance calls made later in
        // this flow.
        AdmCommon.mInstance = null;

        adsDataPrefs = new AdsDataPrefs(this);
        FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        // A minimum fetch interval of 0 lets each launch fetch fresh values instead of reusing
        // values cached within the default interval.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(0)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        // This listener is not scoped to this activity, so a fetch that ends while the app is in
        // the background still goes on to MainActivity; one that ends after Back closed the
        // splash screen does not.
        mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                Log.d(TAG, "onComplete: task.isSuccessful: " + task.isSuccessful());
                // If the splash screen is already closing, no IDs are saved and no ad or
                // navigation follows.
                if (isFinishing()) {
                    return;
                }
                if (task.isSuccessful()) {
                    // All four IDs are written to AdsDataPrefs before any ad is requested, because
                    // the load below reads the interstitial ID back from there.
                    String nativeId = mFirebaseRemoteConfig.getString("native_id");
                    String bannerId = mFirebaseRemoteConfig.getString("banner_id");
                    String interstitialId = mFirebaseRemoteConfig.getString("interstitial_id");
                    String openID = mFirebaseRemoteConfig.getString("app_open");
                    adsDataPrefs.setAdmBannerID(bannerId);
                    adsDataPrefs.setAdmInterstitialID(interstitialId);
                    adsDataPrefs.setAdmNativeID(nativeId);
                    adsDataPrefs.setAdmAppOpenID(openID);

                    // Both callbacks are empty, so navigation does not wait on this call; it is
                    // driven by the interstitial loaded below.
                    AdmCommon.getInstance().loadOrShowAdmInterstial(SplashActivity.this, new AdsCallBack() {
                        @Override
                        public void onLoading() {

                        }

                        @Override
                        public void onAdsClose() {

                        }
                    });

                    if (AdmCommon.getInstance().isOnline(SplashActivity.this)) {

                        AdRequest adRequest = new AdRequest.Builder().build();

                        // Uses the interstitial ID stored a few lines above, so this load depends
                        // on the remote value just fetched.
                        InterstitialAd.load(SplashActivity.this, adsDataPrefs.getAdmInterstitialID(), adRequest, new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(InterstitialAd interstitialAd) {
                                Log.d(TAG, "onAdLoaded: ");
                                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                    @Override
                                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                                        super.onAdFailedToShowFullScreenContent(adError);
                                        goToHome();
                                    }

                                    @Override
                                    public void onAdDismissedFullScreenContent() {
                                        super.onAdDismissedFullScreenContent();
                                        goToHome();
                                    }
                                });

                                // With a loaded ad, the screen stays up until the content callback
                                // above reports a dismissal or a failed show; neither onAdLoaded
                                // nor show calls goToHome itself.
                                interstitialAd.show(SplashActivity.this);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                // Handle the error
                                Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                                goToHome();
                            }
                        });
                    } else {
                        goToHome();
                    }
                } else {
                    goToHome();
                }
            }
        });
    }

    /**
     * finish() removes the splash screen from the back stack, so pressing Back in MainActivity
     * does not return here.
     */
    private void goToHome() {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }
}
