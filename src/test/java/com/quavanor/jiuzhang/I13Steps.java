package com.quavanor.jiuzhang;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.bean.ShareReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.http.net.ShareHttp;
import com.quavanor.jiuzhang.http.net.SignHttp;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.ui.StartActivity;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.ShareEnum;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.a.b;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the tests of issue 13 share: a logged-in user, WeChat on the phone, WeChat's replies, page calls. */
public final class I13Steps {
    private static final HttpListener IGNORE = new HttpListener() {
        @Override
        public void onSuccess(String data) {
        }

        @Override
        public void onError(String msg) {
        }
    };

    private I13Steps() {
    }

    /** Launches the app as a returning user (consent given before): the SDKs start and the config arrives. */
    public static void start() throws InterruptedException {
        SPUtils.putBoolean(RuntimeEnvironment.getApplication(), "IS_AGREE_PRIVACY", true);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(AppRun.until(() -> start.isFinishing() && !SPUtils.get(start, "review_mode").isEmpty()));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Logs {@code mobile} in by SMS code, registering it with {@code invite} if new. */
    public static void login(String mobile, String invite) throws InterruptedException {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        SPUtils.put(a, "TOKEN", "");
        LogHttp.getInstance().doMessage(a, mobile, IGNORE);
        assertTrue(AppRun.until(() -> AppRun.server.smsCode(mobile) != null));
        LogHttp.getInstance().doCode(a, new LoginCodeReq(mobile, AppRun.server.smsCode(mobile), null, invite), IGNORE);
        assertTrue(AppRun.until(() -> !SPUtils.get(a, "TOKEN").isEmpty()));
        c.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** Starts the app, logs {@code mobile} in (none: logged out) and opens the main screen (its permissions allowed before). */
    public static ActivityController<MainActivity> main(String mobile) throws InterruptedException {
        start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (mobile != null) {
            login(mobile, null);
        }
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Makes a request through the app's own Http code and waits for its success; returns the reply's data. */
    public static String await(Consumer<HttpListener> request) throws InterruptedException {
        String[] got = new String[2];
        request.accept(new HttpListener() {
            @Override
            public void onSuccess(String data) {
                got[0] = String.valueOf(data);
            }

            @Override
            public void onError(String msg) {
                got[1] = msg;
            }
        });
        assertTrue(AppRun.until(() -> got[0] != null || got[1] != null));
        assertEquals(null, got[1]);
        return got[0];
    }

    /** A friend registers on another phone with the invite code of the user logged in here (who stays logged in). */
    public static void inviteFriend(Context here, String friendMobile) throws InterruptedException {
        String token = SPUtils.get(here, "TOKEN");
        String code = JSON.parseObject(await(l -> MineHttp.getInstance().doUserInfo(here, l))).getString("invite_code");
        login(friendMobile, code);
        SPUtils.put(here, "TOKEN", token);
    }

    /** Today's new-user tasks done (a share, a video, an invited friend) and today's new-user sign-in made. */
    public static void newSignDone(BaseActivity here, String friendMobile) throws InterruptedException {
        await(l -> ShareHttp.getInstance().doShare(here, new ShareReq(ShareEnum.INDEX_SIGN), l));
        await(l -> SignHttp.getInstance().doAdVideoResp(here, "index_sign", l));
        inviteFriend(here, friendMobile);
        await(l -> SignHttp.getInstance().doSubmitSign(here, l));
    }

    /** Sends a request as an H5 page of the app does (the session token in the header); returns the reply's data. */
    public static JSONObject pageRequest(String path, String form) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server.url() + path).openConnection();
        c.setRequestProperty("token", SPUtils.get(RuntimeEnvironment.getApplication(), "TOKEN"));
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            JSONObject reply = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertEquals(reply.getString("msg"), 0, reply.getIntValue("code"));
            return reply.getJSONObject("data");
        }
    }

    /** WeChat is installed on the phone. */
    public static void weChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wx);
    }

    /** The next start of a screen of package {@code pkg} whose class name ends with {@code cls} (waits; other starts are skipped). */
    public static Intent started(String pkg, String cls) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(pkg + cls, AppRun.until(() -> {
            Intent i;
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (i.getComponent().getPackageName().equals(pkg) && i.getComponent().getClassName().endsWith(cls)) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        }));
        return next[0];
    }

    /** The next start of screen {@code cls}. */
    public static Intent started(Class<?> cls) throws InterruptedException {
        return started(RuntimeEnvironment.getApplication().getPackageName(), cls.getName());
    }

    /** The next request the app sent to WeChat. */
    public static Intent wxRequest() throws InterruptedException {
        return started("com.tencent.mm", "");
    }

    /** WeChat answers the request the app sent it last: {@code resp} goes to WXEntryActivity with that request's transaction. */
    public static void wxAnswer(BaseResp resp) throws InterruptedException {
        Intent req = wxRequest();
        resp.transaction = req.getStringExtra("_wxapi_basereq_transaction");
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        String content = "weixin://sendresp?appid=" + DataUtil.WX_APP_ID;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WXEntryActivity.class).putExtras(bundle)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", b.a(content, Build.SDK_INT, "com.tencent.mm"));
        Robolectric.buildActivity(WXEntryActivity.class, intent).setup();
    }

    /** The newest dialog of that type on screen (waits for it). */
    public static Dialog shown(Class<? extends Dialog> type) throws InterruptedException {
        Dialog[] found = new Dialog[1];
        assertTrue(type.getSimpleName(), AppRun.until(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found[0] = d;
            return found[0] != null;
        }));
        return found[0];
    }

    /** Calls the handler the screen registered as {@code name}, as its page would; returns the answer. */
    public static String page(BridgeWebView view, String name, String data) {
        String[] answer = new String[1];
        view.callFromPage(name, data, a -> answer[0] = a);
        return answer[0];
    }
}
