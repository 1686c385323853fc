/*
 * Caches typed data in files with an expiry time, one file per action and params pair, in the
 * cacheName subfolder of the app folder. Each file holds a two-element array of expiry
 * milliseconds and data: CacheIndexData writes it and GetCacheData checks it. Stale files stay on
 * disk but read as null.
 */
package com.ralbezo.core.booklib.utility.cache;

import android.content.Context;

import com.ralbezo.core.booklib.utility.FileUtility;
import com.ralbezo.core.booklib.utility.SignUtility;

import java.io.File;

/**
 * 接口数据的文件缓存，放在应用文件夹/cacheName下，按action+params一个文件
 */
public class IndexDataCache<T> {
    /**
     * One day in milliseconds, 86,400,000; the L suffix makes products with it long.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private final Context ctx;
    private final String cacheName;

    public IndexDataCache(Context ctx, String cacheName) {
        this.ctx = ctx.getApplicationContext();
        this.cacheName = cacheName;
    }

    //没有或已过期返回null
    @SuppressWarnings("unchecked")
    public T GetCacheData(String action, String params) {
        Object[] item = FileUtility.ReadObject(getFile(action, params));
        // Expiry is compared with the current clock; an expired file is not deleted.
        if (item == null || (Long) item[0] < System.currentTimeMillis()) {
            return null;
        }
        return (T) item[1];
    }

    //days: 缓存有效天数
    public void CacheIndexData(String action, String params, T data, int days) {
        // days * DAY uses long arithmetic. For example, 3 days at time t stores t + 259,200,000.
        // With 0 days the entry expires as soon as the clock moves on.
        FileUtility.WriteObject(getFile(action, params), new Object[]{System.currentTimeMillis() + days * DAY, data});
    }

    private File getFile(String action, String params) {
        // The file name is the MD5 of action?params, so any change in params picks another file; a
        // null params becomes the text null.
        return new File(new File(FileUtility.GetAppFold(ctx), cacheName), SignUtility.MD5(action + "?" + params));
    }
}
