/*
 * Checks PromotionActivity's bridge handlers for a logged-in user. The page loads from the
 * H5_DOMAIN preference, and userToken answers with the stored token and a sign built from a key,
 * nonce and timestamp. pushVC and tokenError start their screens, and a tokenError flag takes
 * priority over the type. Sharing without WeChat is refused with a toast. Once the web view has
 * moved to another host, userToken gives no answer.
 */
package com.quavanor.jiuzhang.module.wealth;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.module.mine.MineMoneyActivity;
import com.quavanor.jiuzhang.util.DataUtil;
import com.quavanor.jiuzhang.util.MD5Util;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class PromotionActivityTest extends AppTestBase {

    /**
     * Takes the next started intent off the activity's queue and returns its class name; calling
     * it consumes that intent.
     */
    private static String next(PromotionActivity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** The promotion page's bridge handlers (userToken, tokenError, pushVC, goShare), called as the page calls them. */
    @Test
    public void promotionPageHandlers() throws Exception {
        AppSession.agree();
        AppSession.login("13800001422", null);
        PromotionActivity a = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        BridgeWebView web = a.findViewById(R.id.web_view);
        assertEquals(SPUtils.get(a, "H5_DOMAIN") + "/pages/activity/promotion", shadowOf(web).getLastLoadedUrl());

        String[] answer = new String[1];
        answer[0] = AppSession.page(web, "userToken", "");
        JSONObject t = JSONObject.parseObject(answer[0]);
        assertEquals(SPUtils.get(a, "TOKEN"), t.getString("token"));
        // The sign is the MD5 of DataUtil.KEY followed by the nonce and the timestamp that came in
        // the same answer, so the test rebuilds it from those fields.
        assertEquals(MD5Util.getMd5Str(DataUtil.KEY + t.getString("noncestr") + t.getString("timestamp")), t.getString("sign"));

        AppSession.page(web, "pushVC", "{\"type\":\"withdraw\"}");
        assertEquals(WithDrawActivity.class.getName(), next(a));
        AppSession.page(web, "pushVC", "{\"type\":\"coin\"}");
        assertEquals(MineMoneyActivity.class.getName(), next(a));
        AppSession.page(web, "tokenError", "");
        assertEquals(LoginActivity.class.getName(), next(a));
        AppSession.page(web, "pushVC", "{\"tokenError\":1,\"type\":\"coin\"}");
        // With tokenError set, pushVC opens login even though the type asks for the coin screen.
        assertEquals(LoginActivity.class.getName(), next(a));
        // WeChat is not installed here: the share is refused with a message
        AppSession.page(web, "goShare", "{\"title\":\"邀请\",\"url\":\"" + AppRun.server.url() + "/h5/pages/invite\"}");
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // a page from elsewhere does not get the session
        web.loadUrl("https://elsewhere.example/pages/activity/promotion");
        answer[0] = null;
        answer[0] = AppSession.page(web, "userToken", "");
        assertNull(answer[0]);
    }
}
