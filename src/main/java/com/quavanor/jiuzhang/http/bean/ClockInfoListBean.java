package com.quavanor.jiuzhang.http.bean;

/**
 * One slot of the 7-day clock-in grid, all as strings: day such as "7天", is_sign "0" or "1".
 */
public class ClockInfoListBean {
    private String day;
    private String coin;
    private String is_sign;
    private String can_double;

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getCoin() {
        return coin;
    }

    public void setCoin(String coin) {
        this.coin = coin;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getCan_double() {
        return can_double;
    }

    public void setCan_double(String can_double) {
        this.can_double = can_double;
    }
}
