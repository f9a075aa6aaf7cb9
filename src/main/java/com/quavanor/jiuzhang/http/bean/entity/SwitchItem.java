/*
 * Holds a set of notice switches, one string each for article, like, comment, share, focus and
 * publish notices, plus not_disturb with start_time and end_time. Every value has a plain getter
 * and setter whose name keeps the field's snake_case spelling. All values stay strings, so any
 * parsing of on/off flags or times happens wherever this object is read.
 */
package com.quavanor.jiuzhang.http.bean.entity;

public class SwitchItem {
    private String article_notice ;
    private String like_notice ;
    private String comment_notice ;
    private String share_notice ;
    private String focus_notice ;
    private String publish_notice ;
    /**
     * A string like the notice fields. Nothing here interprets it or ties it to the time window
     * below.
     */
    private String not_disturb ;
    /**
     * start_time and end_time are stored as given, with no format check and no check that the
     * start comes before the end.
     */
    private String start_time ;
    private String end_time ;

    public String getArticle_notice() {
        return article_notice;
    }

    public void setArticle_notice(String article_notice) {
        this.article_notice = article_notice;
    }

    public String getLike_notice() {
        return like_notice;
    }

    public void setLike_notice(String like_notice) {
        this.like_notice = like_notice;
    }

    public String getComment_notice() {
        return comment_notice;
    }

    public void setComment_notice(String comment_notice) {
        this.comment_notice = comment_notice;
    }

    public String getShare_notice() {
        return share_notice;
    }

    public void setShare_notice(String share_notice) {
        this.share_notice = share_notice;
    }

    public String getFocus_notice() {
        return focus_notice;
    }

    public void setFocus_notice(String focus_notice) {
        this.focus_notice = focus_notice;
    }

    public String getPublish_notice() {
        return publish_notice;
    }

    public void setPublish_notice(String publish_notice) {
        this.publish_notice = publish_notice;
    }

    public String getNot_disturb() {
        return not_disturb;
    }

    public void setNot_disturb(String not_disturb) {
        this.not_disturb = not_disturb;
    }

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
}
