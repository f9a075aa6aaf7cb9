/*
 * Checks the Mine tab for a signed-in account: after switching to the tab, the test waits for the
 * server's user data to fill the header, then checks the invite code, the coin and money totals
 * and the feature grid. It then clicks the first grid entry and a banner page, and reads which
 * screen each click starts.
 */
package com.quavanor.jiuzhang.module.mine.fragment;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.mine.MineMessageActivity;
import com.quavanor.jiuzhang.module.wealth.WithDrawActivity;
import com.quavanor.jiuzhang.ui.MainActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MineFragmentTest extends AppTestBase {

    /** The first visit to Mine shows the user's data from the server; banner and grid open their screens. */
    @Test
    public void firstVisitShowsUserAndOpensScreens() throws Exception {
        MainActivity main = AppSession.main("13800000048");
        main.findViewById(R.id.btn_mine).performClick();
        // The header is filled asynchronously, so the test polls until the name view exists and
        // shows the expected user name rather than asserting straight after the tab click.
        assertTrue(AppRun.until(() -> main.findViewById(R.id.tv_name) != null
                && "用户0048".contentEquals(((TextView) main.findViewById(R.id.tv_name)).getText())));
        // The invite code is matched by pattern, not by value, so any code of digits and capital
        // letters passes.
        assertTrue(AppSession.text(main, R.id.tv_invite).matches("我的邀请码：[0-9A-Z]+"));
        assertEquals("0", AppSession.text(main, R.id.tv_mine_coin));
        assertEquals("0.00", AppSession.text(main, R.id.tv_mine_money));

        RecyclerView rv = main.findViewById(R.id.rv);
        // The grid is expected to hold exactly ten entries, and the entry at position 0 must
        // already be bound for the click below to reach it.
        assertEquals(10, rv.getAdapter().getItemCount());
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ll_feature).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MineMessageActivity.class.getName(), next.getComponent().getClassName());

        // The banner's first child holds its pages. Clicking the page at index 1 is expected to
        // start the withdraw screen.
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.banner)).getChildAt(0);
        pager.getChildAt(1).performClick();
        assertEquals(WithDrawActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
