package com.quavanor.jiuzhang.openinstall;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.module.detail.ArticleDetailActivity;
import com.quavanor.jiuzhang.module.detail.video.VideoDetailActivity;
import com.quavanor.jiuzhang.module.wealth.TutorialsActivity;
import com.quavanor.jiuzhang.ui.StartActivity;
import com.quavanor.jiuzhang.util.base.SPUtils;

/**
 * OpenInstall 获取唤醒数据并跳转到对应页面
 */

public class OpenInstallActivity extends AppCompatActivity {


    /**
     * Routes a wake-up to article (type 1), video (2) or course (3). The activity finishes after
     * one of those pages has been started, or else after onWakeUpFinish starts the start screen.
     */
    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData wakeUpData) {
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + wakeUpData.toString());
            wakeUpData.getChannel();
            String bindData = wakeUpData.getData();

            JSONObject jsonObject = JSON.parseObject(bindData);
            String newsId = jsonObject.getString("newsId");//资讯id
            String id = jsonObject.getString("id");         //视频id
            String courseId = jsonObject.getString("courseId");   //课程id
            String type = jsonObject.getString("type");     //1 文章 2 视频 3 课程
            String inviteCode = jsonObject.getString("invite_code");

            // Set on every wake-up before any routing, even when the type matches no branch below
            // and no page is opened.
            SPUtils.putBoolean(BaseApps.getInstance(), "IS_JUMP_DETAIL", true);

            //资讯跳转
            if (!TextUtils.isEmpty(type)) {
                //type = 1 文章
                if (!TextUtils.isEmpty(newsId) && "1".equals(type)) {
                    ArticleDetailReq req = new ArticleDetailReq();
                    req.setId(newsId);
                    req.setUid(inviteCode);
                    // The request is passed as JSON stored under "ARTICLE_DETAIL_MSG", not as an
                    // intent extra. Article and video share this key, so each wake-up overwrites
                    // the previous one. The invite code goes in uid.
                    SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(req));
                    startActivity(new Intent(OpenInstallActivity.this, ArticleDetailActivity.class));
                    finish();
                    //type = 2 视频
                } else if (!TextUtils.isEmpty(id) && "2".equals(type)) {
                    ArticleDetailReq req = new ArticleDetailReq();
                    req.setId(id);
                    req.setUid(inviteCode);
                    SPUtils.put(BaseApps.getInstance(), "ARTICLE_DETAIL_MSG", JSON.toJSONString(req));
                    startActivity(new Intent(OpenInstallActivity.this, VideoDetailActivity.class));
                    finish();
                    //type = 3 课程
                } else if (!TextUtils.isEmpty(courseId) && "3".equals(type)) {
                    // The course id goes in the "id" extra rather than through stored JSON.
                    Intent intent = new Intent(OpenInstallActivity.this, TutorialsActivity.class);
                    intent.putExtra("id", courseId);
                    startActivity(intent);
                    finish();
                }
            }
        }

        @Override
        public void onWakeUpFinish(AppData wakeUpData, com.fm.openinstall.model.Error error) {
            super.onWakeUpFinish(wakeUpData, error);
            // Falls back to the start screen when no page was started: the bind data is empty, an
            // error was reported, or the link names no page that onWakeUp opens.
            if (!isFinishing()) {
                Intent intent = new Intent(OpenInstallActivity.this, StartActivity.class);
                startActivity(intent);
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Before the privacy policy is agreed to, a link starts the app through its consent
        if (!SPUtils.getBoolean(this, StartActivity.IS_AGREE_PRIVACY)) {
            startActivity(new Intent(this, StartActivity.class));
            finish();
            return;
        }
        initData();
    }

    private void initData() {
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("openInstall", "后台启动了install界面");
        // getIntent() still returns the intent that created this activity, so the new one is
        // passed directly.
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        wakeUpAdapter = null;
    }
}
