package com.quavanor.jiuzhang;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.util.base.RxBus;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps shared by the issue-11 job tests (reading, watching, reacting). */
public final class I11Run {
    private static BaseApps started;

    /** The app as the launcher leaves it: the config (DOMAIN) the Application asked for is in, the SDKs are set up. */
    public static void config() throws Exception {
        assertTrue(AppRun.until(() -> !SPUtils.get(BaseApps.getInstance(), "DOMAIN").isEmpty()));
        if (started != BaseApps.getInstance()) {
            started = BaseApps.getInstance();
            // a fresh process has no event bus yet; this JVM may still hold a former test's, with its subscribers
            Field bus = RxBus.class.getDeclaredField("mRxBus");
            bus.setAccessible(true);
            bus.set(null, null);
            started.initThirdSdk();
        }
    }

    /** The device's media player as it fares here: the server has no video files, so playing any of them fails. */
    public static void noVideoFiles() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo();
            info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return info;
        });
    }

    /** The main screen as the user gets it, the start-up permissions granted. */
    public static MainActivity main() throws Exception {
        config();
        shadowOf(BaseApps.getInstance()).grantPermissions("android.permission.READ_PHONE_STATE", "android.permission.CAMERA",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        noVideoFiles();
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRun.until(() -> a.getSupportFragmentManager().findFragmentByTag("news") != null));
        return a;
    }

    /** Logs in by SMS code through the app's LogHttp; the host shows its loading dialog. */
    public static void login(Activity host, String mobile) throws Exception {
        HttpListener none = new HttpListener() {
            @Override
            public void onSuccess(String result) {
            }

            @Override
            public void onError(String errorMsg) {
            }
        };
        config();
        LogHttp.getInstance().doMessage(host, mobile, none);
        assertTrue(AppRun.until(() -> AppRun.server.smsCode(mobile) != null));
        LogHttp.getInstance().doCode(host, new LoginCodeReq(mobile, AppRun.server.smsCode(mobile)), none);
        assertTrue(AppRun.until(() -> SPUtils.getBoolean(host, "IS_LOGIN")));
        shadowOf(host).getNextStartedActivity(); // a new user is sent to pick interests
    }

    /** Lays out a list on a phone-sized screen, so its rows exist as views. */
    public static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The text a view shows; null when there is no such view. */
    public static String text(View in, int id) {
        TextView t = in == null ? null : in.findViewById(id);
        return t == null ? null : t.getText().toString();
    }

    public static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** The drawable resource an image view shows. */
    public static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** What a list row does before opening a detail screen. */
    public static void pick(String id) {
        ArticleDetailReq req = new ArticleDetailReq();
        req.setId(id);
        SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(req));
    }

    /** The intent WeChat starts WXEntryActivity with to hand back a reply (signed as the served SDK checks it). */
    public static Intent wxReply(BaseResp resp) {
        Bundle b = new Bundle();
        resp.toBundle(b);
        String content = "weixin://sendresp", wx = "com.tencent.mm";
        int sdk = com.tencent.mm.opensdk.constants.Build.SDK_INT;
        return new Intent(BaseApps.getInstance(), WXEntryActivity.class).putExtras(b)
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content)
                .putExtra("_mmessage_sdkVersion", sdk)
                .putExtra("_mmessage_appPackage", wx)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, sdk, wx))
                .putExtra("_wxapi_command_type", resp.getType());
    }

    /** The server's next read (data of a GET), as the logged-in user when there is one. */
    public static JSONObject read(String path) throws Exception {
        return post(path, null);
    }

    /** Arranges data on the server as the logged-in user (a form POST unless form is null); returns the reply's data. */
    public static JSONObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server.url() + path).openConnection();
        c.setRequestProperty("token", SPUtils.get(BaseApps.getInstance(), "TOKEN"));
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            return JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }
}
