/*
 * Holds one chapter's id, title, text and neighbour ids, and stores chapters and a book's
 * last-downloaded chapter id as objects under the app folder through FileUtility. Every read and
 * write goes through getFile, which builds the path from the book id, so a chapter written by
 * CacheBookChapterInfo is found by GetChapterInfoFromCache only with the same book and chapter
 * ids.
 */
package com.ralbezo.core.booklib.bean.book;

import android.content.Context;

import com.ralbezo.core.booklib.utility.FileUtility;
import com.ralbezo.core.booklib.utility.StringUtility;

import java.io.File;
import java.io.Serializable;

/**
 * 章节内容，按书和章节缓存在应用文件夹/chapter下
 */
public class BookChapter implements Serializable {
    /**
     * Pinned so that adding a field does not by itself change the class's serial identity and stop
     * earlier cached chapters from being read back.
     */
    private static final long serialVersionUID = 1L;
    private String chapterID;
    private String chapterTitle;
    private String chapterContent;
    private String preChapterID;//"0"表示没有上一章
    private String nextChapterID;

    //应用文件夹/chapter/书id/章节id，书的最后下载章节id存在 chapter/书id.last
    private static File getFile(Context ctx, String bookid, String name) {
        // The name is appended directly to the book id, so callers supply the separator: "/" plus
        // a chapter id nests inside the book's folder, while ".last" sits beside that folder.
        return new File(new File(FileUtility.GetAppFold(ctx), "chapter"), bookid + name);
    }

    public static BookChapter GetChapterInfoFromCache(Context ctx, String bookid, String chapterid) {
        return FileUtility.ReadObject(getFile(ctx, bookid, "/" + chapterid));
    }

    public static void CacheBookChapterInfo(Context ctx, String bookid, String chapterid, BookChapter chapter) {
        FileUtility.WriteObject(getFile(ctx, bookid, "/" + chapterid), chapter);
    }

    //没有缓存过返回"0"
    public static String GetLastCacheChapterId(Context ctx, String bookid) {
        String id = FileUtility.ReadObject(getFile(ctx, bookid, ".last"));
        // A null read maps to "0", the same value preChapterID uses for no chapter, so callers
        // never get null back.
        return id == null ? "0" : id;
    }

    public static void CacheLastChapterId(Context ctx, String bookid, String chapterid) {
        FileUtility.WriteObject(getFile(ctx, bookid, ".last"), chapterid);
    }

    //有章节id和内容才算有效
    public boolean CheckChapterValid() {
        // Title and neighbour ids are not checked, so a chapter with text but no title still
        // counts as valid.
        return StringUtility.isNotNull(chapterID) && StringUtility.isNotNull(chapterContent);
    }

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

    public String getChapterContent() {
        return chapterContent;
    }

    public void setChapterContent(String chapterContent) {
        this.chapterContent = chapterContent;
    }

    public String getPreChapterID() {
        return preChapterID;
    }

    public void setPreChapterID(String preChapterID) {
        this.preChapterID = preChapterID;
    }

    public String getNextChapterID() {
        return nextChapterID;
    }

    public void setNextChapterID(String nextChapterID) {
        this.nextChapterID = nextChapterID;
    }
}
