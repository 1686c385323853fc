/*
 * Serializable holder for gold, title and intro Strings, so it can be placed in a Bundle or Intent
 * extra as a Serializable.
 */
package com.ralbezo.core.booklib.bean;

import java.io.Serializable;

/**
 * 服务器发放的奖励，由奖励页展示
 */
public class ReportActionInfo implements Serializable {
    /**
     * gold is kept as text and shown as given.
     */
    private String gold;
    private String title;
    private String intro;

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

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
}
