/*
 * Requests the video channel list over HTTP through the view's activity. The JSON reply is parsed
 * into a NewsNavResp for the view; on failure the error message is passed on instead.
 */
package com.quavanor.jiuzhang.module.video.fragment;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.http.bean.NewsNavResp;
import com.quavanor.jiuzhang.http.bean.VideoNavReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.NewsVideoHttp;

public class VideoPresenter implements VideoContact.FatherPresenter {

    private VideoContact.FatherUi mUI;

    public VideoPresenter(VideoContact.FatherUi ui) {
        // Registration with the view happens in the constructor, so the view holds this presenter
        // as soon as it exists.
        mUI = ui;

        //持有引用
        mUI.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadVideoNav() {
        VideoNavReq reqBean = new VideoNavReq();

        // Sends a freshly created request object. getThis must return an attached fragment,
        // because its activity is passed to the call.
        NewsVideoHttp.getInstance().doVideoNav(mUI.getThis().getActivity(), reqBean, new HttpListener() {
            @Override
            public void onSuccess(String jsonStr) {
                NewsNavResp bean = JSONObject.parseObject(jsonStr, NewsNavResp.class);
                // Passes the whole response to the view, which reads the default id, the default
                // index and the channel list from it.
                mUI.showNavListData(bean);
            }

            @Override
            public void onError(String msg) {
                mUI.loadFail(msg);
            }
        });
    }
}
