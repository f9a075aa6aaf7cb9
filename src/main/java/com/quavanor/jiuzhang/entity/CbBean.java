package com.quavanor.jiuzhang.entity;

/**
 * Check box of the dislike popup: its index, the reason text and whether it is ticked.
 */
public class CbBean {
    private int id;
    private String content;
    private boolean check;

    public CbBean(int id, String content) {
        this.id = id;
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
