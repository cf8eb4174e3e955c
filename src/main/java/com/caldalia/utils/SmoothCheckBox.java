/*
 * Draws an animated round check box. Attributes read in the constructor set the duration, widths
 * and colours. onMeasure sets the centre, radius and three tick points. onDraw paints an outline
 * ring, a filled disc and, when checked, a tick. A click calls toggle, and toggle or
 * setCheckedWithAnimation start ValueAnimators. These write circleProgress and tickProgress and
 * post redraws, so the drawing follows the animation. The checked flag is saved and restored
 * through a Bundle that wraps the superclass state.
 */
package com.caldalia.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.caldalia.R;

/**
 * The view registers itself as its own click listener, so each click flips the state through
 * toggle.
 */
public class SmoothCheckBox extends View implements View.OnClickListener {
  private long animDuration;
  private boolean checked;
  private int center;
  private int checkRadius;
  /**
   * Holds the tick between frames; it is cleared only when tickProgress is exactly 0.
   */
  private Path checkPath = new Path();
  private int viewHeight;
  private int viewWidth;
  private ValueAnimator scaleAnimator;
  private ValueAnimator tickAnimator;
  /**
   * Scales both circles: 0 means no fill, 1 means the full disc, and values above 1 enlarge the
   * ring during the check overshoot.
   */
  private float circleProgress;
  private float defaultStrokeWidth;
  private float defaultTickWidth;
  private Point endPoint = new Point();
  private int fillColor;
  private Paint fillPaint;
  private float firstLineLength;
  private Point cornerPoint = new Point();
  private OnCheckedChangeListener listener;
  private Point startPoint = new Point();
  private int strokeColor;
  private float strokeWidth;
  private Paint strokePaint;
  /**
   * Fraction of the tick's total length to draw, from 0 to 1.
   */
  private float tickProgress;
  private float totalLineLength;
  private float secondLineLength;
  private int tickColor;
  private float tickWidth;
  private Paint tickPaint;
  private static final String TAG = "SmoothCheckBox";
  private static final String KEY_INSTANCE_STATE = "InstanceState";
  private static final String KEY_CHECKED = "Checked";

  public interface OnCheckedChangeListener {
    void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
  }

  public SmoothCheckBox(Context context) {
    this(context, null);
  }

  public SmoothCheckBox(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public SmoothCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    final TypedArray array = getContext().obtainStyledAttributes(attrs,
        R.styleable.SmoothCheckBox);
    // Attributes are read by their index in the styleable. The defaults are 600 ms, a 1 dp ring, a
    // 2 dp tick and a white tick.
    animDuration = array.getInt(1, 600);
    defaultStrokeWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
    strokeWidth =
        array.getDimension(2, defaultStrokeWidth);

    defaultTickWidth =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
    tickWidth = array.getDimension(4, defaultTickWidth);

    strokeColor = array.getColor(0,
        getResources().getColor(R.color.colorPrimaryDark));
    fillColor = array.getColor(5,
        getResources().getColor(R.color.colorPrimaryDark));
    tickColor = array.getColor(3,
        getResources().getColor(android.R.color.white));
    array.recycle();

    fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL);
    fillPaint.setColor(fillColor);

    strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    strokePaint.setStrokeWidth(strokeWidth);
    strokePaint.setColor(strokeColor);
    strokePaint.setStyle(Paint.Style.STROKE);

    tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    tickPaint.setColor(tickColor);
    tickPaint.setStyle(Paint.Style.STROKE);
    tickPaint.setStrokeCap(Paint.Cap.ROUND);
    tickPaint.setStrokeWidth(tickWidth);

    // Registering here means every instance responds to taps without setup by the caller.
    setOnClickListener(this);
  }

  public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
    this.listener = listener;
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // When the spec is not EXACTLY, the size falls back to 40 pixels, not dp.
    int desire = 40;
    int width = MeasureSpec.getSize(widthMeasureSpec);
    int mode = MeasureSpec.getMode(widthMeasureSpec);
    if (mode == MeasureSpec.EXACTLY) {
      viewWidth = width;
    } else {
      viewWidth = desire;
    }
    int height = MeasureSpec.getSize(heightMeasureSpec);
    mode = MeasureSpec.getMode(heightMeasureSpec);
    if (mode == MeasureSpec.EXACTLY) {
      viewHeight = height;
    } else {
      viewHeight = desire;
    }

    setMeasuredDimension(viewWidth, viewHeight);

    int miniSize = Math.min(viewWidth, viewHeight);
    center = miniSize / 2;

    // For example, a 30×30 view with a 3 px stroke gives center 15 and checkRadius (30 − 3) / 2 /
    // 1.2 = 11.25, stored as 11.
    checkRadius = (int) ((miniSize - strokeWidth) / 2 / 1.2f);

    // The tick points scale with center using integer division. With center 15 they are start
    // (7,14), corner (13,20) and end (22,10).
    startPoint.set(14 * center / 30, 28 * center / 30);
    cornerPoint.set(26 * center / 30, 40 * center / 30);
    endPoint.set(44 * center / 30, 20 * center / 30);

    // With those points the first segment is √72 ≈ 8.49 and the second is √181 ≈ 13.45. The total
    // of about 21.94 is what tickProgress is multiplied against.
    firstLineLength =
        (float) Math.sqrt(Math.pow((startPoint.x - cornerPoint.x), 2) + Math.pow(
            (startPoint.y - cornerPoint.y), 2));
    secondLineLength =
        (float) Math.sqrt(Math.pow((endPoint.x - cornerPoint.x), 2) + Math.pow(
            (endPoint.y - cornerPoint.y), 2));
    totalLineLength = firstLineLength + secondLineLength;
  }

  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.save();
    drawOuterCircle(canvas);
    drawInnerCircle(canvas);

    // The tick is drawn only while checked, so unchecking hides it at once while the disc shrinks.
    if (checked) {
      drawCheckMark(canvas);
    }

    canvas.restore();
  }

  @Override protected Parcelable onSaveInstanceState() {
    Bundle bundle = new Bundle();
    // The superclass state is nested under its own key, so onRestoreInstanceState can unwrap it.
    bundle.putParcelable(KEY_INSTANCE_STATE, super.onSaveInstanceState());
    bundle.putBoolean(KEY_CHECKED, checked);
    return bundle;
  }

  @Override protected void onRestoreInstanceState(Parcelable state) {
    if (state instanceof Bundle) {
      Bundle bundle = (Bundle) state;
      // Restoring goes through setChecked without animation, so the listener is also told the
      // restored value.
      setChecked(bundle.getBoolean(KEY_CHECKED));
      super.onRestoreInstanceState(bundle.getParcelable(KEY_INSTANCE_STATE));
    } else {
      super.onRestoreInstanceState(state);
    }
  }

  private void toggle() {
    checked = !checked;
    // The listener hears the new value before either animation starts.
    if (listener != null) {
      listener.onCheckedChanged(SmoothCheckBox.this, checked);
    }
    if (checked) {
      animateCheck();
    } else {
      animateUncheck();
    }
  }

  private void animateCheck() {
    tickProgress = 0;
    circleProgress = 0;
    // The duration is split 2/5 for the disc and 3/5 for the tick, for example 240 ms and 360 ms
    // out of 600. The disc goes 0 → 1.2 → 1.0, overshooting before it settles.
    scaleAnimator =
        ValueAnimator.ofFloat(0.0f, 1.2f, 1.0f).setDuration(animDuration * 2 / 5);
    scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
    tickAnimator = ValueAnimator.ofFloat(0, 1f).setDuration(animDuration * 3 / 5);
    tickAnimator.setInterpolator(new LinearInterpolator());
    tickAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        tickProgress = (float) animation.getAnimatedValue();
        postInvalidate();
      }
    });
    scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        circleProgress = (float) animation.getAnimatedValue();
        postInvalidate();
      }
    });
    // The tick starts only when the scale animation ends, so the two phases run one after the
    // other.
    scaleAnimator.addListener(new AnimatorListenerAdapter() {
      @Override public void onAnimationEnd(Animator animation) {
        tickAnimator.start();
      }
    });
    scaleAnimator.start();
  }

  private void animateUncheck() {
    circleProgress = 0;
    scaleAnimator =
        ValueAnimator.ofFloat(1.0f, 0.0f).setDuration(animDuration * 2 / 5);
    scaleAnimator.setInterpolator(new AccelerateInterpolator());
    scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override public void onAnimationUpdate(ValueAnimator animation) {
        circleProgress = (float) animation.getAnimatedValue();
        postInvalidate();
      }
    });
    scaleAnimator.start();
  }

  private void drawCheckMark(Canvas canvas) {
    // Converts the fraction to a length along the tick. For example, 0.2 × 21.94 ≈ 4.39 is still
    // on the first segment.
    float progress = tickProgress * totalLineLength;
    if (Float.compare(tickProgress, 0f) == 0) {
      checkPath.reset();
      checkPath.moveTo(startPoint.x, startPoint.y);
    }
    // Past the corner, the first segment is drawn whole and the second grows by the length beyond
    // it. At 0.7, 15.36 − 8.49 = 6.87 of 13.45 gives a point near (17.6, 14.9).
    if (progress > firstLineLength) {
      checkPath.moveTo(startPoint.x, startPoint.y);
      checkPath.lineTo(cornerPoint.x, cornerPoint.y);
      final float dx = (progress - firstLineLength) * (endPoint.x - cornerPoint.x) / secondLineLength;
      final float dy = (progress - firstLineLength) * (endPoint.y - cornerPoint.y) / secondLineLength;
      checkPath.lineTo(cornerPoint.x + dx, cornerPoint.y + dy);
    } else {
      // On the first segment the end point moves along start→corner in proportion. A length of
      // 4.39 out of 8.49 adds about (3.1, 3.1), giving (10.1, 17.1).
      final float dx = progress * (cornerPoint.x - startPoint.x) / firstLineLength;
      final float dy = progress * (cornerPoint.y - startPoint.y) / firstLineLength;
      checkPath.lineTo(startPoint.x + dx, startPoint.y + dy);
    }
    canvas.drawPath(checkPath, tickPaint);
  }

  private void drawOuterCircle(Canvas canvas) {
    // The ring grows only while the scale overshoots past 1, for example 1.2 × 11 = 13.2.
    // Otherwise it keeps checkRadius.
    final float radius = circleProgress > 1.0f ? (circleProgress * checkRadius) : checkRadius;
    canvas.drawCircle(center, center, radius, strokePaint);
  }

  private void drawInnerCircle(Canvas canvas) {
    // The fill stays inside the ring by one stroke width, scaled by circleProgress, so it is 0
    // when unchecked.
    canvas.drawCircle(center, center, (checkRadius - strokeWidth) * circleProgress,
        fillPaint);
  }

  @Override public void onClick(View v) {
    toggle();
  }

  public boolean isChecked() {
    return checked;
  }

  public void setChecked(boolean checked) {
    setCheckedWithAnimation(checked, false);
  }

  /**
   * Without animation, both progress values jump to their end state so the next redraw shows the
   * final look. The listener is called even when the value has not changed.
   */
  public void setCheckedWithAnimation(boolean checked, boolean animate) {
    this.checked = checked;
    if (animate) {
      if (checked) {
        animateCheck();
      } else {
        animateUncheck();
      }
    } else {
      circleProgress = checked ? 1.0f : 0.0f;
      tickProgress = 1.0f;
      invalidate();
    }
    if (listener != null) {
      listener.onCheckedChanged(SmoothCheckBox.this, checked);
    }
  }
}
