package com.quavanor.jiuzhang.util;

import android.app.Activity;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * 与 js 交互的类：持有页面所在的 Activity 和 WebView，供 H5 页注册的交互使用。
 */
public class JavaScriptMethods {
    private Activity mActivity;
    private BridgeWebView mWebView;

    public JavaScriptMethods(Activity activity, BridgeWebView webView) {
        this.mActivity = activity;
        this.mWebView = webView;
    }
}
