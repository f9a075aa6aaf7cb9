package com.quavanor.jiuzhang.http.bean;

/**
 * One day of the new-user sign-in: day number, cash amount, is_sign 1 when signed.
 */
public class NewSignListResp {
    private int day;
    private String money;
    private int is_sign;

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(int is_sign) {
        this.is_sign = is_sign;
    }
}
