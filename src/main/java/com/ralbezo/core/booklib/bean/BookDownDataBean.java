/*
 * Holds two String fields and converts neither, so a caller parses leftChapterCount itself and
 * splits chapterList on commas, where "11,12,13" yields three IDs.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 批量下载：剩余章节数和逗号分隔的章节ID
 */
public class BookDownDataBean {
    private String leftChapterCount;
    private String chapterList;

    public String getLeftChapterCount() {
        return leftChapterCount;
    }

    public void setLeftChapterCount(String leftChapterCount) {
        this.leftChapterCount = leftChapterCount;
    }

    public String getChapterList() {
        return chapterList;
    }

    public void setChapterList(String chapterList) {
        this.chapterList = chapterList;
    }
}
