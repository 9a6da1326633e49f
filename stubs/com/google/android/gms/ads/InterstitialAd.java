/*
 * Stand-in for Google's AdMob service (com.google.android.gms.ads), which is not rebuilt here.
 * There is no ad server: a load never delivers an ad, so onAdLoaded is never called and nothing
 * is shown.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The listener is dropped, so no callback ever comes, not even the failure the library
     * reports.
     */
    public void setAdListener(AdListener listener) {
    }

    public void loadAd(AdRequest request) {
    }

    public void show() {
    }
}
