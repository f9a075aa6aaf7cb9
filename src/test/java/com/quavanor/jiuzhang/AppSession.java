package com.quavanor.jiuzhang;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.bean.ModifyPhonePswReq;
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
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yanzhenjie.permission.PermissionActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The host's and the user's steps the job tests share: starting the app, a login through LogHttp, the system's
 * permission screen, WeChat's replies, a page's bridge calls, started screens and dialogs, and the server's reads.
 * Screens opened here are destroyed after each test (AppTestBase), as their RxBus subscribers would outlive it.
 */
public final class AppSession {
    private static final List<ActivityController<?>> opened = new ArrayList<>();

    private AppSession() {
    }

    private static BaseApps app() {
        return BaseApps.getInstance();
    }

    // ---- screens

    /** Builds and shows the activity for the intent (from a started intent or made by the test). */
    public static <T extends Activity> T open(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> controller(T activity) {
        for (ActivityController<?> c : opened) if (c.get() == activity) return (ActivityController<T>) c;
        throw new IllegalArgumentException(String.valueOf(activity));
    }

    /** Destroys the screens opened in this test, newest first. */
    static void closeAll() {
        for (int i = opened.size() - 1; i >= 0; i--) {
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
        opened.clear();
    }

    /** The screen started next (by any screen), checked to be {@code cls}, opened. */
    public static <T extends Activity> T next(Class<T> cls) throws InterruptedException {
        AppRun.until(() -> shadowOf(app()).peekNextStartedActivity() != null);
        Intent i = shadowOf(app()).getNextStartedActivity();
        assertTrue(String.valueOf(i), i != null && i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName()));
        return open(cls, i);
    }

    /** The next start of a screen of package {@code pkg} whose class name ends with {@code cls} (waits; other starts are skipped). */
    public static Intent started(String pkg, String cls) throws InterruptedException {
        Intent[] next = new Intent[1];
        assertTrue(pkg + cls, AppRun.until(() -> {
            Intent i;
            while ((i = shadowOf(app()).getNextStartedActivity()) != null) {
                if (i.getComponent() != null && i.getComponent().getPackageName().equals(pkg) && i.getComponent().getClassName().endsWith(cls)) {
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
        return started(app().getPackageName(), cls.getName());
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

    // ---- the app's start

    /** The config (DOMAIN) the Application asked the server for is in. */
    public static void config() throws InterruptedException {
        assertTrue(AppRun.until(() -> !SPUtils.get(app(), "DOMAIN").isEmpty()));
    }

    /** First launch: the user agrees to the privacy policy on the start screen, so the SDKs start and the config arrives. */
    public static void agree() throws InterruptedException {
        StartActivity s = open(StartActivity.class, new Intent());
        DialogFragment d = (DialogFragment) s.getSupportFragmentManager().findFragmentByTag("StartFirstDialogFragment");
        d.getDialog().findViewById(R.id.btn_right).performClick();
        assertTrue(AppRun.until(s::isFinishing));
        shadowOf(s).getNextStartedActivity(); // MainActivity
    }

    /** The process starts again, the consent given before (as the launcher, a link, WeChat or the system starts it): the Application's start runs. */
    public static void restart() {
        SPUtils.putBoolean(app(), StartActivity.IS_AGREE_PRIVACY, true);
        app().onCreate();
    }

    /** A later launch (consent given before): the SDKs start and the config arrives. */
    public static void launch() throws InterruptedException {
        restart();
        StartActivity start = open(StartActivity.class, new Intent());
        assertTrue(AppRun.until(() -> start.isFinishing() && !SPUtils.get(start, "review_mode").isEmpty()));
        shadowOf(app()).clearNextStartedActivities();
    }

    /** The system's part: the user allows the permissions the app asks for (AndPermission's request screen). */
    public static void allowPermissions() throws InterruptedException {
        PermissionActivity p = next(PermissionActivity.class);
        ShadowActivity.PermissionsRequest r = shadowOf(p).getLastRequestedPermission();
        Intent system = shadowOf(app()).peekNextStartedActivity();
        if (system != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(system.getAction())) {
            shadowOf(app()).getNextStartedActivity(); // the system's permission dialog, answered here
        }
        shadowOf(app()).grantPermissions(r.requestedPermissions);
        p.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[r.requestedPermissions.length]);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250)); // AndPermission answers 250 ms later
    }

    /** The device's media player as it fares here: the server has no video files, so playing any of them fails. */
    public static void noVideoFiles() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo();
            info.scheduleErrorAtOffset(1, MediaPlayer.MEDIA_ERROR_UNKNOWN, MediaPlayer.MEDIA_ERROR_IO);
            return info;
        });
    }

    /** The main screen as the launcher opens it, {@code mobile} logged in before (none: logged out), its permissions allowed: on the News tab. */
    public static MainActivity main(String mobile) throws InterruptedException {
        if (mobile != null) login(mobile, null);
        noVideoFiles();
        MainActivity m = open(MainActivity.class, new Intent());
        allowPermissions();
        assertTrue(AppRun.until(() -> m.getSupportFragmentManager().findFragmentByTag("news") != null));
        return m;
    }

    // ---- the app's HTTP calls and the login

    /** Runs one of the app's HTTP calls and waits for its answer: true on success. */
    public static boolean ok(Consumer<HttpListener> http) throws InterruptedException {
        return reply(http)[1] == null;
    }

    /** Runs one of the app's HTTP calls, which must succeed; returns the reply's data. */
    public static String call(Consumer<HttpListener> http) throws InterruptedException {
        String[] r = reply(http);
        assertNull(r[1], r[1]);
        return r[0];
    }

    private static String[] reply(Consumer<HttpListener> http) throws InterruptedException {
        String[] r = new String[2];
        boolean[] done = new boolean[1];
        http.accept(new HttpListener() {
            @Override
            public void onSuccess(String data) {
                r[0] = data;
                done[0] = true;
            }

            @Override
            public void onError(String msg) {
                r[1] = String.valueOf(msg);
                done[0] = true;
            }
        });
        assertTrue(AppRun.until(() -> done[0]));
        return r;
    }

    /** Logs {@code mobile} in by SMS code through LogHttp on {@code host}, as the login screens do (registering it with {@code invite} if new); returns the token. */
    public static String login(Activity host, String mobile, String invite) throws InterruptedException {
        config();
        assertTrue(ok(l -> LogHttp.getInstance().doMessage(host, mobile, l)));
        assertTrue(ok(l -> LogHttp.getInstance().doCode(host, new LoginCodeReq(mobile, AppRun.server.smsCode(mobile), null, invite), l)));
        assertTrue(SPUtils.getBoolean(host, "IS_LOGIN"));
        return SPUtils.get(host, "TOKEN");
    }

    /** Logs {@code mobile} in on the login screen (invite: as given, else the stored invite_code the screen sends); the screens it opens are not the test's concern. */
    public static void login(String mobile, String invite) throws InterruptedException {
        LoginActivity a = open(LoginActivity.class, new Intent());
        login(a, mobile, invite != null ? invite : SPUtils.get(a, "invite_code"));
        controller(a).pause().stop().destroy();
        shadowOf(app()).clearNextStartedActivities();
    }

    /** A user who has set a password and logged out again, all through LogHttp. */
    public static void register(Activity host, String mobile, String password) throws InterruptedException {
        login(host, mobile, null);
        assertTrue(ok(l -> LogHttp.getInstance().doMessage(host, mobile, l)));
        ModifyPhonePswReq req = new ModifyPhonePswReq(AppRun.server.smsCode(mobile));
        req.setPassword(password);
        assertTrue(ok(l -> LogHttp.getInstance().doModifyPsw(host, req, l)));
        assertTrue(ok(l -> LogHttp.getInstance().doLogout(host, req, l)));
    }

    /** Logs in with a password through LogHttp; true when the server took it. */
    public static boolean passwordLogin(Activity host, String mobile, String password) throws InterruptedException {
        LoginCodeReq req = new LoginCodeReq();
        req.setMobile(mobile);
        req.setPassword(password);
        return ok(l -> LogHttp.getInstance().doCode(host, req, l));
    }

    /** The logged-in user as the server sends it to MineHttp.doUserInfo (with its id, which UserInfoResp leaves out). */
    public static JSONObject me(Context here) throws InterruptedException {
        return JSON.parseObject(call(l -> MineHttp.getInstance().doUserInfo(here, l)));
    }

    /** A friend registers on another phone with the invite code of the user logged in here (who stays logged in). */
    public static void inviteFriend(Context here, String friendMobile) throws InterruptedException {
        String token = SPUtils.get(here, "TOKEN");
        String code = me(here).getString("invite_code");
        login(friendMobile, code);
        SPUtils.put(here, "TOKEN", token);
    }

    /** Today's new-user tasks done (a share, a video, an invited friend) and today's new-user sign-in made. */
    public static void newSignDone(BaseActivity here, String friendMobile) throws InterruptedException {
        call(l -> ShareHttp.getInstance().doShare(here, new ShareReq(ShareEnum.INDEX_SIGN), l));
        call(l -> SignHttp.getInstance().doAdVideoResp(here, "index_sign", l));
        inviteFriend(here, friendMobile);
        call(l -> SignHttp.getInstance().doSubmitSign(here, l));
    }

    /** What a list row does before opening a detail screen. */
    public static void pick(String id) {
        ArticleDetailReq req = new ArticleDetailReq();
        req.setId(id);
        SPUtils.put(app(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(req));
    }

    // ---- WeChat and pages

    /** WeChat is installed on the phone. */
    public static void weChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        shadowOf(app().getPackageManager()).installPackage(wx);
    }

    /** The next request the app sent to WeChat. */
    public static Intent wxRequest() throws InterruptedException {
        return started("com.tencent.mm", "");
    }

    /** WeChat's auth reply for the user's consent. */
    public static SendAuth.Resp wxAuth(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        resp.errCode = 0;
        return resp;
    }

    /** WeChat's part: it hands WXEntryActivity its reply (to {@code request}, the app's request, if given) through the SDK's channel. */
    public static void wxReply(BaseResp resp, Intent request) throws InterruptedException {
        if (request != null) resp.transaction = request.getStringExtra("_wxapi_basereq_transaction");
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        args.content = "weixin://sendresp?appid=" + DataUtil.WX_APP_ID;
        args.bundle = b;
        MMessageActV2.send(app(), args);
        assertTrue(open(WXEntryActivity.class, started(WXEntryActivity.class)).isFinishing());
    }

    /** Calls the handler the screen registered as {@code name}, as its page would; returns the answer. */
    public static String page(BridgeWebView view, String name, String data) {
        String[] answer = new String[1];
        view.callFromPage(name, data, a -> answer[0] = a);
        return answer[0];
    }

    /** What the H5 editor page's form sends (no page script runs here): publishes or saves a draft; returns the reply's data. */
    public static JSONObject editorSave(String title, boolean publish) throws IOException {
        String form = "token=" + token() + "&title=" + URLEncoder.encode(title, "UTF-8")
                + "&content=" + URLEncoder.encode(title + "的正文", "UTF-8") + "&publish=" + (publish ? 1 : 0);
        return JSON.parseObject(fetch(AppRun.server.url() + "/v2/article/save", null, form)).getJSONObject("data");
    }

    // ---- the server's reads

    private static String token() {
        return SPUtils.get(app(), "TOKEN");
    }

    /** The body the server sends for a GET (form null) or a form POST, with the token header when one is given. */
    public static String fetch(String url, String token, String form) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            if (token != null) c.setRequestProperty("token", token);
            if (form != null) {
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** A GET of the app's API as the user whose token is given: {code, msg, data}. */
    public static JSONObject api(String path, String token) {
        return JSON.parseObject(fetch(AppRun.server.url() + path, token, null));
    }

    /** The server's next read (data of a GET), as the logged-in user when there is one. */
    public static JSONObject read(String path) {
        return api(path, token()).getJSONObject("data");
    }

    /** Sends a form as a page of the app does (the session token in the header), which the server must take; returns the reply's data. */
    public static JSONObject post(String path, String form) {
        JSONObject reply = JSON.parseObject(fetch(AppRun.server.url() + path, token(), form));
        assertEquals(reply.getString("msg"), 0, reply.getIntValue("code"));
        return reply.getJSONObject("data");
    }

    // ---- what is on screen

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

    /** Clicks the view under root whose text is {@code text}. */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** Lays out a list on a phone-sized screen, so its rows exist as views. */
    public static void layout(View list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    /** The list of a RefreshLayoutFragment (or the only recycler_view) on the screen. */
    public static RecyclerView list(Activity a) {
        return a.findViewById(R.id.recycler_view);
    }

    /** Waits until the screen's list holds n rows (an adapter's empty view, view type 0x111, is no row). */
    public static RecyclerView rows(Activity a, int n) throws InterruptedException {
        assertTrue(AppRun.until(() -> {
            RecyclerView.Adapter<?> ad = list(a) == null ? null : list(a).getAdapter();
            int count = ad == null || ad.getItemCount() > 0 && ad.getItemViewType(0) == 0x111 ? 0 : ad.getItemCount();
            return ad != null && count == n;
        }));
        return list(a);
    }

    /** Row i of a list, laid out. */
    public static View row(RecyclerView rv, int i) throws InterruptedException {
        AppRun.idle(50);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Opens Mine and taps its feature grid item {@code id} (ids 1-10 in grid order), which opens {@code cls}. */
    public static <T extends Activity> T feature(MainActivity main, int id, Class<T> cls) throws InterruptedException {
        main.findViewById(R.id.btn_mine).performClick();
        assertTrue(AppRun.until(() -> main.findViewById(R.id.rv) != null && ((RecyclerView) main.findViewById(R.id.rv)).getAdapter() != null));
        row(main.findViewById(R.id.rv), id - 1).findViewById(R.id.ll_feature).performClick();
        return next(cls);
    }

    /** A picture in the app's cache, as the system picker hands it back: a result intent with its file Uri. */
    public static Intent pickedPicture(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }
}
