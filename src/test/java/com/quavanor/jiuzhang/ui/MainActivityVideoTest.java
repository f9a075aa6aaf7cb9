/*
 * Drives the short-video channel of the Video tab. The feed lists the server's videos and starts
 * playing the visible one. Follow, like, share and the comment sheet each change the page, and the
 * test also reads back what the server recorded through AppSession.read. shortVideos opens the tab
 * and returns the short-video list once it has laid-out children. errorView searches the player's
 * view tree for its error component. Both tests log in first, because following, liking and
 * commenting are checked against that user's records.
 */
package com.quavanor.jiuzhang.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.article.AllCommentActivity;
import com.quavanor.jiuzhang.module.article.ArticleFragment;
import com.quavanor.jiuzhang.module.article.VideoCommentDialog;
import com.quavanor.jiuzhang.widget.DetailShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import xyz.doikki.videocontroller.component.ErrorView;
import xyz.doikki.videoplayer.player.VideoView;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityVideoTest extends AppTestBase {

    /** The short-video pager (channel -3) of the Video tab, once it lists the server's videos. */
    private static RecyclerView shortVideos(MainActivity a) throws Exception {
        a.findViewById(R.id.btn_video).performClick();
        assertTrue(AppRun.until(() -> a.getSupportFragmentManager().findFragmentByTag("video") != null));
        TabLayout tabs = a.getSupportFragmentManager().findFragmentByTag("video").getView().findViewById(R.id.tab_layout);
        assertTrue(AppRun.until(() -> tabs.getTabCount() == 4));
        assertEquals("小视频", tabs.getTabAt(0).getText());
        // The one-element array lets the lambda hand the found list out, because a local captured
        // by a lambda must be effectively final.
        RecyclerView[] rv = new RecyclerView[1];
        assertTrue(AppRun.until(() -> {
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // The short-video page is the ArticleFragment whose navId argument is -3 and whose
                // view already exists. If more than one matches, the last one in the fragment list
                // is kept.
                if (f instanceof ArticleFragment && f.getArguments().getInt("navId") == -3 && f.getView() != null) {
                    rv[0] = f.getView().findViewById(R.id.recycler_view);
                }
            }
            // Waiting for at least one laid-out child lets callers use getChildAt(0) right away.
            return rv[0] != null && rv[0].getChildCount() > 0;
        }));
        return rv[0];
    }

    /** The short-video channel lists the server's videos and plays the visible one; follow, like, comments, share. */
    @Test
    public void shortVideoFeed() throws Exception {
        AppSession.launch();
        MainActivity a = AppSession.main(null);
        AppSession.login(a, "13800001901", null);
        RecyclerView rv = shortVideos(a);
        JSONObject first = AppSession.read("/v2/article/list?cid=-3&type=2&page=1&limit=20").getJSONArray("list").getJSONObject(0);
        assertEquals(12, rv.getAdapter().getItemCount());
        View page = rv.getChildAt(0);
        assertEquals(first.getString("title"), AppSession.text(page, R.id.tv_title));

        // the visible video plays; the server has no file, so the player shows its error view
        VideoView player = (VideoView) ((ViewGroup) page.findViewById(R.id.player_container)).getChildAt(0);
        // 100 ms of main-looper time let the player try the source and fail, so its state becomes
        // STATE_ERROR.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(VideoView.STATE_ERROR, player.getCurrentPlayState());
        assertEquals(View.VISIBLE, errorView(player).getVisibility());

        // follow the author
        page.findViewById(R.id.btn_focus).performClick();
        assertTrue(AppRun.until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(View.GONE, page.findViewById(R.id.btn_focus).getVisibility());
        // The follow is checked on the server as well: the fan list of type 1 contains the
        // author's sid.
        assertTrue(AppSession.read("/v2/user/fan-list?type=1&page=1&limit=20").getJSONArray("list").toString().contains(first.getString("sid")));

        // like it
        page.findViewById(R.id.btn_dislike).performClick();
        assertTrue(AppRun.until(() -> String.valueOf(first.getIntValue("likes") + 1).equals(AppSession.text(page, R.id.tv_like))));
        assertEquals(View.VISIBLE, page.findViewById(R.id.btn_like).getVisibility());
        assertEquals(1, AppSession.read("/v2/article/detail?id=" + first.getString("id")).getIntValue("is_like"));

        // sharing opens the share sheet (the comment sheet: shortVideoComments)
        page.findViewById(R.id.btn_share).performClick();
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof DetailShareDialog));
    }

    /** In the short-video feed: the comment sheet, posting a comment and a reply, all replies, liking. */
    @Test
    public void shortVideoComments() throws Exception {
        AppSession.launch();
        MainActivity a = AppSession.main(null);
        AppSession.login(a, "13800001902", null);
        View page = shortVideos(a).getChildAt(0);
        page.findViewById(R.id.btn_comment).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof VideoCommentDialog);
        RecyclerView list = sheet.findViewById(R.id.rv_comment);
        // tv_none becomes visible once the sheet has loaded a list with no comments.
        assertTrue(AppRun.until(() -> sheet.findViewById(R.id.tv_none).getVisibility() == View.VISIBLE));

        // an empty comment is refused; a comment shows on the next load
        sheet.findViewById(R.id.ll_write).performClick();
        Dialog post = ShadowDialog.getLatestDialog();
        post.findViewById(R.id.ll_post).performClick();
        // An empty comment only raises a toast; the post dialog stays open for the text set next.
        assertEquals("评论不能为空", ShadowToast.getTextOfLatestToast());
        ((TextView) post.findViewById(R.id.et_content)).setText("小猫真可爱");
        post.findViewById(R.id.ll_post).performClick();
        // Waits for three things: the adapter to exist, the one posted comment to be listed, and
        // the post dialog to close.
        assertTrue(AppRun.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && !post.isShowing()));
        // Forces the list to create its child views so getChildAt(0) is not null.
        AppSession.layout(list);
        View row = list.getChildAt(0);
        assertEquals("小猫真可爱", AppSession.text(row, R.id.tv_comment));

        // a reply to it
        row.findViewById(R.id.tv_reply).performClick();
        Dialog reply = ShadowDialog.getLatestDialog();
        ((TextView) reply.findViewById(R.id.et_content)).setText("同意");
        reply.findViewById(R.id.ll_post).performClick();
        // Lays out on each poll, because the reply arrives later and the row is rebound with its
        // sub-reply area.
        assertTrue(AppRun.until(() -> {
            AppSession.layout(list);
            return !reply.isShowing() && list.getChildAt(0).findViewById(R.id.ll_sub).getVisibility() == View.VISIBLE;
        }));
        View row2 = list.getChildAt(0);
        assertEquals("1", AppSession.text(row2, R.id.tv_replys));

        // all replies, and a like on the comment there
        row2.findViewById(R.id.ll_all_reply).performClick();
        Intent all = shadowOf(a).getNextStartedActivity();
        AllCommentActivity c = Robolectric.buildActivity(AllCommentActivity.class, all).setup().get();
        RecyclerView replies = c.findViewById(R.id.rv_comment);
        assertTrue(AppRun.until(() -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1));
        assertEquals("小猫真可爱", AppSession.text(c, R.id.tv_comment));
        c.findViewById(R.id.btn_like).performClick();
        assertTrue(AppRun.until(() -> "1".equals(AppSession.text(c, R.id.tv_like))));
        // The article_id extra of the all-replies intent names the video whose comment list is
        // read back from the server.
        String id = all.getStringExtra("article_id");
        assertEquals(1, AppSession.read("/v2/comment/list?article_id=" + id + "&page=1&limit=20").getJSONArray("list").getJSONObject(0).getIntValue("is_like"));

        // closing the sheet refreshes the counts on the page
        sheet.findViewById(R.id.btn_close).performClick();
        // After one comment and one reply, the page's comment count reads "2" once the sheet
        // closes.
        assertTrue(AppRun.until(() -> "2".equals(AppSession.text(page, R.id.tv_comment))));
    }

    /**
     * Searches depth first, children before the view itself, and returns the first ErrorView found
     * at any depth, or null. A view that is not a ViewGroup skips the loop and only tests itself.
     */
    private static View errorView(View v) {
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View e = errorView(((ViewGroup) v).getChildAt(i));
            if (e != null) return e;
        }
        return v instanceof ErrorView ? v : null;
    }
}
