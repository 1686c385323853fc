/*
 * Shows a floating image button with a small close mark at the right edge of an Activity's content
 * view, filled from the first item of the application's right-float list. createFloatView builds
 * the views hidden and must run before updateFloatView, which shows the button only when that list
 * has items. Tapping the image passes the item's recom value to the CommandHelper; tapping the
 * close mark hides the button and records the close time on the application.
 */
package com.ralbezo.core.booklib.utility;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.base.CustumApplication;
import com.ralbezo.core.booklib.bean.RightFloatDataBean;

import java.util.List;

/**
 * 福利页右侧的浮动按钮：放在Activity的内容视图里，数据取自application.getRightfloatdata()的第一项
 */
public class FloatingButton {
    /**
     * Marks the view inside the content layout so that a later createFloatView can find and remove
     * the earlier one.
     */
    private static final String TAG = "rightfloat";
    private final Activity activity;
    private final CommandHelper helper;
    private final CustumApplication application;
    private FrameLayout floatView;
    private ImageView image;
    /**
     * The item on display. It is compared by reference in updateFloatView and read by the image
     * click handler.
     */
    private RightFloatDataBean current;

    public FloatingButton(Activity activity, CommandHelper helper) {
        this.activity = activity;
        this.helper = helper;
        this.application = (CustumApplication) activity.getApplication();
    }

    //加到内容视图右侧居中，先隐藏，由updateFloatView显示
    public void createFloatView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Removing an earlier tagged view first keeps at most one button in the content view when
        // creation runs again.
        View old = content.findViewWithTag(TAG);
        if (old != null) {
            content.removeView(old);
        }
        floatView = new FrameLayout(activity);
        floatView.setTag(TAG);
        // Starts GONE, so nothing is visible until updateFloatView finds data.
        floatView.setVisibility(View.GONE);
        int size = DisplayUtility.dip2px(activity, 64);
        image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view becomes visible only after updateFloatView has set current, so current
                // is filled by the time the image can be tapped.
                helper.HandleOp(current.getRecom());
            }
        });
        floatView.addView(image, new FrameLayout.LayoutParams(size, size));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setGravity(Gravity.CENTER);
        close.setBackgroundColor(Color.parseColor("#99000000"));
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFloatView();
                // The close time is stored on the application; this class never reads it back.
                application.setDragfloatclosetime(System.currentTimeMillis());
            }
        });
        int closeSize = DisplayUtility.dip2px(activity, 18);
        // The 18 dp close mark sits over the top-right corner of the 64 dp image inside the same
        // FrameLayout.
        floatView.addView(close, new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END));
        // WRAP_CONTENT with END and CENTER_VERTICAL puts the box at the right edge, halfway down.
        // The gravity takes effect when the content view is a FrameLayout.
        content.addView(floatView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }

    //有数据时显示第一项
    public void updateFloatView() {
        List<RightFloatDataBean> list = application.getRightfloatdata();
        // Hides the button if createFloatView has not run, or if the list is null or empty.
        if (floatView == null || list == null || list.isEmpty()) {
            hideFloatView();
            return;
        }
        // This is a reference comparison. The same object skips Glide, but an equal new object
        // from a fresh list reloads the image.
        if (current != list.get(0)) {
            current = list.get(0);
            GlideUtils.load(current.getImgurl(), image);
        }
        floatView.setVisibility(View.VISIBLE);
    }

    public void hideFloatView() {
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }
}
