// Stand-in for Google Mobile Ads, which is not served: an ad service that is not rebuilt here.
package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in: it fetches nothing and never has an ad loaded, so show is never reached. */
public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        // The real class returns true once a requested ad has loaded.
        return false;
    }

    public void show() {
    }
}
