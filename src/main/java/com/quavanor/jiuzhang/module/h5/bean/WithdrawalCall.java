package com.quavanor.jiuzhang.module.h5.bean;

/**
 * Sent to the page after a reward video: index of the video and done 1 when watched to the end.
 */
public class WithdrawalCall {
    private int index;
    private int done;

    public WithdrawalCall(int done) {
        this.done = done;
    }

    public WithdrawalCall(int index, int done) {
        this.index = index;
        this.done = done;
    }

    public int getIndex() {
        return index;
    }

    public int getDone() {
        return done;
    }
}
