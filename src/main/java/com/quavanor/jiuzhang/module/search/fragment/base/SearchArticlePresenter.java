/*
 * Requests pages of search results and keeps every article received since page 1 in one list. Each
 * new page is wrapped as article rows, and the whole list goes back to the screen.
 */
package com.quavanor.jiuzhang.module.search.fragment.base;

import com.alibaba.fastjson.JSONObject;
import com.quavanor.jiuzhang.http.bean.ArticleListResp;
import com.quavanor.jiuzhang.http.bean.SearchListReq;
import com.quavanor.jiuzhang.http.bean.entity.ArticleAdItem;
import com.quavanor.jiuzhang.http.bean.entity.ArticleItem;
import com.quavanor.jiuzhang.http.listener.HttpListener;
import com.quavanor.jiuzhang.http.net.SearchHttp;

import java.util.ArrayList;
import java.util.List;

public class SearchArticlePresenter implements SearchArticleContact.FatherPresenter {

    private SearchArticleContact.FatherUi mUI;
    /**
     * Accumulated rows across pages. It is cleared only when a page "1" request starts.
     */
    private List<ArticleAdItem> mList = new ArrayList<>();
    public SearchArticlePresenter(SearchArticleContact.FatherUi UI) {
        mUI = UI;
        mUI.setPresenter(this);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadData(SearchListReq req) {
        // The page arrives as a string, so only the exact text "1" resets the list.
        if ("1".equals(req.getPage())) {
            mList.clear();
        }
        SearchHttp.getInstance().doList(mUI.getThis().getActivity(), req, new HttpListener() {
            @Override
            public void onSuccess(String returnData) {//请求成功
                ArticleListResp resp = JSONObject.parseObject(returnData, ArticleListResp.class);
                List<ArticleAdItem> list = new ArrayList<>();
                if (resp.getList() != null && resp.getList().size() > 0) {
                    // Positions continue after the rows already held. With 20 rows held, a new
                    // page of 20 gets positions 20 to 39.
                    int position = mList.size() - 1;
                    for (int i = 0; i < resp.getList().size(); i++) {
                        position++;
                        ArticleItem item = (ArticleItem) resp.getList().get(i);
                        item.setSearch(true);
                        // Type 1 marks the row as an article, so the fragment's class linker picks
                        // an article binder rather than the ad binder.
                        ArticleAdItem news = new ArticleAdItem(item, position, null, 1);
                        list.add(news);
                    }
                }
                mList.addAll(list);
                ArticleListResp result = new ArticleListResp();
                // The result carries the whole accumulated list, not just this page.
                result.setArticleItemList(mList);
                mUI.showArticleListData(result);
            }

            @Override
            public void onError(String msg) {
                mUI.loadFail(msg);
            }
        });
    }
}
