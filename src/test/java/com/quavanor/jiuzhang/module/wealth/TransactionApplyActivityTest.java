package com.quavanor.jiuzhang.module.wealth;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.I13Steps;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class TransactionApplyActivityTest extends AppTestBase {

    /** Job 45: the apply page opens and gets the session; an expired session on the page asks for a login. */
    @Test
    public void applyPageHandlers() throws Exception {
        I13Steps.start();
        I13Steps.login("13800001451", null);
        TransactionApplyActivity a = Robolectric.buildActivity(TransactionApplyActivity.class).setup().get();
        BridgeWebView web = a.findViewById(R.id.web_view);
        assertTrue(web.getUrl().endsWith("/pages/lipService/apply"));
        assertEquals(SPUtils.get(a, "TOKEN"), JSON.parseObject(I13Steps.page(web, "userToken", "")).getString("token"));
        I13Steps.page(web, "pushVC", "{\"type\":\"apply\"}");
        I13Steps.page(web, "tokenError", "");
        I13Steps.started(LoginActivity.class);
        I13Steps.page(web, "pushVC", "{\"tokenError\":1}");
        I13Steps.started(LoginActivity.class);
    }
}
