/*
 * Implements the video detail presenter by sending each request through an HTTP helper singleton,
 * parsing JSON replies with fastjson where a body is needed, and forwarding results or error
 * messages to the view. Comments are paged: the presenter keeps every page fetched since the last
 * first-page request and hands the view the whole accumulated list each time. Posting a comment
 * triggers another comment load. The toggle actions report the state taken from their own request
 * once the call succeeds.
 */
package com.quavanor.jiuzhang.module.detail.video;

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

public class VideoDetailPresenter implements VideoDetailContact.FatherPresenter{

    private VideoDetailContact.FatherUi mUI;

    /**
     * Holds comments accumulated across pages; it is cleared whenever a request for page "1" is
     * made and appended to on each successful page.
     */
    private List<CommentItem> mList = new ArrayList<>();

    public VideoDetailPresenter(VideoDetailContact.FatherUi mUI) {
        this.mUI = mUI;
        // Registers itself with the view on construction, so the view can call into this presenter
        // as soon as it exists.
        mUI.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadDetailData(ArticleDetailReq req) {
        // The view's activity goes to the HTTP helper with the request, and a successful body is
        // parsed straight into ArticleDetailResp for the view.
        ArticleVideoDetailHttp.getInstance().doArticleDetail(mUI.getThis(), req, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                ArticleDetailResp resp = JSONObject.parseObject(result, ArticleDetailResp.class);
                mUI.showDetailData(resp);
            }

            @Override
            public void onError(String error) {
                mUI.loadFail(error);
            }
        });
    }

    @Override
    public void loadCommentList(CommentListReq req) {
        // Page numbers are compared as strings, so only exactly "1" resets the list. The reset
        // happens before the call, so a failed first-page load leaves the list empty.
        if ("1".equals(req.getPage())) {
            mList.clear();
        }

        CommentHttp.getInstance().doList(mUI.getThis(), req, new HttpListener() {
            @Override
            public void onSuccess(String result) {
                CommentListResp resp = JSONObject.parseObject(result, CommentListResp.class);
                // A reply with no list adds nothing but still makes the view redraw with the items
                // already held.
                if (resp != null && resp.getList() != null) {
                    mList.addAll(resp.getList());
                }

                // The view gets a new response on which only the accumulated list is set: after
                // page 1 returns 20 items and page 2 returns 15, it receives 35.
                CommentListResp resp1 = new CommentListResp();
                resp1.setList(mList);
                mUI.showCommentData(resp1);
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
            public void onSuccess(String result) {
                // On success, comments for the same article are requested again with "1" and "20",
                // so the view gets a reloaded list that can include the new comment.
                loadCommentList(new CommentListReq(req.getArticle_id(), "1","20"));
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
            public void onSuccess(String result) {
                // The new follow state comes from the request: true only when opt is exactly
                // "focus", false for any other value.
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
            public void onSuccess(String result) {
                // As with like and favorite below, a type of 1 maps to true and every other type
                // maps to false.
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
            public void onSuccess(String result) {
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
            public void onSuccess(String result) {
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
            public void onSuccess(String result) {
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
        // Takes no request object; the parsed reply is passed to the view as is.
        ArticleVideoDetailHttp.getInstance().doDisLikeList(mUI.getThis(), new HttpListener() {
            @Override
            public void onSuccess(String result) {
                DisLikeListResp resp = JSONObject.parseObject(result, DisLikeListResp.class);
                mUI.refreshDislikeList(resp);
            }

            @Override
            public void onError(String error) {
                mUI.loadFail(error);
            }
        });
    }
}
