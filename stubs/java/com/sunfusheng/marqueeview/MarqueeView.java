// Stand-in for com.sunfusheng MarqueeView (not served by a registry): a ViewFlipper turning through lines of text.
package com.sunfusheng.marqueeview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.List;

/** 公告栏：每条停留3秒，向上翻到下一条 */
public class MarqueeView extends ViewFlipper {
    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The library reads the interval and animation duration from XML attributes; this stub
        // ignores the attributes and fixes 3 s per line and 500 ms slides.
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    public void startWithList(List<String> notices) {
        stopFlipping();
        removeAllViews();
        for (String notice : notices) {
            TextView line = new TextView(getContext());
            line.setText(notice);
            line.setSingleLine(true);
            line.setEllipsize(TextUtils.TruncateAt.END);
            line.setGravity(Gravity.CENTER_VERTICAL);
            addView(line, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (notices.size() > 1) {
            startFlipping();
        }
    }

    private static Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
