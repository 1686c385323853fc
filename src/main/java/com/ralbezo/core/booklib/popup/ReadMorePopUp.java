/*
 * Shows a full-screen, transparent menu over the reader with three entries: settings, the book
 * intro page and the tousu entry. The constructor inflates the layout, sets up the window, runs
 * the init steps, then sets the slide animation. InitPopupData picks icons and colors from the
 * background type in Config and places the menu below the status bar. Taps go out either as
 * Handler messages to the owner or as calls on CommandHelper. The static instance field holds the
 * latest popup, and HidePopup dismisses and clears it.
 */
package com.ralbezo.core.booklib.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbezo.core.R;
import com.ralbezo.core.base.BasePopUp;
import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.BookShelfTopRecom;
import com.ralbezo.core.booklib.utility.Config;
import com.ralbezo.core.booklib.utility.DisplayUtility;
import com.ralbezo.core.booklib.utility.FastClickUtility;

public class ReadMorePopUp extends BasePopUp {
    private RelativeLayout popup_parent;
    private LinearLayout popup_manage;
    private TextView popup_setting,popup_intro,popup_tousu;

    private Handler callback = null;
    private CommandHelper helper=null;
    private Config config;

    /**
     * Shared by every instance: each constructor overwrites it, and HidePopup or ClearInstance set
     * it back to null, so only the latest menu can be reached through it.
     */
    public static ReadMorePopUp instance;

    private String bookid;

    /**
     * callback and helper are used without null checks by the click listeners and ClearInstance,
     * so both must be non-null; bookid is kept for the intro and tousu actions.
     */
    public ReadMorePopUp(Context context,Handler callback,CommandHelper helper,String bookid) {
        super(context);
        super.Init();
        this.ctx = context;
        this.callback = callback;
        this.helper=helper;
        this.bookid=bookid;
        this.inflater = LayoutInflater.from(this.ctx);
        // popupview must be set here before the init calls, because the view lookups in
        // InitPopupUI read it.
        popupview = inflater.inflate(R.layout.popup_readmore, null);
        setContentView(popupview);

        instance = this;
        // Full size with a transparent background, so any tap outside popup_manage lands on
        // popup_parent, which closes the menu.
        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setInputMethodMode(ListPopupWindow.INPUT_METHOD_NEEDED);
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // With clipping off the window may extend past the screen edges, under the status bar; the
        // top margin set in InitPopupData allows for that.
        setClippingEnabled(false);
        setOutsideTouchable(true);
        setTouchable(true);
        // Focusable lets the popup take key events such as Back while it is shown.
        setFocusable(true);

        InitUI();
        InitData();
        InitListener();

        this.setAnimationStyle(R.style.popup_top_anim);
    }

    @Override
    public void InitPopupUI() {
        popup_parent=popupview.findViewById(R.id.popup_parent);
        popup_manage=popupview.findViewById(R.id.popup_manage);
        popup_setting=popupview.findViewById(R.id.popup_setting);
        popup_intro=popupview.findViewById(R.id.popup_intro);
        popup_tousu=popupview.findViewById(R.id.popup_tousu);
    }

    @Override
    public void InitPopupData() {
        config=Config.getInstance();

        // Background type 4 selects the _night background, icons and the 555555 text color; any
        // other value uses the plain resources and 1b1b1b.
        if (config.getBookBgType()==4){
            popup_manage.setBackgroundResource(R.mipmap.bg_settings_night);
            Drawable drawable_setting = ctx.getResources().getDrawable(R.mipmap.ic_settings_night);
            popup_setting.setCompoundDrawablesWithIntrinsicBounds(drawable_setting,null,null,null);
            // Each icon sits left of its label with a 12dp gap, converted to pixels.
            popup_setting.setCompoundDrawablePadding(DisplayUtility.dip2px(ctx,12));

            Drawable drawable_intro = ctx.getResources().getDrawable(R.mipmap.ic_sjjj_night);
            popup_intro.setCompoundDrawablesWithIntrinsicBounds(drawable_intro,null,null,null);
            popup_intro.setCompoundDrawablePadding(DisplayUtility.dip2px(ctx,12));

            Drawable drawable_tousu = ctx.getResources().getDrawable(R.mipmap.ic_tousu_night);
            popup_tousu.setCompoundDrawablesWithIntrinsicBounds(drawable_tousu,null,null,null);
            popup_tousu.setCompoundDrawablePadding(DisplayUtility.dip2px(ctx,12));

            popup_setting.setTextColor(ctx.getResources().getColor(R.color.color_555555));
            popup_intro.setTextColor(ctx.getResources().getColor(R.color.color_555555));
            popup_tousu.setTextColor(ctx.getResources().getColor(R.color.color_555555));
        }else{
            popup_manage.setBackgroundResource(R.mipmap.bg_settings);
            Drawable drawable_setting = ctx.getResources().getDrawable(R.mipmap.ic_settings);
            popup_setting.setCompoundDrawablesWithIntrinsicBounds(drawable_setting,null,null,null);
            popup_setting.setCompoundDrawablePadding(DisplayUtility.dip2px(ctx,12));

            Drawable drawable_intro = ctx.getResources().getDrawable(R.mipmap.ic_sjjj);
            popup_intro.setCompoundDrawablesWithIntrinsicBounds(drawable_intro,null,null,null);
            popup_intro.setCompoundDrawablePadding(DisplayUtility.dip2px(ctx,12));

            Drawable drawable_tousu = ctx.getResources().getDrawable(R.mipmap.ic_tousu);
            popup_tousu.setCompoundDrawablesWithIntrinsicBounds(drawable_tousu,null,null,null);
            popup_tousu.setCompoundDrawablePadding(DisplayUtility.dip2px(ctx,12));

            popup_setting.setTextColor(ctx.getResources().getColor(R.color.color_1b1b1b));
            popup_intro.setTextColor(ctx.getResources().getColor(R.color.color_1b1b1b));
            popup_tousu.setTextColor(ctx.getResources().getColor(R.color.color_1b1b1b));
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) popup_manage.getLayoutParams();
        // Puts the menu under the status bar plus a 41dp band; e.g. if dip2px gives 123 px and the
        // status bar is 72 px, topMargin is 195 px. The cast needs popup_manage to sit in a
        // RelativeLayout.
        layoutParams.topMargin = DisplayUtility.dip2px(ctx, 41f) + DisplayUtility.getStatusBarHeight(ctx);
        popup_manage.setLayoutParams(layoutParams);
    }

    @Override
    public void InitPopupListener() {
        // Tapping the empty area around the menu hides it; this is the only listener here without
        // the fast-click guard.
        popup_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HideCurrentPopup();
            }
        });

        // The settings entry leaves the popup open; only the intro and tousu entries hide it after
        // acting.
        popup_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores a tap that comes too soon after the previous one, so a double press
                // cannot send the message twice.
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }

                // open the reader settings
                callback.sendEmptyMessage(10000007);
            }
        });

        popup_intro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }

                // The argument has a query style, e.g. bookid "123" gives "bookid=123", and
                // helper.HandleOp dispatches it by the "bookpage" type.
                BookShelfTopRecom top = new BookShelfTopRecom("bookpage","bookid="+bookid);

                helper.HandleOp(top);

                // Hidden only after HandleOp returns.
                HideCurrentPopup();
            }
        });

        popup_tousu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FastClickUtility.isFastDoubleClick()) {
                    return;
                }

                // Passes the raw bookid; unlike the intro entry, no "bookid=" prefix is added.
                helper.ToFeedBackActivity(bookid);

                HideCurrentPopup();
            }
        });
    }


    @Override
    public BasePopUp GetInstance() {
        // Returns the shared static field, which may not be this object once a later popup has
        // been built.
        return instance;
    }

    @Override
    public void ClearInstance() {
        // The shared reference is cleared before the owner is notified.
        instance = null;

        // notify the owner that the popup was dismissed
        callback.sendEmptyMessage(10000006);
    }

    @Override
    public void HideCurrentPopup() {
        // Works on the static instance, not necessarily this object.
        HidePopup();
    }

    public static void HidePopup(){
        try {
            // Only a popup that is showing gets dismissed and cleared; one that exists but is
            // hidden stays set. If dismiss throws, the catch prints it and instance is left
            // unchanged.
            if (instance != null)
            {
                if (instance.isShowing())
                {
                    instance.dismiss();
                    instance=null;
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }




}
