// Stand-in for Umeng's MobclickAgent (see UMConfigure): counts sessions and their foreground
// time locally instead of reporting them.
package com.umeng.analytics;

import android.content.Context;
import android.os.SystemClock;

public class MobclickAgent {
    private static int sessions;
    private static long resumedAt = -1;
    private static long foregroundMillis;

    public static synchronized void onResume(Context context) {
        if (resumedAt < 0) {
            sessions++;
            resumedAt = SystemClock.elapsedRealtime();
        }
    }

    public static synchronized void onPause(Context context) {
        if (resumedAt >= 0) {
            foregroundMillis += SystemClock.elapsedRealtime() - resumedAt;
            resumedAt = -1;
        }
    }
}
