package com.github.lzyzsd.jsbridge;

/**
 * Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd:jsbridge is not served): a native
 * handler the page calls by name; it answers through the given function.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
