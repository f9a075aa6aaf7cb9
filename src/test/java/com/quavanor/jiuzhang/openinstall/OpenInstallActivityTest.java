package com.quavanor.jiuzhang.openinstall;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.AppRun;
import com.quavanor.jiuzhang.AppTestBase;
import com.quavanor.jiuzhang.R;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;
import com.quavanor.jiuzhang.module.detail.video.VideoDetailActivity;
import com.quavanor.jiuzhang.module.wealth.TutorialsActivity;
import com.quavanor.jiuzhang.ui.StartActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

import org.junit.Test;

import static com.quavanor.jiuzhang.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenInstallActivityTest extends AppTestBase {

    private Intent link(String query) {
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("jiuzhang://open" + query));
        OpenInstallActivity a = open(OpenInstallActivity.class, i);
        assertTrue(a.isFinishing());
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Reads the id field of the JSON that the routing stored under ARTICLE_DETAIL_MSG.
     */
    private String detailId() {
        return JSONObject.parseObject(SPUtils.get(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG")).getString("id");
    }

    /** A shared link opens its article (1), video (2) or course (3); a link without data, or naming no page, starts the app. */
    @Test
    public void sharedLinks() throws Exception {
        // Waits until the DOMAIN preference is filled, before any server call or link is made.
        assertTrue(AppRun.until(() -> !SPUtils.get(BaseApps.getInstance(), "DOMAIN").isEmpty()));
        // on a fresh install the link goes through the consent first
        assertEquals(StartActivity.class.getName(), link("?type=2&id=1").getComponent().getClassName());
        // Nothing has created the WeChat API object before consent.
        assertNull(BaseApps.getInstance().mWxApi);
        // the link starts the app's process, the consent given before
        restart();
        String article = api("/v2/article/list?type=1", null).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id");
        // The article link carries its id as newsId, unlike the video's id. The invite_code is
        // sent along but not checked.
        assertEquals(ArticleDetailActivity.class.getName(), link("?type=1&newsId=" + article + "&invite_code=AB12").getComponent().getClassName());
        assertEquals(article, detailId());
        assertTrue(SPUtils.getBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL"));

        String video = api("/v2/article/list?type=2", null).getJSONObject("data").getJSONArray("list").getJSONObject(0).getString("id");
        Intent opened = link("?type=2&id=" + video);
        assertEquals(VideoDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(video, detailId());
        // the video shares to WeChat
        weChat();
        VideoDetailActivity v = open(VideoDetailActivity.class, opened);
        assertTrue(AppRun.until(() -> !text(v, R.id.tv).isEmpty()));
        v.findViewById(R.id.ll_wx).performClick();
        // The share request sent to WeChat has the transaction "article|" followed by the video
        // id.
        assertEquals("article|" + video, wxRequest().getStringExtra("_wxapi_basereq_transaction"));

        Intent course = link("?type=3&courseId=7");
        assertEquals(TutorialsActivity.class.getName(), course.getComponent().getClassName());
        // The course id reaches TutorialsActivity as the string extra "id".
        assertEquals("7", course.getStringExtra("id"));

        // An empty query is the link without data.
        assertEquals(StartActivity.class.getName(), link("").getComponent().getClassName());
        // a link that names no page starts the app too
        assertEquals(StartActivity.class.getName(), link("?type=4&id=1").getComponent().getClassName());
    }
}
