/*
 * One table-of-contents entry holding only a chapter id and title; it is Serializable so that a
 * BookChapterList containing it can be serialized as a whole.
 */
package com.ralbezo.core.booklib.bean.book;

import java.io.Serializable;

/**
 * 目录中的一章
 */
public class ChapterListItem implements Serializable {
    private String chapterID;
    private String chapterTitle;

    public String getChapterID() {
        return chapterID;
    }

    public void setChapterID(String chapterID) {
        this.chapterID = chapterID;
    }

    public String getChapterTitle() {
        return chapterTitle;
    }

    public void setChapterTitle(String chapterTitle) {
        this.chapterTitle = chapterTitle;
    }
}
