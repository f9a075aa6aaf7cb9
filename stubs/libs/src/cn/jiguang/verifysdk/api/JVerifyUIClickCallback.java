package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for JVerification's JVerifyUIClickCallback (JVerification is not served): a tap on a
 * custom view of the authorisation page.
 */
public interface JVerifyUIClickCallback {
    void onClicked(Context context, View view);
}
