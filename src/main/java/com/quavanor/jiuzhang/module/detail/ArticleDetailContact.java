/*
 * Declares the view and presenter pair for the article detail screen. The presenter sends
 * requests, and it uses the activity from getThis as their context. Results come back through the
 * view's show and refresh methods, and most failures go to loadFail. Both interfaces are
 * package-private, so only classes in this package can implement them.
 */
package com.quavanor.jiuzhang.module.detail;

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

public class ArticleDetailContact {

    interface FatherUi extends IBaseView<FatherPresenter> {

        void showDetailData(ArticleDetailResp entity);

        void showCommentData(CommentListResp entity);

        void showFailCommentData(String errorCode);

        /**
         * The flag is the new follow state, which the presenter takes from the request it sent.
         */
        void refreshFan(boolean isFocus);

        void refreshCLike(boolean isLike);

        void refreshLike(boolean isLike);

        void refreshFavor(boolean isFavor);

        void loadFail(String errorCode);

        /**
         * Takes no data: success alone is reported.
         */
        void refreshDislike();

        void refreshDislikeList(DisLikeListResp entity);

        /**
         * Gives the presenter the concrete activity, which it passes as the context to every HTTP
         * call.
         */
        ArticleDetailActivity getThis();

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
