/*
 * Shows a web page in a BridgeWebView with the base title bar visible. The URL comes from the
 * "EXTRA_H5_URL" intent extra and the title text from "EXTRA_H5_TITLE". No bridge handlers are
 * registered here.
 */
package com.quavanor.jiuzhang.module.h5;

import android.view.View;

import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.entity.H5SubmitResult;
import com.quavanor.jiuzhang.ui.base.BaseActivity;

public class WebShowH5Activity extends BaseActivity {

    private BridgeWebView mBdwebview;
    private String tempUrl = "";
    private H5SubmitResult submitResult;



    @Override
    protected int getContentResId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initEvent() {
        tempUrl = getIntent().getStringExtra("EXTRA_H5_URL");
        setBaseTitleContent(getIntent().getStringExtra("EXTRA_H5_TITLE"));
        initView();
    }


    private void initView() {
        // This class has no @BindView, so the view is looked up by id here before loading.
        mBdwebview = findViewById(R.id.bdwebview);
        mBdwebview.loadUrl(tempUrl);
    }


    @Override
    public void onClick(View v) {
        // Click handling is left entirely to the base class.
        super.onClick(v);



    }
}
