/*
 * Keeps the reader's background, font size and line spacing in a private SharedPreferences file
 * named readconfig, behind a singleton. createConfig must run before getInstance, which returns
 * null until then. Each setter saves with apply, so later getters see the new value at once while
 * the disk write happens in the background.
 */
package com.ralbezo.core.booklib.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 阅读配置（背景、字号、行距），保存在SharedPreferences
 */
public class Config {
    /**
     * Set only by createConfig.
     */
    private static Config instance;
    private final SharedPreferences prefs;

    private Config(Context ctx) {
        prefs = ctx.getSharedPreferences("readconfig", Context.MODE_PRIVATE);
    }

    public static Config createConfig(Context ctx) {
        // Each call replaces the instance. Keeping the application context means the singleton
        // does not hold an Activity.
        instance = new Config(ctx.getApplicationContext());
        return instance;
    }

    public static Config getInstance() {
        return instance;
    }

    //背景1-4，4是夜间
    public int getBookBgType() {
        // Returns 1 when nothing has been saved; no range is enforced on read or write.
        return prefs.getInt("bookbgtype", 1);
    }

    public void setBookBgType(int bookBgType) {
        prefs.edit().putInt("bookbgtype", bookBgType).apply();
    }

    public int getFontSize() {
        // Unset values fall back to 18 here and to 10 for line spacing.
        return prefs.getInt("fontsize", 18);
    }

    public void setFontSize(int fontSize) {
        prefs.edit().putInt("fontsize", fontSize).apply();
    }

    public int getLinespace() {
        return prefs.getInt("linespace", 10);
    }

    public void setLinespace(int linespace) {
        prefs.edit().putInt("linespace", linespace).apply();
    }
}
