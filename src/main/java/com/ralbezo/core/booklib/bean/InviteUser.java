/*
 * Holds the invite block of FuLiIndexBean: maxmoney and usercode Strings, a list of news Strings
 * and a BookShelfTopRecom for bannerrecom.
 */
package com.ralbezo.core.booklib.bean;

import java.util.List;

/**
 * 福利页的邀请区
 */
public class InviteUser {
    private String maxmoney;
    private String usercode;
    /**
     * The getter returns the stored list itself, so a caller that edits it edits this bean.
     */
    private List<String> news;
    private BookShelfTopRecom bannerrecom;

    public String getMaxmoney() {
        return maxmoney;
    }

    public void setMaxmoney(String maxmoney) {
        this.maxmoney = maxmoney;
    }

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public List<String> getNews() {
        return news;
    }

    public void setNews(List<String> news) {
        this.news = news;
    }

    public BookShelfTopRecom getBannerrecom() {
        return bannerrecom;
    }

    public void setBannerrecom(BookShelfTopRecom bannerrecom) {
        this.bannerrecom = bannerrecom;
    }
}
