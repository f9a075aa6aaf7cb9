/*
 * Drives the task tab's hybrid web page through its bridge handlers as the page would call them.
 * openTaskTab must run first, since it sets the shared main and web fields. The tests check that
 * the page gets the stored token and a refresh call, that the video handlers answer through _call
 * with a done flag, and that pushVC, tokenError and a refresh with tokenError start their screens
 * or switch tabs. Sharing through WeChat and WeChat authorization are checked in the second test.
 * js() only sees the latest evaluated script, so each check follows the call that produced it.
 */
package com.quavanor.jiuzhang.module.task.fragment;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.mine.MineMoneyActivity;
import com.quavanor.jiuzhang.module.mine.UserInfoActivity;
import com.quavanor.jiuzhang.module.task.NewSignActivity;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class TaskFragmentTest extends AppTestBase {
    /**
     * Both fields are null until openTaskTab runs, and each test calls it first.
     */
    private MainActivity main;
    private BridgeWebView web;

    private void openTaskTab() throws InterruptedException {
        AppSession.launch();
        main = AppSession.main("13800001381");
        main.findViewById(R.id.btn_task).performClick();
        AppRun.idle(100);
        web = main.getSupportFragmentManager().findFragmentByTag("task").getView().findViewById(R.id.web_view);
        // The tab must load the task page; later bridge calls go to this web view.
        assertTrue(web.getUrl().endsWith("/pages/task/task_hybrid2"));
    }

    /**
     * Returns only the most recent script the web view evaluated, so earlier calls are
     * overwritten.
     */
    private String js() {
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** The page gets the session, its videos report back, and pushVC opens the named screens. */
    @Test
    public void pageHandlers() throws Exception {
        openTaskTab();
        assertEquals(SPUtils.get(main, "TOKEN"), JSON.parseObject(AppSession.page(web, "userToken", "")).getString("token"));
        // Answering userToken also makes the app call the page's refresh function.
        assertTrue(js().contains("_call(\"refresh\""));

        AppSession.page(web, "lookVideo", "{\"index\":2}");
        // The index the page sent (2) is echoed back with done set to 1.
        assertTrue(js(), js().contains("_call(\"getReward\",\"{\\\"done\\\":1,\\\"index\\\":2}\""));
        AppSession.page(web, "lookBoxVideo", "");
        assertTrue(js(), js().contains("_call(\"lookBoxVideoCallBack\",\"{\\\"done\\\":1"));

        AppSession.page(web, "pushVC", "{\"type\":\"coin\"}");
        AppSession.started(MineMoneyActivity.class);
        AppSession.page(web, "pushVC", "{\"type\":\"infoSetting\"}");
        AppSession.started(UserInfoActivity.class);
        AppSession.page(web, "pushVC", "{\"type\":\"signIn\"}");
        AppSession.started(NewSignActivity.class);
        AppSession.page(web, "tokenError", "");
        AppSession.started(LoginActivity.class);
        // A refresh carrying the tokenError flag opens login just as tokenError itself does.
        AppSession.page(web, "refresh", "{\"tokenError\":1}");
        AppSession.started(LoginActivity.class);

        // The news type does not start an activity; it switches MainActivity to the news tab, so
        // task is hidden and news shown.
        AppSession.page(web, "pushVC", "{\"type\":\"news\"}");
        AppRun.idle(100);
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("task").isHidden());
        assertFalse(main.getSupportFragmentManager().findFragmentByTag("news").isHidden());
    }

    /** GoShare shares the invite page to WeChat, the share is counted and the page refreshed; wxAuthorization asks WeChat. */
    @Test
    public void shareAndWeChat() throws Exception {
        openTaskTab();
        AppSession.page(web, "wxAuthorization", "");
        // With no WeChat client installed, authorization only shows this toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        AppSession.weChat();
        AppSession.page(web, "wxAuthorization", "");
        // Once WeChat is present, the auth request asks for the user-info scope.
        assertEquals("snsapi_userinfo", AppSession.wxRequest().getStringExtra("_wxapi_sendauth_req_scope"));

        AppSession.page(web, "goShare", "{\"type\":\"officialWeb\"}");
        // The script before the reply is saved so the wait can prove that a new refresh call came
        // after the share succeeded.
        String before = js();
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        // Error code 0 stands for a successful share, which is the case that counts the share and
        // refreshes the page.
        resp.errCode = 0;
        AppSession.wxReply(resp, AppSession.wxRequest());
        assertTrue(AppRun.until(() -> !before.equals(js()) && js().contains("_call(\"refresh\"")));
    }
}
