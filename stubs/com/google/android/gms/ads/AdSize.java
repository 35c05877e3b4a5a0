/*
 * Stand-in for the AdMob ad size (com.google.android.gms.ads), which can't be had here.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * SMART_BANNER holds no width or height in this stub, unlike AdMob's, which spans the screen
     * width.
     */
    public static final AdSize SMART_BANNER = new AdSize();
}
