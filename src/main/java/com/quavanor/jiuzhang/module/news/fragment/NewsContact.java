/*
 * Declares the news screen's view and presenter contracts. FatherPresenter.loadNewsNav fetches the
 * navigation data, and FatherUi receives it through showNavListData or gets an error message
 * through loadFail.
 */
package com.quavanor.jiuzhang.module.news.fragment;

import com.quavanor.jiuzhang.http.bean.NewsNavResp;
import com.quavanor.jiuzhang.module.base.IBasePresenter;
import com.quavanor.jiuzhang.module.base.IBaseView;

public class NewsContact {
    //父布局
    interface FatherUi extends IBaseView<FatherPresenter> {

        NewsFragment getThis();

        void showNavListData(NewsNavResp mBean);

        void loadFail(String message);
    }

    interface FatherPresenter extends IBasePresenter {

        /**
         * 加载 导航数据
         */
        void loadNewsNav();
    }
}
