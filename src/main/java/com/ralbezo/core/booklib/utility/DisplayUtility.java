/*
 * Converts between dp and pixels using display density, and reads screen, window and status bar
 * sizes in pixels.
 */
package com.ralbezo.core.booklib.utility;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Window;

/**
 * 屏幕尺寸和单位换算
 */
public class DisplayUtility {

    public static int dip2px(Context ctx, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5, plus 0.5 is 28.
        return (int) (dp * ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context ctx, float px) {
        // The same rounding in the other direction: 100 px at density 3 is 33.33, giving 33.
        return (int) (px / ctx.getResources().getDisplayMetrics().density + 0.5f);
    }

    //[0]宽 [1]高
    public static Integer[] getWidthAndHeight(Window window) {
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Index 0 is the width and index 1 the height, stored as boxed Integer values.
        return new Integer[]{dm.widthPixels, dm.heightPixels};
    }

    public static int getScreenWidth(Context ctx) {
        return ctx.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context ctx) {
        return ctx.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getStatusBarHeight(Context ctx) {
        // The height is looked up by name in the framework's dimen resources; when no id is found
        // the method returns 0.
        int id = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? ctx.getResources().getDimensionPixelSize(id) : 0;
    }
}
