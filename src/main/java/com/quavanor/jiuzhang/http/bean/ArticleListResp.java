package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.ArticleAdItem;
import com.quavanor.jiuzhang.http.bean.entity.ArticleItem;
import com.quavanor.jiuzhang.http.bean.entity.PlaceItem;

import java.util.List;

/**
 * A page of articles with the pinned ones (placement). articleItemList is not sent by the
 * server: the search list fills it with the rows it shows.
 */
public class ArticleListResp {
    private List<ArticleItem> list;
    private List<PlaceItem> placement;
    private List<ArticleAdItem> articleItemList;

    public List<ArticleItem> getList() {
        return list;
    }

    public void setList(List<ArticleItem> list) {
        this.list = list;
    }

    public List<PlaceItem> getPlacement() {
        return placement;
    }

    public void setPlacement(List<PlaceItem> placement) {
        this.placement = placement;
    }

    public List<ArticleAdItem> getArticleItemList() {
        return articleItemList;
    }

    public void setArticleItemList(List<ArticleAdItem> articleItemList) {
        this.articleItemList = articleItemList;
    }
}
