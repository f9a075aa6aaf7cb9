/*
 * Runs the article detail screen's network calls. Each method sends one request through an HTTP
 * singleton with the view's activity as context. On success the JSON reply is parsed with
 * fastjson, or the request's own fields are read, and the matching view method is called. Failures
 * go to loadFail, except comment-list failures, which go to showFailCommentData. Comments from
 * successive pages pile up in mList, which page "1" resets and a successful submit reloads.
 */
package com.quavanor.jiuzhang.module.detail;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.ArticleDetailResp;
import com.quavanor.jiuzhang.http.bean.CommentListReq;
import com.quavanor.jiuzhang.http.bean.CommentListResp;
import com.quavanor.jiuzhang.http.bean.CommentSubmitReq;
import com.quavanor.jiuzhang.http.bean.DisLikeListResp;
import com.quavanor.jiuzhang.http.bean.DisLikeReq;
import com.quavanor.jiuzhang.http.bean.FocusReq;
import com.quavanor.jiuzhang.http.bean.IsLikeReq;
import com.quavanor.jiuzhang.http.bean.entity.CommentItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.ArticleVideoDetailHttp;
import com.quavanor.jiuzhang.http.net.CommentHttp;
import com.quavanor.jiuzhang.http.net.FanHttp;

import java.util.ArrayList;
import java.util.List;

public class ArticleDetailPresenter implements ArticleDetailContact.FatherPresenter {

    private ArticleDetailContact.FatherUi mUI;

    /**
     * Holds the comments of every page loaded so far. Each result handed to the view wraps this
     * same list object, so the view receives the whole running list each time rather than just the
     * newest page.
     */
    private List<CommentItem> mList = new ArrayList<>();

    public ArticleDetailPresenter(ArticleDetailContact.FatherUi mUI) {
        this.mUI = mUI;
        // The view gets its presenter here, during construction, so it must be ready to accept
        // setPresenter before this object is fully built.
        mUI.setPresenter(this);
    }

    @Override
    public void loadDetailData(ArticleDetailReq req) {
        ArticleVideoDetailHttp.getInstance().doArticleDetail(mUI.getThis(), req, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                ArticleDetailResp entity = JSONObject.parseObject(response, ArticleDetailResp.class);
                mUI.showDetailData(entity);
            }

            @Override
            public void onError(String error) {
                mUI.loadFail(error);
            }
        });
    }

    @Override
    public void loadCommentList(CommentListReq req) {
        // The list is cleared when the request is sent, not when the reply arrives. The page is
        // compared as the text "1", so a page written another way, such as "01", would not reset
        // the list.
        if ("1".equals(req.getPage())) {
            mList.clear();
        }
        CommentHttp.getInstance().doList(mUI.getThis(), req, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                CommentListResp entity = JSONObject.parseObject(response, CommentListResp.class);
                // A reply with no entity or no list leaves mList unchanged, but the view is still
                // refreshed with the comments it already had.
                if (entity != null && entity.getList() != null) {
                    mList.addAll(entity.getList());
                }
                // Only the accumulated list is passed on. Any other fields of the parsed reply are
                // dropped.
                CommentListResp mEntity = new CommentListResp();
                mEntity.setList(mList);
                mUI.showCommentData(mEntity);
            }

            @Override
            public void onError(String error) {
                mUI.showFailCommentData(error);
            }
        });
    }

    @Override
    public void commentSubmit(CommentSubmitReq req) {
        CommentHttp.getInstance().doSubmit(mUI.getThis(), req, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                // After a successful submit, the first 20 comments of the same article are
                // reloaded. Page "1" clears mList first, so the new comment shows up in a fresh
                // list.
                loadCommentList(new CommentListReq(req.getArticle_id(),"1","20"));
            }

            @Override
            public void onError(String error) {
                mUI.loadFail(error);
            }
        });
    }

    @Override
    public void refreshFan(FocusReq req) {
        FanHttp.getInstance().doFan(mUI.getThis(), req, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                // The new state comes from the request, not the reply: an opt of "focus" reports
                // true, and any other opt reports false.
                mUI.refreshFan("focus".equals(req.getOpt()));
            }

            @Override
            public void onError(String error) {
                mUI.loadFail(error);
            }
        });
    }

    @Override
    public void refreshCLike(IsLikeReq req) {
        CommentHttp.getInstance().doLike(mUI.getThis(), req, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                // Type 1 reports liked, and any other type, such as 0, reports not liked. The
                // article like and favorite methods below use the same rule.
                mUI.refreshCLike(1 == req.getType());
            }

            @Override
            public void onError(String error) {
                mUI.loadFail(error);
            }
        });
    }

    @Override
    public void refreshLike(IsLikeReq req) {
        ArticleVideoDetailHttp.getInstance().doLike(mUI.getThis(), req, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                mUI.refreshLike(1 == req.getType());
            }

            @Override
            public void onError(String error) {
                mUI.loadFail(error);
            }
        });
    }

    @Override
    public void refreshFavor(IsLikeReq req) {
        ArticleVideoDetailHttp.getInstance().doFavor(mUI.getThis(), req, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                mUI.refreshFavor(1 == req.getType());
            }

            @Override
            public void onError(String error) {
                mUI.loadFail(error);
            }
        });
    }

    @Override
    public void refreshDislike(DisLikeReq req) {
        ArticleVideoDetailHttp.getInstance().doDisLike(mUI.getThis(), req, new HttpListener() {
            @Override
            public void onSuccess(String response) {
                mUI.refreshDislike();
            }

            @Override
            public void onError(String error) {
                mUI.loadFail(error);
            }
        });
    }

    @Override
    public void refreshDislikeList() {
        ArticleVideoDetailHttp.getInstance().doDisLikeList(mUI.getThis(), new HttpListener() {
            @Override
            public void onSuccess(String response) {
                // The parsed reply is handed to the view as is, with no null check.
                DisLikeListResp entity = JSONObject.parseObject(response, DisLikeListResp.class);
                mUI.refreshDislikeList(entity);
            }

            @Override
            public void onError(String error) {
                mUI.loadFail(error);
            }
        });
    }


    @Override
    public void start() {

    }
}
