/*
 * Carries one ad platform's app id and its slot ids for the splash, chapter-turn, chapter banner,
 * feed and video placements, plus nested per-background slots; AdCode holds one of these per
 * platform.
 */
package com.ralbezo.core.booklib.bean.ad;

/**
 * 一个广告平台的应用ID和广告位
 */
public class AdConfigInfo {
    private String appid;
    /**
     * Each ad_ slot is a plain id string, and the underscore names stand as they are in the
     * accessors, so renaming them changes the property name a JSON binder sees.
     */
    private String ad_splash;
    private String ad_chapterturn;
    private String ad_chapterbanner;
    private String ad_flow;
    private String ad_video;
    /**
     * Null unless set, so code reading per-background slots must check it before descending.
     */
    private ReadThemeAd readthemead;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAd_splash() {
        return ad_splash;
    }

    public void setAd_splash(String ad_splash) {
        this.ad_splash = ad_splash;
    }

    public String getAd_chapterturn() {
        return ad_chapterturn;
    }

    public void setAd_chapterturn(String ad_chapterturn) {
        this.ad_chapterturn = ad_chapterturn;
    }

    public String getAd_chapterbanner() {
        return ad_chapterbanner;
    }

    public void setAd_chapterbanner(String ad_chapterbanner) {
        this.ad_chapterbanner = ad_chapterbanner;
    }

    public String getAd_flow() {
        return ad_flow;
    }

    public void setAd_flow(String ad_flow) {
        this.ad_flow = ad_flow;
    }

    public String getAd_video() {
        return ad_video;
    }

    public void setAd_video(String ad_video) {
        this.ad_video = ad_video;
    }

    public ReadThemeAd getReadthemead() {
        return readthemead;
    }

    public void setReadthemead(ReadThemeAd readthemead) {
        this.readthemead = readthemead;
    }
}
