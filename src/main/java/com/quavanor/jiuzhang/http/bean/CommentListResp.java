/*
 * Wraps one page of comments in a single list, which stays null until set.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.http.bean.entity.CommentItem;

import java.util.List;

public class CommentListResp {
    private List<CommentItem> list;

    public List<CommentItem> getList() {
        return list;
    }

    public void setList(List<CommentItem> list) {
        this.list = list;
    }
}
