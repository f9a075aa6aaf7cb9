/*
 * Tests LoginActivity's four login routes against the test server: SMS code, password, WeChat with
 * phone binding, and one-click SIM login. Every test starts from openLogin, which accepts the
 * consent first. The code and account forms share the fragment tag "other", so other() finds views
 * in whichever form was chosen last. tapAndToast clears toasts first, so each check reads only the
 * toast its own tap produced. Success is judged by the server's user info for the stored TOKEN
 * rather than by the UI.
 */
package com.quavanor.jiuzhang.module.login;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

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

public class LoginActivityTest extends AppTestBase {

    private LoginActivity openLogin() throws InterruptedException {
        agree();
        return open(LoginActivity.class, new Intent());
    }

    private View other(LoginActivity a, int id) {
        // The fragment is looked up on every call, so the lookup follows a tab switch.
        Fragment f = a.getSupportFragmentManager().findFragmentByTag("other");
        return f.getView().findViewById(id);
    }

    /** A finger's tap (the view must be shown and enabled); the toast it brings. */
    private String tapAndToast(View v) {
        ShadowToast.reset();
        clickOn(v);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Phone + SMS code registers, stores the token and opens the interest tags on the first login. */
    @Test
    public void codeLogin() throws Exception {
        LoginActivity a = openLogin();
        // This is the privacy agreement box; unchecked, code login stops at the agreement toast,
        // as codeLoginChecks shows.
        a.cb.setChecked(true);
        a.llCode.performClick();
        AppRun.idle(50);
        String mobile = "13800000004";
        ((EditText) other(a, R.id.et_phone)).setText(mobile);
        clickOn(other(a, R.id.tv_get_code));
        // The code is read from the test server once it has been issued.
        assertTrue(AppRun.until(() -> AppRun.server.smsCode(mobile) != null));
        ((EditText) other(a, R.id.et_code)).setText(AppRun.server.smsCode(mobile));
        clickOn(other(a, R.id.btn));
        assertTrue(AppRun.until(a::isFinishing));
        assertTrue(SPUtils.getBoolean(a, "IS_LOGIN"));
        String token = SPUtils.get(a, "TOKEN");
        assertEquals(mobile, api("/v2/user/info", token).getJSONObject("data").getString("mobile"));
        // The stored push id was sent to the server for this mobile.
        assertEquals(SPUtils.get(a, "JPUSH_ID"), AppRun.server.jpushId(mobile));
        // A first login goes on to InterestActivity.
        next(InterestActivity.class);
    }

    /** Code login's input checks: agreement, empty phone, bad phone, empty code. */
    @Test
    public void codeLoginChecks() throws Exception {
        LoginActivity a = openLogin();
        a.cb.setChecked(false);
        a.llCode.performClick();
        AppRun.idle(50);
        View btn = other(a, R.id.btn);
        assertEquals("请先勾选隐私协议", tapAndToast(btn));
        a.cb.setChecked(true);
        assertEquals("请输入手机号码", tapAndToast(btn));
        EditText phone = (EditText) other(a, R.id.et_phone);
        phone.setText("1280000000");
        assertEquals("请输入11位手机号码", tapAndToast(btn));
        // A 10-digit phone also leaves the get-code button disabled.
        assertFalse(other(a, R.id.tv_get_code).isEnabled());
        phone.setText("13800000014");
        assertEquals("请输入验证码", tapAndToast(btn));
        // None of the failed taps logged the user in.
        assertFalse(SPUtils.getBoolean(a, "IS_LOGIN"));
    }

    /** Phone + password logs in; the length message shows only for a wrong length. */
    @Test
    public void passwordLogin() throws Exception {
        LoginActivity a = openLogin();
        String mobile = "13800000005";
        register(a, mobile, "secret55");
        a.cb.setChecked(true);
        a.llAccount.performClick();
        AppRun.idle(50);
        View btn = other(a, R.id.btn);
        EditText phone = (EditText) other(a, R.id.et_phone), psw = (EditText) other(a, R.id.et_psw);
        assertEquals("请输入手机/账号", tapAndToast(btn));
        phone.setText("12345");
        assertEquals("请输入密码", tapAndToast(btn));
        psw.setText("abcdefg");
        // A 7-character password passes the length check, so some later check produces the toast.
        assertNotEquals("请输入6-20位密码", tapAndToast(btn));
        psw.setText("abcde");
        assertEquals("请输入6-20位密码", tapAndToast(btn));
        psw.setText("abcdefg");
        // With a valid length, the 5-digit "12345" fails the phone format check, so length is
        // checked before format.
        assertEquals("请输入正确的手机号", tapAndToast(btn));
        phone.setText(mobile);
        psw.setText("abcde");
        // With a valid phone, the 5-character password still fails on length.
        assertEquals("请输入6-20位密码", tapAndToast(btn));

        phone.setText(mobile);
        psw.setText("secret55");
        clickOn(btn);
        assertTrue(AppRun.until(a::isFinishing));
        assertEquals(mobile, api("/v2/user/info", SPUtils.get(a, "TOKEN")).getJSONObject("data").getString("mobile"));
    }

    /** WeChat's reply logs in; a WeChat account without a phone binds one first (BindPhoneActivity). */
    @Test
    public void wxLogin() throws Exception {
        LoginActivity a = openLogin();
        a.cb.setChecked(true);
        View wxBtn = a.getSupportFragmentManager().findFragmentByTag("WX").getView().findViewById(R.id.btn);
        // The not-installed toast comes first; wxReply then delivers an auth reply directly.
        assertEquals("您还未安装微信客户端", tapAndToast(wxBtn));
        wxReply(wxAuth("wx7"), null);
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        Intent started = bind.getIntent();
        // BindPhoneActivity receives the openid "wx_wx7" for the wx7 auth reply.
        assertEquals("wx_wx7", started.getStringExtra("openid"));

        String mobile = "13800000007";
        // the button waits for a phone and a code
        bind.etPhone.setText(mobile);
        // The bind button stays disabled while only the phone is filled in.
        assertFalse(bind.btn.isEnabled());
        clickOn(bind.tvGetCode);
        assertTrue(AppRun.until(() -> AppRun.server.smsCode(mobile) != null));
        bind.etCode.setText(AppRun.server.smsCode(mobile));
        clickOn(bind.btn);
        assertTrue(AppRun.until(bind::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // The binding result is delivered to the login screen by hand, with the Intent that
        // started BindPhoneActivity.
        shadowOf(a).receiveResult(started, Activity.RESULT_OK, new Intent());
        assertTrue(a.isFinishing());
        String token = SPUtils.get(a, "TOKEN");
        // Status "1" on the server's wechat record follows the successful binding.
        assertEquals("1", api("/v2/user/info", token).getJSONObject("data").getJSONObject("wechat").getString("status"));

        // next time the same WeChat account logs straight in
        controller(a).pause().stop().destroy();
        SPUtils.putBoolean(a, "IS_LOGIN", false);
        LoginActivity again = open(LoginActivity.class, new Intent());
        wxReply(wxAuth("wx7"), null);
        // This time the login finishes with no binding step.
        assertTrue(AppRun.until(again::isFinishing));
        assertTrue(SPUtils.getBoolean(a, "IS_LOGIN"));
        assertEquals(mobile, api("/v2/user/info", SPUtils.get(a, "TOKEN")).getJSONObject("data").getString("mobile"));
    }

    /** One-click login with the SIM's number (the operator's check is the stand-in's part). */
    @Test
    public void oneClickLogin() throws Exception {
        LoginActivity a = openLogin();
        // the phone has a SIM card, whose number the operator vouches for
        shadowOf(a.getSystemService(TelephonyManager.class)).setSubscriberId("460001234567890");
        a.llJG.performClick();
        // Permissions are granted after the tap that requests them.
        allowPermissions();
        assertTrue(AppRun.until(a::isFinishing));
        assertTrue(SPUtils.getBoolean(a, "IS_LOGIN"));
        String mobile = api("/v2/user/info", SPUtils.get(a, "TOKEN")).getJSONObject("data").getString("mobile");
        assertEquals(SPUtils.get(a, "JPUSH_ID"), AppRun.server.jpushId(mobile));
    }
}
