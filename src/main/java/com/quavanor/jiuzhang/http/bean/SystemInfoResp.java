/*
 * Holds settings values: an ad-dialog switch, a rate, three second counts, a font string and a
 * mode int, each read and written directly. The nested ReadTask class groups a level, a seconds
 * count and a reward as ints, but no field of the outer class refers to it.
 */
package com.quavanor.jiuzhang.http.bean;

public class SystemInfoResp {


    /**
     * font : 2
     * mode : 2
     */
    private int show_ads_dialog; // 0 关闭 1 显示
    /**
     * Every int field here is 0 when never set, so an unset show_ads_dialog reads the same as the
     * 0 (closed) state noted on that field.
     */
    private int goldrate;
    private int article_seconds;
    /**
     * font is kept as a string while mode is an int, even though both samples above are 2, so the
     * two must be read with different types.
     */
    private String font;
    private int mode;

    private int article_finish_seconds;

    private int article_commit_seconds;


    public String getFont() {
        return font;
    }

    public void setFont(String font) {
        this.font = font;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public int getArticle_seconds() {
        return article_seconds;
    }

    public void setArticle_seconds(int article_seconds) {
        this.article_seconds = article_seconds;
    }

    public int getGoldrate() {
        return goldrate;
    }

    public void setGoldrate(int goldrate) {
        this.goldrate = goldrate;
    }

    public int getArticle_finish_seconds() {
        return article_finish_seconds;
    }

    public void setArticle_finish_seconds(int article_finish_seconds) {
        this.article_finish_seconds = article_finish_seconds;
    }

    public int getArticle_commit_seconds() {
        return article_commit_seconds;
    }

    public void setArticle_commit_seconds(int article_commit_seconds) {
        this.article_commit_seconds = article_commit_seconds;
    }

    public int getShow_ads_dialog() {
        return show_ads_dialog;
    }

    public void setShow_ads_dialog(int show_ads_dialog) {
        this.show_ads_dialog = show_ads_dialog;
    }

    /**
     * Being static, ReadTask can be created without any SystemInfoResp instance. Its three ints
     * start at 0 until set.
     */
    public static class ReadTask {
        private int level;
        private int seconds;
        private int reward;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getSeconds() {
            return seconds;
        }

        public void setSeconds(int seconds) {
            this.seconds = seconds;
        }

        public int getReward() {
            return reward;
        }

        public void setReward(int reward) {
            this.reward = reward;
        }
    }
}
