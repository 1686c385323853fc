/*
 * Holds one invite record as seven String fields with plain getters and setters; nothing is parsed
 * here.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 邀请记录
 */
public class InviteRecordBean {
    private String headimg;
    /**
     * nickname and wxname are separate fields; a caller choosing one to show must handle either
     * being null.
     */
    private String nickname;
    private String wxname;
    private String logtime;
    private String statusdesc;
    private String statusmessage;
    /**
     * msgcolor arrives as a String; if it is passed to Color.parseColor, a value that method
     * cannot read throws IllegalArgumentException.
     */
    private String msgcolor;

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getWxname() {
        return wxname;
    }

    public void setWxname(String wxname) {
        this.wxname = wxname;
    }

    public String getLogtime() {
        return logtime;
    }

    public void setLogtime(String logtime) {
        this.logtime = logtime;
    }

    public String getStatusdesc() {
        return statusdesc;
    }

    public void setStatusdesc(String statusdesc) {
        this.statusdesc = statusdesc;
    }

    public String getStatusmessage() {
        return statusmessage;
    }

    public void setStatusmessage(String statusmessage) {
        this.statusmessage = statusmessage;
    }

    public String getMsgcolor() {
        return msgcolor;
    }

    public void setMsgcolor(String msgcolor) {
        this.msgcolor = msgcolor;
    }
}
