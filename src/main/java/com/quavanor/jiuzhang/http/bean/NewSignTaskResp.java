/*
 * Describes one task entry with eight string fields, each exposed through a direct getter and
 * setter. has, is_finish and type are not in the sample above.
 */
package com.quavanor.jiuzhang.http.bean;

public class NewSignTaskResp {
    /**
     * btn_txt : 立即转发
     * desc : 本周新增分享奖励20金币
     * icon : https://image.example/icon.png
     * target : http://localhost:9090/tab/my/invite/index?a=bind&b=bind&sid=true
     * title : 转发文章
     */

    private String btn_txt;
    private String desc;
    private String has;
    private String icon;
    /**
     * is_finish is a string, like the other flags here, so callers check it by text comparison
     * rather than as a boolean.
     */
    private String is_finish;
    /**
     * target holds a link string, as in the sample. Nothing here checks its format before it is
     * stored or returned.
     */
    private String target;
    private String title;
    private String type;

    public String getBtn_txt() {
        return btn_txt;
    }

    public void setBtn_txt(String btn_txt) {
        this.btn_txt = btn_txt;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getHas() {
        return has;
    }

    public void setHas(String has) {
        this.has = has;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIs_finish() {
        return is_finish;
    }

    public void setIs_finish(String is_finish) {
        this.is_finish = is_finish;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
