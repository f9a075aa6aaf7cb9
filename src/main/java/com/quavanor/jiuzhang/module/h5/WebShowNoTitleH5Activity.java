/*
 * Shows a web page from the "EXTRA_H5_URL" extra in a BridgeWebView, with the base title bar
 * hidden. It attaches a JavaScriptMethods instance built from this activity and the view. It also
 * registers a "dismissVC" bridge handler that replies to the page and closes the activity.
 * initView must run before initListener, because only initView assigns mBdwebview, which the
 * handler registration dereferences.
 */
package com.quavanor.jiuzhang.module.h5;

import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.entity.H5SubmitResult;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.JavaScriptMethods;
import com.quavanor.jiuzhang.util.base.lg;

public class WebShowNoTitleH5Activity extends BaseActivity {

    private BridgeWebView mBdwebview;
    private String tempUrl = "";
    private H5SubmitResult submitResult;

    // hybrid
    private JavaScriptMethods mMethod;

    @Override
    protected int getContentResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initEvent() {
        tempUrl = getIntent().getStringExtra("EXTRA_H5_URL");
        // The order matters: initView assigns mBdwebview, and initListener would fail on a null
        // field if it ran first.
        initView();
        initListener();

    }

    private void initListener() {
        mBdwebview.registerHandler("dismissVC", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.e(TAG, "指定Handler接收来自web的数据：" + data);
                // The reply is sent first, then finish() closes the activity.
                function.onCallBack("指定Handler收到Web发来的数据，回传数据给你");
                finish();
            }

        });
    }


    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    public void onClick(View v) {

    }

    private void initView() {
        mBdwebview = findViewById(R.id.bdwebview);
        // Built after the view lookup because it takes the view, and before loadUrl starts the
        // page.
        mMethod = new JavaScriptMethods(this, mBdwebview); // 与js交互的类
        mBdwebview.loadUrl(tempUrl);
}



}
