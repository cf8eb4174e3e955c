/*
 * Draws five stars in a row and turns horizontal touches into a rating in half-star steps from 0
 * to 5. onTouchEvent maps the touch x to a star slot plus a half or full part. setRating rounds
 * and clamps that value, then redraws and notifies the listener only when the value changes. Each
 * draw rebuilds one shared star path per slot, paints it grey, then clips to the filled fraction
 * and paints it again in the fill colour.
 */
package com.caldalia.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A row of five stars rated by touch in half-star steps (0 to 5). Every change of the rating is
 * reported to the listener.
 */
public class StarBar extends View {

    private static final int STAR_COUNT = 5;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private int starSize;
    private int starPadding;
    private float rating;
    private OnStarChangeListener onStarChangeListener;

    public interface OnStarChangeListener {
        void onStarChange(float rating);
    }

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        // Star size (24dp) and gap (6dp) are truncated to whole pixels; measuring, drawing and
        // touch mapping all use these two values.
        starSize = (int) (24 * density);
        starPadding = (int) (6 * density);
        fillPaint.setColor(Color.parseColor("#FFB400"));
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.onStarChangeListener = listener;
    }

    private void setRating(float rating) {
        // Rounds to the nearest half, then clamps to 0..5: 3.3 gives round(6.6) = 7, so 3.5, and 7
        // gives 5.
        float value = Math.max(0, Math.min(STAR_COUNT, Math.round(rating * 2) / 2f));
        // An unchanged value is dropped, so repeated MOVE events over the same half star neither
        // redraw nor notify the listener again.
        if (value != this.rating) {
            this.rating = value;
            invalidate();
            if (onStarChangeListener != null) {
                onStarChangeListener.onStarChange(value);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The natural size is five stars and four gaps plus padding: at density 2, 5*48 + 4*12 =
        // 288px wide. resolveSize then fits this to the parent's spec.
        int width = STAR_COUNT * starSize + (STAR_COUNT - 1) * starPadding + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (starSize + starPadding);
            float top = getPaddingTop();
            buildStar(left, top);
            canvas.drawPath(starPath, emptyPaint);
            // The fraction of this star to fill: a rating of 2.5 gives 1, 1 and 0.5 for stars 0 to
            // 2, and zero or negative values beyond, which are skipped.
            float filled = Math.min(1f, rating - i);
            if (filled > 0) {
                canvas.save();
                canvas.clipRect(left, top, left + starSize * filled, top + starSize);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top) {
        starPath.reset();
        float cx = left + starSize / 2f;
        float cy = top + starSize / 2f;
        float outer = starSize / 2f;
        float inner = outer * 0.4f;
        // Ten points alternate between the outer and the inner radius every 36 degrees, starting
        // straight up at -90 degrees, which gives the five-pointed outline.
        for (int i = 0; i < 10; i++) {
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // x is measured from the content's left edge; whole is the star slot. The offset
                // inside the slot gives 0.5 over the left half of a star and 1 past its middle,
                // the gap included. With a 48px star and 12px gap, x = 130 gives 2 + 0.5 = 2.5.
                // Touches left of the stars or right of them clamp to 0 or 5.
                float x = event.getX() - getPaddingLeft();
                float step = starSize + starPadding;
                int whole = (int) (x / step);
                float inStar = x - whole * step;
                float part = inStar <= 0 ? 0 : (inStar <= starSize / 2f ? 0.5f : 1f);
                setRating(whole + part);
                // Returning true claims the gesture, so the MOVE and UP events that follow keep
                // arriving here.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
