/*
 * Pairs an image URL string with a BookShelfTopRecom action; it has the same shape as
 * BannerDataBean but is a separate type.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 右侧漂浮按钮
 */
public class RightFloatDataBean {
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
