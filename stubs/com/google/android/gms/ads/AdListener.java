/*
 * Stand-in for the AdMob ad listener (com.google.android.gms.ads), which can't be had here.
 */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
