/*
 * Shows short Android toasts, either at the default position or centred on screen with a duration
 * the caller chooses.
 */
package com.ralbezo.core.booklib.utility;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 提示框
 */
public class CustomToast {

    public static void ShowToast(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    //屏幕中间显示
    public static void showCentreToast(Context ctx, String msg, int duration) {
        Toast toast = Toast.makeText(ctx, msg, duration);
        // Gravity.CENTER with zero offsets places the toast in the middle; duration is expected to
        // be Toast.LENGTH_SHORT or LENGTH_LONG.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
