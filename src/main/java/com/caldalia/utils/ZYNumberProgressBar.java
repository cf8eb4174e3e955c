/*
 * Draws a thin progress bar whose reached part, percentage label and unreached part share one
 * horizontal line. setMax and setProgress store their values and invalidate. onMeasure sizes the
 * height to the taller of bar and text. onDraw reserves the label's width plus a gap on each side
 * and scales the reached length over the remaining width. It places the label right after the
 * reached part and fills the rest grey.
 */
package com.caldalia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A horizontal progress bar with the percentage drawn where the reached part ends: reached bar,
 * "n%", unreached bar.
 */
public class ZYNumberProgressBar extends View {
    private static final int REACHED_COLOR = Color.rgb(59, 124, 251);
    private static final int UNREACHED_COLOR = Color.rgb(204, 204, 204);

    private int max = 100;
    private int progress = 0;
    private final Paint reachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unreachedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float barHeight;
    private final float textOffset;

    public ZYNumberProgressBar(Context context) {
        this(context, null);
    }

    public ZYNumberProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZYNumberProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        float scaled = getResources().getDisplayMetrics().scaledDensity;
        barHeight = 2 * density;
        textOffset = 3 * density;
        reachedPaint.setColor(REACHED_COLOR);
        unreachedPaint.setColor(UNREACHED_COLOR);
        textPaint.setColor(REACHED_COLOR);
        textPaint.setTextSize(10 * scaled);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        // A non-positive max is ignored, so onDraw's divisions by max never divide by zero.
        if (max > 0) {
            this.max = max;
            invalidate();
        }
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Clamped to 0..max.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Height is the larger of bar thickness and text line height, rounded up, plus vertical
        // padding; the width simply takes what the spec offers.
        int wanted = (int) Math.ceil(Math.max(barHeight, fm.descent - fm.ascent)) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float right = getWidth() - getPaddingRight();
        float centerY = getHeight() / 2f;
        // Integer division truncates the percentage: progress 2 of max 3 shows "66%".
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        // The track length excludes the label and both gaps. With width 300, no padding, a 20px
        // label and 6px offsets, usable is 268, and at half progress the reached part ends at 134.
        float usable = right - left - textWidth - 2 * textOffset;
        if (usable < 0) {
            usable = 0;
        }
        float reachedEnd = left + usable * progress / max;
        if (reachedEnd > left) {
            canvas.drawRect(left, centerY - barHeight / 2, reachedEnd, centerY + barHeight / 2, reachedPaint);
        }
        float textStart = reachedEnd + textOffset;
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // enough to centre the glyphs on the bar.
        float baseline = centerY - (textPaint.descent() + textPaint.ascent()) / 2;
        canvas.drawText(text, textStart, baseline, textPaint);
        float unreachedStart = textStart + textWidth + textOffset;
        // At full progress, unreachedStart lands exactly on right, so no grey segment is drawn.
        if (unreachedStart < right) {
            canvas.drawRect(unreachedStart, centerY - barHeight / 2, right, centerY + barHeight / 2, unreachedPaint);
        }
    }
}
