/*
 * Stand-in for the AdMob ad request (com.google.android.gms.ads), which can't be had here. It
 * carries nothing, since the stand-in ads load blank.
 */
package com.google.android.gms.ads;

public final class AdRequest {
    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
