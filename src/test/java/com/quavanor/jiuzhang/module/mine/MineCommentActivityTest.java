/*
 * Posts a comment on seed article 106 through the app's CommentHttp call, then opens the
 * my-comments list from MainActivity. It checks that the row shows both the comment text and the
 * title of the article it belongs to. It also checks that tapping the row starts
 * ArticleDetailActivity for that article.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.TextView;

import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.CommentSubmitReq;
import com.quavanor.jiuzhang.http.net.CommentHttp;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineCommentActivityTest extends AppTestBase {

    /** The comments I posted are listed with their article, and a row opens the article. */
    @Test
    public void myCommentsAreListedAndOpenTheArticle() throws Exception {
        MainActivity main = AppSession.main("13800000054");
        // The comment is posted before the list opens, so the list's first load already includes
        // it.
        AppSession.call(l -> CommentHttp.getInstance().doSubmit(main, new CommentSubmitReq("106", "好文章"), l));

        MineCommentActivity comments = AppSession.feature(main, 8, MineCommentActivity.class);
        View row = AppSession.row(AppSession.rows(comments, 1), 0);
        assertEquals("好文章", ((TextView) row.findViewById(R.id.tv_comment)).getText().toString());
        // The title comes from the server's seed article 106, not from anything this test sends.
        assertEquals("新款手机发布：续航提升三成", ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        row.findViewById(R.id.ll_detail).performClick();
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(comments).getNextStartedActivity().getComponent().getClassName());
        // As in the favourites list, the article id is stored quoted under ARTICLE_DETAIL_MSG when
        // the detail screen is started.
        assertTrue(SPUtils.get(comments, "ARTICLE_DETAIL_MSG").contains("\"106\""));
    }
}
