/*
 * Top-level ad configuration: a show flag, chapter-turn timing values, per-platform weights in an
 * AdProviderInfo and per-platform slots in an AdCode, delivered to views through
 * ThirdAdInfoContract.
 */
package com.ralbezo.core.booklib.bean.ad;

/**
 * 广告配置，showad为1表示显示广告
 */
public class AdInfo {
    private String showad;
    /**
     * The three chapterturn values are strings, so any timing or interval logic has to parse them
     * and cope with null or non-numeric text.
     */
    private String chapterturnseconds;
    private String chapterturntype;
    private String chapterturninterval;
    /**
     * Weights and slot ids live in two separate objects keyed by the same platform names, gdt and
     * csj.
     */
    private AdProviderInfo adprovider;
    private AdCode adcode;

    public String getShowad() {
        return showad;
    }

    public void setShowad(String showad) {
        this.showad = showad;
    }

    public String getChapterturnseconds() {
        return chapterturnseconds;
    }

    public void setChapterturnseconds(String chapterturnseconds) {
        this.chapterturnseconds = chapterturnseconds;
    }

    public String getChapterturntype() {
        return chapterturntype;
    }

    public void setChapterturntype(String chapterturntype) {
        this.chapterturntype = chapterturntype;
    }

    public String getChapterturninterval() {
        return chapterturninterval;
    }

    public void setChapterturninterval(String chapterturninterval) {
        this.chapterturninterval = chapterturninterval;
    }

    public AdProviderInfo getAdprovider() {
        return adprovider;
    }

    public void setAdprovider(AdProviderInfo adprovider) {
        this.adprovider = adprovider;
    }

    public AdCode getAdcode() {
        return adcode;
    }

    public void setAdcode(AdCode adcode) {
        this.adcode = adcode;
    }
}
