/*
 * Single-line edit text drawn as a row of equal boxes, one character per box, with the native
 * background and cursor turned off. The constructor reads the box count from the android maxLength
 * attribute (6 when it is absent) and limits input to that count with a length filter. onDraw
 * spreads the boxes over the full width with a density-scaled gap and draws each typed character
 * centred in its box.
 */
package com.ralbezo.core.booklib.widget.edittext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 分格输入框：画N个格子（默认6，可用android:maxLength指定），每格一个字符
 */
public class SeparatedEditText extends AppCompatEditText {
    private final int count;
    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint textPaint;
    private final RectF rect = new RectF();

    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        count = attrs == null ? 6 : attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "maxLength", 6);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(count)});
        setSingleLine(true);
        setCursorVisible(false);
        setBackground(null);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        textPaint = new TextPaint(getPaint());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText().toString();
        float gap = getResources().getDisplayMetrics().density * 6;
        float half = boxPaint.getStrokeWidth() / 2;
        // The width left after the gaps is shared equally; e.g. a width of 600 px at density 2
        // gives a gap of 12, and 6 boxes of (600 - 5 * 12) / 6 = 90 px each.
        float boxWidth = (getWidth() - gap * (count - 1)) / count;
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting the mean of ascent and descent from the middle of the
        // view puts the middle of the glyphs on the middle of the view.
        float baseline = getHeight() / 2f - (fm.ascent + fm.descent) / 2;
        textPaint.setColor(getCurrentTextColor());
        for (int i = 0; i < count; i++) {
            float left = i * (boxWidth + gap);
            // The stroke is centred on the rectangle's edge, so the box is inset by half the
            // stroke on every side to keep the outline inside the view.
            rect.set(left + half, half, left + boxWidth - half, getHeight() - half);
            //下一个要输入的格子高亮
            boxPaint.setColor(i == text.length() && isFocused() ? Color.parseColor("#f96d13") : Color.parseColor("#bbbbbb"));
            canvas.drawRoundRect(rect, gap / 2, gap / 2, boxPaint);
            if (i < text.length()) {
                canvas.drawText(text, i, i + 1, rect.centerX(), baseline, textPaint);
            }
        }
    }
}
