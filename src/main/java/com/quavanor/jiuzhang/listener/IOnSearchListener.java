/*
 * Passes the chosen keyword, from hot searches or history, on for searching.
 */
package com.quavanor.jiuzhang.listener;

/**
 * 热搜/历史记录点击搜索。
 */
public interface IOnSearchListener {
    void onSearch(String keyword);
}
