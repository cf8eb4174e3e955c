/*
 * Draws a circular progress ring: a full circle in one color with an arc in a second color laid
 * over it, starting at 12 o'clock and running clockwise. The constructor reads colors, stroke
 * width and a maximum from styled attributes. setPercent or setProgress turns a value into an
 * angle stored in sweepAngle and schedules a redraw, and onDraw renders from that angle. The
 * ring's size comes from the view's width alone.
 */
package com.caldalia.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.caldalia.R;

/**
 * 自定义圆形View
 */
public class CircleProgressBar extends View {
    /**
     * Only attributes actually present in the XML are visited in the constructor loop, so the color
     * and stroke defaults are assigned before it; a maximum left unset stays at 0.
     */
    private int circleColor;//圆环的颜色
    private int arcColor;//圆弧的颜色
    private int strokeWidth;//圆环的宽度
    /**
     * Divisor for setProgress; when it is 0 (attribute absent), setProgress divides by 100
     * instead.
     */
    private int maxProgress;//最大进度值

    /**
     * Degrees drawn by onDraw; both setters make it equal to targetAngle, so a change shows at
     * once with no animation.
     */
    private int sweepAngle = 0;//扫过的圆弧
    private int targetAngle = 0;//目标角度
    /**
     * Read only in onDraw: when true the ring takes arcColor and the arc takes circleColor;
     * nothing in this class assigns it.
     */
    private boolean reverse = false;//是否颠倒颜色
    private Paint paint;


    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context) {
        this(context, null);
    }


    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray attributes = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.CircleProgressBar, defStyleAttr, 0);
        this.circleColor = Color.GREEN;
        this.arcColor = Color.RED;
        this.strokeWidth = 20;
        int count = attributes.getIndexCount();
        for (int i = 0; i < count; i++) {
            int index = attributes.getIndex(i);
            // Index 0 is the stroke width, 1 the ring color, 2 the arc color and 3 the maximum;
            // getIndex yields only attributes actually set.
            if (index == 1) {
                // 传入默认参数值，格式为(int key, int defValue)
                this.circleColor = attributes.getColor(index, Color.GREEN);
            } else if (index == 2) {
                this.arcColor = attributes.getColor(index, Color.RED);
            } else if (index == 0) {
                // COMPLEX_UNIT_PX returns the value unchanged, so this fallback is 20 pixels
                // whatever the screen density.
                int defValue = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 20,
                        getResources().getDisplayMetrics());
                this.strokeWidth = attributes.getDimensionPixelSize(index, defValue);
            } else if (index == 3) {
                this.maxProgress = attributes.getInt(index, 20);
            }
        }
        // 必须要回收掉
        attributes.recycle();
        paint = new Paint();//实例化画笔

    }

    /**
     * 百分比
     */
    public void setPercent(double percent){
        // A fraction of a full turn, truncated to whole degrees: 0.25 gives 90 and 0.999 gives
        // 359, while values above 1 give more than 360.
        targetAngle = (int) (360 * percent);
        paint = new Paint();
        sweepAngle = targetAngle;
        postInvalidate();
    }

    /**
     * 设置进度
     */
    public void setProgress(int mProgress) {
        // Integer math truncates: progress 7 with a maximum of 20 gives 2520 / 20 = 126, and with
        // a maximum of 0 the divisor is 100, so 7 gives 25.
        this.targetAngle = mProgress * 360 / (maxProgress > 0 ? maxProgress : 100);
        paint = new Paint();
        sweepAngle = targetAngle;
        postInvalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        int radius = getWidth() / 2;//半径
        int center = radius;//圆心
        // Half the stroke is taken off so the stroke's outer edge touches the view edge: width 200
        // and stroke 20 give radius 100 and a path radius of 90, so the stroke spans 80 to 100.
        int ovalSpace = strokeWidth / 2;//小圆和大圆的间隔（环形宽度的一半）
        int beforRadius = radius - ovalSpace;//环形的内径
        paint.setStrokeWidth(strokeWidth);//设置画笔宽度
        paint.setAntiAlias(true);// 抗锯齿
        paint.setStyle(Paint.Style.STROKE);//空心
        paint.setStrokeCap(Paint.Cap.ROUND);//半弧边设置
        RectF oval = new RectF(center - beforRadius, center - beforRadius,
                center + beforRadius, center + beforRadius);//定义小圆的轮廓
        // The ring is drawn before the arc so that the arc paints over it.
        if (!reverse) {
            paint.setColor(circleColor);//设置圆环的颜色
            canvas.drawCircle(center, center, beforRadius, paint);//画圆
            paint.setColor(arcColor);//设置圆弧的颜色
            // A start of -90 degrees is 12 o'clock, and a positive sweep runs clockwise.
            canvas.drawArc(oval, -90, sweepAngle, false, paint);//画弧形
        } else {
            paint.setColor(arcColor);
            canvas.drawCircle(center, center, beforRadius, paint);
            paint.setColor(circleColor);
            canvas.drawArc(oval, -90, sweepAngle, false, paint);
        }
    }
}
