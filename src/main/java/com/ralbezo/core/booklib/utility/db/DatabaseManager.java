/*
 * Stores books the user has read in a SQLite table named books, one row per bookid, through a
 * static SQLiteOpenHelper. initDB must run before SaveBook or GetBook. SaveBook writes all nine
 * columns by position and GetBook reads them back by the same positions, so both must follow the
 * column order of the CREATE statement.
 */
package com.ralbezo.core.booklib.utility.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ralbezo.core.booklib.bean.TagBooksInfo;

import java.util.Date;

/**
 * 本地书籍数据库（用户读过的书）
 */
public class DatabaseManager {
    private static SQLiteOpenHelper helper;

    public static void initDB(Context ctx) {
        // Nothing is opened yet; ledu.db is created on the first getWritableDatabase or
        // getReadableDatabase call, which then runs onCreate.
        helper = new SQLiteOpenHelper(ctx.getApplicationContext(), "ledu.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // bookid is the primary key, so saving the same id again replaces the row instead
                // of adding one.
                db.execSQL("CREATE TABLE books (bookid TEXT PRIMARY KEY, booktitle TEXT, bookimg TEXT, type INTEGER,"
                        + " typename TEXT, endstatus TEXT, lastreadchapterid INTEGER, lastreadpostion TEXT, lastreaddate INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    //有则替换，没有则插入
    public static void SaveBook(TagBooksInfo info) {
        // The date is stored as epoch milliseconds, or as SQL NULL when there is none.
        Date date = info.getLastReadDate();
        // INSERT OR REPLACE deletes any row with the same bookid and inserts the new one, so every
        // column is overwritten, even with nulls.
        helper.getWritableDatabase().execSQL("INSERT OR REPLACE INTO books VALUES (?,?,?,?,?,?,?,?,?)", new Object[]{
                info.getBookID(), info.getBookTitle(), info.getBookImg(), info.getType(), info.getTypename(), info.getEndStatus(),
                info.getBookLastReadChapterIDInteger(), info.getLastReadPosition(), date == null ? null : date.getTime()});
    }

    //没有返回null
    public static TagBooksInfo GetBook(String bookid) {
        // try-with-resources closes the cursor on every path. bookid must not be null, because
        // selection arguments cannot bind null.
        try (Cursor c = helper.getReadableDatabase().rawQuery("SELECT * FROM books WHERE bookid=?", new String[]{bookid})) {
            if (!c.moveToFirst()) {
                return null;
            }
            TagBooksInfo info = new TagBooksInfo();
            info.setBookID(c.getString(0));
            info.setBookTitle(c.getString(1));
            info.setBookImg(c.getString(2));
            info.setType(c.getInt(3));
            info.setTypename(c.getString(4));
            info.setEndStatus(c.getString(5));
            // Column 6 was written as an integer and is read back as a string; SQLite converts it,
            // so 42 becomes "42".
            info.setLastReadChapterID(c.getString(6));
            info.setLastReadPosition(c.getString(7));
            // The isNull check keeps a missing date as null instead of the 1970 epoch that
            // getLong's 0 would give.
            info.setLastReadDate(c.isNull(8) ? null : new Date(c.getLong(8)));
            return info;
        }
    }
}
