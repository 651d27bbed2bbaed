/*
 * Stand-in for the Google Mobile Ads SDK's banner size.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /** As wide as the screen; the stand-in banner takes 50dp of height. */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
