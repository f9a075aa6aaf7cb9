package com.quavanor.jiuzhang.module.wealth;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.I13Steps;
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

    /** Job 41: the withdraw page's handlers: session, reward video, share, WeChat authorisation, its links and back. */
    @Test
    public void withdrawPageHandlers() throws Exception {
        I13Steps.start();
        I13Steps.login("13800001411", null);
        I13Steps.weChat();
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        I13Steps.page(promotion.findViewById(R.id.web_view), "pushVC", "{\"type\":\"withdraw\"}");
        WithDrawActivity a = Robolectric.buildActivity(WithDrawActivity.class, I13Steps.started(WithDrawActivity.class)).setup().get();
        BridgeWebView web = a.findViewById(R.id.web_view);
        assertTrue(web.getUrl().endsWith("/pages/withdraw/withdrawV3"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("_call(\"refresh\""));
        assertEquals(SPUtils.get(a, "TOKEN"), JSON.parseObject(I13Steps.page(web, "userToken", "")).getString("token"));

        I13Steps.page(web, "drawalLookVideo", "{\"index\":3}");
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("_call(\"drawalLookVideoComplete\",\"{\\\"done\\\":1,\\\"index\\\":3}\""));

        I13Steps.page(web, "drawalShare", "");
        String before = shadowOf(web).getLastEvaluatedJavascript();
        I13Steps.wxAnswer(new SendMessageToWX.Resp());
        assertTrue(AppRun.until(() -> !before.equals(shadowOf(web).getLastEvaluatedJavascript())
                && shadowOf(web).getLastEvaluatedJavascript().contains("_call(\"refresh\"")));

        I13Steps.page(web, "wxAuthorization", "");
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "c13";
        I13Steps.wxAnswer(auth);
        assertTrue(AppRun.until(() -> shadowOf(web).getLastEvaluatedJavascript().contains("_call(\"wxAuthResult\",\"{\\\"result\\\":1}\"")));

        I13Steps.page(web, "pushVC", "{\"type\":\"invite\"}");
        I13Steps.started(SystemPostActivity.class);
        I13Steps.page(web, "pushVC", "{\"type\":\"sign\"}");
        I13Steps.started(SignActivity.class);
        I13Steps.page(web, "tokenError", "");
        I13Steps.started(LoginActivity.class);
        I13Steps.page(web, "backVC", "");
        assertTrue(a.isFinishing());
    }
}
