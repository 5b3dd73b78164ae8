/*
 * Loads and shows Google Mobile Ads formats (interstitial, rewarded, native and banner) using ad
 * unit IDs read from AdsDataPrefs. Interstitial and rewarded ads follow a two-call pattern on one
 * shared instance. A call with no cached ad starts a load and reports onLoading, the load callback
 * only caches the ad, and a later call shows it. After an ad closes the cache is cleared and a
 * fresh load starts, so the next call can show at once. Each full-screen show raises
 * AppOpenManager.doNotDisplayAds while the ad is up, and every format first checks isOnline.
 */
package com.lantavel.ios.ads;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.lantavel.ios.R;

public class AdmCommon {
    private static final String TAG = "AdmCommon";
    /**
     * Shared instance created on the first getInstance call; the cached ads and loading flags
     * below live on it, so all callers share one interstitial and one rewarded ad.
     */
    public static AdmCommon mInstance;
    /**
     * Cached interstitial: null means none is ready; it is set only by a successful load and
     * cleared when a show ends or fails.
     */
    private InterstitialAd mInterstitialAd;
    public RewardedAd mRewardedVideoAd;
    /**
     * Each flag is true from the start of a load until its callback fires; while it is set, calls
     * only report onLoading, so overlapping calls never start a second load.
     */
    public boolean isLoading=false,isRewardedLoading=false;
    public Integer homeMenuClickCount=1;
    public static AdmCommon getInstance() {
        if (mInstance == null)
            mInstance = new AdmCommon();
        return mInstance;
    }
    /**
     * Callback of the latest interstitial call; every call overwrites it, including the reload
     * after a dismissal, which stores null.
     */
    private AdsCallBack adsCallBack;

    public void loadOrShowAdmInterstial(final Activity mActivity, AdsCallBack mAdsCallBack) {
        adsCallBack = mAdsCallBack;
        // Offline or mid-load: nothing is loaded or shown, and the caller is told to wait.
        if (isLoading || !isOnline(mActivity)) {
            if(adsCallBack!=null)adsCallBack.onLoading();
            return;
        }
        // No cached ad: start a load and return; the loaded ad is not shown now but by the next
        // call.
        if (mInterstitialAd == null) {
            if(adsCallBack!=null)adsCallBack.onLoading();
            isLoading = true;
            String admInterstitialID = new AdsDataPrefs(mActivity).getAdmInterstitialID();
            InterstitialAd.load(mActivity, admInterstitialID, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

                @Override
                public void onAdLoaded(InterstitialAd interstitialAd) {
                    Log.d(TAG, "onAdLoaded: ");
                    isLoading = false;
                    mInterstitialAd = interstitialAd;
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    Log.d(TAG, "onAdFailedToLoad: " + loadAdError.getMessage());
                    isLoading = false;
                    mInterstitialAd = null;
                }
            });
        } else {
            // A finishing activity gets no ad and no callback; the cached ad stays for a later
            // call.
            if (mActivity == null || mActivity.isFinishing()) {
                return;
            }
            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    AppOpenManager.doNotDisplayAds = false;
                    // An ad that cannot show is dropped, so the next call loads a fresh one, and
                    // the caller goes on as after a dismissal.
                    mInterstitialAd = null;
                    if (adsCallBack != null) adsCallBack.onAdsClose();
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    AppOpenManager.doNotDisplayAds = false;
                    mInterstitialAd = null;
                    // onAdsClose must run before the reload below, because that reload replaces
                    // the stored callback with null.
                    if (adsCallBack != null) adsCallBack.onAdsClose();
                    // Preloads the next interstitial with no callback; since the cache is now
                    // null, this takes the load branch.
                    loadOrShowAdmInterstial(mActivity, null);
                }
            });
            // The ad is shown only while the app process is at least STARTED; otherwise the cached
            // ad is kept and no callback fires.
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                // Raised just before show and lowered again in each callback above.
                AppOpenManager.doNotDisplayAds = true;
                mInterstitialAd.show(mActivity);
            }
        }
    }

    public void loadOrShowAdmRewaredAd(final Activity mActivity, AdsCallBack mAdsCallBack) {
        // A local that shadows the field, so the rewarded flow never reads or changes the
        // interstitial callback.
        AdsCallBack adsCallBack = mAdsCallBack;
        Log.d(TAG, "loadOrShowAdmRewaredAd: mRewardedVideoAd: " + mRewardedVideoAd);
        // Same gating as the interstitial, with its own flag isRewardedLoading.
        if (isRewardedLoading || !isOnline(mActivity)) {
            if(adsCallBack!=null)adsCallBack.onLoading();
            return;
        }
        if (mRewardedVideoAd == null) {
            if(adsCallBack!=null)adsCallBack.onLoading();
            isRewardedLoading = true;
            String rewardID = new AdsDataPrefs(mActivity).getRewardedID();

            RewardedAd.load(mActivity, rewardID, new AdRequest.Builder().build(), new RewardedAdLoadCallback() {

                @Override
                public void onAdLoaded(RewardedAd rewardedAd) {
                    isRewardedLoading = false;
                    mRewardedVideoAd = rewardedAd;
                    Log.d(TAG, "onAdLoaded: ");
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    isRewardedLoading = false;
                    mRewardedVideoAd = null;
                    Log.i("adFailed", loadAdError.getMessage());
                }
            });
        } else {
            Log.d(TAG, "loadOrShowAdmRewaredAd: show");
            final RewardedAd shownAd = mRewardedVideoAd;
            mRewardedVideoAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    super.onAdFailedToShowFullScreenContent(adError);
                    AppOpenManager.doNotDisplayAds = false;
                    // A failed show clears the ad but, unlike the interstitial, neither calls the
                    // caller back nor starts a new load.
                    mRewardedVideoAd = null;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    super.onAdDismissedFullScreenContent();
                    AppOpenManager.doNotDisplayAds = false;
                    // Only the ad shown is cleared: the reward listener may already have loaded
                    // the next one.
                    if (mRewardedVideoAd == shownAd) mRewardedVideoAd = null;
                }
            });
            if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                AppOpenManager.doNotDisplayAds = true;
                mRewardedVideoAd.show(mActivity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // On reward the caller hears onAdsClose at once, before the ad is
                        // dismissed, and the next rewarded ad starts loading; the callback is
                        // captured here, so the null passed to the reload does not affect it.
                        AppOpenManager.doNotDisplayAds = false;
                        mRewardedVideoAd = null;
                        if (adsCallBack != null) adsCallBack.onAdsClose();
                        loadOrShowAdmRewaredAd(mActivity, null);
                    }
                });
            }
        }
    }

    /**
     * Loads one native ad and, on success, fills nativeAdView through populateUnifiedNativeAdView;
     * on failure or when offline, both the loading label and the ad view are hidden. Nothing is
     * cached, so each call makes a new request.
     */
    public void nativeAdLoad(Activity mActivity, NativeAdView nativeAdView, TextView tvLoading, boolean isLarge) {
        if (isOnline(mActivity)) {
            String admNativeID = new AdsDataPrefs(mActivity).getAdmNativeID();
            AdLoader.Builder builder = new AdLoader.Builder(mActivity, admNativeID);
            builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                @Override
                public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                    Log.d(TAG, "onUnifiedNativeAdLoaded: ");
                    populateUnifiedNativeAdView(unifiedNativeAd, nativeAdView, tvLoading,isLarge);
                }

            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    tvLoading.setVisibility(View.GONE);
                    nativeAdView.setVisibility(View.GONE);
                    Log.d(TAG, "onAdFailedToLoad: native: " + adError.getMessage());
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            tvLoading.setVisibility(View.GONE);
            nativeAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds each asset view by its layout id, then fills those whose asset is present. A missing
     * body, call to action, price, store, rating or advertiser becomes INVISIBLE and keeps its
     * space, while a missing icon becomes GONE. With no headline view, no asset is filled and
     * setNativeAd is not called, yet the view is still shown and the loading label hidden.
     */
    public void populateUnifiedNativeAdView(NativeAd nativeAd, NativeAdView adView, TextView tvLoading, boolean isLarge) {
        if (adView == null) return;
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The media view is made visible only for the large layout; otherwise its visibility stays
        // as the layout defines it.
        if (isLarge) mediaView.setVisibility(View.VISIBLE);
        adView.setMediaView(mediaView);
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));
        View headlineView = adView.getHeadlineView();
        if (headlineView != null) {
            ((TextView) headlineView).setText(nativeAd.getHeadline());
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                View bodyView = adView.getBodyView();
                if (bodyView != null) {
                    ((TextView) bodyView).setText(nativeAd.getBody());
                }
            }
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                View callToActionView = adView.getCallToActionView();
                if (callToActionView != null)
                    ((Button) callToActionView).setText(nativeAd.getCallToAction());
            }

            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                View iconView = adView.getIconView();
                if (iconView != null) {
                    NativeAd.Image icon = nativeAd.getIcon();
                    ((ImageView) iconView).setImageDrawable(icon.getDrawable());
                    adView.getIconView().setVisibility(View.VISIBLE);
                }
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                View priceView = adView.getPriceView();
                if (priceView != null) ((TextView) priceView).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                View storeView = adView.getStoreView();
                if (storeView != null) ((TextView) storeView).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                View starRatingView = adView.getStarRatingView();
                if (starRatingView != null) {
                    ((RatingBar) starRatingView).setRating(Float.parseFloat(String.valueOf(nativeAd.getStarRating())));
                    adView.getStarRatingView().setVisibility(View.VISIBLE);
                }
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                View advertiserView = adView.getAdvertiserView();
                if (advertiserView != null) {
                    ((TextView) advertiserView).setText(nativeAd.getAdvertiser());
                    adView.getAdvertiserView().setVisibility(View.VISIBLE);
                }
            }

            // Called last, after every asset view has been bound and filled.
            adView.setNativeAd(nativeAd);
        }
        tvLoading.setVisibility(View.GONE);
        adView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the container's content with a newly created banner of the given size; when offline
     * or given a null container, nothing changes.
     */
    public void loadBanner(Activity mActivity, ViewGroup adView, AdSize mAdSize) {
        if (isOnline(mActivity)) {
            if(adView ==null)return;
            String admBannerID = new AdsDataPrefs(mActivity).getAdmBannerID();
            AdView mAdView = new AdView(mActivity);
            mAdView.setAdSize(mAdSize);
            mAdView.setAdUnitId(admBannerID);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading the ad.
            mAdView.loadAd(adRequest);
            // LinearLayout parameters that fill the container are used whatever the container's
            // type.
            ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Clears the previous banner so repeated calls leave only one; it is destroyed, not
            // only removed.
            for (int i = 0; i < adView.getChildCount(); i++) {
                if (adView.getChildAt(i) instanceof AdView) ((AdView) adView.getChildAt(i)).destroy();
            }
            adView.removeAllViews();
            adView.addView(mAdView, params);
        }

    }

    /**
     * True when a network is connected or still connecting; no active network counts as offline.
     */
    public boolean isOnline(final Activity mContext) {
        ConnectivityManager cm = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
