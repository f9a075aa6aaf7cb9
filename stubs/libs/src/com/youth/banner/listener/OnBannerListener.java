package com.youth.banner.listener;

/**
 * Stand-in for banner 1.4's OnBannerListener (com.youth.banner 1.4 is not served): a tap on the
 * page at {@code position} (the image's index).
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
