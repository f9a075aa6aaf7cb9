package com.quavanor.jiuzhang.module.h5.bean;

/**
 * Data of a page call: tokenError 1 asks for a new login, type names the action, index the video.
 */
public class WithdrawalResp {
    private int tokenError;
    private String type;
    private int index;

    public int getTokenError() {
        return tokenError;
    }

    public void setTokenError(int tokenError) {
        this.tokenError = tokenError;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
