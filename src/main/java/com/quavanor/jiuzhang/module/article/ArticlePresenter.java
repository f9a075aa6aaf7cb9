/*
 * Loads article list pages for the article view and passes each parsed response to it. The
 * constructor registers itself with the view through setPresenter, and each load goes through
 * NewsVideoHttp using the fragment's activity as context.
 */
package com.quavanor.jiuzhang.module.article;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.http.bean.ArticleListReq;
import com.quavanor.jiuzhang.http.bean.ArticleListResp;
import com.quavanor.jiuzhang.http.bean.entity.ArticleItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.NewsVideoHttp;

import java.util.ArrayList;
import java.util.List;

public class ArticlePresenter implements ArticleContact.FatherPresenter {

    private ArticleContact.FatherUi mUI;
    private List<ArticleItem> mList = new ArrayList<>();

    public ArticlePresenter(ArticleContact.FatherUi ui) {

        mUI = ui;
        mUI.setPresenter(this);
    }

    @Override
    public void loadData(ArticleListReq req) {

        // Page "1" marks a fresh load, so the kept list is cleared; nothing in this class adds to
        // mList.
        if ("1".equals(req.getPage())){
            mList.clear();
        }
        NewsVideoHttp.getInstance().doList(mUI.getThis().getActivity(), req, new HttpListener() {
            @Override
            public void onSuccess(String s) {

                // Only success dismisses the progress dialog; on error the view's loadFail
                // receives the message instead.
                mUI.dismissProgressDialog();
                ArticleListResp resp = JSONObject.parseObject(s, ArticleListResp.class);
                mUI.showArticleListData(resp);
            }

            @Override
            public void onError(String s) {

                mUI.loadFail(s);
            }
        });
    }

    @Override
    public void start() {

    }
}
