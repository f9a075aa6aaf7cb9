/*
 * Lets a top bar hand sign-in, search and publish taps to its host.
 */
package com.quavanor.jiuzhang.listener;

/**
 * 新闻/视频页顶部栏：签到、搜索、发布。
 */
public interface IOnNewsVideoListener {
    void onSign();

    void onSearch();

    void onPublish();
}
