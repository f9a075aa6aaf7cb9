/*
 * Checks comments end to end against the test server: a comment and two replies are posted
 * straight to the server, then the article screen and CommentDetailActivity must show them, and
 * likes made on either screen must reach the server. The test first reads the server's article
 * list to get an id, then drives the screens, then reads the server again to compare its state
 * with what was tapped.
 */
package com.quavanor.jiuzhang.module.comment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.URLEncoder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class CommentDetailActivityTest extends AppTestBase {

    /** A comment in the article's list, its replies in CommentDetailActivity, likes on both. */
    @Test
    public void repliesAndLikes() throws Exception {
        AppSession.launch();
        String id = AppSession.read("/v2/article/list?cid=2&type=0&page=1&limit=20").getJSONArray("list").getJSONObject(0).getString("id");
        AppSession.pick(id);
        // The screen is built with no Intent, after AppSession.pick(id).
        ActivityController<ArticleDetailActivity> screen = Robolectric.buildActivity(ArticleDetailActivity.class).setup();
        ArticleDetailActivity a = screen.get();
        AppSession.login(a, "13800002701", null);
        // a comment with two replies
        String comment = AppSession.post("/v2/comment/submit", "article_id=" + id + "&content=" + URLEncoder.encode("第一", "UTF-8")).getString("id");
        // Each reply carries parent_id set to the new comment's id, which puts it under that
        // comment rather than on the article itself.
        for (String r : new String[]{"回复一", "回复二"}) {
            AppSession.post("/v2/comment/submit", "article_id=" + id + "&parent_id=" + comment + "&content=" + URLEncoder.encode(r, "UTF-8"));
        }
        // The comments were posted after the screen loaded, so pausing and resuming is what makes
        // it load the list again.
        screen.pause().resume();
        RecyclerView list = a.findViewById(R.id.recycler_view);
        // A one-element array lets the lambda below store the row it found, since a lambda can
        // only capture effectively final locals.
        View[] row = new View[1];
        // Each check lays the list out again and re-reads child 0, so rows bound after the reload
        // are seen.
        assertTrue(AppRun.until(() -> {
            AppSession.layout(list);
            row[0] = list.getChildAt(0);
            return "共2条回复 >".equals(AppSession.text(row[0], R.id.tv_des));
        }));
        // "回复二" was posted second, so this row's preview shows the later of the two replies.
        assertEquals("回复二", AppSession.text(row[0], R.id.tv_sub_content));

        // like it in the list
        row[0].findViewById(R.id.iv_like).performClick();
        assertTrue(AppRun.until(() -> "1".equals(AppSession.text(row[0], R.id.tv_num))));

        // all its replies; a like on one of them and taking back the one on the comment
        row[0].findViewById(R.id.tv_des).performClick();
        // The Intent that tapping tv_des started is used to build CommentDetailActivity, so the
        // new screen gets whatever that tap put into it.
        Intent next = shadowOf(a).getNextStartedActivity();
        CommentDetailActivity d = Robolectric.buildActivity(CommentDetailActivity.class, next).setup().get();
        // Lookups on the decor view return the first matching view in the whole window, which here
        // is the comment shown at the top.
        View head = d.getWindow().getDecorView();
        assertEquals("第一", AppSession.text(head, R.id.tv_content));
        // The count is "1" because of the like given to this comment on the article screen.
        assertEquals("1", AppSession.text(head, R.id.tv_num));
        RecyclerView replies = d.findViewById(R.id.recycler_view);
        assertTrue(AppRun.until(() -> replies.getAdapter().getItemCount() == 2));
        AppSession.layout(replies);
        // The reply posted first sits at position 1.
        View reply = replies.getChildAt(1);
        assertEquals("回复一", AppSession.text(reply, R.id.tv_content));
        reply.findViewById(R.id.iv_like).performClick();
        assertTrue(AppRun.until(() -> "1".equals(AppSession.text(reply, R.id.tv_num))));
        // A second tap on the header's like takes the like back, so its count drops from 1 to 0.
        d.findViewById(R.id.iv_like).performClick();
        assertTrue(AppRun.until(() -> "0".equals(AppSession.text(head, R.id.tv_num))));

        JSONObject server = AppSession.read("/v2/comment/sub-list?article_id=" + id + "&comment_id=" + comment + "&page=1&limit=20");
        assertEquals(0, server.getJSONObject("info").getIntValue("is_like"));
        // The server's sub-list has the liked reply at index 1, the same position it had on
        // screen.
        assertEquals(1, server.getJSONArray("list").getJSONObject(1).getIntValue("is_like"));
    }
}
