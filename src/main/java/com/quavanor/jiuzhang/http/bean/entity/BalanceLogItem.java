/*
 * Holds one line of the balance log: its text, amount, direction and time, all as strings filled
 * by name from JSON.
 */
package com.quavanor.jiuzhang.http.bean.entity;

/**
 * One income or expense line; use_type "1" is an expense.
 */
public class BalanceLogItem {
    private String content;
    /**
     * Text as sent, so any sign or sum must be worked out by the reader after parsing.
     */
    private String amount;
    /**
     * Compared as text; a null or any value other than "1" is not an expense.
     */
    private String use_type;
    private String add_time;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getUse_type() {
        return use_type;
    }

    public void setUse_type(String use_type) {
        this.use_type = use_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
