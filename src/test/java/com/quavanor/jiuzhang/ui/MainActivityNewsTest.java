/*
 * Tests the News tab of MainActivity. The server's channels become tabs, and each channel's page
 * lists its articles with the pinned entries on top. A row can be hidden through a confirm dialog,
 * scrolling to the end loads the next page, and pulling down reloads the first. Taps open the
 * article, the video or the search. Expected titles and ids are read back from the same server
 * endpoints with AppSession.read, not written into the test. The helpers find pager pages by their
 * tag and force a row to be laid out before it is read.
 */
package com.quavanor.jiuzhang.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;
import com.quavanor.jiuzhang.module.detail.video.VideoDetailActivity;
import com.quavanor.jiuzhang.module.hot.HotFragment;
import com.quavanor.jiuzhang.module.search.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityNewsTest extends AppTestBase {

    /** The page at the given position of the news pager (its fragments are tagged f0, f1, ...). */
    private static Fragment page(MainActivity a, int position) {
        // Returns null until the pager has created that page, which is why callers wait with
        // AppRun.until before using it.
        return a.getSupportFragmentManager().findFragmentByTag("f" + position);
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.recycler_view);
    }

    /**
     * Scrolls to the position and lays out first: findViewHolderForAdapterPosition only finds
     * holders that are bound, so without this it would return null and itemView would throw.
     */
    private static View row(RecyclerView rv, int pos) {
        rv.scrollToPosition(pos);
        AppSession.layout(rv);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    /** Channels become tabs; a channel lists its articles, pinned first; tap opens; X hides after confirm. */
    @Test
    public void newsFeedByChannel() throws Exception {
        AppSession.launch();
        MainActivity a = AppSession.main(null);
        TabLayout tabs = a.getSupportFragmentManager().findFragmentByTag("news").getView().findViewById(R.id.tab_layout);
        assertTrue(AppRun.until(() -> tabs.getTabCount() == 5));
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("科技", tabs.getTabAt(2).getText());
        assertTrue(AppRun.until(() -> page(a, 0) != null && list(page(a, 0)).getAdapter().getItemCount() == 22));
        // 20 items and the 2 pinned ones; scrolling to the end pages on, pulling down starts again;
        // an article closed with its X stays gone when the next page comes
        RecyclerView all = list(page(a, 0));
        JSONArray mixed = AppSession.read("/v2/article/list?cid=0&type=0&page=1&limit=20").getJSONArray("list");
        // t is the index of the first mixed-list entry whose type is not "2". The two pinned rows
        // push it to adapter position t + 2; for example, if entries 0 and 1 are videos, t is 2
        // and the X of row 4 is pressed.
        int t = 0;
        while ("2".equals(mixed.getJSONObject(t).getString("type"))) t++;
        row(all, t + 2).findViewById(R.id.ll).performClick();
        // btn_update in the confirm dialog accepts the hide.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_update).performClick();
        // Bringing row 20 into view reaches the end and loads page 2: 22 rows, less the hidden
        // one, plus 20 new ones make 41.
        row(all, 20);
        assertTrue(AppRun.until(() -> all.getAdapter().getItemCount() == 41));
        assertNotEquals(mixed.getJSONObject(t).getString("title"), AppSession.text(row(all, t + 2), R.id.tv));
        ((SmartRefreshLayout) page(a, 0).getView().findViewById(R.id.refresh_layout)).autoRefresh();
        // Two seconds of looper time let the refresh start its load. The list then returns to 22,
        // which is page 1 reloaded and not added to the 41.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(AppRun.until(() -> all.getAdapter().getItemCount() == 22));

        // another channel: its own articles, the pinned one on top
        tabs.getTabAt(2).select();
        RecyclerView rv = list(page(a, 2));
        JSONObject read = AppSession.read("/v2/article/list?cid=1&type=0&page=1&limit=20");
        JSONArray server = read.getJSONArray("list");
        // This channel has one placement entry, so the list holds the server's articles plus 1,
        // with the pinned row at position 0.
        assertTrue(AppRun.until(() -> rv.getAdapter().getItemCount() == server.size() + 1));
        View top = row(rv, 0);
        assertEquals(read.getJSONArray("placement").getJSONObject(0).getString("title"), AppSession.text(top, R.id.tv));
        assertEquals(View.VISIBLE, top.findViewById(R.id.tvTop).getVisibility());
        View first = row(rv, 1);
        assertEquals(server.getJSONObject(0).getString("title"), AppSession.text(first, R.id.tv));

        // the X asks, then hides the row from this list
        first.findViewById(R.id.ll).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        confirm.findViewById(R.id.btn_update).performClick();
        // Hiding takes one row off at once, with no reload.
        assertEquals(server.size(), rv.getAdapter().getItemCount());
        assertNotEquals(server.getJSONObject(0).getString("title"), AppSession.text(row(rv, 1), R.id.tv));

        // tapping a row opens the article
        row(rv, 1).findViewById(R.id.ll_detail).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleDetailActivity.class.getName(), next.getComponent().getClassName());
        // Server entry 0 was hidden, so row 1 now shows server entry 1, and that is the id the
        // stored detail message carries.
        assertTrue(com.quavanor.jiuzhang.util.base.SPUtils.get(a, "ARTICLE_DETAIL_MSG").contains(server.getJSONObject(1).getString("id")));

        // in the mixed channel, videos come in rows of their own, whose bar opens the video
        int v = 0;
        while (!"2".equals(mixed.getJSONObject(v).getString("type"))) v++;
        // v is the index of the first video in the mixed list, again shifted by the two pinned
        // rows. Its ll_bottom bar opens VideoDetailActivity.
        row(all, v + 2).findViewById(R.id.ll_bottom).performClick();
        assertEquals(VideoDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The hot tab ranks the server's hot list; an entry opens the search for its title. */
    @Test
    public void hotList() throws Exception {
        AppSession.launch();
        MainActivity a = AppSession.main(null);
        TabLayout tabs = a.getSupportFragmentManager().findFragmentByTag("news").getView().findViewById(R.id.tab_layout);
        assertTrue(AppRun.until(() -> tabs.getTabCount() == 5));
        tabs.getTabAt(1).select();
        // The hot tab's page only exists once the pager has created it, and it must be a
        // HotFragment and not an article list.
        assertTrue(AppRun.until(() -> page(a, 1) instanceof HotFragment));
        RecyclerView rv = page(a, 1).getView().findViewById(R.id.rv_hot);
        JSONArray hot = AppSession.read("/v2/index/hot").getJSONArray("list");
        assertTrue(AppRun.until(() -> rv.getAdapter().getItemCount() == hot.size()));
        View second = row(rv, 1);
        // tv_num shows a 1-based rank, so list position 1 reads "2".
        assertEquals("2", AppSession.text(second, R.id.tv_num));
        assertEquals(hot.getJSONObject(1).getString("title"), AppSession.text(second, R.id.tv_content));
        second.findViewById(R.id.ll).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        // The title travels as the "input" extra, and SearchActivity puts it into its search box.
        assertEquals(hot.getJSONObject(1).getString("title"), next.getStringExtra("input"));
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        assertTrue(AppRun.until(() -> s.getSupportFragmentManager().findFragmentByTag("search") != null));
        assertEquals(hot.getJSONObject(1).getString("title"), AppSession.text(s, R.id.et_search));
    }
}
