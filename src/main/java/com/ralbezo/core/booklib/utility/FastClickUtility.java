/*
 * Detects a repeated tap within 500 ms, using one static timestamp shared by all callers.
 */
package com.ralbezo.core.booklib.utility;

import android.os.SystemClock;

/**
 * 防止连续点击
 */
public class FastClickUtility {
    private static long lastClickTime = -1;

    //距上一次调用不到500毫秒时返回true
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        // -1 means no earlier call, so the first call is never fast. Every call resets the
        // timestamp, so taps at 0, 400 and 800 ms return false, true, true.
        boolean fast = lastClickTime >= 0 && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
