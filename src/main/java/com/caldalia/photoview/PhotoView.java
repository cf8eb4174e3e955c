/*
 * An image view that is forced to FIT_CENTER and passes every touch to PhotoTapHelper, while still
 * running the normal ImageView touch handling. A photo-tap listener and ordinary click listeners
 * can therefore work on the same view.
 */
package com.caldalia.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView for showing a picture full screen (fit centre) that reports taps on the picture
 * through setOnPhotoTapListener; ordinary click listeners keep working.
 */
public class PhotoView extends AppCompatImageView {
    private final PhotoTapHelper tapHelper;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This is set after super, so it overrides any scaleType given in XML.
        setScaleType(ScaleType.FIT_CENTER);
        tapHelper = new PhotoTapHelper(this);
    }

    public void setOnPhotoTapListener(PhotoTapHelper.OnPhotoTapListener listener) {
        tapHelper.setOnPhotoTapListener(listener);
        // Being clickable makes super.onTouchEvent return true for the down event, so the later
        // events of the gesture keep arriving.
        setClickable(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper runs first and super always runs after it. The event counts as handled if
        // either of them used it.
        boolean handled = tapHelper.onTouchEvent(event);
        return super.onTouchEvent(event) || handled;
    }
}
