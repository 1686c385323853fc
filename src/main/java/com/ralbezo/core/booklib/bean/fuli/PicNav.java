/*
 * Describes one icon shortcut on the welfare page: an icon, a title and a BookShelfTopRecom for
 * its target.
 */
package com.ralbezo.core.booklib.bean.fuli;

import com.ralbezo.core.booklib.bean.BookShelfTopRecom;

/**
 * 福利页的图标导航
 */
public class PicNav {
    private String icon;
    private String title;
    /**
     * Null unless set, so a tap handler must check it before use.
     */
    private BookShelfTopRecom recom;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public BookShelfTopRecom getRecom() {
        return recom;
    }

    public void setRecom(BookShelfTopRecom recom) {
        this.recom = recom;
    }
}
