package com.quavanor.jiuzhang.http.bean;

/**
 * Like or favourite of id: type 1 sets it, type 2 removes it.
 */
public class IsLikeReq {
    private int id;
    private int type;

    public IsLikeReq(int id, int type) {
        this.id = id;
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }
}
