/*
 * Shows the reading-earnings H5 page in a bridge web view. An animated loading image covers the
 * view until the page reports full progress. Page scripts can call the "userToken" bridge handler
 * to receive the stored login token. initEvent sets the title, then initData builds the address
 * and starts loading, then initListener registers the handler, and both steps work on the same
 * mWebView.
 */
package com.quavanor.jiuzhang.module.detail;

import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.BaseConstants;

public class ArticleAwardActivity extends BaseActivity {

    @BindView(R.id.iv_load)
    ImageView ivLoad;

    @BindView(R.id.web_view)
    BridgeWebView mWebView;

    /**
     * Set in initData, just before loadUrl, to the stored domain plus the page path.
     */
    private String tempUrl = "";

    @Override
    protected int getContentResId() {
        return R.layout.fragment_web_task;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("阅读收益");
        initData();
        initListener();
    }

    private void initData() {

        Glide.with(ArticleAwardActivity.this)
                .asGif()
                .load(R.drawable.loading)
                .into(ivLoad);
        ivLoad.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);

        // The address is the stored "H5_DOMAIN" preference followed by a fixed path, so a stored
        // domain D gives D + "/pages/news/readProfit".
        tempUrl = SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + "/pages/news/readProfit";
        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setDefaultHandler(new DefaultHandler());
        // The two- and three-argument openFileChooser overloads hand their callback on to the
        // one-argument version.
        mWebView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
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

                // Only exactly 100 reveals the page. Any lower value, such as 40 during a reload
                // or redirect, hides the web view again and brings the loading image back.
                if (newProgress == 100) {
                    ivLoad.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    ivLoad.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.INVISIBLE);
                }
            }
        });
        mWebView.loadUrl(tempUrl);
    }

    private void initListener() {
        mWebView.registerHandler("userToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // The token is sent only when the web view's current URL passes
                // BaseConstants.isH5Page. Otherwise the handler returns without calling function,
                // so the page's callback never runs.
                if (!BaseConstants.isH5Page(mWebView.getUrl())) {
                    return;
                }
                try {
                    JSONObject temp1 = new JSONObject();
                    temp1.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
                    // String concatenation calls toString on the fastjson object, so the page
                    // receives JSON text with a single "token" field.
                    function.onCallBack(temp1 + "");
                    Log.d("PureH5Activity", "指定registerHandler1 token sent");
                } catch (Exception e) {
                    Log.d("PureH5Activity", "指定registerHandler1 temp1 =" + e.getMessage());
                }
            }
        });
    }
}
