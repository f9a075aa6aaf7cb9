/*
 * Pairs one article with a native express ad view, the list position it belongs at and an integer
 * type, so one list can hold both article and ad rows. The constructor sets all four values, and
 * each one has a plain getter and setter.
 */
package com.quavanor.jiuzhang.http.bean.entity;

import com.qq.e.ads.nativ.NativeExpressADView;

import java.io.Serializable;

public class ArticleAdItem implements Serializable {
    private ArticleItem item;
    /**
     * Stored as given. It is not checked against any list size here.
     */
    private int position ;
    private NativeExpressADView adView ;
    private int type ;
    public ArticleAdItem(ArticleItem item, int position, NativeExpressADView adView, int type) {
        this.item = item;
        this.position = position;
        this.adView = adView;
        this.type = type ;
    }

    public ArticleItem getItem() {
        return item;
    }

    public void setItem(ArticleItem item) {
        this.item = item;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
