/*
 * Describes one task on the welfare page: title, intro, gold reward, button label and status, all
 * as received text, plus a BookShelfTopRecom attached to the button.
 */
package com.ralbezo.core.booklib.bean.fuli;

import com.ralbezo.core.booklib.bean.BookShelfTopRecom;

/**
 * 福利页任务
 */
public class TaskListBean {
    private String title;
    private String intro;
    private String gold;
    private String btntext;
    /**
     * Status is a string with no values defined here, so any branching on it depends on codes sent
     * by the server.
     */
    private String status;
    /**
     * Same type as PicNav's recom field; null unless set.
     */
    private BookShelfTopRecom btnrecom;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getBtntext() {
        return btntext;
    }

    public void setBtntext(String btntext) {
        this.btntext = btntext;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BookShelfTopRecom getBtnrecom() {
        return btnrecom;
    }

    public void setBtnrecom(BookShelfTopRecom btnrecom) {
        this.btnrecom = btnrecom;
    }
}
