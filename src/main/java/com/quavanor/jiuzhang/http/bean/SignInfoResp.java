/*
 * Holds a rules string, three status strings and a list of SignInfoListResp day entries. It shares
 * today_sign, today_video_sign and video_will with ClockInfoBean, but adds rules and uses a
 * different list type.
 */
package com.quavanor.jiuzhang.http.bean;

import java.util.List;

public class SignInfoResp {
    /**
     * list : [{"date":"2019-07-16","gold":"0","is_sign":"0","series":"0"}]
     * rules : 规则
     * today_sign : 0
     * today_video_sign : 0
     * video_will : 0
     */

    private String rules;
    private String today_sign;
    private String today_video_sign;
    private String video_will;
    /**
     * getList returns null until setList runs, so callers should check for null before iterating.
     */
    private List<SignInfoListResp> list;

    public List<SignInfoListResp> getList() {
        return list;
    }

    public void setList(List<SignInfoListResp> list) {
        this.list = list;
    }

    public String getRules() {
        return rules;
    }

    public void setRules(String rules) {
        this.rules = rules;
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
}
