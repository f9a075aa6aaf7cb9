/*
 * Holds one day's entry: date, gold, is_sign and series, all kept as strings.
 */
package com.quavanor.jiuzhang.http.bean;

public class SignInfoListResp {
    /**
     * date : 2019-07-16
     * gold : 0
     * is_sign : 0
     * series : 0
     */

    private String date;
    private String gold;
    private String is_sign;
    private String series;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getIs_sign() {
        return is_sign;
    }

    public void setIs_sign(String is_sign) {
        this.is_sign = is_sign;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }
}
