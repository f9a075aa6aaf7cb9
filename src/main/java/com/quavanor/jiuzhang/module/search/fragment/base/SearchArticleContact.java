/*
 * Groups the two interfaces that link the search article list screen to its presenter. The
 * presenter takes a search request, and the screen shows the resulting list or a failure message.
 */
package com.quavanor.jiuzhang.module.search.fragment.base;

import com.quavanor.jiuzhang.http.bean.ArticleListResp;
import com.quavanor.jiuzhang.http.bean.SearchListReq;
import com.quavanor.jiuzhang.module.base.IBasePresenter;
import com.quavanor.jiuzhang.module.base.IBaseView;

public class SearchArticleContact {
    interface FatherPresenter extends IBasePresenter {
        void loadData(SearchListReq req);//请求文章列表
    }

    interface FatherUi extends IBaseView<FatherPresenter> {
        void showArticleListData(ArticleListResp resp);//显示文章列表

        void loadFail(String msg);//加载失败

        SearchArticleFragment getThis();

    }
}
