package com.quavanor.jiuzhang.module.wealth;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.I13Steps;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.mine.MineMoneyActivity;
import com.quavanor.jiuzhang.ui.MainActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WealthFragmentTest extends AppTestBase {

    /** Job 39: the wealth page gets the session and a refresh, and pushVC opens its four screens. */
    @Test
    public void hubHandlers() throws Exception {
        MainActivity main = I13Steps.main("13800001391").get();
        main.findViewById(R.id.btn_wealth).performClick();
        AppRun.idle(100);
        BridgeWebView web = main.getSupportFragmentManager().findFragmentByTag("wealth").getView().findViewById(R.id.web_view);
        assertTrue(web.getUrl().endsWith("/pages/lipService/lipService"));
        assertTrue(shadowOf(web).getLastEvaluatedJavascript().contains("_call(\"refresh\""));
        assertEquals(SPUtils.get(main, "TOKEN"), JSON.parseObject(I13Steps.page(web, "userToken", "")).getString("token"));
        I13Steps.page(web, "refresh", "");

        I13Steps.page(web, "pushVC", "{\"type\":\"promotion\"}");
        I13Steps.started(PromotionActivity.class);
        I13Steps.page(web, "pushVC", "{\"type\":\"coin\"}");
        I13Steps.started(MineMoneyActivity.class);
        I13Steps.page(web, "pushVC", "{\"type\":\"lesson\"}");
        I13Steps.started(BusinessActivity.class);
        I13Steps.page(web, "pushVC", "{\"type\":\"apply\"}");
        I13Steps.started(TransactionApplyActivity.class);
        I13Steps.page(web, "tokenError", "");
        I13Steps.started(LoginActivity.class);
        I13Steps.page(web, "pushVC", "{\"type\":\"coin\",\"tokenError\":1}");
        I13Steps.started(LoginActivity.class);
    }
}
