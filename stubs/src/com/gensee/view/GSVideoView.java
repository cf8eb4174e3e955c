// Stand-in for the Gensee SDK's GSVideoView (not served): the surface a Player or VODPlayer renders video into.
// No stream is decoded here; it shows the placeholder picture it is given.
package com.gensee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class GSVideoView extends SurfaceView implements SurfaceHolder.Callback {

    public enum RenderMode {
        RM_ADPT_XY, RM_FILL_CENTER_CROP
    }

    private RenderMode renderMode = RenderMode.RM_ADPT_XY;
    private Bitmap picture;
    private boolean surfaceReady;

    public GSVideoView(Context context) {
        this(context, null);
    }

    public GSVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setRenderMode(RenderMode mode) {
        this.renderMode = mode;
        draw();
    }

    public RenderMode getRenderMode() {
        return renderMode;
    }

    /** Shows the given picture until video frames arrive (none do in this stand-in). */
    public void renderDrawble(Bitmap bitmap, boolean clear) {
        this.picture = bitmap;
        draw();
    }

    /** Back to the default (black) picture. */
    public void renderDefault() {
        this.picture = null;
        draw();
    }

    private void draw() {
        if (!surfaceReady) {
            return;
        }
        Canvas canvas = getHolder().lockCanvas();
        if (canvas == null) {
            return;
        }
        canvas.drawColor(Color.BLACK);
        if (picture != null) {
            canvas.drawBitmap(picture, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
        }
        getHolder().unlockCanvasAndPost(canvas);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        draw();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        draw();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }
}
