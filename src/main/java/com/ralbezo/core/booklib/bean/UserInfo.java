/*
 * Holds a user's id, password, nickname and phone as Strings with plain accessors.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 用户信息，未登录时userID为"0"
 */
public class UserInfo {
    /**
     * Only construction sets "0"; setUserID(null) leaves null rather than restoring this default.
     */
    private String userID = "0";
    private String userPass;
    private String nickName;
    private String phone;

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getUserPass() {
        return userPass;
    }

    public void setUserPass(String userPass) {
        this.userPass = userPass;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
