package com.quavanor.jiuzhang.entity;

/**
 * RxBus event: refresh the current tab of the news (0) or video (1) page.
 */
public class RefreshArticleVideoBean {
    private int type;

    public RefreshArticleVideoBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
