/*
 * Opens TransactionApplyActivity for a logged-in user and checks that it loads the apply page and
 * answers userToken with the stored token. pushVC with type apply only has to complete.
 * tokenError, and pushVC carrying a tokenError flag, each start login.
 */
package com.quavanor.jiuzhang.module.wealth;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class TransactionApplyActivityTest extends AppTestBase {

    /** The apply page opens and gets the session; an expired session on the page asks for a login. */
    @Test
    public void applyPageHandlers() throws Exception {
        AppSession.launch();
        AppSession.login("13800001451", null);
        TransactionApplyActivity a = Robolectric.buildActivity(TransactionApplyActivity.class).setup().get();
        BridgeWebView web = a.findViewById(R.id.web_view);
        assertTrue(web.getUrl().endsWith("/pages/lipService/apply"));
        assertEquals(SPUtils.get(a, "TOKEN"), JSON.parseObject(AppSession.page(web, "userToken", "")).getString("token"));
        // No screen is asserted for this type; the call only has to complete before the checks
        // that follow.
        AppSession.page(web, "pushVC", "{\"type\":\"apply\"}");
        AppSession.page(web, "tokenError", "");
        AppSession.started(LoginActivity.class);
        // The tokenError flag alone, with no type, is enough to start login.
        AppSession.page(web, "pushVC", "{\"tokenError\":1}");
        AppSession.started(LoginActivity.class);
    }
}
