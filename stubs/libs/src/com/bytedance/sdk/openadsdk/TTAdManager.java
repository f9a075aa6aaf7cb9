package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for Pangle's TTAdManager (the Pangle SDK is not served).
 */
public interface TTAdManager {
    TTAdNative createAdNative(Context context);
}
