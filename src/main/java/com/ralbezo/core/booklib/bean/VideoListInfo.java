/*
 * Describes one entry in the welfare-page video list: a selected flag the UI can toggle, and the
 * gold amount as received text.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 福利页视频列表的一项
 */
public class VideoListInfo {
    private boolean selected;
    private String gold;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }
}
