/*
 * Carries one user's profile as sent by the server, with getters and setters only. Fields are
 * filled by name from the reply, which is why they keep the server's snake_case keys; renaming one
 * would leave it at its default. Numbers meant for display stay as text, while sex, is_self and
 * expire_time are numeric and fall back to 0 when absent. The WeChat binding comes as a nested
 * object of its own type.
 */
package com.quavanor.jiuzhang.http.bean;

/**
 * A user's profile with the counters. Counters and money come as strings for setText; sex is 1
 * for 男, is_self 1 for the logged-in user, grade "1" for a member until expire_time (seconds).
 */
public class UserInfoResp {
    private String sid;
    private String name;
    private String avatar;
    private String intro;
    /**
     * A missing sex leaves 0, so any value other than 1 falls outside the 男 case.
     */
    private int sex;
    private String birthday;
    private String address;
    private String address_detail;
    private String mobile;
    private String invite_code;
    /**
     * Text, not a number, so a member check has to compare with "1" by equals; a null grade means
     * the key was not sent.
     */
    private String grade;
    /**
     * Seconds, while Java and Android time APIs count milliseconds, so it must be multiplied by
     * 1000 before comparing with the clock, for example 1700000000 becomes 1700000000000.
     */
    private long expire_time;
    /**
     * Kept as a string, so arithmetic on it needs parsing first and a malformed value would fail
     * there, not during filling.
     */
    private String integral; //金币
    private String money; //零钱
    private String worth;
    private String price; //今日收益
    private String trends;
    private String focus;
    private String fans;
    /**
     * Defaults to 0 when missing, which reads as someone other than the logged-in user.
     */
    private int is_self;
    /**
     * Stays null when the reply has no wechat object, so readers must check it before asking for
     * nickname or status.
     */
    private UserWxInfoBean wechat;

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress_detail() {
        return address_detail;
    }

    public void setAddress_detail(String address_detail) {
        this.address_detail = address_detail;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public long getExpire_time() {
        return expire_time;
    }

    public void setExpire_time(long expire_time) {
        this.expire_time = expire_time;
    }

    public String getIntegral() {
        return integral;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getWorth() {
        return worth;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTrends() {
        return trends;
    }

    public void setTrends(String trends) {
        this.trends = trends;
    }

    public String getFocus() {
        return focus;
    }

    public void setFocus(String focus) {
        this.focus = focus;
    }

    public String getFans() {
        return fans;
    }

    public void setFans(String fans) {
        this.fans = fans;
    }

    public int getIs_self() {
        return is_self;
    }

    public void setIs_self(int is_self) {
        this.is_self = is_self;
    }

    public UserWxInfoBean getWechat() {
        return wechat;
    }

    public void setWechat(UserWxInfoBean wechat) {
        this.wechat = wechat;
    }
}
