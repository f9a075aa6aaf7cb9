/*
 * Hands the clicked sub-item of the feedback reason list to its host.
 */
package com.quavanor.jiuzhang.listener;

import com.quavanor.jiuzhang.http.bean.entity.ReasonSubItem;

/**
 * 反馈原因二级列表点击子项。
 */
public interface IOnExpandableListener {
    void onSub(ReasonSubItem item);
}
