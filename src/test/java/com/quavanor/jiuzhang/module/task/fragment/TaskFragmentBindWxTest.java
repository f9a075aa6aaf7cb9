/*
 * Calls TaskFragment's bindWx bridge handler for two accounts in turn and feeds the same WeChat
 * auth reply to each. The first account gets a success toast, and the server then reports its
 * WeChat status as 1. The second account is refused because that WeChat identity is already bound.
 */
package com.quavanor.jiuzhang.module.task.fragment;

import android.content.Intent;

import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static com.quavanor.jiuzhang.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class TaskFragmentBindWxTest extends AppTestBase {

    /** The task page's bindWx asks WeChat; its reply binds WeChat to this account, once. */
    @Test
    public void bindWx() throws Exception {
        // The app is started through agree() and not launch(); a plain MainActivity with no
        // account is then signed in on the same activity.
        agree();
        MainActivity m = main(null);
        String token = login(m, "13800000014", null);
        m.findViewById(R.id.btn_task).performClick();
        AppRun.idle(50);
        TaskFragment f = (TaskFragment) m.getSupportFragmentManager().findFragmentByTag("task");
        // The page's answer is not used, so the callback is empty.
        f.mTaskWebView.callFromPage("bindWx", "{}", answer -> {
        });
        // Without a WeChat client the handler shows this toast, yet the test still delivers an
        // auth reply directly.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        wxReply(wxAuth("wx14"), null);
        assertTrue(AppRun.until(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast())));
        // The bind is checked against the server's user info for the token returned by login, not
        // against app state.
        assertEquals("1", api("/v2/user/info", token).getJSONObject("data").getJSONObject("wechat").getString("status"));

        // the same WeChat account cannot be bound to a second one
        login(m, "13800000114", null);
        f.mTaskWebView.callFromPage("bindWx", "{}", answer -> {
        });
        wxReply(wxAuth("wx14"), null);
        assertTrue(AppRun.until(() -> "此微信已绑定其他账号".equals(ShadowToast.getTextOfLatestToast())));
    }
}
