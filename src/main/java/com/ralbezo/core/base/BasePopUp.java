/*
 * Base for popup windows that keep their own instance. Subclasses call Init, then InitUI, InitData
 * and InitListener, which forward to the abstract hooks. They show the popup centred or at the
 * bottom of an activity's decor view. Dismissing any popup calls ClearInstance.
 */
package com.ralbezo.core.base;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 所有弹出框的基础类
 */
public abstract class BasePopUp extends PopupWindow {
    protected Context ctx;
    protected LayoutInflater inflater;
    protected View popupview;
    protected CustumApplication application;

    public BasePopUp(Context context) {
        super(context);
        ctx = context;
        // Taken from the application context, so any context passed in works, as long as the app's
        // application class is a CustumApplication.
        application = (CustumApplication) context.getApplicationContext();
    }

    /**
     * 关闭时清除各弹出框的静态实例
     */
    public void Init() {
        // inflater stays null until Init runs, so Init must come before InitUI. A later
        // setOnDismissListener call would replace this listener, and ClearInstance would then stop
        // running on dismiss.
        inflater = LayoutInflater.from(ctx);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                ClearInstance();
            }
        });
    }

    public void InitUI() {
        InitPopupUI();
    }

    public void InitData() {
        InitPopupData();
    }

    public void InitListener() {
        InitPopupListener();
    }

    public void ShowPopupFromCenter(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    public void ShowPopupFromButton(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public abstract void InitPopupUI();

    public abstract void InitPopupData();

    public abstract void InitPopupListener();

    public abstract BasePopUp GetInstance();

    public abstract void ClearInstance();

    public abstract void HideCurrentPopup();
}
