/*
 * Loads the news navigation for a FatherUi in two network steps: first a domain lookup through
 * BaseApps, then the nav request itself. The parsed NewsNavResp goes to showNavListData, and a nav
 * request error goes to loadFail with its message.
 */
package com.quavanor.jiuzhang.module.news.fragment;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.http.bean.NewsNavResp;
import com.quavanor.jiuzhang.http.bean.VideoNavReq;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.NewsVideoHttp;

public class NewsPresenter implements NewsContact.FatherPresenter {

    private NewsContact.FatherUi mUI;

    /**
     * Registers itself with the view during construction, so the view's presenter is set before
     * the constructor returns.
     */
    public NewsPresenter(NewsContact.FatherUi ui) {
        this.mUI = ui;
        mUI.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadNewsNav() {
        // Sent with no fields set, and a new request object is built on every call.
        VideoNavReq req = new VideoNavReq();
        //先获取服务器节点，然后再从节点中获取数据。
        BaseApps.getInstance().doDomainHttp(new HttpListener() {
            @Override
            public void onSuccess(String success) {
                // Runs only after the domain lookup's onSuccess, and takes its activity from the
                // fragment that getThis returns.
                NewsVideoHttp.getInstance().doNewsNav(mUI.getThis().getActivity(), req, new HttpListener() {
                    @Override
                    public void onSuccess(String data) {
                        NewsNavResp videoNavResp = JSONObject.parseObject(data, NewsNavResp.class);
                        mUI.showNavListData(videoNavResp);
                    }

                    @Override
                    public void onError(String error) {
                        mUI.loadFail(error);
                    }
                });
            }

            // doDomainHttp reports a failed lookup through onSuccess too, so this is never called;
            // the nav request then fails into loadFail.
            @Override
            public void onError(String e) {

            }
        });
    }
}
