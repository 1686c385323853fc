/*
 * Holds a shelf book with its reading progress and reaches the local store through
 * DatabaseManager: GetBookInfo loads a book by id and Update saves one. The last chapter id is
 * kept as an int parsed from text, and the class is Serializable with a fixed serialVersionUID.
 */
package com.ralbezo.core.booklib.bean;

import android.content.Context;

import com.ralbezo.core.booklib.utility.StringUtility;
import com.ralbezo.core.booklib.utility.db.DatabaseManager;

import java.io.Serializable;
import java.util.Date;

/**
 * 书架上的书（本地数据库保存阅读记录）
 */
public class TagBooksInfo implements Serializable {
    /**
     * A fixed id keeps earlier serialized copies readable after compatible field changes; without
     * it the id would follow the class shape.
     */
    private static final long serialVersionUID = 1L;
    private String bookID;
    private String bookTitle;
    private String bookImg;
    private int type;
    private String typename;
    /**
     * New objects start with this status text rather than null.
     */
    private String endStatus = "正在连载";
    private boolean isselected;
    private int lastReadChapterID = 0;//最后阅读章节，0表示从第一章开始
    private String lastReadPosition;//最后阅读滚动位置
    private Date lastReadDate;

    //数据库里保存的书，没有返回null
    public static TagBooksInfo GetBookInfo(Context ctx, String bookid) {
        return DatabaseManager.GetBook(bookid);
    }

    //保存到数据库（有则替换）
    public void Update(TagBooksInfo info) {
        // The argument is saved, not the receiver: a.Update(b) writes b.
        DatabaseManager.SaveBook(info);
    }

    public String getBookID() {
        return bookID;
    }

    public void setBookID(String bookID) {
        this.bookID = bookID;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public void setBookTitle(String bookTitle) {
        this.bookTitle = bookTitle;
    }

    public String getBookImg() {
        return bookImg;
    }

    public void setBookImg(String bookImg) {
        this.bookImg = bookImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getEndStatus() {
        return endStatus;
    }

    public void setEndStatus(String endStatus) {
        this.endStatus = endStatus;
    }

    public boolean isIsselected() {
        return isselected;
    }

    public void setIsselected(boolean isselected) {
        this.isselected = isselected;
    }

    public Integer getBookLastReadChapterIDInteger() {
        // Boxes the int field, so the result is never null.
        return lastReadChapterID;
    }

    public void setLastReadChapterID(String chapterid) {
        // "12" stores 12; text that fails StringUtility.isNotNull stores 0; text that passes but
        // is not an integer, such as "12a", makes Integer.parseInt throw NumberFormatException.
        this.lastReadChapterID = StringUtility.isNotNull(chapterid) ? Integer.parseInt(chapterid) : 0;
    }

    public String getLastReadPosition() {
        return lastReadPosition;
    }

    public void setLastReadPosition(String lastReadPosition) {
        this.lastReadPosition = lastReadPosition;
    }

    public Date getLastReadDate() {
        return lastReadDate;
    }

    public void setLastReadDate(Date lastReadDate) {
        this.lastReadDate = lastReadDate;
    }
}
