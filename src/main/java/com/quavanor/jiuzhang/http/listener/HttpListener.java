/*
 * Callback that receives a request's error message or its response data string.
 */
package com.quavanor.jiuzhang.http.listener;

public interface HttpListener {
    void onError(String msg);
    void onSuccess(String data);
}
