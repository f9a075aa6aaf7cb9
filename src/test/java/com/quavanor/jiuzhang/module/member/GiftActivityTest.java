/*
 * Follows a paid membership through to a gift claim. The price button on MemberActivity creates
 * one order on the test server. The test marks that order paid and gives WXPayEntryActivity a
 * successful PayResp, which starts GiftActivity with the order number and amount and leaves the
 * member screen showing VIP. The Mine tab then shows a gift notice whose button starts
 * GiftActivity for the same order. The claim form checks name, 11-digit phone and address in that
 * order, and after a successful claim, showing Mine again hides the notice.
 */
package com.quavanor.jiuzhang.module.member;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class GiftActivityTest extends AppTestBase {

    /** A paid order (paid by the test alone) makes the member and offers the gift; the claim is sent and the offer goes. */
    @Test
    public void paidOrderGiftIsClaimed() throws Exception {
        String mobile = "13800001471";
        AppSession.agree();
        AppSession.login(mobile, null);
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class).setup().get();
        // A set adapter means the plans have loaded, so the price tap below has a plan to order.
        assertTrue(AppRun.until(() -> member.rvVip.getAdapter() != null));
        member.tvPrice.performClick();
        // The tap must create exactly one order for this mobile.
        assertTrue(AppRun.until(() -> AppRun.server.orders(mobile).size() == 1));
        String sn = AppRun.server.orders(mobile).keySet().iterator().next();

        // the one exception to unpaid orders: WeChat's paid reply, and the order paid on the server
        AppRun.server.markOrderPaid(sn);
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp resp = new PayResp();
        // An errCode of 0 is WeChat's success code.
        resp.errCode = 0;
        pay.onResp(resp);
        assertTrue(AppRun.until(() -> shadowOf(pay).peekNextStartedActivity() != null));
        Intent fromPay = shadowOf(pay).getNextStartedActivity();
        assertEquals(GiftActivity.class.getName(), fromPay.getComponent().getClassName());
        assertEquals(sn, fromPay.getStringExtra("order_sn"));
        // The amount is passed as a string with two decimals, and the gift screen below shows the
        // same "15.00".
        assertEquals("15.00", fromPay.getStringExtra("amount"));
        assertTrue(AppRun.until(() -> "VIP会员".equals(member.tvVipType.getText().toString())));

        // Mine shows the gift entry to the new member
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btn_mine).performClick();
        // Idling the main looper lets the Mine tab attach before its notice view is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View notify = main.findViewById(R.id.rl_member_notify);
        assertTrue(AppRun.until(() -> notify.getVisibility() == View.VISIBLE));
        main.findViewById(R.id.btn_notify).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(sn, intent.getStringExtra("order_sn"));

        GiftActivity gift = Robolectric.buildActivity(GiftActivity.class, intent).setup().get();
        assertEquals("赠品价值：15.00元", ((TextView) gift.findViewById(R.id.tv_amount)).getText().toString());
        View btn = gift.findViewById(R.id.btn);
        btn.performClick();
        assertEquals("请输入收货人姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) gift.findViewById(R.id.et_name)).setText("张三");
        ((EditText) gift.findViewById(R.id.et_phone)).setText("1380000147");
        btn.performClick();
        assertEquals("请输入11位手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) gift.findViewById(R.id.et_phone)).setText("13800001471");
        btn.performClick();
        assertEquals("请输入收货地址", ShadowToast.getTextOfLatestToast());
        ((EditText) gift.findViewById(R.id.et_address)).setText("北京市朝阳区一号");
        btn.performClick();
        assertTrue(AppRun.until(gift::isFinishing));
        // The success toast is checked once the screen is finishing.
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());

        // the server's next read has no gift left: Mine hides the entry when shown again
        main.findViewById(R.id.btn_task).performClick();
        main.findViewById(R.id.btn_mine).performClick();
        assertTrue(AppRun.until(() -> notify.getVisibility() == View.GONE));
    }
}
