/*
 * Base for login requests that carries an invite code, ids and device details. The no-argument
 * constructor fills the push id, uuid, device, os and version from SPUtils, MobileInfoUtil and
 * VersionUtil, and leaves invite, news_id and client_id null. A subclass constructor that calls no
 * super constructor explicitly runs that no-argument constructor first, so its device fields are
 * filled before its own fields are set.
 */
package com.quavanor.jiuzhang.http.bean;

import com.quavanor.jiuzhang.app.BaseApps;
import com.quavanor.jiuzhang.util.base.MobileInfoUtil;
import com.quavanor.jiuzhang.util.base.SPUtils;
import com.quavanor.jiuzhang.util.base.VersionUtil;

public class LoginBaseReq {

    /**
     * invite : 邀请码
     * news_id :
     * client_id :
     * uuid : 硬件标识符imei/UUID/mac地址
     * jpush_id : 极光推送id
     * device : 设备名称 小米盒子
     * os : 系统  Android < 9
     * version : app 版本号(仅Android) 1.0.0
     */

    private String invite;
    private String news_id;
    private String client_id;
    private String uuid;
    private String jpush_id;
    private String device;
    private String os;
    private String version;

    public LoginBaseReq() {
        // The push id comes from SPUtils under the "JPUSH_ID" key, taken from the application
        // instance at construction time.
        setJpush_id(SPUtils.get(BaseApps.getInstance(), "JPUSH_ID"));//获取极光推送id
        setUuid(MobileInfoUtil.getImei());
        // Brand and model are joined with no separator, so brand "X" and model "Y1" give "XY1".
        setDevice(MobileInfoUtil.getDeviceBrand() + MobileInfoUtil.getSystemModel());
        // "Android" is joined directly to the version string, so a version of "9" is stored as
        // "Android9".
        setOs("Android" + MobileInfoUtil.getSystemVersion());
        setVersion(VersionUtil.getVersion(BaseApps.getInstance()));
    }

    /**
     * This constructor does not run the no-argument one, so device, os and version stay null
     * unless they are set afterwards.
     */
    public LoginBaseReq(String invite, String news_id, String client_id,
                        String uuid, String jpush_id) {
        this.invite = invite;
        this.news_id = news_id;
        this.client_id = client_id;
        this.uuid = uuid;
        this.jpush_id = jpush_id;
    }

    public String getDevice() {
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getInvite() {
        return invite;
    }

    public void setInvite(String invite) {
        this.invite = invite;
    }

    public String getNews_id() {
        return news_id;
    }

    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public String getClient_id() {
        return client_id;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getJpush_id() {
        return jpush_id;
    }

    public void setJpush_id(String jpush_id) {
        this.jpush_id = jpush_id;
    }
}
