package com.quavanor.jiuzhang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.bean.ModifyPhonePswReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.ui.StartActivity;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 10 tests (start, consent, account): opens screens the way the app starts them, and destroys them after each
 * test, since the tab fragments and RxBus subscribers are app-wide singletons that would outlive the test otherwise.
 */
public abstract class I10TestBase extends AppTestBase {
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
    }

    /** Builds and shows the activity for the intent (from getNextStartedActivity or made by the test). */
    protected <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    protected <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> c : opened) if (c.get() == activity) return (ActivityController<T>) c;
        throw new IllegalArgumentException(String.valueOf(activity));
    }

    /** The activity started last (by any screen), opened. */
    protected <T extends Activity> T next(Class<T> cls) throws InterruptedException {
        AppRun.until(() -> shadowOf(BaseApps.getInstance()).peekNextStartedActivity() != null);
        Intent i = shadowOf(BaseApps.getInstance()).getNextStartedActivity();
        assertTrue(String.valueOf(i), i != null && cls.getName().equals(i.getComponent().getClassName()));
        return open(cls, i);
    }

    /** The system's part: the user allows the permissions the app asks for (AndPermission's request screen). */
    protected void allowPermissions() throws InterruptedException {
        PermissionActivity p = next(PermissionActivity.class);
        ShadowActivity.PermissionsRequest r = shadowOf(p).getLastRequestedPermission();
        shadowOf(BaseApps.getInstance()).grantPermissions(r.requestedPermissions);
        p.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // AndPermission answers 250 ms later
    }

    /** MainActivity as the launcher opens it, once the user has allowed its permissions: on the News tab. */
    protected MainActivity openMain() throws InterruptedException {
        MainActivity m = open(MainActivity.class, new Intent());
        allowPermissions();
        assertTrue(AppRun.until(() -> m.getSupportFragmentManager().findFragmentByTag("news") != null));
        return m;
    }

    /** First launch: agree to the privacy policy, so the SDKs start and JPUSH_ID and DOMAIN are there. */
    protected void agree() throws InterruptedException {
        StartActivity s = open(StartActivity.class, new Intent());
        DialogFragment d = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("StartFirstDialogFragment");
        d.getDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(AppRun.until(s::isFinishing));
        shadowOf(s).getNextStartedActivity(); // MainActivity
    }

    /** Runs one of the app's HTTP calls and waits for its answer: true on success. */
    protected static boolean ok(Consumer<HttpListener> call) throws InterruptedException {
        Boolean[] ok = new Boolean[1];
        call.accept(new HttpListener() {
            @Override
            public void onSuccess(String s) {
                ok[0] = true;
            }

            @Override
            public void onError(String s) {
                ok[0] = false;
            }
        });
        assertTrue(AppRun.until(() -> ok[0] != null));
        return ok[0];
    }

    /** Logs in by SMS code through LogHttp, as the login screens do; returns the stored token. */
    protected String login(Activity host, String mobile) throws InterruptedException {
        assertTrue(ok(l -> LogHttp.getInstance().doMessage(host, mobile, l)));
        assertTrue(ok(l -> LogHttp.getInstance().doCode(host, new LoginCodeReq(mobile, AppRun.server.smsCode(mobile)), l)));
        return SPUtils.get(host, "TOKEN");
    }

    /** A user who has set a password and logged out again, all through LogHttp. */
    protected void register(Activity host, String mobile, String password) throws InterruptedException {
        login(host, mobile);
        assertTrue(ok(l -> LogHttp.getInstance().doMessage(host, mobile, l)));
        ModifyPhonePswReq req = new ModifyPhonePswReq(AppRun.server.smsCode(mobile));
        req.setPassword(password);
        assertTrue(ok(l -> LogHttp.getInstance().doModifyPsw(host, req, l)));
        assertTrue(ok(l -> LogHttp.getInstance().doLogout(host, req, l)));
    }

    /** Logs in with a password through LogHttp; true when the server took it. */
    protected boolean passwordLogin(Activity host, String mobile, String password) throws InterruptedException {
        LoginCodeReq req = new LoginCodeReq();
        req.setMobile(mobile);
        req.setPassword(password);
        return ok(l -> LogHttp.getInstance().doCode(host, req, l));
    }

    /** WeChat's part: it hands WXEntryActivity the auth reply for the user's consent, through the SDK's channel. */
    protected void wxReply(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = 0;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = BaseApps.getInstance().getPackageName();
        args.content = "weixin://sendresp?appid=" + DataUtil.WX_APP_ID;
        args.bundle = b;
        MMessageActV2.send(BaseApps.getInstance(), args);
        Intent i = shadowOf(BaseApps.getInstance()).getNextStartedActivity();
        assertTrue(open(WXEntryActivity.class, i).isFinishing());
    }

    /** A GET of the app's API as the user whose token is given: {code, msg, data}. */
    protected static JSONObject api(String path, String token) {
        return JSON.parseObject(fetch(AppRun.server.url() + path, token));
    }

    /** The body of a GET from the server, with the token header. */
    protected static String fetch(String url, String token) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            c.setRequestProperty("token", token);
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }
}
