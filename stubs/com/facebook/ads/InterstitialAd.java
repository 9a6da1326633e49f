/*
 * Stand-in for Facebook's ad service (com.facebook.ads), which is not rebuilt here. There is no
 * ad server: a load always reports onError, no ad is ever loaded and none is shown.
 */
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad {
    private InterstitialAdListener listener;

    public InterstitialAd(Context context, String placementId) {
    }

    public void setAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Reports onError at once on the calling thread, while the library loads over the network and
     * calls back later.
     */
    public void loadAd() {
        if (listener != null) {
            listener.onError(this, new AdError());
        }
    }

    public boolean isAdLoaded() {
        return false;
    }

    public void show() {
    }
}
