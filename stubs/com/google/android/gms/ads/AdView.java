/*
 * Stand-in for Google Mobile Ads' banner, an ad service that is not rebuilt here: an empty view
 * that keeps its size and unit and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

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
     * This stub only logs, unlike the real AdView, which requests and shows an ad.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "stand-in: no ad for " + adUnitId + ", height " + adSize.height);
    }

    public void destroy() {
        // Nothing loads here, so there is nothing to release.
    }
}
