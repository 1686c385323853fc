/*
 * Circular progress view drawn in three layers: a filled outer circle, a ring arc for progress
 * over total, and a filled inner circle with an optional icon centred on it. Every setter stores
 * its value and calls invalidate. onDraw derives all sizes from half of the smaller view
 * dimension.
 */
package com.ralbezo.core.booklib.widget.progress;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形阅读进度：大圆底、进度环、内圆和中间的图标
 */
public class CustomProgress extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int bigCircleColor = Color.LTGRAY, circleColor = Color.GRAY, ringColor = Color.YELLOW;
    private int totalProgress = 100, progress = 0;
    private Bitmap bitmap;

    public CustomProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTotalProgress(int totalProgress) {
        this.totalProgress = totalProgress;
        invalidate();
    }

    //只在主线程调用
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setBigCircleColor(int color) {
        bigCircleColor = color;
        invalidate();
    }

    public void setCircleColor(int color) {
        circleColor = color;
        invalidate();
    }

    public void setRingColor(int color) {
        ringColor = color;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        // The ring is one fifth of the outer radius; e.g. a 200 x 160 view gives radius 80, ring
        // 16 and inner radius 64.
        float ring = radius / 5;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(bigCircleColor);
        canvas.drawCircle(cx, cy, radius, paint);
        // A total or progress of zero or less skips the arc, which also keeps the division below
        // from dividing by zero.
        if (totalProgress > 0 && progress > 0) {
            //环在大圆内侧，按进度比例从顶部顺时针画
            float r = radius - ring / 2;
            rect.set(cx - r, cy - r, cx + r, cy + r);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(ring);
            paint.setColor(ringColor);
            // Progress is capped at the total, so the sweep never exceeds 360 degrees; progress 30
            // of 120 sweeps 90 degrees.
            canvas.drawArc(rect, -90, 360f * Math.min(progress, totalProgress) / totalProgress, false, paint);
        }
        float inner = radius - ring;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(circleColor);
        canvas.drawCircle(cx, cy, inner, paint);
        if (bitmap != null) {
            // The icon fills a square 1.2 times the inner radius wide; with inner radius 64, half
            // is 38.4, so the square's corners stay inside the inner circle.
            float half = inner * 0.6f;
            rect.set(cx - half, cy - half, cx + half, cy + half);
            canvas.drawBitmap(bitmap, null, rect, paint);
        }
    }
}
