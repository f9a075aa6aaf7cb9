/*
 * Covers FavorTrackListActivity in two modes reached from MainActivity: favourites and browsing
 * history. Both tests seed state through the app's own ArticleVideoDetailHttp.doFavor call before
 * opening the list, so the list content comes from the test server. The favourites test checks row
 * order, checks which detail screen each row starts, and then runs the edit mode's delete path.
 * The history test first opens an article from the favourites list, then expects that article's
 * title as the first history row and no edit button.
 */
package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.bean.IsLikeReq;
import com.quavanor.jiuzhang.http.net.ArticleVideoDetailHttp;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;
import com.quavanor.jiuzhang.module.detail.video.VideoDetailActivity;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FavorTrackListActivityTest extends AppTestBase {

    /** Seed ids: 106 is the first article, 136 the first video. */
    private static final int ARTICLE = 106, VIDEO = 136;

    /** Favourites are listed and open; edit with nothing selected says so; select all and delete removes them on the server. */
    @Test
    public void favouritesListOpenAndDelete() throws Exception {
        MainActivity main = AppSession.main("13800000051");
        // The article is favourited before the video, and the list below puts the later one, the
        // video, at row 0.
        AppSession.call(l -> ArticleVideoDetailHttp.getInstance().doFavor(main, new IsLikeReq(ARTICLE, 1), l));
        AppSession.call(l -> ArticleVideoDetailHttp.getInstance().doFavor(main, new IsLikeReq(VIDEO, 1), l));

        FavorTrackListActivity favor = AppSession.feature(main, 3, FavorTrackListActivity.class);
        RecyclerView rv = AppSession.rows(favor, 2);
        AppSession.row(rv, 0).findViewById(R.id.ll).performClick();
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(favor).getNextStartedActivity().getComponent().getClassName());
        AppSession.row(rv, 1).findViewById(R.id.ll).performClick();
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(favor).getNextStartedActivity().getComponent().getClassName());
        // Opening an article stores its detail message under ARTICLE_DETAIL_MSG with the id as a
        // quoted string, which is what this substring check relies on.
        assertTrue(SPUtils.get(favor, "ARTICLE_DETAIL_MSG").contains("\"" + ARTICLE + "\""));

        // Enters edit mode; tapping delete with nothing selected must show the select-at-least-one
        // toast.
        favor.findViewById(R.id.ll_title_right).performClick();
        favor.findViewById(R.id.tv_del).performClick();
        assertEquals("请至少选中一项", ShadowToast.getTextOfLatestToast());
        // cb_all selects every row, so the second delete removes both favourites on the server.
        favor.findViewById(R.id.cb_all).performClick();
        favor.findViewById(R.id.tv_del).performClick();
        assertTrue(AppRun.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        AppSession.rows(favor, 0); // reloaded from the server
    }

    /** An article opened earlier is listed in the browsing history, which has no edit button. */
    @Test
    public void historyListsOpenedArticles() throws Exception {
        MainActivity main = AppSession.main("13800000052");
        AppSession.call(l -> ArticleVideoDetailHttp.getInstance().doFavor(main, new IsLikeReq(ARTICLE, 1), l));
        FavorTrackListActivity favor = AppSession.feature(main, 3, FavorTrackListActivity.class);
        // Only the article is favourited here, so the list has a single row to open.
        AppSession.row(AppSession.rows(favor, 1), 0).findViewById(R.id.ll).performClick();
        ArticleDetailActivity detail = AppSession.next(ArticleDetailActivity.class);
        // The title loads asynchronously; it is captured once loaded so it can be compared with
        // the history row.
        assertTrue(AppRun.until(() -> !AppSession.text(detail, R.id.tv).isEmpty()));
        String opened = AppSession.text(detail, R.id.tv);
        // Both screens are finished so that the history screen is started fresh from MainActivity.
        detail.finish();
        favor.finish();

        // Index 4 opens the same activity as the favourites list, this time showing browsing
        // history.
        FavorTrackListActivity history = AppSession.feature(main, 4, FavorTrackListActivity.class);
        View row = AppSession.row(AppSession.rows(history, 1), 0);
        assertEquals(opened, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        // The history date label must start with its browsed-at prefix.
        assertTrue(((TextView) row.findViewById(R.id.tv_date)).getText().toString().startsWith("浏览于"));
        assertEquals(View.GONE, history.findViewById(R.id.ll_title_right).getVisibility());
    }
}
