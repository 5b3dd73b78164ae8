/*
 * Lets callers hear when an ad is loading and when it closes.
 */
package com.lantavel.ios.ads;

public interface AdsCallBack {
    public void onAdsClose();
    public void onLoading();
}
