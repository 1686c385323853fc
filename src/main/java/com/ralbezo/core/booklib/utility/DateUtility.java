/*
 * Converts millisecond timestamps into whole minutes, either between two times or from a date
 * until now.
 */
package com.ralbezo.core.booklib.utility;

import android.text.format.DateUtils;

import java.util.Date;

/**
 * 时间计算
 */
public class DateUtility {

    //两个时间戳相差的整分钟数
    public static String getDistanceTime(long from, long to) {
        // Integer division truncates toward zero. From 0 to 119999 gives "1", and a to earlier
        // than from gives a negative count.
        return String.valueOf((to - from) / DateUtils.MINUTE_IN_MILLIS);
    }

    //从date到现在过去的整分钟数
    public static long calLastedTime(Date date) {
        return (System.currentTimeMillis() - date.getTime()) / DateUtils.MINUTE_IN_MILLIS;
    }
}
