/*
 * Banner carousel that stacks one centre-cropped ImageView per banner and shows only one at a
 * time. startPlay rebuilds the children and shows the first. With at least two banners it also
 * posts the shared next runnable on the caller's handler, which advances one image every 4 seconds
 * and reposts itself. Clicking an image passes that banner's recom value to the command helper,
 * and detaching from the window removes the pending runnable.
 */
package com.ralbezo.core.booklib.widget.imageflash;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ralbezo.core.base.CommandHelper;
import com.ralbezo.core.booklib.bean.BannerDataBean;
import com.ralbezo.core.booklib.utility.GlideUtils;

import java.util.List;

/**
 * 轮播图：每4秒切换一张，点击执行该图的recom
 */
public class SlideShowView extends FrameLayout {
    private static final int INTERVAL = 4000;
    private Handler handler;
    private int current = 0;
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            show(current + 1);
            handler.postDelayed(this, INTERVAL);
        }
    };

    public SlideShowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPlay(Context ctx, final CommandHelper helper, Handler handler, List<BannerDataBean> list) {
        // Cancels the loop on the previous handler before replacing it, so repeated calls do not
        // leave two loops advancing the images.
        if (this.handler != null) {
            this.handler.removeCallbacks(next);
        }
        this.handler = handler;
        removeAllViews();
        for (final BannerDataBean banner : list) {
            ImageView image = new ImageView(ctx);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            GlideUtils.load(banner.getImgurl(), image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    helper.HandleOp(banner.getRecom());
                }
            });
            addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        show(0);
        if (list.size() > 1) {
            handler.postDelayed(next, INTERVAL);
        }
    }

    //只显示第index张
    private void show(int index) {
        // Wraps around; with 3 banners, index 3 becomes 0 and the first image shows again.
        current = index % getChildCount();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(i == current ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            handler.removeCallbacks(next);
        }
    }
}
