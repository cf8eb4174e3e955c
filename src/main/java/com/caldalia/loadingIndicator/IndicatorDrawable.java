/*
 * Base Drawable for animated loading indicators: subclasses draw in drawIndicator and supply
 * ValueAnimators from createAnimators, while this class runs their lifecycle and keeps the
 * geometry they draw into. start builds the animator list once, attaches any listener registered
 * through setUpdateListener and starts each animator. stop strips listeners and ends the started
 * animators, so listeners are re-attached from the map on every start. onBoundsChange copies the
 * new bounds into a field that the size and center getters read.
 */
package com.caldalia.loadingIndicator;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class IndicatorDrawable extends Drawable implements Animatable {
    private ArrayList<ValueAnimator> animators;
    private HashMap<ValueAnimator, ValueAnimator.AnimatorUpdateListener> updateListeners = new HashMap<>();
    private int alpha = 255;
    private int color = Color.WHITE;
    private int innerAlpha = 255;
    private int outerAlpha = 255;
    private int strokeWidth = 14;
    private int cornerRadius = 20;
    /**
     * Set true after the first createAnimators call even if that call returned null, so the
     * factory runs at most once per drawable.
     */
    private boolean animatorsCreated;
    /**
     * Shared zero-size placeholder, so the size and center getters return 0 before any bounds
     * arrive; updateBounds replaces the field rather than writing into this object.
     */
    private static final Rect EMPTY_BOUNDS = new Rect();

    protected Rect bounds;
    private Paint paint;

    public IndicatorDrawable() {
        bounds = EMPTY_BOUNDS;
        paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    public int getStrokeWidth() {
        return strokeWidth;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setInnerAlpha(int alpha) {
        this.innerAlpha = alpha;
    }

    public int getInnerAlpha() {
        return innerAlpha;
    }

    public void setOuterAlpha(int alpha) {
        this.outerAlpha = alpha;
    }

    public int getOuterAlpha() {
        return outerAlpha;
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void draw(Canvas canvas) {
        // The same Paint object is passed every frame, so any change a subclass makes to it
        // carries over to later frames.
        drawIndicator(canvas, paint);
    }

    @Override
    public void start() {
        createAnimatorsIfNeeded();

        if (animators == null) {
            return;
        }

        // While the first animator is started, repeated start calls return here, so its update
        // listener is not added a second time.
        if (isFirstAnimatorStarted()) {
            return;
        }

        startAnimators();
        invalidateSelf();
    }

    private void startAnimators() {
        for (int i = 0; i < animators.size(); i++) {
            ValueAnimator animator = animators.get(i);
            ValueAnimator.AnimatorUpdateListener updateListener = updateListeners.get(animator);
            if (updateListener != null) {
                animator.addUpdateListener(updateListener);
            }

            animator.start();
        }
    }

    private void stopAnimators() {
        if (animators != null) {
            for (ValueAnimator animator : animators) {
                if (animator != null) {
                    // Only started animators are touched; listeners are removed before end() so
                    // the jump to the final value does not reach them.
                    if (animator.isStarted()) {
                        animator.removeAllUpdateListeners();
                        animator.end();
                    }
                }
            }
        }
    }

    private void createAnimatorsIfNeeded() {
        if (!animatorsCreated) {
            animators = createAnimators();
            animatorsCreated = true;
        }
    }

    @Override
    public void stop() {
        stopAnimators();
    }

    // Only the first animator's state is checked
    private boolean isFirstAnimatorStarted() {
        for (ValueAnimator animator : animators) {
            return animator.isStarted();
        }
        return false;
    }

    @Override
    public boolean isRunning() {
        if (animators == null) {
            return false;
        }
        // Checks only the first animator; ValueAnimator.isRunning is false during a start delay
        // even though isStarted is true, so right after start this can return false.
        for (ValueAnimator animator : animators) {
            return animator.isRunning();
        }
        return false;
    }

    /**
     * Must be called before start to affect that run, since listeners are attached only in
     * startAnimators.
     */
    public void setUpdateListener(ValueAnimator animator, ValueAnimator.AnimatorUpdateListener updateListener) {
        updateListeners.put(animator, updateListener);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyBounds(bounds);
    }

    public void applyBounds(Rect bounds) {
        updateBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    public void updateBounds(int left, int top, int right, int bottom) {
        // A fresh Rect is stored, so later changes to the caller's Rect leave these bounds as they
        // were.
        bounds = new Rect(left, top, right, bottom);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.OPAQUE;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        /* unsupported */
    }

    public void redraw() {
        invalidateSelf();
    }

    public Rect getBoundsRect() {
        // Returns the field itself, not a copy, so mutating the result changes what the getters
        // below report.
        return bounds;
    }

    public int getWidth() {
        return bounds.width();
    }

    public int getHeight() {
        return bounds.height();
    }

    public int getCenterX() {
        // Integer center: bounds 0,0,101,50 give 50 here but 50.5 from getExactCenterX.
        return bounds.centerX();
    }

    public int getCenterY() {
        return bounds.centerY();
    }

    public float getExactCenterX() {
        return bounds.exactCenterX();
    }

    public float getExactCenterY() {
        return bounds.exactCenterY();
    }

    public abstract void drawIndicator(Canvas canvas, Paint paint);

    public abstract ArrayList<ValueAnimator> createAnimators();
}
