/*
 * Holds two video strings, a money string, two day strings and two lists: NewSignListResp entries
 * and NewSignTaskResp entries. Every accessor stores and returns its value as it is, with no
 * parsing.
 */
package com.quavanor.jiuzhang.http.bean;

import java.util.List;

public class NewSignResp {


    /**
     * list : [{"date":"2019-07-01","gold":"0","is_sign":"0","series":"0"},{"date":"2019-07-02","gold":"0","is_sign":"0","series":"0"},{"date":"2019-07-03","gold":"0","is_sign":"0","series":"0"},{"date":"2019-07-04","gold":"0","is_sign":"0","series":"0"},{"date":"2019-07-05","gold":"0","is_sign":"0","series":"0"},{"date":"2019-07-06","gold":"0","is_sign":"0","series":"0"},{"date":"2019-07-07","gold":"0","is_sign":"0","series":"0"}]
     * tasks : [{"btn_txt":"立即转发","desc":"本周新增分享奖励20金币","icon":"https://image.example/icon.png","target":"http://localhost:9090/tab/my/invite/index?a=bind&b=bind&sid=true","title":"转发文章"}]
     * video_sign : 3
     * video_will : 4
     */

    private String video_sign;
    private String video_will;
    /**
     * Both lists start null, and the getters hand back the stored reference rather than a copy.
     */
    private List<NewSignListResp> list;
    private List<NewSignTaskResp> tasks;
    /**
     * money, today and today_is_sign do not appear in the sample above. They are plain strings
     * with no default and stay null until set.
     */
    private String money;
    private String today;
    private String today_is_sign;

    public List<NewSignListResp> getList() {
        return list;
    }

    public void setList(List<NewSignListResp> list) {
        this.list = list;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * getTask and setTask read and write the tasks field, so the accessor name is singular while
     * the field name is plural.
     */
    public List<NewSignTaskResp> getTask() {
        return tasks;
    }

    public void setTask(List<NewSignTaskResp> tasks) {
        this.tasks = tasks;
    }

    public String getToday() {
        return today;
    }

    public void setToday(String today) {
        this.today = today;
    }

    public String getToday_is_sign() {
        return today_is_sign;
    }

    public void setToday_is_sign(String today_is_sign) {
        this.today_is_sign = today_is_sign;
    }

    public String getVideo_sign() {
        return video_sign;
    }

    public void setVideo_sign(String video_sign) {
        this.video_sign = video_sign;
    }

    public String getVideo_will() {
        return video_will;
    }

    public void setVideo_will(String video_will) {
        this.video_will = video_will;
    }

}
