/*
 * Sets up process-wide state when the application starts. It keeps a static reference to itself
 * for getInstance, initializes Paper storage and requests the server domain. When that request
 * succeeds and no caller listener was given, doSystemHttp fetches system settings and stores the
 * article font size in Paper and the review mode in SPUtils. initThirdSdk starts the login, push,
 * ad and install-tracking SDKs, and onCreate calls it only when the privacy-agreement flag is
 * stored. A static block registers the default pull-to-refresh header and footer for every
 * SmartRefreshLayout.
 */
package com.quavanor.jiuzhang.app;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.multidex.MultiDexApplication;

import cn.jiguang.verifysdk.api.JVerificationInterface;
import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.fm.openinstall.OpenInstall;
import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshFooterCreator;
import com.scwang.smart.refresh.layout.listener.DefaultRefreshHeaderCreator;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.DomainHttp;
import com.quavanor.jiuzhang.ui.StartActivity;
import com.quavanor.jiuzhang.util.AdDataUtil;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.lg;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import io.paperdb.Paper;

public class BaseApps extends MultiDexApplication {
   /**
    * Assigned in onCreate, so getInstance returns null until the Application has been created.
    */
   private static  BaseApps application;
    /**
     * Filled by initQQ. It stays null if initThirdSdk has not run or createInstance threw.
     */
    public Tencent mTencent;
    private String TAG = getClass().getSimpleName();
    /**
     * Created and registered in initWx, and null until initThirdSdk has run.
     */
    public IWXAPI mWxApi;//微信渠道

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // Paper has to be initialized before doSystemHttp writes article_font into its default
        // book.
        Paper.init(this);//初始化 Paper 存储
        // Passing null means a successful domain lookup goes on to doSystemHttp, and a failed
        // lookup is ignored.
        doDomainHttp(null);//获取服务器域名
        // Whatever screen opens the process, the SDKs start here once the privacy policy was
        // agreed to; the first time, StartActivity starts them when the user agrees.
        if (SPUtils.getBoolean(this, StartActivity.IS_AGREE_PRIVACY)) initThirdSdk();
    }

    /**
     * 初始化第三方 SDK
     */
    public void initThirdSdk() {
        // The SDKs start in this order on the calling thread. Only initQQ catches its own
        // exceptions, so an exception thrown by any other step stops the steps after it.
        initWx();//微信渠道
        initQQ();//QQ渠道
        initJPushSetting();//极光一键登录设置
        initGDTAdSdk();//广点通广告
        OpenInstall.init(application);//OpenInstall 初始化
    }

    /**
     * QQ渠道
     */
    private void initQQ() {
        try {
            mTencent = Tencent.createInstance(DataUtil.QQ_APP_ID, getApplicationContext(),
                    "com.quavanor.jiuzhang.fileprovider");
        } catch (Exception e) {
            // Failure is only logged, and mTencent stays null.
            lg.d(e.getLocalizedMessage());
        }
    }

    /**
     * 广点通广告
     */
    private void initGDTAdSdk(){
        GDTAdSdk.init(this, AdDataUtil.GDT_APP_ID);
        GlobalSetting.setChannel(3);
    }

    /**
     * Relies on TTAdSdk having been initialized. Each call creates a new TTAdNative for the given
     * activity.
     */
    public TTAdNative getTTAdNative(Activity activity) {
        return TTAdSdk.getAdManager().createAdNative(activity);
    }

    /**
     * 穿山甲广告
     */
    private void initTTAdSdk() {
        // With asyncInit the SDK may finish setting up after this call returns. The callback only
        // logs the result.
        TTAdSdk.init(this, new TTAdConfig.Builder()
                .appId(AdDataUtil.TT_APP_ID)
                .useTextureView(true) //使用TextureView控件播放视频
                .appName("九章头条")
                .titleBarTheme(1)//落地页主题
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .debug(true)
                .directDownloadNetworkType(4)//允许直接下载的网络状态
                .supportMultiProcess(true)//是否支持多进程，true支持
                .asyncInit(true)
                .build(), new TTAdSdk.InitCallback() {
            @Override
            public void success() {
                lg.d("穿山甲初始化成功");
            }

            @Override
            public void fail(int i, String s) {
                lg.d("穿山甲初始化失败 i = " + i + "s = " + s);
            }
        });
    }

    /**
     * 极光推送及一键登录设置
     */
    private void initJPushSetting() {
        JPushInterface.init(this);
        JPushInterface.setDebugMode(true);
        // The registration ID is read right after init and saved under JPUSH_ID so it can be sent
        // at login.
        SPUtils.put(this, "JPUSH_ID", JPushInterface.getRegistrationID(this));//极光推送 id，登录时上传
        // Only result code 8000 counts as success, and either way the result is only logged.
        JVerificationInterface.init(this, 5000, new RequestCallback<String>() {
            @Override
            public void onResult(int i, String s) {
                if (i == 8000) lg.d("极光一键登录初始化成功" + s);
                else lg.d("极光一键登录初始化失败" + s);
            }
        });
        JVerificationInterface.setDebugMode(false);
    }

    /**
     * 微信渠道
     */
    private void initWx() {
        mWxApi = WXAPIFactory.createWXAPI(this, DataUtil.WX_APP_ID, false);
        mWxApi.registerApp(DataUtil.WX_APP_ID);
    }

    public static BaseApps getInstance() {
        return application;
    }

    /**
     * 获取服务器地址
     */
    public void doDomainHttp(HttpListener listener) {
        // With a listener, the listener's onSuccess is called in both cases: with an empty string
        // after success, or with the error message after failure. The system request is not made
        // in either case.
        DomainHttp.getInstance().doDomain(this, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                if (listener != null) listener.onSuccess("");
                else doSystemHttp();
            }

            @Override
            public void onError(String message) {
                if (listener != null) listener.onSuccess(message);
            }
        });
    }

    /**
     * 获取系统数据
     */
    private void doSystemHttp() {
        DomainHttp.getInstance().doSystem(this, new LoginCodeReq(), new HttpListener() {
            @Override
            public void onSuccess(String data) {
                // For example, {"mode":"x","font":"16px"} becomes 16 under article_font and "x"
                // under review_mode. A font value without "px" is not stored.
                JSONObject jsonObject = JSON.parseObject(data);
                String mode = jsonObject.getString("mode");
                String font = jsonObject.getString("font");
                if (!TextUtils.isEmpty(font) && font.contains("px")) {
                    int i = Integer.parseInt(font.replace("px", ""));
                    Paper.book().write("article_font", i);
                }
                if (!TextUtils.isEmpty(mode)) {
                    SPUtils.put(application, "review_mode", mode);
                }
            }

            @Override
            public void onError(String message) {

            }
        });
    }

    /**
     * 下拉刷新
     */
    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            // Called for each SmartRefreshLayout that has no header of its own. It sets that
            // layout's theme colors, so the colors apply across the whole app.
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                layout.setPrimaryColorsId(R.color.c_1BA1E2, android.R.color.white);//全局设置主题颜色
                return new ClassicsHeader(context);//指定为经典Header
            }
        });
        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            // Gives each footer that a layout does not declare itself a classic style with an icon
            // size of 20.
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context).setDrawableSize(20);
            }
        });
    }
}
