/*
 * Saves one published article and one draft through AppSession.editorSave, then opens
 * OpusDraftListActivity from MainActivity in its works tab and its drafts tab. In each tab the
 * single row is checked by its title and by the screen it starts. A work starts
 * ArticleDetailActivity, and a draft starts EditorHybridH5Activity with the draft id at the end of
 * its page address. deleteAll then empties each tab. A final MineHttp.doDraftList call reads the
 * server's draft list directly, to confirm that the delete reached the server.
 */
package com.quavanor.jiuzhang.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.net.MineHttp;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;
import com.quavanor.jiuzhang.module.h5.EditorHybridH5Activity;
import com.quavanor.jiuzhang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpusDraftListActivityTest extends AppTestBase {

    private static String title(View row) {
        return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
    }

    /** Selects all rows of the current tab and deletes them. */
    private static void deleteAll(OpusDraftListActivity opus) throws InterruptedException {
        // The steps run in this order: edit mode first, then select all, then delete, as in the
        // favourites list.
        opus.findViewById(R.id.ll_title_right).performClick();
        opus.findViewById(R.id.cb_all).performClick();
        opus.findViewById(R.id.tv_del).performClick();
        assertTrue(AppRun.until(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast())));
        // Waits until the reloaded tab shows no rows.
        AppSession.rows(opus, 0);
    }

    /** My works and my drafts are listed from the server; a work opens its article, a draft the editor; both can be deleted. */
    @Test
    public void worksAndDraftsListOpenAndDelete() throws Exception {
        MainActivity main = AppSession.main("13800000053");
        AppSession.editorSave("我的第一篇", true);
        // The draft's id is kept to check the editor address it opens with.
        String draftId = AppSession.editorSave("没写完的", false).getString("id");

        OpusDraftListActivity works = AppSession.feature(main, 6, OpusDraftListActivity.class);
        View row = AppSession.row(AppSession.rows(works, 1), 0);
        assertEquals("我的第一篇", title(row));
        row.findViewById(R.id.ll).performClick();
        assertEquals(ArticleDetailActivity.class.getName(), shadowOf(works).getNextStartedActivity().getComponent().getClassName());
        deleteAll(works);

        OpusDraftListActivity drafts = AppSession.feature(main, 7, OpusDraftListActivity.class);
        row = AppSession.row(AppSession.rows(drafts, 1), 0);
        assertEquals("没写完的", title(row));
        row.findViewById(R.id.ll).performClick();
        Intent editor = shadowOf(drafts).getNextStartedActivity();
        assertEquals(EditorHybridH5Activity.class.getName(), editor.getComponent().getClassName());
        // The editor receives the draft through an id parameter appended to its page address.
        assertTrue(editor.getStringExtra("EXTRA_H5_URL").endsWith("&id=" + draftId));
        deleteAll(drafts);
        // AppSession.call returns the response data as a string, which is parsed to count the
        // drafts left on the server.
        String left = AppSession.call(l -> MineHttp.getInstance().doDraftList(drafts, "1", l));
        assertEquals(0, JSONObject.parseObject(left).getJSONArray("list").size());
    }
}
