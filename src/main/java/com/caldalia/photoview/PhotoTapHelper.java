package com.caldalia.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Turns single taps on an ImageView into photo taps: when the tap lands on the displayed image the
 * listener gets the tap position as a fraction (0..1) of the image's width and height.
 */
public class PhotoTapHelper {
    private final ImageView imageView;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoTapHelper(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return photoTapListener != null;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return dispatchPhotoTap(e.getX(), e.getY());
            }
        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        photoTapListener = listener;
    }

    /** Feeds a touch event of the image view; true when it was used for a photo tap. */
    public boolean onTouchEvent(MotionEvent event) {
        return photoTapListener != null && gestureDetector.onTouchEvent(event);
    }

    private boolean dispatchPhotoTap(float x, float y) {
        if (photoTapListener == null) {
            return false;
        }
        RectF displayRect = getDisplayRect();
        if (displayRect == null || !displayRect.contains(x, y)) {
            return false;
        }
        float xFraction = (x - displayRect.left) / displayRect.width();
        float yFraction = (y - displayRect.top) / displayRect.height();
        photoTapListener.onPhotoTap(imageView, xFraction, yFraction);
        return true;
    }

    /** Where the drawable is drawn inside the view, or null when there is no drawable. */
    private RectF getDisplayRect() {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        Matrix matrix = new Matrix(imageView.getImageMatrix());
        matrix.postTranslate(imageView.getPaddingLeft(), imageView.getPaddingTop());
        matrix.mapRect(rect);
        return rect;
    }

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }
}
