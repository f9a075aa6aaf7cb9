/*
 * Drives ArticleDetailActivity in Robolectric against the test server, one user action per test:
 * reading, coins, sharing, liking, favouring, dislike reasons, following and commenting. open
 * loads channel 1's list from the server, keeps the chosen row in item and builds the screen;
 * loggedIn then signs a user in on that same controller and reloads it. After each tap, the tests
 * check the screen, read the server's own view through AppSession.read, or compare the two. The
 * tests open different rows and log in different numbers, so the likes, favourites, follows and
 * coins of one test do not show up in the list or detail checks of another.
 */
package com.quavanor.jiuzhang.module.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.comment.CommentDetailActivity;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.widget.DetailShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import io.paperdb.Paper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ArticleDetailActivityTest extends AppTestBase {
    /**
     * Kept so that loggedIn and the tests can pause and resume the screen that open built.
     */
    private ActivityController<ArticleDetailActivity> screen;
    /**
     * The chosen row of the list as the server gave it before the test acted, so fields such as
     * shares serve as the starting value.
     */
    private JSONObject item;

    /** Opens the n-th article of channel 1 as a list row does, once the config is there. */
    private ArticleDetailActivity open(int n) throws Exception {
        AppSession.launch();
        item = AppSession.read("/v2/article/list?cid=1&type=0&page=1&limit=20").getJSONArray("list").getJSONObject(n);
        AppSession.pick(item.getString("id"));
        screen = Robolectric.buildActivity(ArticleDetailActivity.class).setup();
        // The title view is filled only once the article detail has arrived, so a non-empty title
        // means the screen has loaded.
        assertTrue(AppRun.until(() -> !AppSession.text(screen.get(), R.id.tv).isEmpty()));
        return screen.get();
    }

    /** The user comes back from logging in: the screen reloads. */
    private ArticleDetailActivity loggedIn(String mobile) throws Exception {
        AppSession.login(screen.get(), mobile, null);
        // Pausing and resuming reloads the article, this time with the signed-in user's state.
        screen.pause().resume();
        AppRun.idle(300);
        return screen.get();
    }

    /**
     * getNextStartedActivity removes the Intent it returns, so each call sees the next start. If
     * nothing was started it returns null, and this line throws.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * The detail is read again on each call, so likes and is_like show the server's state at that
     * moment.
     */
    private JSONObject detail() throws Exception {
        return AppSession.read("/v2/article/detail?id=" + item.getString("id"));
    }

    /** Title, author, time, body, counts, recommendations and comments from the server; a link opens ArticleH5Activity. */
    @Test
    public void readArticle() throws Exception {
        ArticleDetailActivity a = open(0);
        JSONObject d = detail();
        RecyclerView comments = a.findViewById(R.id.recycler_view);
        JSONObject c = AppSession.read("/v2/comment/list?article_id=" + item.getString("id") + "&page=1&limit=20");
        // The adapter is expected to hold one item even when there are no comments: 0 comments
        // gives 1 and 3 comments give 3.
        assertTrue(AppRun.until(() -> comments.getAdapter().getItemCount() == Math.max(1, c.getJSONArray("list").size())));
        assertEquals(d.getString("title"), AppSession.text(a, R.id.tv));
        assertEquals(d.getJSONObject("userinfo").getString("name"), AppSession.text(a, R.id.tv_author));
        assertEquals(d.getString("add_time"), AppSession.text(a, R.id.tv_add_time));
        assertEquals(d.getString("likes"), AppSession.text(a, R.id.tv_favor));
        assertEquals(d.getString("comments"), AppSession.text(a, R.id.tv_comment_num));
        WebView body = a.findViewById(R.id.web_view);
        // The body is loaded with loadDataWithBaseURL. Only the first 10 characters of the
        // description are compared, so a description shorter than 10 characters would throw here.
        assertTrue(shadowOf(body).getLastLoadDataWithBaseURL().data.contains(d.getString("description").substring(0, 10)));
        RecyclerView recommended = a.findViewById(R.id.rv);
        assertEquals(d.getJSONArray("recommands").size(), recommended.getAdapter().getItemCount());

        // a recommended article opens over this one; back here, this one still shows
        AppSession.layout(recommended);
        AppSession.row(recommended, 0).findViewById(R.id.ll_detail).performClick();
        assertEquals(ArticleDetailActivity.class.getName(), next(a));
        // Pausing and resuming stands for coming back from the recommended article. The title must
        // still be this article's.
        screen.pause().resume();
        AppRun.idle(300);
        assertEquals(d.getString("title"), AppSession.text(a, R.id.tv));

        // an http link in the body opens in ArticleH5Activity; other schemes are dropped
        String link = AppRun.server.url() + "/h5/pages/share/article?id=" + item.getString("id");
        // A true result means the WebView does not load the link itself and the screen handles it.
        assertTrue(shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, link));
        Intent h5link = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleH5Activity.class.getName(), h5link.getComponent().getClassName());
        ArticleH5Activity h5 = Robolectric.buildActivity(ArticleH5Activity.class, h5link).setup().get();
        assertEquals(link, shadowOf((WebView) h5.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The result is ignored. The check is that a tel: URL starts no activity.
        shadowOf(body).getWebViewClient().shouldOverrideUrlLoading(body, "tel:10086");
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** Reads (scrolling now and then, as the circle only runs while the reader scrolls) until the circle has done. */
    private static boolean readUntil(ArticleDetailActivity a, BooleanSupplier done) {
        // The scroll view is moved on every round to keep the reading circle running.
        NestedScrollView scroll = a.findViewById(R.id.nested_scroll);
        // At most 40 rounds. Each one scrolls to y = s % 2 * 10 (0, 10, 0, …) and moves the main
        // looper one second ahead, so the wait is capped at 40 simulated seconds.
        for (int s = 0; s < 40 && !done.getAsBoolean(); s++) {
            scroll.scrollTo(0, s % 2 * 10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        return done.getAsBoolean();
    }

    /** A finished reading circle asks a guest to log in; for a user it adds coins on the server and flashes them. */
    @Test
    public void readingCoins() throws Exception {
        ArticleDetailActivity a = open(1);
        // For a guest, the finished circle ends in the toast asking them to log in to collect
        // coins.
        assertTrue(readUntil(a, () -> "登录后才能领金币哦".equals(ShadowToast.getTextOfLatestToast())));
        a.findViewById(R.id.count_circle).performClick();
        assertEquals(LoginActivity.class.getName(), next(a));
        // leaving keeps no finished run for the next article
        screen.pause();
        // After the pause, the stored circle progress must read "0", so the finished run does not
        // carry over to the next article.
        assertEquals("0", Paper.book().read("circle_current"));

        AppSession.login(a, "13800002201", null);
        // open builds a new screen on the same article, now as a signed-in user.
        a = open(1);
        // A copy that never changes, so the lambda can capture it while a stays reassignable.
        ArticleDetailActivity user = a;
        assertTrue(readUntil(a, () -> "+10".equals(AppSession.text(user, R.id.tv_coin))));
        // The user starts this test with no coins, so a balance of 10 means one reward of 10 was
        // added.
        assertEquals("10", AppSession.read("/v2/user/info").getString("integral"));
        a.findViewById(R.id.count_circle).performClick();
        // Once the circle has finished for a signed-in user, tapping it opens ArticleAwardActivity
        // instead of LoginActivity.
        assertEquals(ArticleAwardActivity.class.getName(), next(a));
    }

    /** An article shared to WeChat, as WeChat confirms it, is counted on the server. */
    @Test
    public void shareArticle() throws Exception {
        open(7);
        ArticleDetailActivity a = loggedIn("13800003002");
        AppSession.weChat();
        a.findViewById(R.id.ll_share).performClick();
        AppSession.shown(DetailShareDialog.class).findViewById(R.id.ll_wx).performClick();
        // The WeChat response is answered to the request the share sent, which stands in for
        // WeChat confirming the share.
        AppSession.wxReply(new SendMessageToWX.Resp(), AppSession.wxRequest());
        String list = "/v2/article/list?cid=1&type=0&page=1&limit=20";
        // The server's share count for row 7 must reach the value held in item before the share,
        // plus one.
        assertTrue(AppRun.until(() -> AppSession.read(list).getJSONArray("list").getJSONObject(7).getIntValue("shares") == item.getIntValue("shares") + 1));
    }

    /** Like needs a login; then the icon and count change and the server keeps the like; unlike undoes it. */
    @Test
    public void likeArticle() throws Exception {
        ArticleDetailActivity a = open(2);
        a.findViewById(R.id.ll_favor).performClick();
        assertEquals(LoginActivity.class.getName(), next(a));
        a = loggedIn("13800002301");
        // The baseline is read after login, so the assertions below are about this user's like
        // alone.
        int likes = detail().getIntValue("likes");
        a.findViewById(R.id.ll_favor).performClick();
        ArticleDetailActivity s = a;
        assertTrue(AppRun.until(() -> String.valueOf(likes + 1).equals(AppSession.text(s, R.id.tv_favor))));
        // icon_dz2 is the liked icon.
        assertEquals(R.mipmap.icon_dz2, AppSession.icon(a, R.id.iv_favor));
        assertEquals(1, detail().getIntValue("is_like"));
        a.findViewById(R.id.ll_favor).performClick();
        assertTrue(AppRun.until(() -> String.valueOf(likes).equals(AppSession.text(s, R.id.tv_favor))));
        assertEquals(0, detail().getIntValue("is_like"));
    }

    /** Favouring shows in the user's favourites; unfavouring takes it out. */
    @Test
    public void favourArticle() throws Exception {
        open(3);
        ArticleDetailActivity a = loggedIn("13800002401");
        a.findViewById(R.id.ll_collect).performClick();
        assertTrue(AppRun.until(() -> AppSession.icon(a, R.id.iv_collect) == R.mipmap.icon_sc2));
        // This user has no other favourites, so the article must be the first entry.
        assertEquals(item.getString("id"), AppSession.read("/v2/log/favor?page=1&limit=20").getJSONArray("list").getJSONObject(0).getString("id"));
        a.findViewById(R.id.ll_collect).performClick();
        assertTrue(AppRun.until(() -> AppSession.icon(a, R.id.iv_collect) == R.mipmap.icon_sc));
        assertTrue(AppSession.read("/v2/log/favor?page=1&limit=20").getJSONArray("list").isEmpty());
    }

    /** The server's reasons are listed; with none ticked nothing is sent; the ticked ones are sent. */
    @Test
    public void dislikeReasons() throws Exception {
        open(4);
        ArticleDetailActivity a = loggedIn("13800002501");
        // ll_like opens the dislike popup.
        a.findViewById(R.id.ll_like).performClick();
        PopupWindow pop = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        RecyclerView reasons = pop.getContentView().findViewById(R.id.rv);
        AppSession.layout(reasons);
        assertEquals(AppSession.read("/v2/default/feedback").getJSONArray("list").size(), reasons.getAdapter().getItemCount());
        // Finishing with no reason ticked closes the popup, shows no toast and leaves the article
        // in the channel list.
        pop.getContentView().findViewById(R.id.tv_finish).performClick();
        AppRun.idle(300);
        assertFalse(pop.isShowing());
        assertNull(ShadowToast.getTextOfLatestToast());
        String list = "/v2/article/list?cid=1&type=0&page=1&limit=20";
        assertTrue(AppSession.read(list).toString().contains(item.getString("title")));

        // The same popup and reason list from the first opening are used again after this tap.
        a.findViewById(R.id.ll_like).performClick();
        AppSession.layout(reasons);
        // Ticks the second reason. Submitting it must hide the article from this user's channel
        // list.
        reasons.getChildAt(1).findViewById(R.id.ll).performClick();
        pop.getContentView().findViewById(R.id.tv_finish).performClick();
        assertTrue(AppRun.until(() -> "原因提交成功".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(AppSession.read(list).toString().contains(item.getString("title")));
    }

    /** Following the author from the article shows in the following list; unfollowing takes it out. */
    @Test
    public void followAuthor() throws Exception {
        open(5);
        ArticleDetailActivity a = loggedIn("13800002601");
        // The follow button reads "+ 关注" before following and "取消关注" after.
        assertEquals("+ 关注", AppSession.text(a, R.id.tv_focus));
        a.findViewById(R.id.tv_focus).performClick();
        assertTrue(AppRun.until(() -> "取消关注".equals(AppSession.text(a, R.id.tv_focus))));
        String following = "/v2/user/fan-list?type=1&page=1&limit=20";
        // type=1 lists the users this user follows. The author's sid must be the first entry.
        assertEquals(detail().getJSONObject("userinfo").getString("sid"), AppSession.read(following).getJSONArray("list").getJSONObject(0).getString("sid"));
        a.findViewById(R.id.tv_focus).performClick();
        assertTrue(AppRun.until(() -> "+ 关注".equals(AppSession.text(a, R.id.tv_focus))));
        assertTrue(AppSession.read(following).getJSONArray("list").isEmpty());
    }

    /** The comment bar refuses an empty comment; a comment and a reply show on the next load. */
    @Test
    public void commentAndReply() throws Exception {
        open(6);
        ArticleDetailActivity a = loggedIn("13800002801");
        EditText bar = a.findViewById(R.id.et_comment);
        // A comment of spaces only is refused with the "请输入评论内容" toast, so blank text counts as
        // empty.
        bar.setText("   ");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("请输入评论内容", ShadowToast.getTextOfLatestToast());
        bar.setText("写得真好");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEND);
        RecyclerView comments = a.findViewById(R.id.recycler_view);
        // The new comment must come back as the first row once the list reloads.
        assertTrue(AppRun.until(() -> {
            AppSession.layout(comments);
            return "写得真好".equals(AppSession.text(comments.getChildAt(0), R.id.tv_content));
        }));

        // Tapping reply on that row makes the next send from the bar a reply to this comment.
        comments.getChildAt(0).findViewById(R.id.tv_reply).performClick();
        bar.setText("谢谢");
        bar.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertTrue(AppRun.until(() -> {
            AppSession.layout(comments);
            // The comment row then shows a count of one reply, and the reply's text as its
            // preview.
            return "共1条回复 >".equals(AppSession.text(comments.getChildAt(0), R.id.tv_des));
        }));
        assertEquals("谢谢", AppSession.text(comments.getChildAt(0), R.id.tv_sub_content));
        comments.getChildAt(0).findViewById(R.id.tv_des).performClick();
        assertEquals(CommentDetailActivity.class.getName(), next(a));
    }
}
