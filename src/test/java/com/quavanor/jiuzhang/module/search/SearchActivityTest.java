/*
 * Goes through SearchActivity from the News tab's search bar. Before a search, the hot-history
 * fragment lists the server's hot searches and hides the clear button. A non-blank query then adds
 * a search fragment with tabbed result lists, and a second query replaces it. Back first returns
 * to the history, which now holds both queries, and a second back finishes the activity. Expected
 * counts are read from the same server the app calls, so the assertions follow its data.
 */
package com.quavanor.jiuzhang.module.search;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.google.android.material.tabs.TabLayout;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.search.fragment.HotHistoryFragment;
import com.quavanor.jiuzhang.module.search.fragment.SearchFragment;
import com.quavanor.jiuzhang.module.search.fragment.base.SearchArticleFragment;
import com.quavanor.jiuzhang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SearchActivityTest extends AppTestBase {

    /** The result list of the given tab (0 综合, 1 文章, 2 视频). */
    private static RecyclerView results(SearchActivity s, int type) {
        // Walks every fragment in the manager and returns the first SearchArticleFragment whose
        // type argument matches and whose view exists. It returns null until that tab's fragment
        // has a view, which is why callers poll it inside AppRun.until.
        for (Fragment f : s.getSupportFragmentManager().getFragments()) {
            if (f instanceof SearchArticleFragment && f.getArguments().getInt("type") == type && f.getView() != null) {
                return f.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    /** Hot searches and history before a search; results in tabs; history keeps the query; clearing empties it. */
    @Test
    public void search() throws Exception {
        AppSession.launch();
        MainActivity main = AppSession.main(null);
        // The News fragment's search bar only starts an intent; the test then builds
        // SearchActivity from that intent itself.
        main.getSupportFragmentManager().findFragmentByTag("news").getView().findViewById(R.id.ll_search).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        SearchActivity s = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        View history = s.getSupportFragmentManager().findFragmentByTag("hotHistory").getView();
        RecyclerView hot = history.findViewById(R.id.rv_hot);
        JSONArray serverHot = AppSession.read("/v2/index/hot").getJSONArray("list");
        assertTrue(AppRun.until(() -> hot.getAdapter().getItemCount() == serverHot.size()));
        // With no history yet, the clear button stays gone.
        assertEquals(View.GONE, history.findViewById(R.id.tv_clear).getVisibility());

        // an empty query does nothing
        EditText box = s.findViewById(R.id.et_search);
        box.setText("  ");
        s.findViewById(R.id.ll_search).performClick();
        // A query of blanks is ignored, so no fragment tagged "search" is added.
        assertNull(s.getSupportFragmentManager().findFragmentByTag("search"));

        // a query lists the server's matches, all kinds and videos apart
        box.setText("手");
        s.findViewById(R.id.ll_search).performClick();
        assertTrue(AppRun.until(() -> s.getSupportFragmentManager().findFragmentByTag("search") instanceof SearchFragment));
        // The keyword is URL-encoded and the type is appended last, so the same prefix gives the
        // all-kinds list (type 0) and the video list (type 2).
        String q = "/v2/index/search?keyword=" + URLEncoder.encode("手", "UTF-8") + "&page=1&type=";
        int all = AppSession.read(q + "0").getJSONArray("list").size();
        assertTrue(AppRun.until(() -> results(s, 0) != null && results(s, 0).getAdapter().getItemCount() == all));
        TabLayout tabs = s.getSupportFragmentManager().findFragmentByTag("search").getView().findViewById(R.id.tab_layout);
        assertEquals("视频", tabs.getTabAt(2).getText());
        tabs.getTabAt(2).select();
        int videos = AppSession.read(q + "2").getJSONArray("list").size();
        // The video count must lie strictly between zero and the all-kinds count; only then does
        // the comparison show that the tab filters.
        assertTrue(videos > 0 && videos < all);
        assertTrue(AppRun.until(() -> results(s, 2) != null && results(s, 2).getAdapter().getItemCount() == videos));

        // a new query from the results replaces them
        box.setText("猫");
        s.findViewById(R.id.ll_search).performClick();
        AppRun.idle(100);
        // Searching again from the results must leave exactly one SearchFragment, so the old
        // results are replaced rather than stacked.
        assertEquals(1, s.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof SearchFragment).count());

        // back to the history, which keeps the query; clearing empties it
        s.findViewById(R.id.ll_back).performClick();
        // The first back press only returns to the history.
        assertFalse(s.isFinishing());
        HotHistoryFragment h = (HotHistoryFragment) s.getSupportFragmentManager().findFragmentByTag("hotHistory");
        assertTrue(AppRun.until(h::isVisible));
        // The history view captured before the search is reused, since the same fragment is shown
        // again.
        RecyclerView past = history.findViewById(R.id.rv);
        // The list is laid out first so that its child rows exist for getChildAt.
        AppSession.layout(past);
        // Both queries are kept in the history, and the first row holds the first query.
        assertEquals(2, past.getAdapter().getItemCount());
        assertEquals("手", AppSession.text(past.getChildAt(0), R.id.tv_content));
        history.findViewById(R.id.tv_clear).performClick();
        assertEquals(0, past.getAdapter().getItemCount());
        assertEquals(View.GONE, history.findViewById(R.id.tv_clear).getVisibility());
        s.findViewById(R.id.ll_back).performClick();
        // With the history showing, back finishes the activity.
        assertTrue(s.isFinishing());
    }
}
