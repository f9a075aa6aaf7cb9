/*
 * Holds a profile edit: strings for name, avatar, intro, address, address detail and birthday, sex
 * as an int, and type naming the field being edited. The one-argument constructor fills only name
 * and leaves every other field null or 0, so a request built that way carries just the new name.
 */
package com.quavanor.jiuzhang.http.bean;

/**
 * Profile change. type tells the edit screen which field it edits, and the request goes
 * there as JSON. Empty fields and sex 0 are not sent.
 */
public class EditUserInfoReq {
    private String name;
    private String avatar;
    private String intro;
    private String address;
    private String address_detail;
    private String birthday;
    /**
     * An int reads 0 when unset, a value outside the 1 and 2 above.
     */
    private int sex; //1 男 2 女
    /**
     * Also reads 0 when never set.
     */
    private int type;

    public EditUserInfoReq() {
    }

    public EditUserInfoReq(String name) {
        this.name = name;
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

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
