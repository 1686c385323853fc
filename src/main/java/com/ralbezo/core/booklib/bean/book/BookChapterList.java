/*
 * Wraps a book's table of contents as an ordered list of ChapterListItem; the list starts empty,
 * but setChapterList can replace it with null.
 */
package com.ralbezo.core.booklib.bean.book;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 章节目录
 */
public class BookChapterList implements Serializable {
    private List<ChapterListItem> chapterList = new ArrayList<>();

    public List<ChapterListItem> getChapterList() {
        return chapterList;
    }

    public void setChapterList(List<ChapterListItem> chapterList) {
        this.chapterList = chapterList;
    }
}
