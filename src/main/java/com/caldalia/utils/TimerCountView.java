package com.caldalia.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Chronometer;

import com.caldalia.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间
 */
@SuppressLint({ "ViewConstructor", "SimpleDateFormat" }) public class TimerCountView
    extends Chronometer {

  // Counts its own seconds instead of using the Chronometer base. Every tick adds or removes one
  // second.
  private long durationSeconds = 0;

  private SimpleDateFormat timeFormat;
  private long elapsedSeconds = 0;
  private boolean countDown = false;
  private boolean shortFormat = false;

  private OnTimeCompleteListener listener;

  public interface OnTimeCompleteListener {

    void onComplete();

    void onTimeChanged(String text);
  }

  public TimerCountView(Context context) {
    super(context);
    timeFormat = new SimpleDateFormat("HH:mm:ss");
    timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    setOnChronometerTickListener(tickListener);
  }

  public TimerCountView(Context context, AttributeSet attrs) {
    super(context, attrs);
    TypedArray typedArray =
        context.obtainStyledAttributes(attrs, R.styleable.TimerCountView);
    countDown = typedArray.getBoolean(0, countDown);
    shortFormat = typedArray.getBoolean(1, shortFormat);
    typedArray.recycle();
    // Times are formatted as a Date of elapsed milliseconds in GMT+0, so the result is not shifted
    // by local time zone. For example, 3725 s shows as "01:02:05", or "02:05" in mm:ss, which
    // drops hours. The one-argument constructor uses "HH:mm:ss" and registers the same tick
    // listener.
    if (shortFormat) {
      timeFormat = new SimpleDateFormat("mm:ss");
    } else {
      timeFormat = new SimpleDateFormat("HH:mm:ss");
    }
    timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
    setOnChronometerTickListener(tickListener);
  }

  private OnChronometerTickListener tickListener = new OnChronometerTickListener() {
    // Chronometer calls this after setting its own text, so updateText overwrites that text.
    @Override public void onChronometerTick(Chronometer chronometer) {
      if (countDown) {
        // Reaching 0 shows "00:00", and the next tick stops the timer and calls onComplete.
        // Negative values are clamped to 0 without calling onComplete.
        if (elapsedSeconds > 0) {
          elapsedSeconds--;
        } else {
          if (elapsedSeconds == 0) {
            stop();
            if (listener != null) {
              listener.onComplete();
            }
          }
          elapsedSeconds = 0;
          updateText();
          return;
        }
      } else {
        // With durationSeconds still 0, counting up completes on the first tick.
        if (elapsedSeconds < durationSeconds) {
          elapsedSeconds++;
        } else {
          if (elapsedSeconds == durationSeconds) {
            stop();
            if (listener != null) {
              listener.onComplete();
            }
          }
          elapsedSeconds = durationSeconds;
          updateText();
          return;
        }
      }
      updateText();
    }
  };

  /**
   * 设置时长
   */
  public void setDurationMinutes(long durationMinutes) {
    // Switches to hours at 60 minutes or more, so 3600 s shows as "01:00:00".
    if (shortFormat && durationMinutes >= 60) {
      setTimeFormat("HH:mm:ss");
    }
    if (countDown) {
      elapsedSeconds = durationMinutes * 60;
      durationSeconds = elapsedSeconds;
    } else {
      durationSeconds = durationMinutes * 60;
    }
    updateText();
  }

  public void startWithMinutes(long durationMinutes) {
    // -1 resets elapsedSeconds to the stored durationSeconds instead of keeping the current count.
    // Any other value sets the duration to minutes × 60, for example 5 → 300, and counts down from
    // it or up from 0. The text only updates on the first tick.
    if (durationMinutes == -1) {
      elapsedSeconds = durationSeconds;
    } else {
      durationSeconds = durationMinutes * 60;
      elapsedSeconds = countDown ? durationSeconds : 0;
    }
    this.start();
  }

  public void resume() {
    // Goes on from the count reached when it stopped.
    this.start();
  }

  public void startTimer() {
    this.start();
  }

  public void stopTimer() {
    this.stop();
  }

  public long getNowTime() {
    return elapsedSeconds;
  }

  public void setTimeFormat(String format) {
    timeFormat = new SimpleDateFormat(format);
    timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
  }

  public void setCustomFormat(boolean shortFormat, String format) {
    this.shortFormat = shortFormat;
    timeFormat = new SimpleDateFormat(format);
    timeFormat.setTimeZone(TimeZone.getTimeZone("GMT+0"));
  }

  // Only stores the flag, which setDurationMinutes reads later.
  public void setTimeFormat(boolean shortFormat) {
    this.shortFormat = shortFormat;
  }

  public void setOnTimeCompleteListener(OnTimeCompleteListener listener) {
    this.listener = listener;
  }

  private void updateText() {
    String text = timeFormat.format(new Date(elapsedSeconds * 1000));
    setText(text);
    if (listener != null) {
      listener.onTimeChanged(text);
    }
  }
}
