/*
 * Shows a web page whose URL comes from the "EXTRA_H5_URL" intent extra in a BridgeWebView, with
 * the base title bar hidden. The page can call the native "dismissVC" bridge handler, which
 * replies and then closes the activity. initEvent registers that handler before it loads the URL.
 * The view field is filled by the matching ViewBinding class.
 */
package com.quavanor.jiuzhang.module.h5;

import android.view.View;

import butterknife.BindView;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.entity.H5SubmitResult;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.JavaScriptMethods;
import com.quavanor.jiuzhang.util.base.lg;

public class EditorHybridH5Activity extends BaseActivity {

    /**
     * Assigned by EditorHybridH5Activity_ViewBinding and set back to null by its unbind, so it is
     * only usable while the binding is in place.
     */
    @BindView(R.id.bdwebview)
    BridgeWebView mBdwebview;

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
        // Null if the starting intent did not put the extra.
        tempUrl = getIntent().getStringExtra("EXTRA_H5_URL");
        lg.e(TAG,"tempUrl = " + tempUrl);
        // The handler is registered before initView calls loadUrl, so it already exists when the
        // page starts.
        initListener();
        initView();
    }

    private void initListener() {
        mBdwebview.registerHandler("dismissVC", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                lg.e(TAG, "指定Handler接收来自web的数据：" + data);
                // The reply is sent to the page before finish() closes the activity.
                function.onCallBack("指定Handler收到Web发来的数据，回传数据给你");
                finish();
            }

        });
    }

    private void initView() {
        mBdwebview.loadUrl(tempUrl);
    }



    @Override
    public boolean showBaseTitle() {
        // False hides the base title bar.
        return false;
    }

    @Override
    public void onClick(View v) {

    }
}
