/*
 * Resets a password through SMS. The test registers with an old password, goes from the account
 * tab's forgot-password link to LoginAccountFindPswActivity, and walks five validation failures in
 * order. It then takes the code the test server issued and submits a new password. The screen
 * finishes with RESULT_OK, and that result is handed to the login screen by hand, which then
 * finishes with a token for the same mobile. Finally, a password login with the old password fails
 * and one with the new password succeeds with a different token.
 */
package com.quavanor.jiuzhang.module.login;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.quavanor.jiuzhang.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowView.clickOn;

public class LoginAccountFindPswActivityTest extends AppTestBase {

    /** From account login's "forgot password", reset it by SMS code; the user is logged in with the new one. */
    @Test
    public void resetPassword() throws Exception {
        agree();
        LoginActivity login = open(LoginActivity.class, new Intent());
        String mobile = "13800000006";
        register(login, mobile, "oldpass66");
        login.llAccount.performClick();
        // The short idle lets the account fragment, tagged "other", attach before its view is
        // searched.
        AppRun.idle(50);
        login.getSupportFragmentManager().findFragmentByTag("other").getView().findViewById(R.id.ll_else).performClick();
        // peek leaves the Intent queued so next() can still build the screen, while started is
        // kept for receiveResult.
        Intent started = shadowOf(login).peekNextStartedActivity();
        LoginAccountFindPswActivity a = next(LoginAccountFindPswActivity.class);

        EditText phone = a.findViewById(R.id.et_phone), code = a.findViewById(R.id.et_code), psw = a.findViewById(R.id.et_new_psw);
        // checks[i] pairs with inputs[i] as phone, code and password. Each row fixes the previous
        // row's error, for example row 1 with a 10-digit phone, so the order follows the screen's
        // validation order.
        String[] checks = {"请输入手机号码", "请输入11位手机号码", "请输入验证码", "请输入新密码", "请输入6-20位新密码"};
        String[][] inputs = {{"", "", ""}, {"1380000000", "", ""}, {mobile, "", ""}, {mobile, "123456", ""}, {mobile, "123456", "abcde"}};
        for (int i = 0; i < checks.length; i++) {
            phone.setText(inputs[i][0]);
            code.setText(inputs[i][1]);
            psw.setText(inputs[i][2]);
            // The reset stops an earlier toast from satisfying this row's check.
            ShadowToast.reset();
            clickOn(a.btn);
            assertEquals(checks[i], ShadowToast.getTextOfLatestToast());
        }

        clickOn(a.tvGetCode);
        assertTrue(AppRun.until(() -> AppRun.server.smsCode(mobile) != null));
        code.setText(AppRun.server.smsCode(mobile));
        // typing during the countdown leaves get-code off
        assertFalse(a.tvGetCode.isEnabled());
        psw.setText("newpass66");
        clickOn(a.btn);
        assertTrue(AppRun.until(a::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // Robolectric does not route activity results, so the result is delivered with the Intent
        // kept earlier.
        shadowOf(login).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertTrue(login.isFinishing());
        String token = SPUtils.get(login, "TOKEN");
        assertEquals(mobile, api("/v2/user/info", token).getJSONObject("data").getString("mobile"));

        // the new password logs in, the old one no longer does
        assertFalse(passwordLogin(login, mobile, "oldpass66"));
        assertTrue(passwordLogin(login, mobile, "newpass66"));
        // A fresh password login stores a new, non-empty token.
        assertNotEquals(token, SPUtils.get(login, "TOKEN"));
        assertFalse(SPUtils.get(login, "TOKEN").isEmpty());
    }
}
