/*
 * Holds five String fields and two BookShelfTopRecom nodes, ownrecom and friendrecom, with plain
 * getters and setters.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 公众号
 */
public class GzhDataInfo {
    private String gzhname;
    private String gzhimage;
    private String gzhintro;
    private String gzhgift;
    /**
     * gzhstatus is a String, so a status check is a string comparison; "0".equals(status), as
     * TaskListAdapter uses for its status, also stays safe when the value is null.
     */
    private String gzhstatus;
    /**
     * Two separate recom nodes let the two actions carry different ops and parameters; either may
     * be null until set.
     */
    private BookShelfTopRecom ownrecom;
    private BookShelfTopRecom friendrecom;

    public String getGzhname() {
        return gzhname;
    }

    public void setGzhname(String gzhname) {
        this.gzhname = gzhname;
    }

    public String getGzhimage() {
        return gzhimage;
    }

    public void setGzhimage(String gzhimage) {
        this.gzhimage = gzhimage;
    }

    public String getGzhintro() {
        return gzhintro;
    }

    public void setGzhintro(String gzhintro) {
        this.gzhintro = gzhintro;
    }

    public String getGzhgift() {
        return gzhgift;
    }

    public void setGzhgift(String gzhgift) {
        this.gzhgift = gzhgift;
    }

    public String getGzhstatus() {
        return gzhstatus;
    }

    public void setGzhstatus(String gzhstatus) {
        this.gzhstatus = gzhstatus;
    }

    public BookShelfTopRecom getOwnrecom() {
        return ownrecom;
    }

    public void setOwnrecom(BookShelfTopRecom ownrecom) {
        this.ownrecom = ownrecom;
    }

    public BookShelfTopRecom getFriendrecom() {
        return friendrecom;
    }

    public void setFriendrecom(BookShelfTopRecom friendrecom) {
        this.friendrecom = friendrecom;
    }
}
