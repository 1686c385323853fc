/*
 * Builds text for a TextView. Only flag "1" puts the Alipay drawable inline before the text; any
 * other flag, null included, returns the plain text.
 */
package com.ralbezo.core.booklib.utility;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

import androidx.core.content.ContextCompat;

import com.ralbezo.core.R;

/**
 * 文字前面加小图标
 */
public class TextViewHelper {

    //flag "1" 支付宝图标；其他flag只返回文字
    public static SpannableString setLeftImage(Context ctx, String flag, String text) {
        if (!"1".equals(flag)) {
            return new SpannableString(text);
        }
        // Two spaces are added: the image span replaces the first one on screen, and the second
        // leaves a gap before the text.
        SpannableString str = new SpannableString("  " + text);
        Drawable icon = ContextCompat.getDrawable(ctx, R.drawable.ic_textview_alipay);
        // ImageSpan draws nothing useful without bounds; using the intrinsic size draws the icon
        // at its resource size.
        icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        str.setSpan(new ImageSpan(icon), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return str;
    }
}
