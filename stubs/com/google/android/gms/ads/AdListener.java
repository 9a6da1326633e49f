/*
 * Stand-in for Google's AdMob service (com.google.android.gms.ads), which is not rebuilt here:
 * the callback of an ad load.
 */
package com.google.android.gms.ads;

/**
 * Has only onAdLoaded, while the library's AdListener also has onAdClosed and onAdFailedToLoad.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
