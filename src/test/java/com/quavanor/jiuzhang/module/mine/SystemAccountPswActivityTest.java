/*
 * Changes the password of a logged-in user through settings, account and the password screen. It
 * checks that the bound number is shown masked and that each missing or short field is refused
 * with its toast. A real code is then asked of the test server, and success is proved by a
 * password login with the new password, not by the screen alone.
 */
package com.quavanor.jiuzhang.module.mine;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.quavanor.jiuzhang.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowView.clickOn;

public class SystemAccountPswActivityTest extends AppTestBase {

    /**
     * Returns the latest toast after a click. The reset beforehand makes null mean the click
     * showed no toast.
     */
    private static String tap(View v) {
        ShadowToast.reset();
        clickOn(v);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Settings > account > password: an SMS code to the bound phone sets a 6-20 character password. */
    @Test
    public void changePassword() throws Exception {
        agree();
        SystemActivity s = open(SystemActivity.class, new Intent());
        String mobile = "13800000013";
        login(s, mobile, null);
        s.findViewById(R.id.ll_account).performClick();
        SystemAccountActivity acc = next(SystemAccountActivity.class);
        assertTrue(AppRun.until(() -> mobile.equals(acc.tvAccount.getText().toString())));
        acc.llPsw.performClick();
        SystemAccountPswActivity p = next(SystemAccountPswActivity.class);
        assertEquals("当前手机号码 138****0013", p.tvPhone.getText().toString());

        assertEquals("请输入验证码", tap(p.btn));
        // Any non-empty code gets past the code check here. It only moves validation on to the
        // password field, and a real code replaces it before the final submit.
        p.etCode.setText("123456");
        assertEquals("请输入密码", tap(p.btn));
        // shown while the field is empty, the password stays shown once typed
        clickOn(p.llShowPsw);
        // Five characters is one short of the 6-20 range given in the test's description, so the
        // submit below is refused.
        p.etPsw.setText("abcde");
        assertTrue(p.etPsw.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        assertEquals("输入密码位数不合规", tap(p.btn));

        clickOn(p.tvGetCode);
        assertTrue(AppRun.until(() -> AppRun.server.smsCode(mobile) != null));
        // a refused submit ends the countdown, so another code can be asked for
        assertEquals("输入密码位数不合规", tap(p.btn));
        assertTrue(p.tvGetCode.isEnabled());
        p.etCode.setText(AppRun.server.smsCode(mobile));
        p.etPsw.setText("newpass13");
        clickOn(p.btn);
        assertTrue(AppRun.until(p::isFinishing));
        assertTrue(passwordLogin(s, mobile, "newpass13"));
    }
}
