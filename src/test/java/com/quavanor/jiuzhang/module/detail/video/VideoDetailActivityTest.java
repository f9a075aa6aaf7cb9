/*
 * Robolectric tests drive VideoDetailActivity against the test server. One test checks that the
 * screen shows the server's detail record and that the player ends in its error state. The other
 * checks the share paths and that the server's share count rises by exactly one. Both tests start
 * through open, which stores the first list row in item so that detail and shares re-read the
 * server for the same video. The controller kept in screen lets a test pause and resume the same
 * activity instance.
 */
package com.quavanor.jiuzhang.module.detail.video;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

import xyz.doikki.videoplayer.player.BaseVideoView;
import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class VideoDetailActivityTest extends AppTestBase {
    /**
     * open and shares both read this same query, so row 0 means the same video to both of them.
     */
    private static final String LIST = "/v2/article/list?cid=11&type=2&page=1&limit=20";
    private ActivityController<VideoDetailActivity> screen;
    /**
     * Set by open; detail() and shareVideo read it, so they must run after open.
     */
    private JSONObject item;

    /** Opens the first funny video as a list row does; with mobile, the user has logged in before. */
    private VideoDetailActivity open(String mobile) throws Exception {
        AppSession.launch();
        AppSession.noVideoFiles();
        item = AppSession.read(LIST).getJSONArray("list").getJSONObject(0);
        // The activity below is built with no Intent, so the chosen row's id is handed over here,
        // before setup runs.
        AppSession.pick(item.getString("id"));
        screen = Robolectric.buildActivity(VideoDetailActivity.class).setup();
        if (mobile != null) {
            AppSession.login(screen.get(), mobile, null);
            // The pause and resume make the already created screen go through its resume path
            // again with the logged-in session.
            screen.pause().resume();
        }
        // A non-empty title view means the detail response has been applied; the extra 300 ms lets
        // the remaining work settle.
        assertTrue(AppRun.until(() -> !AppSession.text(screen.get(), R.id.tv).isEmpty()));
        AppRun.idle(300);
        return screen.get();
    }

    /** The share count the server lists for this video. */
    private String shares() {
        // This reads the list again on each call, so it gives the server's current count rather
        // than the value captured in item.
        return AppSession.read(LIST).getJSONArray("list").getJSONObject(0).getString("shares");
    }

    private JSONObject detail() throws Exception {
        return AppSession.read("/v2/article/detail?id=" + item.getString("id"));
    }

    /** The video detail from the server; the player gets the video's URL and, with no file there, shows its error view. */
    @Test
    public void watchVideo() throws Exception {
        VideoDetailActivity a = open(null);
        JSONObject d = detail();
        assertEquals(d.getString("title"), AppSession.text(a, R.id.tv));
        assertEquals(d.getJSONObject("userinfo").getString("name"), AppSession.text(a, R.id.tv_author));
        assertEquals(d.getString("likes"), AppSession.text(a, R.id.tv_like));
        RecyclerView recommended = a.findViewById(R.id.rv);
        // The adapter holds exactly one row per entry of the server's recommands array.
        assertEquals(d.getJSONArray("recommands").size(), recommended.getAdapter().getItemCount());

        // a recommended video opens over this one; back here, this one still shows
        AppSession.layout(recommended);
        AppSession.row(recommended, 0).findViewById(R.id.ll_detail).performClick();
        // Robolectric records the started activity but does not run it, so pause and resume below
        // act as the return to this screen.
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        screen.pause().resume();
        AppRun.idle(300);
        assertEquals(d.getString("title"), AppSession.text(a, R.id.tv));

        a.findViewById(R.id.player_container).performClick();
        // mUrl is private in BaseVideoView, so reflection reads it; the detail's content field
        // must be what the player was given.
        Field url = BaseVideoView.class.getDeclaredField("mUrl");
        url.setAccessible(true);
        assertEquals(d.getString("content"), url.get(a.mVideoView));
        // The 100 ms lets the player fail on the absent file before its state is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(VideoView.STATE_ERROR, a.mVideoView.getCurrentPlayState());
        assertEquals(View.VISIBLE, a.mErrorView.getVisibility());
    }

    /** WeChat isn't installed, so a share says so; QQ's stand-in shares nothing; copy puts the link on the clipboard;
     * the share WeChat confirms is counted once on the server, though the main screen behind listens too. */
    @Test
    public void shareVideo() throws Exception {
        VideoDetailActivity a = open("13800003001");
        int shares = Integer.parseInt(item.getString("shares"));
        a.findViewById(R.id.ll_wx).performClick();
        // Before weChat() is called, the WeChat button gives only this toast.
        assertTrue(AppRun.until(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast())));

        a.findViewById(R.id.rl_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.ll_copy).performClick();
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard holds the detail's whole_share text.
        assertEquals(detail().getString("whole_share"), clip.getPrimaryClip().getItemAt(0).getText().toString());
        a.findViewById(R.id.rl_share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_qq).performClick();
        AppRun.idle(300);
        // Neither copy nor QQ changed the server count.
        assertEquals(String.valueOf(shares), shares());

        // The main screen is opened here so that a second receiver of the WeChat reply exists.
        AppSession.open(MainActivity.class, new Intent());
        AppSession.weChat();
        a.findViewById(R.id.ll_wx).performClick();
        AppSession.wxReply(new SendMessageToWX.Resp(), AppSession.wxRequest());
        // The test waits for the count to reach shares + 1, then idles again so that a late second
        // increment would fail the final check.
        assertTrue(AppRun.until(() -> String.valueOf(shares + 1).equals(shares())));
        AppRun.idle(300);
        assertEquals(String.valueOf(shares + 1), shares());
    }
}
