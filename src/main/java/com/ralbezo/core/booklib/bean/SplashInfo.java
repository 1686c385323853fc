/*
 * Holds a splash image URL, begin, end and display times as Strings, and the BookShelfTopRecom
 * action tied to the splash.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 启动封面
 */
public class SplashInfo {
    private String splashImg;
    /**
     * beginTime and endTime are text; a time window check needs both parsed into comparable values
     * first.
     */
    private String beginTime;
    private String endTime;
    /**
     * displayTime is a String too, so a timer must parse it and handle null or non-numeric text.
     */
    private String displayTime;
    private BookShelfTopRecom splashRecom;

    public String getSplashImg() {
        return splashImg;
    }

    public void setSplashImg(String splashImg) {
        this.splashImg = splashImg;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getDisplayTime() {
        return displayTime;
    }

    public void setDisplayTime(String displayTime) {
        this.displayTime = displayTime;
    }

    public BookShelfTopRecom getSplashRecom() {
        return splashRecom;
    }

    public void setSplashRecom(BookShelfTopRecom splashRecom) {
        this.splashRecom = splashRecom;
    }
}
