package com.quavanor.jiuzhang.http.bean;

import java.util.List;

/**
 * Image URLs of the invite posters.
 */
public class PostListResp {
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
