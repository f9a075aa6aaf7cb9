package com.quavanor.jiuzhang;

import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.ui.StartActivity;
import com.quavanor.jiuzhang.ui.base.BaseActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** For the tests of issues 12 and 14: the app's start (consent, SDKs, config), a login through LogHttp with the server's SMS code, what the editor page saves, and the server's user record. */
public final class I12Login {
    private static final HttpListener IGNORE = new HttpListener() {
        @Override
        public void onSuccess(String data) {
        }

        @Override
        public void onError(String msg) {
        }
    };

    /** Starts the app as on a first launch and logs in {@code mobile} (registering it when new). */
    public static void login(String mobile) throws InterruptedException {
        start();
        logIn(mobile);
    }

    /** The first launch: consent given on the start screen, which starts the SDKs and fetches the config. */
    public static void start() throws InterruptedException {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ((DialogFragment) start.getSupportFragmentManager().findFragmentByTag("StartFirstDialogFragment"))
                .getDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(AppRun.until(start::isFinishing));
    }

    /** Logs in {@code mobile} on the login screen with the code the server sent (and SP invite_code, as the login screen sends it). */
    public static void logIn(String mobile) throws InterruptedException {
        ActivityController<LoginActivity> c = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity a = c.get();
        LogHttp.getInstance().doMessage(a, mobile, IGNORE);
        assertTrue(AppRun.until(() -> AppRun.server.smsCode(mobile) != null));
        boolean[] in = new boolean[1];
        LogHttp.getInstance().doCode(a, new LoginCodeReq(mobile, AppRun.server.smsCode(mobile), null, SPUtils.get(a, "invite_code")), new HttpListener() {
            @Override
            public void onSuccess(String data) {
                in[0] = true;
            }

            @Override
            public void onError(String msg) {
            }
        });
        assertTrue(AppRun.until(() -> in[0] && SPUtils.getBoolean(a, "IS_LOGIN")));
        c.pause().stop().destroy();
        // the screens opened so far (main screen, interest tags) are not the test's concern
        while (shadowOf(a).getNextStartedActivity() != null) {
        }
    }

    /** What the editor page's form sends (no page script runs here): saves an article, published or draft; returns its id. */
    public static String editorSave(String title, boolean publish) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server.url() + "/v2/article/save").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("token=" + SPUtils.get(RuntimeEnvironment.getApplication(), "TOKEN") + "&publish=" + (publish ? 1 : 0)
                    + "&content=text&title=" + URLEncoder.encode(title, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        return JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8))
                .getJSONObject("data").getString("id");
    }

    /** The logged-in user as the server sends it to MineHttp.doUserInfo (with its id, which UserInfoResp leaves out). */
    public static JSONObject me(BaseActivity a) throws InterruptedException {
        JSONObject[] me = new JSONObject[1];
        MineHttp.getInstance().doUserInfo(a, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                me[0] = JSON.parseObject(data);
            }

            @Override
            public void onError(String msg) {
            }
        });
        assertTrue(AppRun.until(() -> me[0] != null));
        return me[0];
    }
}
