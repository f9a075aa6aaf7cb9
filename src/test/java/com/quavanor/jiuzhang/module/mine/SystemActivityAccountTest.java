/*
 * Reaches the settings screen the way a user does, from the main activity's Mine tab. It then
 * checks three account actions against the test server: logging out, deleting the account and
 * unbinding a linked account. openSettings leaves main paused with the settings intent kept, so a
 * test can hand main the settings result later. Each test logs in with its own phone number.
 */
package com.quavanor.jiuzhang.module.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.net.LogHttp;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.quavanor.jiuzhang.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SystemActivityAccountTest extends AppTestBase {
    /**
     * Set by openSettings and read after it. main hosts the tabs, settings is the intent that
     * opened SystemActivity, and token is the login token used for direct server checks.
     */
    private MainActivity main;
    private Intent settings;
    private String token;

    /** Logged in, on the Mine tab (entered from News), then Mine's "设置" item opens the settings. */
    private SystemActivity openSettings(String mobile, String wxCode) throws Exception {
        agree();
        main = main(null);
        token = login(main, mobile, null);
        // Only when a code is given, the account is bound through the HTTP helper before the tab
        // opens, so settings can show the binding row.
        if (wxCode != null) assertTrue(ok(l -> LogHttp.getInstance().doBindWx(main, wxCode, l)));
        main.findViewById(R.id.btn_mine).performClick();
        // the Mine tab loads the user's data when it is shown again
        AppRun.idle(500);
        main.findViewById(R.id.btn_news).performClick();
        main.findViewById(R.id.btn_mine).performClick();
        RecyclerView rv = main.getSupportFragmentManager().findFragmentByTag("mine").getView().findViewById(R.id.rv);
        // Position 9 of the Mine list is the settings item. The wait covers the list being filled
        // asynchronously.
        assertTrue(AppRun.until(() -> rv.findViewHolderForAdapterPosition(9) != null));
        // Clearing earlier starts makes the peek and next() see the settings launch rather than
        // something started while the tab loaded.
        shadowOf(BaseApps.getInstance()).clearNextStartedActivities();
        rv.findViewHolderForAdapterPosition(9).itemView.performClick();
        // peek leaves the intent queued so next() can still build SystemActivity from it. The kept
        // copy is what logout passes back with the result.
        settings = shadowOf(main).peekNextStartedActivity();
        controller(main).pause();
        return next(SystemActivity.class);
    }

    /** Log out from the settings; the server ends the token, and Main leaves Mine for the tab before it. */
    @Test
    public void logout() throws Exception {
        SystemActivity s = openSettings("13800000010", null);
        s.findViewById(R.id.ll_logout).performClick();
        assertTrue(AppRun.until(s::isFinishing));
        assertFalse(SPUtils.getBoolean(s, "IS_LOGIN"));
        // A code of -1 from user info is how these tests tell that the server no longer accepts
        // the token.
        assertEquals(-1, api("/v2/user/info", token).getIntValue("code"));
        // Robolectric does not route results between activities by itself, so the settings result
        // is handed to main by hand before it resumes.
        shadowOf(main).receiveResult(settings, Activity.RESULT_OK, new Intent());
        controller(main).resume();
        AppRun.idle(50);
        FragmentManager fm = main.getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag("mine").isHidden());
        assertFalse(fm.findFragmentByTag("news").isHidden());
    }

    /** Delete the account; the token stops working and the phone registers anew. */
    @Test
    public void logOff() throws Exception {
        String mobile = "13800000011";
        SystemActivity s = openSettings(mobile, null);
        String sid = api("/v2/user/info", token).getJSONObject("data").getString("sid");
        s.findViewById(R.id.ll_log_off).performClick();
        // Deleting asks for confirmation first, and the latest dialog is the one the delete row
        // just showed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppRun.until(s::isFinishing));
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", SPUtils.get(s, "TOKEN"));
        assertEquals(-1, api("/v2/user/info", token).getIntValue("code"));
        // A fresh login with the same number must give a different sid, showing that the old
        // account was removed rather than restored.
        assertNotEquals(sid, api("/v2/user/info", login(main, mobile, null)).getJSONObject("data").getString("sid"));
    }

    /** The settings show the bound WeChat; unbinding it removes the row and the server's binding. */
    @Test
    public void unbindWx() throws Exception {
        SystemActivity s = openSettings("13800000015", "wx15");
        View row = s.findViewById(R.id.ll_unbind);
        assertEquals(View.VISIBLE, row.getVisibility());
        row.performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        d.findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppRun.until(() -> !d.isShowing()));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, row.getVisibility());
        // The unbinding is checked by the key being absent from the server's user data.
        assertFalse(api("/v2/user/info", token).getJSONObject("data").containsKey("wechat"));
    }
}
