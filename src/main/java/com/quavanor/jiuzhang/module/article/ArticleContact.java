/*
 * Pairs the article list presenter, which loads a page for a request, with its view, which shows
 * and hides progress, reports failures, displays the parsed response and returns its
 * ArticleFragment so the presenter can reach the fragment's activity.
 */
package com.quavanor.jiuzhang.module.article;

import com.quavanor.jiuzhang.http.bean.ArticleListReq;
import com.quavanor.jiuzhang.http.bean.ArticleListResp;
import com.quavanor.jiuzhang.module.base.IBasePresenter;
import com.quavanor.jiuzhang.module.base.IBaseView;

public class ArticleContact {

    interface FatherPresenter extends IBasePresenter {

        void loadData(ArticleListReq req);
    }

    interface FatherUi extends IBaseView<FatherPresenter> {

        void showProgressDialog();

        void dismissProgressDialog();

        void loadFail(String fail);

        void showArticleListData(ArticleListResp resp);

        ArticleFragment getThis();
    }
}
