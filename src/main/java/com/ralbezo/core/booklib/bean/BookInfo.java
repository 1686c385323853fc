/*
 * Plain holder for eight String fields describing a book, with a getter and setter for each; no
 * field is checked or converted here. Because wordcnt and booktype are Strings, they compare as
 * text, where "9" sorts after "10", so any numeric use needs parsing first.
 */
package com.ralbezo.core.booklib.bean;

/**
 * 书籍信息
 */
public class BookInfo {
    /**
     * No field has a default, so each stays null until set.
     */
    private String bookid;
    private String booktype;
    private String bookname;
    private String bookimage;
    private String writername;
    private String bookintro;
    private String classname;
    private String wordcnt;

    public String getBookid() {
        return bookid;
    }

    public void setBookid(String bookid) {
        this.bookid = bookid;
    }

    public String getBooktype() {
        return booktype;
    }

    public void setBooktype(String booktype) {
        this.booktype = booktype;
    }

    public String getBookname() {
        return bookname;
    }

    public void setBookname(String bookname) {
        this.bookname = bookname;
    }

    public String getBookimage() {
        return bookimage;
    }

    public void setBookimage(String bookimage) {
        this.bookimage = bookimage;
    }

    public String getWritername() {
        return writername;
    }

    public void setWritername(String writername) {
        this.writername = writername;
    }

    public String getBookintro() {
        return bookintro;
    }

    public void setBookintro(String bookintro) {
        this.bookintro = bookintro;
    }

    public String getClassname() {
        return classname;
    }

    public void setClassname(String classname) {
        this.classname = classname;
    }

    public String getWordcnt() {
        return wordcnt;
    }

    public void setWordcnt(String wordcnt) {
        this.wordcnt = wordcnt;
    }
}
