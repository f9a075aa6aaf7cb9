package com.quavanor.jiuzhang.http.bean;

import java.util.List;

/**
 * Dislike reasons shown as check boxes.
 */
public class DisLikeListResp {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
