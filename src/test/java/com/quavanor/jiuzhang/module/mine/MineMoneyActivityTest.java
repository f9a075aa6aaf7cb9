/*
 * Creates coin and cash log entries on the test server: a daily sign-in, a sign-in video reward,
 * an invited friend and a withdrawal. It then opens MineMoneyActivity and reads each ViewPager2
 * page's list through rows(). Page 0 must hold the two coin entries and page 1 the two cash
 * entries. Each page is ordered newest first, and each entry shows its amount with the sign from
 * the server's log.
 */
package com.quavanor.jiuzhang.module.mine;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.http.net.SignHttp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class MineMoneyActivityTest extends AppTestBase {

    /** Coin and cash details list the server's log, newest first, with the sign of each amount. */
    @Test
    public void coinAndCashDetails() throws Exception {
        AppSession.launch();
        AppSession.login("13800001401", null);
        Context a = RuntimeEnvironment.getApplication();
        // The order of these calls fixes the expected order below: within each page the later
        // entry is listed first.
        AppSession.call(l -> SignHttp.getInstance().doSign(a, l));
        AppSession.call(l -> SignHttp.getInstance().doAdSign(l, 94));
        AppSession.inviteFriend(a, "13800001402");
        AppSession.post("/v2/cash/withdraw", "amount=0.50");

        ViewPager2 pager = Robolectric.buildActivity(MineMoneyActivity.class).setup().get().findViewById(R.id.viewPager);
        assertEquals(List.of("签到视频奖励+50", "签到奖励+10"), rows(pager, 0));
        // false turns off the smooth scroll, so page 1 is bound at once and not after an
        // animation.
        pager.setCurrentItem(1, false);
        assertEquals(List.of("提现-0.50", "邀请奖励+1.00"), rows(pager, 1));
    }

    private static List<String> rows(ViewPager2 pager, int page) throws InterruptedException {
        List<String> out = new ArrayList<>();
        // Each poll clears the list first, so a partly bound page never leaves stale entries
        // behind.
        AppRun.until(() -> {
            out.clear();
            // ViewPager2 keeps its pages in an internal RecyclerView, its first child.
            RecyclerView pages = (RecyclerView) pager.getChildAt(0);
            // Returns false while the requested page has not been created yet, so until() keeps
            // trying.
            if (pages.findViewHolderForAdapterPosition(page) == null) return false;
            RecyclerView list = pages.findViewHolderForAdapterPosition(page).itemView.findViewById(R.id.recycler_view);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView content = list.getChildAt(i).findViewById(R.id.tv_content);
                // Rows without tv_content are skipped; each entry is the content text joined to
                // the amount text, for example the sign-in reward label followed by "+10".
                if (content != null) out.add(content.getText() + "" + ((TextView) list.getChildAt(i).findViewById(R.id.tv_num)).getText());
            }
            return out.size() == 2;
        });
        // until()'s result is ignored, so on a timeout the last partial read is returned and the
        // caller's assertEquals fails showing it.
        return out;
    }
}
