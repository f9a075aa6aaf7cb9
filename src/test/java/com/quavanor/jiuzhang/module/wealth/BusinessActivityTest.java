/*
 * Exercises BusinessActivity's school page and the course page it opens, both through bridge
 * calls. articleDetail stores the article and a jump flag in shared preferences before starting
 * the article screen. goShare shows DetailShareDialog, and tokenError starts login. lessonDetail
 * starts TutorialsActivity with the lesson id in the page address, and sharing there to WeChat
 * sends the lesson's whole_share address.
 */
package com.quavanor.jiuzhang.module.wealth;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.quavanor.jiuzhang.AppSession;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;
import com.quavanor.jiuzhang.module.login.LoginActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.widget.DetailShareDialog;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.*;

public class BusinessActivityTest extends AppTestBase {
    /**
     * The same lesson JSON is shared from both pages; its whole_share field is the address
     * expected in the WeChat request.
     */
    private static final String LESSON = "{\"id\":\"5\",\"title\":\"理财第一课\",\"whole_share\":\"https://example.com/lesson/5\"}";

    /** The school page opens an article and a course; the course page shares the lesson to WeChat. */
    @Test
    public void articleCourseAndShare() throws Exception {
        AppSession.launch();
        AppSession.login("13800001441", null);
        AppSession.weChat();
        BusinessActivity a = Robolectric.buildActivity(BusinessActivity.class).setup().get();
        BridgeWebView web = a.findViewById(R.id.web_view);
        assertTrue(web.getUrl().endsWith("/pages/schoolNews/school_news"));
        assertEquals(SPUtils.get(a, "TOKEN"), JSON.parseObject(AppSession.page(web, "userToken", "")).getString("token"));

        AppSession.page(web, "articleDetail", "{\"newsId\":\"3\"}");
        AppSession.started(ArticleDetailActivity.class);
        // The article reaches its screen through the ARTICLE_DETAIL_MSG preference, whose id must
        // match the page's newsId, and not through the intent alone.
        assertEquals("3", JSON.parseObject(SPUtils.get(a, "ARTICLE_DETAIL_MSG")).getString("id"));
        assertTrue(SPUtils.getBoolean(a, "IS_JUMP_DETAIL"));
        AppSession.page(web, "goShare", LESSON);
        // The dialog is dismissed so that the later share on the course page can find a fresh one.
        AppSession.shown(DetailShareDialog.class).dismiss();
        AppSession.page(web, "tokenError", "");
        AppSession.started(LoginActivity.class);

        AppSession.page(web, "lessonDetail", "{\"id\":\"5\"}");
        // TutorialsActivity is built from the started intent, so the id it carries shows in the
        // loaded page address.
        TutorialsActivity lesson = Robolectric.buildActivity(TutorialsActivity.class, AppSession.started(TutorialsActivity.class)).setup().get();
        BridgeWebView page = lesson.findViewById(R.id.web_view);
        assertTrue(page.getUrl().endsWith("/pages/schoolNews/lesson_detail?id=5"));
        AppSession.page(page, "goShare", LESSON);
        AppSession.shown(DetailShareDialog.class).findViewById(R.id.ll_wx).performClick();
        // Clicking WeChat in the share dialog must put the lesson's whole_share value into the web
        // page object of the request.
        assertEquals("https://example.com/lesson/5", AppSession.wxRequest().getStringExtra("_wxwebpageobject_webpageUrl"));
    }
}
