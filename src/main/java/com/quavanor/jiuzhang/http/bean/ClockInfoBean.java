/*
 * Plain data holder for five string fields and a list of ClockInfoListBean entries. Every accessor
 * reads or writes its field directly, with no conversion or checks, so any value, including null,
 * is kept as given.
 */
package com.quavanor.jiuzhang.http.bean;

import java.util.List;

public class ClockInfoBean {


    /**
     * list : [{"date":"2019-07-16","gold":"0","is_sign":"0","series":"0"},{"date":"2019-07-17","gold":"0","is_sign":"0","series":"0"},{"date":"2019-07-18","gold":"0","is_sign":"0","series":"0"},{"date":"2019-07-19","gold":"0","is_sign":"0","series":"0"},{"date":"2019-07-20","gold":"0","is_sign":"0","series":"0"},{"date":"2019-07-21","gold":"0","is_sign":"0","series":"0"},{"date":"2019-07-22","gold":"0","is_sign":"0","series":"0"}]
     * series : 0
     * today_sign : 0
     * today_video_sign : 0
     * video_will : 0
     * will : 0
     */

    private String series;
    /**
     * Values that look numeric, such as today_sign, are kept as strings, as in the sample above,
     * so callers must compare or parse them as text.
     */
    private String today_sign;
    private String today_video_sign;
    private String video_will;
    private String will;
    /**
     * The list stays null until setList runs. getList returns the stored reference itself, so
     * changes made to the returned list show up here too.
     */
    private List<ClockInfoListBean> list;

    public List<ClockInfoListBean> getList() {
        return list;
    }

    public void setList(List<ClockInfoListBean> list) {
        this.list = list;
    }

    public String getSeries() {
        return series;
    }

    public void setSeries(String series) {
        this.series = series;
    }

    public String getToday_sign() {
        return today_sign;
    }

    public void setToday_sign(String today_sign) {
        this.today_sign = today_sign;
    }

    public String getToday_video_sign() {
        return today_video_sign;
    }

    public void setToday_video_sign(String today_video_sign) {
        this.today_video_sign = today_video_sign;
    }

    public String getVideo_will() {
        return video_will;
    }

    public void setVideo_will(String video_will) {
        this.video_will = video_will;
    }

    public String getWill() {
        return will;
    }

    public void setWill(String will) {
        this.will = will;
    }

}
