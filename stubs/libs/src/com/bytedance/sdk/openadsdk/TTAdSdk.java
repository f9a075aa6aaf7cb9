package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * Stand-in for Pangle's TTAdSdk (the Pangle SDK is not served): init succeeds at once; the manager
 * hands out ad loaders that load nothing.
 */
public final class TTAdSdk {
    private static final TTAdManager MANAGER = context -> new TTAdNative() {
    };

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        callback.success();
    }

    public static TTAdManager getAdManager() {
        return MANAGER;
    }

    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }
}
