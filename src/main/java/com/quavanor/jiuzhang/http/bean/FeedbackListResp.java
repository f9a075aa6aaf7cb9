/*
 * Wraps one page of feedback entries in a single list, null until set.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.FeedbackItem;

import java.util.List;

public class FeedbackListResp {
    private List<FeedbackItem> list;

    public List<FeedbackItem> getList() {
        return list;
    }

    public void setList(List<FeedbackItem> list) {
        this.list = list;
    }
}
