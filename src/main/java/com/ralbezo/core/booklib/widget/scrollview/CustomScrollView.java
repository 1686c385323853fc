/*
 * Scroll view that forwards every scroll change to an optional listener. It also reports, at most
 * once per touch gesture, when a finger drag pushes past the top or bottom edge.
 * dispatchTouchEvent records whether a finger is down and the drag direction between the last two
 * touch positions. onOverScrolled combines that record with the clamped flag to decide whether to
 * report and which edge was reached.
 */
package com.ralbezo.core.booklib.widget.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 阅读页的ScrollView：报告每次滚动，以及手指拖动越过顶部/底部边缘（每次拖动只报一次）
 */
public class CustomScrollView extends ScrollView {
    private OnScrollTopAndBottomScrollListener edgeListener;
    private OnScrollListener scrollListener;
    private boolean touching, edgeReported;
    private float lastY;
    private int dragDirection; //>0 往底部拖，<0 往顶部拖

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnScrollTopAndBottomScrollListener {
        void onScrollTopAndBottomScroll(boolean isBottom, boolean isTop);
    }

    public interface OnScrollListener {
        void onScrollListener(int l, int t, int oldl, int oldt);
    }

    public void setOnScrollTopAndBottomScrollListener(OnScrollTopAndBottomScrollListener listener) {
        edgeListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        scrollListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Each new press re-arms the edge report and clears the direction, so each gesture
                // can report only once.
                edgeReported = false;
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // Finger moving up (lastY 500, now 480) gives 1, a drag toward the bottom; moving
                // down gives -1; no movement gives 0, which suppresses the report.
                dragDirection = Float.compare(lastY, ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
        }
        // Set after the switch, so the next ACTION_MOVE compares against this event's Y, and
        // ACTION_DOWN supplies the starting point.
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    //拖动超出边缘时clampedY为true；惯性滑动和代码里的scrollTo/fullScroll不算
    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
        if (clampedY && touching && !edgeReported && dragDirection != 0 && edgeListener != null) {
            edgeReported = true;
            // dragDirection is non-zero here, so exactly one of isBottom and isTop is true.
            edgeListener.onScrollTopAndBottomScroll(dragDirection > 0, dragDirection < 0);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollListener(l, t, oldl, oldt);
        }
    }
}
