/*
 * Shows a web page whose address and first title come from a JSON "link" intent extra. A loading
 * GIF covers the page until it reports full progress, and the header title then follows each
 * loaded page's own title. Both the header back button and the hardware back key step back through
 * the web history first, and close the activity only when no earlier page is left. ivLoad and
 * webView must already be bound when super.onCreate returns, because onCreate uses them right
 * after.
 */
package com.quavanor.jiuzhang.module.detail;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.base.SuperActivity;

public class ArticleH5Activity extends SuperActivity {

    @BindView(R.id.ll_back)
    LinearLayout llBack;

    @BindView(R.id.tv_single_title)
    TextView tvSingleTitle;

    @BindView(R.id.web_view)
    BridgeWebView webView;

    @BindView(R.id.iv_load)
    ImageView ivLoad;

    /**
     * Only replaced when the "link" extra is present. Otherwise initWebView loads this initial
     * value.
     */
    private String tempUrl = "";

    /**
     * Holds the parsed extra, which supplies the URL and the first title.
     */
    private H5Bean bean;

    @Override
    protected int getContentResId() {
        return R.layout.activity_article_h5;
    }

    /**
     * Returning false turns the base title bar off, since this layout supplies its own back button
     * and title view.
     */
    @Override
    public boolean showBaseTitle() {
        return false;
    }

    @Override
    protected void initEvent() {
        // initData must run before initWebView, because loadUrl reads the tempUrl that initData
        // sets.
        initListener();
        initData();
        initWebView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The GIF starts only after super.onCreate, because the views it touches have to be bound
        // by then.
        Glide.with(ArticleH5Activity.this)
                .asGif()
                .load(R.drawable.loading)
                .into(ivLoad);
        ivLoad.setVisibility(View.VISIBLE);
        webView.setVisibility(View.INVISIBLE);
    }

    private void initListener() {
        llBack.setOnClickListener(this);
    }

    private void initData() {

        String link = getIntent().getStringExtra("link");
        // TextUtils.isEmpty treats both null and "" as missing, so the JSON is parsed only when
        // the extra has text.
        if (!TextUtils.isEmpty(link)) {
            bean = JSONObject.parseObject(link, H5Bean.class);
            tempUrl = bean.getUrl();
            // The extra's title shows while loading, and onReceivedTitle replaces it once the page
            // sends its own.
            tvSingleTitle.setText(bean.getTitle());
        }
    }

    private void initWebView() {
        webView.getSettings().setDefaultTextEncodingName("UTF-8");
        webView.getSettings().setDomStorageEnabled(true);
        String userAgent = webView.getSettings().getUserAgentString();
        // The marker is appended with no separating space, so it runs straight onto the last token
        // of the platform's user agent.
        userAgent = userAgent + "jiuzhang/android";
        webView.getSettings().setUserAgentString(userAgent);
        webView.setDefaultHandler(new DefaultHandler());
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType) {
                openFileChooser(valueCallback);
            }

            public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
                openFileChooser(valueCallback);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Every page's title overwrites the header, including pages reached through
                // goBack.
                tvSingleTitle.setText(title);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                // Only exactly 100 reveals the page. Any lower value hides it again and brings the
                // GIF back, so each new navigation shows the loading image.
                if (newProgress == 100) {
                    ivLoad.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                } else {
                    ivLoad.setVisibility(View.VISIBLE);
                    webView.setVisibility(View.INVISIBLE);
                }
            }
        });
        webView.loadUrl(tempUrl);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        // Only ll_back is handled here. Clicks on any other view go only to super.onClick.
        switch (v.getId()) {
            case R.id.ll_back:
                //点击返回按钮的时候判断有没有上一页历史
                if (webView.canGoBack()) {
                    webView.goBack(); // goBack()表示返回webView的上一页面
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is consumed only when there is web history. With none, it goes to the default
        // handling, which normally closes the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            //点击后退按钮让WebView后退一页(也可以覆写它的onBackPressed()方法)
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
