// Stand-in for AdMob's banner AdView: an empty view group; no ad service answers, so it stays empty.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdSize adSize;
    private String adUnitId;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * There is no ad to serve, so the banner stays empty; the callers set no listener to tell.
     */
    public void loadAd(AdRequest adRequest) {
    }

    /**
     * An empty banner holds nothing to release.
     */
    public void destroy() {
    }
}
