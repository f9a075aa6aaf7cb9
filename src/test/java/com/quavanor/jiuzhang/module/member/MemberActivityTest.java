/*
 * Drives the membership purchase flow end to end under Robolectric. A logged-in non-member taps
 * the mine tab and gets the VIP dialog, and both the dialog's join button and btn_member must
 * start MemberActivity. The intent from btn_member is then used to build MemberActivity directly,
 * because Robolectric records started activities rather than launching them. The test reads the
 * package list, price label and privilege list. It then inspects the test server's order store
 * through AppRun.server to check that Alipay creates no order and WeChat Pay creates exactly one
 * unpaid order.
 */
package com.quavanor.jiuzhang.module.member;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MemberActivityTest extends AppTestBase {

    /** Mine opens the member screen; it shows the server's packages; paying submits an order that stays unpaid. */
    @Test
    public void buyVipSubmitsUnpaidOrder() throws Exception {
        String mobile = "13800001461";
        AppSession.agree();
        AppSession.login(mobile, null);
        // setup() runs the create, start and resume steps, so the views exist before any click.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_mine).performClick();
        // a non-member gets the VIP dialog; its join button opens the member screen, as does btn_member
        assertTrue(AppRun.until(() -> ShadowDialog.getLatestDialog() instanceof VipDialog));
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_join).performClick();
        // getNextStartedActivity removes the intent it returns, so the call below sees
        // btn_member's intent and not the join button's.
        assertEquals(MemberActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.btn_member).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(MemberActivity.class.getName(), intent.getComponent().getClassName());

        MemberActivity a = Robolectric.buildActivity(MemberActivity.class, intent).setup().get();
        RecyclerView rvVip = a.findViewById(R.id.rv_vip);
        // The field is read directly, because a findViewById lookup by tv_price could reach the
        // year item's view instead.
        TextView price = a.tvPrice; // the year item has a tv_price too
        // Both the three packages and the user-type label are filled only after server replies, so
        // the test polls for them together.
        assertTrue(AppRun.until(() -> rvVip.getAdapter() != null && rvVip.getAdapter().getItemCount() == 3
                && "普通用户".equals(((TextView) a.findViewById(R.id.tv_vip_type)).getText().toString())));
        assertEquals("立即开通 ¥15.00", price.getText().toString());
        assertEquals(2, ((RecyclerView) a.findViewById(R.id.rv_privilege)).getAdapter().getItemCount());
        // Gives the RecyclerView time to lay out, so that findViewHolderForAdapterPosition below
        // does not return null.
        AppRun.idle(100);
        // Selecting position 1 moves the price label from the default 15.00 package to the 40.00
        // one.
        rvVip.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("立即开通 ¥40.00", price.getText().toString());

        // only WeChat Pay is wired: Alipay is refused before any order is made
        a.findViewById(R.id.rl_zfb).performClick();
        price.performClick();
        assertEquals("暂不支持支付宝支付", ShadowToast.getTextOfLatestToast());
        // An empty order map shows the refusal happens before any request reaches the server.
        assertTrue(AppRun.server.orders(mobile).isEmpty());

        a.findViewById(R.id.rl_wx).performClick();
        price.performClick();
        // The test environment has no WeChat app, so the order is submitted and then the
        // not-installed toast appears; the check polls because the order request is asynchronous.
        assertTrue(AppRun.until(() -> "您还没有安装微信".equals(ShadowToast.getTextOfLatestToast())));
        Map<String, Boolean> orders = AppRun.server.orders(mobile);
        assertEquals(1, orders.size());
        // The single order's Boolean value is false, which the test reads as the order staying
        // unpaid.
        assertFalse(orders.values().iterator().next());
    }
}
