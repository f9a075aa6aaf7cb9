package com.quavanor.jiuzhang.module.mine;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.AppRun;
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

    /** Job 51: favourites are listed and open; edit with nothing selected says so; select all and delete removes them on the server. */
    @Test
    public void favouritesListOpenAndDelete() throws Exception {
        MainActivity main = I15Session.login("13800000051");
        I15Session.call((a, l) -> ArticleVideoDetailHttp.getInstance().doFavor(a, new IsLikeReq(ARTICLE, 1), l), main);
        I15Session.call((a, l) -> ArticleVideoDetailHttp.getInstance().doFavor(a, new IsLikeReq(VIDEO, 1), l), main);

        FavorTrackListActivity favor = I15Session.feature(main, 3, FavorTrackListActivity.class);
        RecyclerView rv = I15Session.rows(favor, 2);
        I15Session.row(rv, 0).findViewById(R.id.ll).performClick();
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(favor).getNextStartedActivity().getComponent().getClassName());
        I15Session.row(rv, 1).findViewById(R.id.ll).performClick();
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(favor).getNextStartedActivity().getComponent().getClassName());
        assertTrue(SPUtils.get(favor, "ARTICLE_DETAIL_MSG").contains("\"" + ARTICLE + "\""));

        favor.findViewById(R.id.ll_title_right).performClick();
        favor.findViewById(R.id.tv_del).performClick();
        assertEquals("请至少选中一项", ShadowToast.getTextOfLatestToast());
        favor.findViewById(R.id.cb_all).performClick();
        favor.findViewById(R.id.tv_del).performClick();
        assertTrue(AppRun.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        I15Session.rows(favor, 0); // reloaded from the server
    }

    /** Job 52: an article opened earlier is listed in the browsing history, which has no edit button. */
    @Test
    public void historyListsOpenedArticles() throws Exception {
        MainActivity main = I15Session.login("13800000052");
        I15Session.call((a, l) -> ArticleVideoDetailHttp.getInstance().doFavor(a, new IsLikeReq(ARTICLE, 1), l), main);
        FavorTrackListActivity favor = I15Session.feature(main, 3, FavorTrackListActivity.class);
        I15Session.row(I15Session.rows(favor, 1), 0).findViewById(R.id.ll).performClick();
        ArticleDetailActivity detail = I15Session.next(favor, ArticleDetailActivity.class);
        assertTrue(AppRun.until(() -> !I15Session.text(detail, R.id.tv).isEmpty()));
        String opened = I15Session.text(detail, R.id.tv);
        detail.finish();
        favor.finish();

        FavorTrackListActivity history = I15Session.feature(main, 4, FavorTrackListActivity.class);
        View row = I15Session.row(I15Session.rows(history, 1), 0);
        assertEquals(opened, ((TextView) row.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) row.findViewById(R.id.tv_date)).getText().toString().startsWith("浏览于"));
        assertEquals(View.GONE, history.findViewById(R.id.ll_title_right).getVisibility());
    }
}
