/*
 * Takes a logged-in user from settings to the account screen and into the phone change screen. It
 * checks each validation toast in order, then changes the number with an SMS code read back from
 * the test server. The final checks compare both the account screen and the server's user info
 * with the new number.
 */
package com.quavanor.jiuzhang.module.mine;

import android.content.Intent;
import android.view.View;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.quavanor.jiuzhang.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class SystemAccountPhoneActivityTest extends AppTestBase {

    /**
     * Clicks a view and returns the text of the latest toast. Resetting first keeps an older toast
     * from being returned, so null means the click showed none.
     */
    private static String tap(View v) {
        ShadowToast.reset();
        v.performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Settings > account shows the bound phone; changing it by SMS code shows the new one. */
    @Test
    public void changePhone() throws Exception {
        agree();
        SystemActivity s = open(SystemActivity.class, new Intent());
        String token = login(s, "13800000012", null);
        s.findViewById(R.id.ll_account).performClick();
        SystemAccountActivity acc = next(SystemAccountActivity.class);
        assertTrue(AppRun.until(() -> "13800000012".equals(acc.tvAccount.getText().toString())));
        acc.llAccount.performClick();
        SystemAccountPhoneActivity p = next(SystemAccountPhoneActivity.class);

        assertEquals("请输入手机号码", tap(p.btn));
        p.etPhone.setText("1380000001");
        assertEquals("请输入有效手机号码", tap(p.btn));
        assertEquals("请输入正确的手机号", tap(p.tvGetCode));
        String mobile = "13900000012";
        p.etPhone.setText(mobile);
        assertEquals("请输入验证码", tap(p.btn));

        p.tvGetCode.performClick();
        assertTrue(AppRun.until(() -> AppRun.server.smsCode(mobile) != null));
        p.etCode.setText(AppRun.server.smsCode(mobile));
        p.btn.performClick();
        assertTrue(AppRun.until(p::isFinishing));
        // Pausing and resuming the account activity runs its resume path again, so it can show the
        // number that changed on the server.
        controller(acc).pause().resume();
        assertTrue(AppRun.until(() -> mobile.equals(acc.tvAccount.getText().toString())));
        assertEquals(mobile, api("/v2/user/info", token).getJSONObject("data").getString("mobile"));
    }
}
