/*
 * Pairs an image URL string with a BookShelfTopRecom action; FuLiIndexBean holds a list of these
 * as bannerdata.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 轮播图
 */
public class BannerDataBean {
    private String imgurl;
    private BookShelfTopRecom recom;

    public String getImgurl() {
        return imgurl;
    }

    public void setImgurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public BookShelfTopRecom getRecom() {
        return recom;
    }

    public void setRecom(BookShelfTopRecom recom) {
        this.recom = recom;
    }
}
