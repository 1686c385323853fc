/*
 * Pair of slot ids, banner and feed, used for one reading background inside ReadThemeAd; either
 * may be null.
 */
package com.ralbezo.core.booklib.bean.ad;

/**
 * 一种阅读背景的广告位
 */
public class ReadTheme {
    private String ad_banner;
    private String ad_flow;

    public String getAd_banner() {
        return ad_banner;
    }

    public void setAd_banner(String ad_banner) {
        this.ad_banner = ad_banner;
    }

    public String getAd_flow() {
        return ad_flow;
    }

    public void setAd_flow(String ad_flow) {
        this.ad_flow = ad_flow;
    }
}
