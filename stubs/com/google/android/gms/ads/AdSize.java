/*
 * Stand-in for Google Mobile Ads' banner size (an ad service that is not rebuilt here).
 */
package com.google.android.gms.ads;

public class AdSize {

    public static final int FULL_WIDTH = -1;

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
