/*
 * Shows an online customer-service web page inside a bridge-enabled WebView, with an animated
 * loading image covering it while the page loads. initEvent sets the title and calls initData.
 * initData configures the WebView and installs a chrome client that switches between loader and
 * page according to load progress. Only after that does it start loading the page.
 */
package com.quavanor.jiuzhang.module.mine;

import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.ShareBaseActivity;

/**
 * 在线客服
 */

public class CustomerActivity extends ShareBaseActivity {
    /**
     * Starts empty and only gets the page address in initData, just before it is loaded.
     */
    private String tempUrl = "";
    @BindView(R.id.web_view)
    BridgeWebView mWebView;
    @BindView(R.id.iv_load)
    ImageView ivLoad;

    @Override
    protected int getContentResId() {
        return R.layout.fragment_web_task;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("在线客服");
        initData();
    }

    private void initData() {
        Glide.with(this).asGif().load(R.drawable.loading).into(ivLoad);
        ivLoad.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the WebView laid out, so the page can load behind the
        // loader.
        mWebView.setVisibility(View.INVISIBLE);
        tempUrl = "https://tb.53kf.com/code/app/YOUR_53KF_APP_ID/1";
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setDomStorageEnabled(true);//开启DOM storage API 功能
        mWebView.setDefaultHandler(new DefaultHandler());
        mWebView.setWebChromeClient(new WebChromeClient(){
            public void openFileChooser(ValueCallback<Uri> valueCallback) {

            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress is reported many times. Only exactly 100 reveals the page, and any
                // later lower value hides it again, for example a new navigation reporting 10.
                if (newProgress == 100) {
                    ivLoad.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    ivLoad.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Loading comes last, so the chrome client is already in place for the first progress
        // callbacks.
        mWebView.loadUrl(tempUrl);
    }

}
