/*
 * Shows the business-school H5 page in a bridge-enabled WebView and answers calls that the page
 * makes through the JS bridge. initEvent sets the title, then initData configures the WebView and
 * starts the load, then initListener registers the bridge handlers against mWebView. The
 * "userToken" handler replies with a signed credential bundle. The six other names all go through
 * doDealRegisterData, which checks the payload for a token error first and then opens the login,
 * share, tutorial or article screens. The title-bar left button and the hardware back key both
 * step back through WebView history before leaving the activity.
 */
package com.quavanor.jiuzhang.module.wealth;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.ArticleDetailResp;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;
import com.quavanor.jiuzhang.module.h5.bean.WithdrawalResp;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.ui.base.ShareBaseActivity;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.quavanor.jiuzhang.util.BaseConstants;

import org.apache.commons.lang3.RandomStringUtils;

/**
 * @description: 商学院
 */
public class BusinessActivity extends ShareBaseActivity {

    @BindView(R.id.web_view)
    BridgeWebView mWebView;
    @BindView(R.id.iv_load)
    ImageView ivLoad;
    /**
     * Full page URL, built once in initData from the stored H5_DOMAIN; it stays empty until then.
     */
    private String tempUrl = "";

    @Override
    protected int getContentResId() {
        return R.layout.fragment_web_task;
    }

    @Override
    protected void initEvent() {
        setBaseTitleContent("商学院");

        initData();

        initListener();
    }

    private void initData() {
        // The animated loader stays visible and the WebView stays hidden until onProgressChanged
        // reports 100, so the page is not shown half-rendered.
        Glide.with(this).asGif().load(R.drawable.loading).into(ivLoad);
        ivLoad.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
        // The path starts with "/", so H5_DOMAIN should have no trailing slash.
        // BaseConstants.isH5Page checks against this same stored value.
        tempUrl = SPUtils.get(BaseApps.getInstance(), "H5_DOMAIN") + "/pages/schoolNews/school_news";

        mWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        // Lets the page's scripts use Web Storage.
        mWebView.getSettings().setDomStorageEnabled(true);
        // DefaultHandler takes bridge messages that are sent without a handler name.
        mWebView.setDefaultHandler(new DefaultHandler());

        mWebView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadFile) {

            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String captureType) {
                openFileChooser(uploadFile);
            }

            public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType) {
                openFileChooser(uploadFile);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress of 60, for example, shows the loader and hides the page, so a later
                // navigation brings the loader back until it reaches 100.
                if (newProgress == 100) {
                    ivLoad.setVisibility(View.GONE);
                    mWebView.setVisibility(View.VISIBLE);
                } else {
                    ivLoad.setVisibility(View.VISIBLE);
                    mWebView.setVisibility(View.INVISIBLE);
                }
            }
        });
        // 加载链接
        mWebView.loadUrl(tempUrl);
    }

    private void initListener() {
        //指定注册的handler,当js回调用这个方法名的时候，这里会收到
        mWebView.registerHandler("userToken", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // When the current URL is not accepted as an H5 page, the handler returns without
                // calling function, so the page gets no reply at all.
                if (!BaseConstants.isH5Page(mWebView.getUrl())) {
                    return;
                }
                // Whole seconds as text, because integer division drops the milliseconds: 1234567
                // ms becomes "1234".
                String timestamp = System.currentTimeMillis() / 1000 + "";
                // Sixteen random letters and digits per call, so two replies within the same
                // second still produce different signs.
                String nonce_str = RandomStringUtils.randomAlphanumeric(16);
                // Every userToken reply gets its own timestamp, nonce and sign. They are joined in
                // the order key, nonce, timestamp.
                String sign_temp = DataUtil.KEY + nonce_str + timestamp;
                String sign = MD5Util.getMd5Str(sign_temp);
                try {
                    JSONObject resultMap = new JSONObject();
                    resultMap.put("timestamp", timestamp);
                    resultMap.put("noncestr", nonce_str);
                    resultMap.put("sign", sign);
                    // The token comes from SPUtils key "TOKEN" and is sent beside the sign, but it
                    // is not part of the sign input.
                    resultMap.put("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
                    //发送给JS消息
                    function.onCallBack(resultMap + "");
                    // Logs only the key names, so the token and sign values do not appear in the
                    // log.
                    Log.d("PureH5Activity", "指定registerHandler1 temp1 =" + resultMap.keySet());
                } catch (Exception e) {
                    Log.d("PureH5Activity", "指定registerHandler1 temp1 =" + e.getMessage());
                }

            }
        });

        // These names must match the page's handler names exactly, because doDealRegisterData
        // switches on them verbatim.
        initRegisterListener("tokenError");
        initRegisterListener("pushVC");
        initRegisterListener("goShare");
        initRegisterListener("goBack");
        initRegisterListener("articleDetail");
        initRegisterListener("lessonDetail");
    }

    private void initRegisterListener(final String methodStr) {
        mWebView.registerHandler(methodStr, new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                lg.d("TaskFragment", "指定registerHandler ：" + data);
                lg.d("TaskFragment", "指定registerHandler methodStr = " + methodStr);
                doDealRegisterData(methodStr, data, function);
            }
        });
    }

    /**
     * A non-empty payload is parsed as WithdrawalResp first. A tokenError of 1 opens login and
     * ends handling for any name, so goShare with {"tokenError":1} never reaches the share dialog.
     * function is not called here, so these calls get no reply.
     */
    private void doDealRegisterData(String methodName, String data, CallBackFunction function) {
        if (!TextUtils.isEmpty(data)) {
            WithdrawalResp withdrawalResp = JSONObject.parseObject(data, WithdrawalResp.class);
            if (withdrawalResp != null && 1 == withdrawalResp.getTokenError()) {
                startActivity(new Intent(this, LoginActivity.class));
                return;
            }
        }
        switch (methodName) {
            case "tokenError":
                startActivity(new Intent(this, LoginActivity.class));
                return;
            case "pushVC":
                // pushVC and goBack do nothing beyond the token check above.
                break;
            case "goShare":
                // The payload is mapped onto ArticleDetailResp and passed to the inherited
                // showShareDialog.
                ArticleDetailResp resp = JSON.parseObject(data, ArticleDetailResp.class);

                showShareDialog(resp);
                break;
            case "goBack":
                break;
            case "lessonDetail":
                //------------------教程详情-----------------------
                String id = JSON.parseObject(data).getString("id");
                Intent lessonIntent = new Intent(this, TutorialsActivity.class);
                lessonIntent.putExtra("id", id);
                startActivity(lessonIntent);
                break;
            case "articleDetail":
                //------------------文章详情-----------------------
                String newsId = JSON.parseObject(data).getString("newsId");
                // ArticleDetailActivity receives no extras; it gets the flag and the request
                // through SPUtils, so both values must be written before startActivity below.
                SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);
                ArticleDetailReq detailReq = new ArticleDetailReq();
                detailReq.setId(newsId);
                SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(detailReq));
                startActivity(new Intent(this, ArticleDetailActivity.class));
                break;
        }
    }

    @Override
    protected boolean onLeftFinish() {
        return false;
    }

    @Override
    protected void onLeftClick() {
        // The left button goes back one WebView page while history exists, and it finishes the
        // activity only when no earlier page is left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed while the WebView has history; with none, the base class
        // handles it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
