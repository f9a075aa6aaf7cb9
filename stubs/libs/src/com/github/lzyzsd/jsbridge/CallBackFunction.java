package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's CallBackFunction: receives the answer to one bridge call.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
