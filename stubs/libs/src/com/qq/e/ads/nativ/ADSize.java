package com.qq.e.ads.nativ;

/**
 * Stand-in for the GDT ad SDK's ADSize (the GDT SDK is not served): the size asked for an express
 * ad, in dp, or the two constants.
 */
public class ADSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public ADSize(int width, int height) {
        // No ad is ever laid out, so the size is not kept.
    }
}
