/*
 * Passes the position and item of a dismissed list row back to its host.
 */
package com.quavanor.jiuzhang.listener;

import com.quavanor.jiuzhang.http.bean.entity.ArticleAdItem;

/**
 * 列表条目“不感兴趣”关闭回调。
 */
public interface IOnCloseListener {
    void onClose(int position, ArticleAdItem item);
}
