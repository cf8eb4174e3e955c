/*
 * Records freehand strokes as Paths and draws them all in white. A touch-down starts a new Path in
 * paths, clears the redo list and tells the DrawListener that undo is available. Moves extend the
 * path with curves, and lifting the finger ends it with a line. Undo moves the newest path from
 * paths to undonePaths and redo moves it back; both lists work as stacks with their top at the
 * end.
 */
package com.caldalia.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ZYDraftDrawView extends View {
    private float lastX, lastY;
    private Paint paint = null;
    private List<Path> paths = new ArrayList<Path>();
    private List<Path> undonePaths = new ArrayList<Path>();
    private Path currentPath;

    public ZYDraftDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint(Paint.DITHER_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    private DrawListener listener;

    public void setDrawListener(DrawListener listener) {
        this.listener = listener;
    }

    /**
     * Returning true for every event keeps the rest of the gesture's move and up events coming to
     * this view.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                paths.add(currentPath);
                undonePaths.clear(); // A new stroke discards the redo history
                lastX = x;
                lastY = y;
                currentPath.moveTo(lastX, lastY);
                if (listener != null) {
                    listener.onUndoAvailable(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = Math.abs(x - lastX);
                float endY = Math.abs(y - lastY);
                // Moves under 2 px on both axes are skipped and lastX and lastY stay put, so small
                // jitters add up until the finger has moved far enough.
                if (endX >= 2 || endY >= 2) {
                    // The previous point is the control point and the midpoint is the end point,
                    // which smooths the line. For example, moving from (10, 10) to (20, 14) ends
                    // the curve at (15, 12).
                    currentPath.quadTo(lastX, lastY, (x + lastX) / 2,
                            (y + lastY) / 2);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Ends the stroke at the exact lift point, which the midpoint curves stop short
                // of.
                currentPath.lineTo(x, y);
                break;
        }
        invalidate();
        return true;
    }

    @Override
    public void onDraw(Canvas canvas) {
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
    }

    public boolean canUndo() {
        return paths.size() > 0;
    }

    public boolean canRedo() {
        return undonePaths.size() > 0;
    }

    public void undo() {
        if (canUndo()) {
            undonePaths.add(paths.remove(paths.size() - 1));
            invalidate();
        }
    }

    public void redo() {
        if (canRedo()) {
            paths.add(undonePaths.remove(undonePaths.size() - 1));
            invalidate();
        }
    }

    /**
     * Drops the redo history first, so cleared strokes cannot be brought back with redo.
     */
    public void clear() {
        undonePaths.clear();
        if (canUndo()) {
            paths.clear();
            invalidate();
        }
    }

    /**
     * 设置画笔粗细
     */
    public void setPaintWidth(int strokeWidth) {
        // One paint draws every path, so the new width also applies to existing strokes on the
        // next redraw.
        paint.setStrokeWidth(strokeWidth);
    }

    public interface DrawListener {
        void onUndoAvailable(boolean hasImg);
    }
}
