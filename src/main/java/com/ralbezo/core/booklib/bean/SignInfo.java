/*
 * Holds signjackpot, signdays, todaysign and signmode as Strings; FuLiIndexBean carries one as
 * signinfo.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 签到信息，signmode为0直接签到、1先看视频
 */
public class SignInfo {
    private String signjackpot;
    private String signdays;
    private String todaysign;
    /**
     * signmode is text; "1".equals(signmode) is false for null, so an unset mode matches neither
     * of the two modes.
     */
    private String signmode;

    public String getSignjackpot() {
        return signjackpot;
    }

    public void setSignjackpot(String signjackpot) {
        this.signjackpot = signjackpot;
    }

    public String getSigndays() {
        return signdays;
    }

    public void setSigndays(String signdays) {
        this.signdays = signdays;
    }

    public String getTodaysign() {
        return todaysign;
    }

    public void setTodaysign(String todaysign) {
        this.todaysign = todaysign;
    }

    public String getSignmode() {
        return signmode;
    }

    public void setSignmode(String signmode) {
        this.signmode = signmode;
    }
}
