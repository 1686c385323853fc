/*
 * Small string checks for null or empty text, plus a helper that colours one range of a string.
 */
package com.ralbezo.core.booklib.utility;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 字符串工具
 */
public class StringUtility {

    //不为null、不为空、也不是"null"字样
    public static boolean isNotNull(String str) {
        // Only the exact lowercase "null" counts as missing; "NULL" and " " count as present.
        return str != null && str.length() > 0 && !str.equals("null");
    }

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.length() == 0;
    }

    //把text中[start,end)这一段改成color颜色
    public static SpannableStringBuilder changestrpartcolor(String text, int start, int end, int color) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // start and end are char indexes, end exclusive, and out-of-range values throw
        // IndexOutOfBoundsException. EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge
        // uncoloured.
        builder.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
