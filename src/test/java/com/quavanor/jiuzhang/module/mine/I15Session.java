package com.quavanor.jiuzhang.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.LoginCodeReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BiConsumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 15 tests: a user logged in through the app's own SMS-code login, and steps between screens. */
public final class I15Session {

    private I15Session() {
    }

    /** Opens MainActivity, waits for the config, and logs in the given phone by SMS code. */
    public static MainActivity login(String mobile) throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(AppRun.until(() -> !SPUtils.get(main, "DOMAIN").isEmpty()));
        signIn(main, mobile);
        return main;
    }

    /** Logs the given phone in by SMS code (another account replaces the current one). */
    public static void signIn(MainActivity main, String mobile) throws InterruptedException {
        call((a, l) -> LogHttp.getInstance().doMessage(a, mobile, l), main);
        call((a, l) -> LogHttp.getInstance().doCode(a, new LoginCodeReq(mobile, AppRun.server.smsCode(mobile)), l), main);
        assertTrue(SPUtils.getBoolean(main, "IS_LOGIN"));
    }

    /** The screen that {@code from} started last, checked to be {@code cls}, built and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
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

    /** Opens Mine and taps its feature grid item {@code id} (ids 1-10 in grid order), which opens {@code cls}. */
    public static <T extends Activity> T feature(MainActivity main, int id, Class<T> cls) throws InterruptedException {
        main.findViewById(R.id.btn_mine).performClick();
        assertTrue(AppRun.until(() -> main.findViewById(R.id.rv) != null && ((RecyclerView) main.findViewById(R.id.rv)).getAdapter() != null));
        row(main.findViewById(R.id.rv), id - 1).findViewById(R.id.ll_feature).performClick();
        return next(main, cls);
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

    /** What the H5 editor page's form sends (no page script runs here): publishes or saves a draft; returns the reply. */
    public static String editorSave(Activity a, String title, boolean publish) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(AppRun.server.url() + "/v2/article/save").openConnection();
        c.setDoOutput(true);
        String form = "token=" + SPUtils.get(a, "TOKEN") + "&title=" + URLEncoder.encode(title, "UTF-8")
                + "&content=" + URLEncoder.encode(title + "的正文", "UTF-8") + "&publish=" + (publish ? 1 : 0);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** A picture in the app's cache, as the system picker hands it back: a result intent with its file Uri. */
    public static Intent pickedPicture(Activity activity, String name) throws IOException {
        File file = new File(activity.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return new Intent().setData(Uri.fromFile(file));
    }

    /** Calls an Http method of the app and waits for the reply's data (null on error). */
    public static String call(BiConsumer<Activity, HttpListener> http, Activity activity) throws InterruptedException {
        String[] r = new String[2];
        http.accept(activity, new HttpListener() {
            @Override
            public void onSuccess(String data) {
                r[0] = data;
                r[1] = "";
            }

            @Override
            public void onError(String msg) {
                r[1] = msg;
            }
        });
        assertTrue(AppRun.until(() -> r[1] != null));
        return r[0];
    }
}
