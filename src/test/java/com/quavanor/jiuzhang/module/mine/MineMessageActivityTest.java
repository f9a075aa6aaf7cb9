/*
 * Produces a like notice by saving an article as one account and liking it as another through
 * ArticleVideoDetailHttp.doLike. As the author, the test then checks MineMessageActivity: the
 * like-count badge, the system-message marker and preview, and the like list in
 * MessageNormalActivity. It also checks that marking all as read clears the unread markers in that
 * list. A freshly built MineMessageActivity must then show the like badge gone, which confirms
 * that the server stored the read state, while the system marker stays visible.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.TextView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.IsLikeReq;
import com.quavanor.jiuzhang.http.net.ArticleVideoDetailHttp;
import com.quavanor.jiuzhang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MineMessageActivityTest extends AppTestBase {

    /** The counts and lists come from the server; "全部已读" marks them read on the server. */
    @Test
    public void messagesAreListedAndMarkedRead() throws Exception {
        // someone likes my article: a like notice, besides the welcome system message
        MainActivity main = AppSession.main("13800000050");
        // true saves the article as a published work, as in OpusDraftListActivityTest; its id is
        // the target of the like.
        int id = AppSession.editorSave("被点赞的文章", true).getIntValue("id");
        // The user is switched inside the same MainActivity so the like comes from a second
        // account.
        AppSession.login(main, "13800000150", null);
        AppSession.call(l -> ArticleVideoDetailHttp.getInstance().doLike(main, new IsLikeReq(id, 1), l));
        AppSession.login(main, "13800000050", null);

        MineMessageActivity message = AppSession.feature(main, 1, MineMessageActivity.class);
        TextView likes = message.findViewById(R.id.tv_favor_num);
        // The badge stays hidden until the counts load, so visibility is what the test polls.
        assertTrue(AppRun.until(() -> likes.getVisibility() == View.VISIBLE));
        assertEquals("1", likes.getText().toString());
        assertEquals(View.VISIBLE, message.findViewById(R.id.tv_system_new).getVisibility());
        assertTrue(AppSession.text(message, R.id.tv_system_content).startsWith("欢迎使用"));

        message.findViewById(R.id.ll_favor).performClick();
        MessageNormalActivity normal = AppSession.next(MessageNormalActivity.class);
        View row = AppSession.row(AppSession.rows(normal, 1), 0);
        assertTrue(((TextView) row.findViewById(R.id.tv_content)).getText().toString().contains("被点赞的文章"));
        // tv_new marks the notice as unread before the mark-all-read action.
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_new).getVisibility());
        // ll_title_right is the mark-all-read action in this list.
        normal.findViewById(R.id.ll_title_right).performClick();
        // The list rebinds after the server call, so the first view holder is looked up again on
        // each poll.
        assertTrue(AppRun.until(() -> AppSession.list(normal).findViewHolderForAdapterPosition(0) != null
                && AppSession.list(normal).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_new).getVisibility() == View.GONE));

        // back on the hub, the server no longer counts them
        MineMessageActivity again = Robolectric.buildActivity(MineMessageActivity.class).setup().get();
        assertTrue(AppRun.until(() -> again.findViewById(R.id.ll_system).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, again.findViewById(R.id.tv_favor_num).getVisibility());
        // Only the like list was marked read, so the system message's marker is still shown.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_system_new).getVisibility());
    }
}
