/*
 * Holds readtime, readgift and status as Strings; FuLiIndexBean keeps a list of them.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 阅读时长奖励，status 0/1/2
 */
public class ReadGift {
    private String readtime;
    private String readgift;
    /**
     * status is text, so states are told apart by string comparison such as "1".equals(status),
     * which is false for null.
     */
    private String status;

    public String getReadtime() {
        return readtime;
    }

    public void setReadtime(String readtime) {
        this.readtime = readtime;
    }

    public String getReadgift() {
        return readgift;
    }

    public void setReadgift(String readgift) {
        this.readgift = readgift;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
