/*
 * Defines the view and presenter contracts for the video detail screen. The presenter receives
 * request objects for loading the article, paging and posting comments, and toggling follow, like,
 * favorite and dislike. It reports results back through the matching view callbacks.
 */
package com.quavanor.jiuzhang.module.detail.video;

import com.quavanor.jiuzhang.http.bean.ArticleDetailReq;
import com.quavanor.jiuzhang.http.bean.ArticleDetailResp;
import com.quavanor.jiuzhang.http.bean.CommentListReq;
import com.quavanor.jiuzhang.http.bean.CommentListResp;
import com.quavanor.jiuzhang.http.bean.CommentSubmitReq;
import com.quavanor.jiuzhang.http.bean.DisLikeListResp;
import com.quavanor.jiuzhang.http.bean.DisLikeReq;
import com.quavanor.jiuzhang.http.bean.FocusReq;
import com.quavanor.jiuzhang.http.bean.IsLikeReq;
import com.quavanor.jiuzhang.module.base.IBasePresenter;
import com.quavanor.jiuzhang.module.base.IBaseView;

public class VideoDetailContact {

    interface FatherUi extends IBaseView<FatherPresenter> {

        void showDetailData(ArticleDetailResp data);

        void showCommentData(CommentListResp data);

        void showFailCommentData(String message);

        void loadFail(String message);

        /**
         * Each refresh callback receives the new on/off state that the presenter takes from the
         * request it sent, not from the server reply.
         */
        void refreshFan(boolean isFan);

        void refreshCLike(boolean isLike);

        void refreshLike(boolean isLike);

        void refreshFavor(boolean isFavor);

        void refreshDislike();

        void refreshDislikeList(DisLikeListResp disLikeListResp);

        /**
         * Returns the activity itself, which the presenter passes to each HTTP helper call.
         */
        VideoDetailActivity getThis();
    }

    interface FatherPresenter extends IBasePresenter {

        void loadDetailData(ArticleDetailReq req);

        void loadCommentList(CommentListReq req);

        void commentSubmit(CommentSubmitReq req);

        void refreshFan(FocusReq req);

        void refreshCLike(IsLikeReq req);

        void refreshLike(IsLikeReq req);

        void refreshFavor(IsLikeReq req);

        void refreshDislike(DisLikeReq req);

        void refreshDislikeList();
    }
}
