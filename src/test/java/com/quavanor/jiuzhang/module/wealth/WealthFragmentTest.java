/*
 * Drives the wealth tab of MainActivity through its JavaScript bridge after a login. It checks the
 * page the web view loaded, that the native side called the page's refresh handler, and that
 * userToken answers with the stored token. It then checks that each pushVC type starts its own
 * activity, and that a tokenError, sent alone or inside a pushVC payload, starts LoginActivity
 * instead. Each bridge call is followed at once by the check for the activity it should start.
 */
package com.quavanor.jiuzhang.module.wealth;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.mine.MineMoneyActivity;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WealthFragmentTest extends AppTestBase {

    /** The wealth page gets the session and a refresh, and pushVC opens its four screens. */
    @Test
    public void hubHandlers() throws Exception {
        AppSession.launch();
        MainActivity main = AppSession.main("13800001391");
        main.findViewById(R.id.btn_wealth).performClick();
        // Idling lets the fragment attach and create its web view before it is looked up by the
        // tag "wealth".
        AppRun.idle(100);
        BridgeWebView web = main.getSupportFragmentManager().findFragmentByTag("wealth").getView().findViewById(R.id.web_view);
        assertTrue(web.getUrl().endsWith("/pages/lipService/lipService"));
        // The last evaluated script shows the native side invoked the page's refresh handler after
        // loading.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("_call(\"refresh\""));
        // The userToken answer is JSON, and its token field must equal the TOKEN preference saved
        // by the login.
        assertEquals(SPUtils.get(main, "TOKEN"), JSON.parseObject(AppSession.page(web, "userToken", "")).getString("token"));
        AppSession.page(web, "refresh", "");

        AppSession.page(web, "pushVC", "{\"type\":\"promotion\"}");
        AppSession.started(PromotionActivity.class);
        AppSession.page(web, "pushVC", "{\"type\":\"coin\"}");
        AppSession.started(MineMoneyActivity.class);
        AppSession.page(web, "pushVC", "{\"type\":\"lesson\"}");
        AppSession.started(BusinessActivity.class);
        AppSession.page(web, "pushVC", "{\"type\":\"apply\"}");
        AppSession.started(TransactionApplyActivity.class);
        AppSession.page(web, "tokenError", "");
        AppSession.started(LoginActivity.class);
        // A tokenError flag of 1 inside the payload wins over the type: coin, which above opens
        // MineMoneyActivity, now leads to LoginActivity.
        AppSession.page(web, "pushVC", "{\"type\":\"coin\",\"tokenError\":1}");
        AppSession.started(LoginActivity.class);
    }
}
