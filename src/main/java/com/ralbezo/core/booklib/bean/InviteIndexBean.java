/*
 * Holds usercode and invitecnt Strings, lists of StepDataInfo and String, a BookShelfTopRecom and
 * a ShareBean. It is not Serializable, although ShareBean and BookShelfTopRecom are.
 */
package com.ralbezo.core.booklib.bean;

import java.util.List;

/**
 * 邀请首页数据
 */
public class InviteIndexBean {
    private String usercode;
    /**
     * The list is kept as given and the getter returns the same object, so a change made through
     * it alters this bean.
     */
    private List<StepDataInfo> stepdata;
    private BookShelfTopRecom rightrecom;
    private List<String> topnews;
    /**
     * invitecnt is text; showing it needs no parsing, but any arithmetic on it does.
     */
    private String invitecnt;
    private ShareBean sharelink;

    public String getUsercode() {
        return usercode;
    }

    public void setUsercode(String usercode) {
        this.usercode = usercode;
    }

    public List<StepDataInfo> getStepdata() {
        return stepdata;
    }

    public void setStepdata(List<StepDataInfo> stepdata) {
        this.stepdata = stepdata;
    }

    public BookShelfTopRecom getRightrecom() {
        return rightrecom;
    }

    public void setRightrecom(BookShelfTopRecom rightrecom) {
        this.rightrecom = rightrecom;
    }

    public List<String> getTopnews() {
        return topnews;
    }

    public void setTopnews(List<String> topnews) {
        this.topnews = topnews;
    }

    public String getInvitecnt() {
        return invitecnt;
    }

    public void setInvitecnt(String invitecnt) {
        this.invitecnt = invitecnt;
    }

    public ShareBean getSharelink() {
        return sharelink;
    }

    public void setSharelink(ShareBean sharelink) {
        this.sharelink = sharelink;
    }
}
