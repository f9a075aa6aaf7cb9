/*
 * No-argument callback that runs once a response is accepted as successful.
 */
package com.quavanor.jiuzhang.http.listener;

public interface HttpSuccessListener {
    void onHttpSuccess();
}
