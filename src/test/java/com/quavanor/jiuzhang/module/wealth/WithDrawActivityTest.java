/*
 * Exercises the withdraw web page's bridge handlers. WithDrawActivity is reached the way the app
 * reaches it: PromotionActivity's page asks pushVC with type withdraw, and the intent that call
 * started is used to build the activity. The test then checks the token handed to the page, the
 * rewarded-video completion that echoes the page's index, and the share and WeChat authorisation
 * round trips, which are completed by answering the request sent to WeChat. It ends with pushVC
 * routing, tokenError, and backVC closing the activity.
 */
package com.quavanor.jiuzhang.module.wealth;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.mine.SystemPostActivity;
import com.quavanor.jiuzhang.module.task.SignActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WithDrawActivityTest extends AppTestBase {

    /** The withdraw page's handlers: session, reward video, share, WeChat authorisation, its links and back. */
    @Test
    public void withdrawPageHandlers() throws Exception {
        AppSession.launch();
        AppSession.login("13800001411", null);
        AppSession.weChat();
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        AppSession.page(promotion.findViewById(R.id.web_view), "pushVC", "{\"type\":\"withdraw\"}");
        // The intent that pushVC started is passed to buildActivity, so the activity gets the same
        // extras as in the app.
        WithDrawActivity a = Robolectric.buildActivity(WithDrawActivity.class, AppSession.started(WithDrawActivity.class)).setup().get();
        BridgeWebView web = a.findViewById(R.id.web_view);
        assertTrue(web.getUrl().endsWith("/pages/withdraw/withdrawV3"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("_call(\"refresh\""));
        String token = SPUtils.get(a, "TOKEN");
        assertEquals(token, JSON.parseObject(AppSession.page(web, "userToken", "")).getString("token"));

        AppSession.page(web, "drawalLookVideo", "{\"index\":3}");
        // The index 3 sent by the page comes back in the completion payload next to done 1. The
        // payload is a JSON string passed as a string argument, hence the escaped quotes.
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("_call(\"drawalLookVideoComplete\",\"{\\\"done\\\":1,\\\"index\\\":3}\""));

        AppSession.page(web, "drawalShare", "");
        // The current last script is kept so the wait below passes only on a new refresh call, one
        // caused by the share reply and not the one made when the page loaded.
        String before = shadowOf(web).getLastEvaluatedJavascript();
        AppSession.wxReply(new SendMessageToWX.Resp(), AppSession.wxRequest());
        assertTrue(AppRun.until(() -> !before.equals(shadowOf(web).getLastEvaluatedJavascript())
                && shadowOf(web).getLastEvaluatedJavascript().contains("_call(\"refresh\"")));

        AppSession.page(web, "wxAuthorization", "");
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "c13";
        AppSession.wxReply(auth, AppSession.wxRequest());
        // A reply carrying an authorisation code leads to wxAuthResult with result 1 being sent
        // back to the page.
        assertTrue(AppRun.until(() -> shadowOf(web).getLastEvaluatedJavascript().contains("_call(\"wxAuthResult\",\"{\\\"result\\\":1}\"")));
        // the session stays, and the WeChat is the logged-in account's
        assertEquals(token, SPUtils.get(a, "TOKEN"));
        assertEquals("1", AppSession.read("/v2/user/info").getJSONObject("wechat").getString("status"));

        // A pushVC with no type is sent first, with no activity check after it; the typed calls
        // that follow must still route normally.
        AppSession.page(web, "pushVC", "{}");
        AppSession.page(web, "pushVC", "{\"type\":\"invite\"}");
        AppSession.started(SystemPostActivity.class);
        AppSession.page(web, "pushVC", "{\"type\":\"sign\"}");
        AppSession.started(SignActivity.class);
        AppSession.page(web, "tokenError", "");
        AppSession.started(LoginActivity.class);
        AppSession.page(web, "backVC", "");
        // backVC finishes the activity rather than starting another one.
        assertTrue(a.isFinishing());
    }
}
