package com.quavanor.jiuzhang.module.h5.bean;

/**
 * Sent to the page as wxAuthResult; result 1 when WeChat was authorised.
 */
public class WithdrawalRegister {
    private int result;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
