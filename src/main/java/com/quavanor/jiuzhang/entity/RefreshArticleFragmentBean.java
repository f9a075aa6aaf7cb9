/*
 * Carries a nav id and a type, both 0 when built with the no-argument constructor until the
 * setters run.
 */
package com.quavanor.jiuzhang.entity;

/**
 * 描述：刷新指定列表
 */
public class RefreshArticleFragmentBean {
    private int navId;
    private int type;

    public RefreshArticleFragmentBean() {
    }

    public RefreshArticleFragmentBean(int navId, int type) {
        this.navId = navId;
        this.type = type;
    }

    public int getNavId() {
        return navId;
    }

    public void setNavId(int navId) {
        this.navId = navId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
