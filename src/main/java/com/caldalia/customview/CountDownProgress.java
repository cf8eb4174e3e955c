/*
 * Renders a ring with an arc on it, a dot riding the arc's end and two lines of centered text, and
 * animates them in one of two modes. startAnimation grows the arc to the share set by setProgress
 * and shows that share as a percentage. startCountdown sweeps the arc through a full turn over
 * countdownTime plus one second, while a CountDownTimer rewrites the text as remaining seconds and
 * at the end hides the dot. Both modes write the shared fraction and timeText fields, which onDraw
 * reads on every frame. setCountdownTime must be called before startCountdown, and the paints are
 * built once in the constructor from the attribute values.
 */
package com.caldalia.customview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import com.caldalia.R;

import java.text.DecimalFormat;

public class CountDownProgress extends View {
    /*   弧线的起始角度   */
    private float startAngle = 115;
    /*   弧线的颜色   */
    private int arcColor = getResources().getColor(R.color.color_blue_2E8FF2);
    /*   圆环的颜色   */
    private int ringColor = getResources().getColor(R.color.color_blue_2E8FF2);
    private int accentColor = getResources().getColor(R.color.colorAccent);
    /*   环的宽度   */
    private int ringWidth = (int) getResources().getDimension(R.dimen.dp_5);
    /*   绘制的整个的圆的半径   */
    private int radius = (int) getResources().getDimension(R.dimen.dp_32);
    /*   孤的宽度   */
    private int arcWidth = (int) getResources().getDimension(R.dimen.dp_5);
    /*   实心圆的填充颜色   */
    private int dotFillColor = getResources().getColor(R.color.colorPrimary);
    /*   实心圆的边框颜色   */
    private int dotBorderColor = getResources().getColor(R.color.colorPrimary);
    /*   实心圆的边框的宽度   */
    private int dotBorderWidth = (int) getResources().getDimension(R.dimen.dp_1);
    /*   实心圆的半径   */
    private int dotRadius = (int) getResources().getDimension(R.dimen.dp_5);
    /*   文字颜色   */
    private int timeColor = getResources().getColor(R.color.color_blue_2E8FF2);
    /*   文字大小   */
    private int timeTextSize = (int) getResources().getDimension(R.dimen.tv_12sp);
    /*   值已经完成的百分比   */
    private float fraction = 0;
    /*   初始化的文字  */
    private String timeText = "0%";
    /**
     * Title drawn just below the center; the time text sits just above it.
     */
    private String rateLabel = "正确率";
    /*   弧线的画笔  */
    private Paint arcPaint;
    /*   圆环的画笔  */
    private Paint ringPaint;
    /*   中心内文字的画笔  */
    private Paint timePaint;
    /*   中心内标题文字的画笔 */
    private Paint titlePaint;
    /*   实心圆的画笔  */
    private Paint dotPaint;
    /*   实心圆的边框画笔  */
    private Paint dotBorderPaint;
    /**
     * At most one timer is live: startTimer cancels the previous one, and cancelTimer clears this
     * field.
     */
    private CountDownTimer countDownTimer;
    /**
     * Milliseconds. Each timer tick overwrites it with the remaining time, so after a countdown it
     * no longer holds the value passed to setCountdownTime.
     */
    private long countdownTime;
    /**
     * A percentage from 0 to 100 that startAnimation scales into fraction: 80 ends with an arc of
     * 0.8 of a turn.
     */
    private float progress;
    private float offsetAngle = 90;




    public CountDownProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only attributes present in the XML are visited; absent ones keep their field initializer
        // values.
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.CountDownProgress);
        int indexCount = ta.getIndexCount();
        for (int i = 0; i < indexCount; i++) {
            int index = ta.getIndex(i);
            // Index 0 is the radius, 1 the accent color, 2 and 3 the ring color and width, 4 and 5
            // the arc color and width, 6 to 9 the dot radius, fill, border color and border width,
            // and 10 and 11 the text color and size.
            switch (index) {
                case 0:
                    radius = (int) ta.getDimension(index, getResources().getDimension(R.dimen.dp_32));
                    break;
                case 1:
                    accentColor = ta.getColor(index, getResources().getColor(R.color.colorAccent));
                    break;
                case 2:
                    ringColor = ta.getColor(index, getResources().getColor(R.color.color_00adb4));
                    break;
                case 3:
                    ringWidth = (int) ta.getDimension(index, getResources().getDimension(R.dimen.dp_5));
                    break;
                case 4:
                    arcColor = ta.getColor(index, getResources().getColor(R.color.color_00adb4));
                    break;
                case 5:
                    arcWidth = (int) ta.getDimension(index, getResources().getDimension(R.dimen.dp_5));
                    break;
                case 6:
                    dotRadius = (int) ta.getDimension(index, getResources().getDimension(R.dimen.dp_5));
                    break;
                case 7:
                    dotFillColor = ta.getColor(index, getResources().getColor(R.color.colorPrimary));
                    break;
                case 8:
                    dotBorderColor = ta.getColor(index, getResources().getColor(R.color.colorPrimary));
                    break;
                case 9:
                    this.dotBorderWidth = (int) ta.getDimension(index, getResources().getDimension(R.dimen.dp_1));
                    break;
                case 10:
                    timeColor = ta.getColor(index, getResources().getColor(R.color.color_00adb4));
                    break;
                case 11:
                    timeTextSize = (int) ta.getDimension(index, getResources().getDimension(R.dimen.tv_12sp));
                    break;
            }
        }
        ta.recycle();
        // The paints copy the colors and widths now, after the attributes are read; later changes
        // to those fields would not reach them.
        initPaints();
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public CountDownProgress(Context context) {
        this(context, null);
    }

    public CountDownProgress(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setCountdownTime(long countdownTime){
        this.countdownTime = countdownTime;
        // Whole seconds by integer division, so 5999 ms shows 5″.
        timeText = countdownTime / 1000 + "″";
    }

    @SuppressLint("ResourceAsColor")
    private void initPaints() {
        // 外层圆环的画笔
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setDither(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(ringWidth);
        ringPaint.setColor(ringColor);

        // 弧线的画笔
        arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setDither(true);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(arcWidth);
        arcPaint.setColor(arcColor);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);

        // 实心圆边框的画笔
        dotBorderPaint = new Paint();
        dotBorderPaint.setAntiAlias(true);
        dotBorderPaint.setDither(true);
        dotBorderPaint.setStyle(Paint.Style.STROKE);
        dotBorderPaint.setStrokeWidth(dotBorderWidth);
        dotBorderPaint.setColor(dotBorderColor);

        // 实心圆的画笔
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setDither(true);
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(dotFillColor);

        // 中心文字的画笔
        timePaint = new Paint();
        timePaint.setAntiAlias(true);
        timePaint.setDither(true);
        timePaint.setStyle(Paint.Style.FILL);
        timePaint.setColor(timeColor);
        timePaint.setTextSize(timeTextSize);

        // 标题文字的画笔
        titlePaint = new Paint();
        titlePaint.setAntiAlias(true);
        titlePaint.setDither(true);
        titlePaint.setStyle(Paint.Style.FILL);
        titlePaint.setColor(getResources().getColor(R.color.color_gray_666666));
        titlePaint.setTextSize(timeTextSize);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getMode(heightMeasureSpec);
        int maxWidth = Math.max(ringWidth, arcWidth);
        // widthSize holds the measure mode, not a size. Any mode other than EXACTLY is replaced by
        // an exact size: padding plus the diameter plus the wider stroke. For example, radius 32
        // px, strokes of 5 px and no padding give 69 px.
        if (widthSize != MeasureSpec.EXACTLY) {
            int finalWidth = getPaddingLeft() + radius * 2 + maxWidth + getPaddingRight();
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.EXACTLY);
        }
        if (heightSize != MeasureSpec.EXACTLY) {
            int finalHeight = getPaddingTop() + radius * 2 + maxWidth + getPaddingBottom();
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(finalHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // 调整坐标系
        float inset = Math.max(ringWidth, arcWidth) / 2f;
        canvas.translate(getPaddingLeft() + inset, getPaddingTop() + inset);

        // 绘制背景的圆形
        canvas.drawCircle(radius, radius, radius, ringPaint);

        // 绘制中心的弧线
        RectF arcRectf = new RectF(0, 0, radius * 2, radius * 2);
        // Canvas angles start at 3 o'clock and run clockwise, so 115 starts the arc just past 6
        // o'clock on the left side; the sweep is fraction of a full turn.
        canvas.drawArc(arcRectf, startAngle, fraction * 360, false, arcPaint);

        // 绘制中心的数字
        float timeWidth = timePaint.measureText(timeText);
        // (descent + ascent) / 2 is negative because ascent is negative. Adding twice this value
        // lifts the time baseline above the center, and subtracting it lowers the title below. For
        // example, ascent -28 and descent 7 give -10.5, which puts the baselines at radius - 21
        // and radius + 21.
        float timeHeight = (timePaint.descent() + timePaint.ascent()) / 2;
        canvas.drawText(timeText, radius - timeWidth / 2, radius + timeHeight * 2, timePaint);

        // 绘制中心的标题

        float titleWidth = titlePaint.measureText(rateLabel);
        float titleHeight = (titlePaint.descent() + titlePaint.ascent()) / 2;
        canvas.drawText(rateLabel, radius - titleWidth / 2, radius - titleHeight * 2, titlePaint);

        // 在弧线末端绘制实心圆点和圆点的边框
        double y;
        double x;
        // Angle in degrees measured clockwise from 12 o'clock; offsetAngle 90 converts the arc's
        // 3 o'clock based angle, so the dot sits at the arc's end.
        y = Math.abs(fraction * 360 + startAngle + offsetAngle);
        y = (float) (y * Math.PI / 180);
        // From polar to canvas coordinates with 0 at 12 o'clock: x = r + r·sinθ and y = r −
        // r·cosθ. With fraction 0 the angle is 205°, so sin is −0.423 and cos is −0.906, which
        // puts the dot at (0.577r, 1.906r), the arc's start.
        x = Math.abs(Math.sin(y) * (radius) + radius);
        y = Math.abs(radius - Math.cos(y) * (radius));
        // The border is stroked on a circle of radius dotRadius, and the fill is drawn smaller by
        // the border width, so the fill sits inside the stroke's centerline.
        canvas.drawCircle((float) x, (float) y, (dotRadius), dotBorderPaint);
        canvas.drawCircle((float) x, (float) y, (dotRadius - dotBorderWidth), dotPaint);
        // Undoes the translation made after save, so the canvas is left as onDraw received it.
        canvas.restore();
    }


    public void startAnimation() {
        setClickable(false);
        // 设置一个值得变化 从0到1
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // The duration is progress plus 1000 ms, so progress 80 runs for 1080 ms.
        animator.setDuration((long) (getProgress() + 1000));
        // 匀速变化 从百分之0 到百分之100
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // 这里获得的值应该是0到1之间
                float value = (float) valueAnimator.getAnimatedValue();
                // 确定进度比例这里直接乘以progress计算
                fraction = value * getProgress() / 100;
                // 重新绘制
                DecimalFormat df = new DecimalFormat("##0.0");
                // Animated value 0.5 with progress 80 gives fraction 0.4, which formats under
                // ##0.0 as 40.0 and is shown as 40.0%.
                String result = df.format(fraction*100);
                timeText = result + "%";
                invalidate();
            }
        });

        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animatorStart) {
            }
            @Override
            public void onAnimationEnd(Animator animatorStop) {
                if(countdownTime > 0) {
                    setClickable(false);
                }else {
                    setClickable(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animatorCancel) {
            }

            @Override
            public void onAnimationRepeat(Animator animatorRepeat) {

            }
        });
    }

    public void startCountdown(AnimationEndListener listener){
        setClickable(false);
        // 设置一个值得变化 从0到1
        final ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
        // This matches the 1000 + countdownTime span of the timer started below, so the sweep and
        // the seconds text finish together.
        animator.setDuration(countdownTime+1000);
        // 匀速变化 从百分之0 到百分之100
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // 这里获得的值应该是0到1之间
                float value = (float) valueAnimator.getAnimatedValue();
                // 进度比例直接取动画值
                fraction = value ;
                // 重新绘制
                invalidate();
            }
        });
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animatorStart) {
            }
            @Override
            public void onAnimationEnd(Animator animatorStop) {
                // listener may be null; when set, it is called once, when the sweep ends.
                if(listener != null){
                    listener.onFinished();
                }
                // countdownTime here is whatever the last timer tick wrote, not the value passed
                // to setCountdownTime.
                if(countdownTime > 0) {
                    setClickable(true);
                }else {
                    setClickable(false);
                }
            }

            @Override
            public void onAnimationCancel(Animator animatorCancel) {
            }

            @Override
            public void onAnimationRepeat(Animator animatorRepeat) {

            }
        });
        // 开始计时器，默认开始时间+1000毫秒
        startTimer();
    }

    private void startTimer(){
        // 计时更新中心文字
        cancelTimer();
      // The timer runs for countdownTime plus one second and ticks once a second, and onTick takes
      // that second back off. For 5000 ms the first tick comes near 6000 and shows 5″, and the
      // count goes down from there.
      countDownTimer = new CountDownTimer(1000 + countdownTime, 1000) {
            @Override
            public void onTick(long l) {
                countdownTime = l - 1000;
                timeText = countdownTime / 1000 + "″";
                Log.e("time", countdownTime + "");
                invalidate();
            }

            @Override
            public void onFinish() {
                timeText = "时间到";
                // Transparent dot paints keep the dot hidden on every later draw, because nothing
                // in this class resets these colors.
                dotBorderPaint.setColor(getResources().getColor(android.R.color.transparent));
                dotPaint.setColor(getResources().getColor(android.R.color.transparent));
                invalidate();
            }
        }.start();
    }

    public void cancelTimer(){
        // Clearing the field after cancel makes repeated calls do nothing, so startTimer can call
        // this unconditionally.
        if(countDownTimer != null){
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops timer ticks from invalidating a view that is no longer attached.
        cancelTimer();
        super.onDetachedFromWindow();
    }

    /**
     * Called by startCountdown when its animator ends.
     */
    public interface AnimationEndListener{
        void onFinished();
    }
}
