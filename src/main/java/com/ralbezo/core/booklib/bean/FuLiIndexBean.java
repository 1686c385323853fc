/*
 * Aggregates the page data: several scalar Strings, a SignInfo, an InviteUser, a BookShelfTopRecom
 * and four lists. picnav and tasklist hold the element types that MakeMoneyAdapter and
 * TaskListAdapter display. Every field is null until set and only has plain accessors.
 */
package com.ralbezo.core.booklib.bean;

import com.ralbezo.core.booklib.bean.fuli.PicNav;
import com.ralbezo.core.booklib.bean.fuli.TaskListBean;

import java.util.List;

/**
 * 福利首页数据
 */
public class FuLiIndexBean {
    private String jinbi;
    private String tixianrate;
    /**
     * Nested beans such as signinfo and inviteuser are null until set, so readers check them
     * before reading their fields.
     */
    private SignInfo signinfo;
    private String videomoney;
    private String lucktext;
    private String todayread;
    /**
     * Each list stays null until set; BaseListAdapter counts a null list as zero rows, so passing
     * one straight to setList leaves the adapter empty.
     */
    private List<ReadGift> readgift;
    private InviteUser inviteuser;
    private List<BannerDataBean> bannerdata;
    private BookShelfTopRecom luckrecom;
    /**
     * Passing this list to an adapter's setList shares the same list object, so later changes to
     * it show after notifyDataSetChanged.
     */
    private List<PicNav> picnav;
    private List<TaskListBean> tasklist;

    public String getJinbi() {
        return jinbi;
    }

    public void setJinbi(String jinbi) {
        this.jinbi = jinbi;
    }

    public String getTixianrate() {
        return tixianrate;
    }

    public void setTixianrate(String tixianrate) {
        this.tixianrate = tixianrate;
    }

    public SignInfo getSigninfo() {
        return signinfo;
    }

    public void setSigninfo(SignInfo signinfo) {
        this.signinfo = signinfo;
    }

    public String getVideomoney() {
        return videomoney;
    }

    public void setVideomoney(String videomoney) {
        this.videomoney = videomoney;
    }

    public String getLucktext() {
        return lucktext;
    }

    public void setLucktext(String lucktext) {
        this.lucktext = lucktext;
    }

    public String getTodayread() {
        return todayread;
    }

    public void setTodayread(String todayread) {
        this.todayread = todayread;
    }

    public List<ReadGift> getReadgift() {
        return readgift;
    }

    public void setReadgift(List<ReadGift> readgift) {
        this.readgift = readgift;
    }

    public InviteUser getInviteuser() {
        return inviteuser;
    }

    public void setInviteuser(InviteUser inviteuser) {
        this.inviteuser = inviteuser;
    }

    public List<BannerDataBean> getBannerdata() {
        return bannerdata;
    }

    public void setBannerdata(List<BannerDataBean> bannerdata) {
        this.bannerdata = bannerdata;
    }

    public BookShelfTopRecom getLuckrecom() {
        return luckrecom;
    }

    public void setLuckrecom(BookShelfTopRecom luckrecom) {
        this.luckrecom = luckrecom;
    }

    public List<PicNav> getPicnav() {
        return picnav;
    }

    public void setPicnav(List<PicNav> picnav) {
        this.picnav = picnav;
    }

    public List<TaskListBean> getTasklist() {
        return tasklist;
    }

    public void setTasklist(List<TaskListBean> tasklist) {
        this.tasklist = tasklist;
    }
}
