/*
 * Holds one row of an invite-friends record: the invited user's avatar, nickname, registration
 * time, total reward and a list of step entries, filled through these setters when
 * InviteFriendsRecordPresenter parses its response.
 */
package com.ralbezo.core.booklib.bean;

import java.util.List;

/**
 * 邀请好友记录的一行
 */
public class UserListInfo {
    private String headimg;
    private String nickname;
    private String registertime;
    /**
     * Kept as the text received, so summing or comparing rewards needs parsing first.
     */
    private String totalreward;
    /**
     * Not initialised here, so it stays null when the response carries no step data.
     */
    private List<StepDataInfo> stepdata;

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

    public String getRegistertime() {
        return registertime;
    }

    public void setRegistertime(String registertime) {
        this.registertime = registertime;
    }

    public String getTotalreward() {
        return totalreward;
    }

    public void setTotalreward(String totalreward) {
        this.totalreward = totalreward;
    }

    public List<StepDataInfo> getStepdata() {
        return stepdata;
    }

    public void setStepdata(List<StepDataInfo> stepdata) {
        this.stepdata = stepdata;
    }
}
