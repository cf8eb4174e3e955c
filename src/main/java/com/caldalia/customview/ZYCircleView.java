/*
 * Draws a ring progress indicator: a full circle in circleColor, then an arc in arcColor that
 * starts at the top and sweeps clockwise in proportion to percent. Both are drawn with one stroked
 * paint, whose width comes from the circle_width dimension unless setCircleWidth replaces it. The
 * setters only store values, so a change appears on the next draw.
 */
package com.caldalia.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.caldalia.R;

public class ZYCircleView extends View {

    private Context context;
    private Paint paint;

    private float circleWidth;
    /**
     * Fully transparent by default, so only the arc is visible.
     */
    private int circleColor = 0x00000000;
    private int arcColor = 0xffef8b34;
    private int percent;
    private int viewHeight;
    private int viewWidth;


    public ZYCircleView(Context context) {
        this(context, null);
    }

    public ZYCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        circleWidth = context.getResources().getDimension(R.dimen.circle_width);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(circleWidth);
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setCircleWidth(float circleWidth) {
        this.circleWidth = circleWidth;
        paint.setStrokeWidth(circleWidth);
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setArcColor(int arcColor) {
        this.arcColor = arcColor;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }


    /**
     * Maps percent to degrees at 3.6 per point; for example, 25 gives 90 and 100 gives 360. Values
     * outside 0 to 100 give 0, so no arc is drawn.
     */
    private float getSweepAngle() {
        if (percent >= 0 && percent <= 100) {
            return (float) (1.0f * percent * 3.6);
        } else {
            return 0;
        }
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // The radius is half the shorter side minus the stroke width. For example, a 200 by 120
        // view with a 10 px stroke gives min(100, 60) - 10 = 50. Because the stroke is centered on
        // the path, this keeps half the stroke width clear of the edge.
        float radius = (centerX > centerY) ? centerY : centerX;
        radius -= circleWidth;


        //draw circle
        paint.setColor(circleColor);
        canvas.drawCircle(centerX, centerY, radius, paint);

        //draw arc
        paint.setColor(arcColor);
        RectF oval = new RectF(centerX - radius, centerY - radius, centerX
                + radius, centerY + radius);
        // A start angle of 270 is the top of the oval, because Canvas measures angles clockwise
        // from the right.
        canvas.drawArc(oval, 270, getSweepAngle(), false, paint);
    }
}
