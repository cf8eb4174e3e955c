/*
 * Wraps one IjkMediaPlayer in a FrameLayout that holds a SurfaceView sized by aspect ratio. Two
 * fields drive it: currentState is what the player has reached, and targetState is what callers
 * asked for. start, pause and seekTo, if called before the player is prepared, only record
 * targetState or seekWhenPrepared, and the prepared callback applies them later. openVideo
 * (reached through setVideoPath or reload) frees any old player and builds a new one. Private
 * listeners update the state and then forward to the listeners set by callers. The surface
 * callback and setYinPinPlayer both go through attachDisplay, so the display gets attached
 * whichever of holder and player exists last.
 */
package com.caldalia.zytv.danmaku.ijk.media;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video surface of VideoPlayView (id main_video): opens a URL in an IjkMediaPlayer, keeps the
 * play state, and remembers a seek or start asked for while the stream is still preparing.
 * Audio-only mode (setYinPinPlayer(true)) plays without a display.
 */
public class IjkVideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** Aspect ratios for setAspectRatio. */
    public static final int AR_ASPECT_FIT_PARENT = 0;
    public static final int AR_ASPECT_FILL_PARENT = 1;
    public static final int AR_ASPECT_WRAP_CONTENT = 2;
    public static final int AR_MATCH_PARENT = 3;
    public static final int AR_16_9_FIT_PARENT = 4;
    public static final int AR_4_3_FIT_PARENT = 5;

    /** Render types for setRender: 0 shows no picture; 1 and 2 draw on the surface. */
    public static final int RENDER_NONE = 0;
    public static final int RENDER_SURFACE_VIEW = 1;
    public static final int RENDER_TEXTURE_VIEW = 2;

    private String path;
    private IjkMediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private final VideoSurface surfaceView;
    /**
     * Takes one of the STATE_ constants. A start asked for during preparation is kept in
     * targetState and carried out by the prepared callback.
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * Position in milliseconds to seek to once prepared. 0 means none, so a pending seek to the
     * very start looks the same as no seek.
     */
    private int seekWhenPrepared;
    /**
     * Last value from the buffering callback; openVideo sets it back to 0 for each new source.
     */
    private int bufferPercentage;
    /**
     * Kept here so that every new player created by openVideo gets the same speed.
     */
    private float speed = 1.0f;
    private boolean audioOnly;
    private int aspectRatio = AR_ASPECT_FIT_PARENT;
    /**
     * Set by the size callback and read by VideoSurface.onMeasure. While it is 0, the video's own
     * ratio is unknown.
     */
    private int videoWidth;
    private int videoHeight;

    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnPreparedListener onPreparedListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        surfaceView = new VideoSurface(context);
        // The holder is only kept while the surface exists. A player opened before surfaceCreated
        // gets its display at that point, through attachDisplay.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                attachDisplay();
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) {
                    // Detaches the display so the player holds no destroyed surface; currentState
                    // and targetState are not changed.
                    mediaPlayer.setDisplay(null);
                }
            }
        });
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public void setVideoPath(String path) {
        this.path = path;
        // A new path drops any seek still pending from the previous source.
        seekWhenPrepared = 0;
        openVideo();
    }

    /** Opens the current path again, keeping the wanted state and position. */
    public void reload() {
        // Both values are read before openVideo runs. Its release(false) sets currentState to
        // idle, and after that getCurrentPosition would only return seekWhenPrepared.
        int position = getCurrentPosition();
        int wanted = targetState;
        openVideo();
        // Writing this after openVideo is enough, since prepareAsync returns before the prepared
        // callback reads it. Example: at 42000 ms while playing, the new player seeks to 42000
        // when prepared and then starts, because targetState is restored to STATE_PLAYING.
        seekWhenPrepared = position;
        targetState = wanted;
    }

    private void openVideo() {
        if (path == null) {
            // Without a path nothing is opened, and any current player is left as it is.
            return;
        }
        // release(false) keeps targetState, so a start asked for earlier still happens once the
        // new source is prepared.
        release(false);
        bufferPercentage = 0;
        videoWidth = 0;
        videoHeight = 0;
        try {
            mediaPlayer = new IjkMediaPlayer();
            mediaPlayer.setOnPreparedListener(preparedListener);
            mediaPlayer.setOnCompletionListener(completionListener);
            mediaPlayer.setOnErrorListener(errorListener);
            mediaPlayer.setOnInfoListener(infoListener);
            mediaPlayer.setOnBufferingUpdateListener(bufferingListener);
            mediaPlayer.setOnVideoSizeChangedListener(sizeListener);
            mediaPlayer.setSpeed(speed);
            mediaPlayer.setDataSource(path);
            // The display is attached before prepareAsync, or cleared if audio-only mode is on.
            attachDisplay();
            mediaPlayer.prepareAsync();
            // Set only once prepareAsync has returned without throwing. The catch turns any of the
            // three exceptions into the error state and reports what=1, extra=0 through the same
            // listener as player errors.
            currentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorListener.onError(mediaPlayer, 1, 0);
        }
    }

    private void attachDisplay() {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(audioOnly ? null : surfaceHolder);
        }
    }

    private final IMediaPlayer.OnPreparedListener preparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            // Must come before seekTo and start below, because both check isInPlaybackState. The
            // caller's listener runs first and may itself seek or start.
            currentState = STATE_PREPARED;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            // The seek comes before the start so that playback begins at the remembered position;
            // seekTo also clears seekWhenPrepared.
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            if (targetState == STATE_PLAYING) {
                start();
            }
        }
    };

    private final IMediaPlayer.OnCompletionListener completionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            // targetState is also marked completed, so no start is left pending. start() still
            // works afterwards, because completed counts as a playback state.
            targetState = STATE_PLAYBACK_COMPLETED;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        }
    };

    private final IMediaPlayer.OnErrorListener errorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            // Returns true only when the caller has set a listener and that listener reports the
            // error as handled.
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnInfoListener infoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
        }
    };

    private final IMediaPlayer.OnBufferingUpdateListener bufferingListener = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    private final IMediaPlayer.OnVideoSizeChangedListener sizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sarNum, int sarDen) {
            videoWidth = width;
            videoHeight = height;
            // Makes VideoSurface.onMeasure run again with the new video size.
            surfaceView.requestLayout();
        }
    };

    private boolean isInPlaybackState() {
        // True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED while a player exists. In the
        // other three states the player must not get commands.
        return mediaPlayer != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        // Set even when the player is not ready, so that the prepared callback starts it later.
        targetState = STATE_PLAYING;
    }

    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = STATE_PAUSED;
        }
        // Recorded even when nothing was playing, so a pending start is cancelled before
        // preparation ends.
        targetState = STATE_PAUSED;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    /** Milliseconds; remembered until the stream is prepared. */
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            // Clears the pending seek so a seek asked for earlier is not applied again.
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public int getCurrentPosition() {
        // Before preparation this returns the pending seek, so reload keeps a position that was
        // asked for but not yet applied.
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : seekWhenPrepared;
    }

    public int getDuration() {
        // -1 means the duration is not known yet.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    public int getBufferPercentage() {
        return mediaPlayer != null ? bufferPercentage : 0;
    }

    public int getCurrentState() {
        return currentState;
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Unlike release, this stops the player before freeing it and always clears
            // targetState; seekWhenPrepared is left as it is.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
        }
    }

    /** Frees the player; clearTargetState also forgets a pending start. */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (clearTargetState) {
                targetState = STATE_IDLE;
            }
        }
    }

    /** Back to the idle state with the same player; clearTargetState also forgets a pending start. */
    public void reset(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            currentState = STATE_IDLE;
        }
        // Cleared even when there is no player; the player object itself is kept.
        seekWhenPrepared = 0;
        if (clearTargetState) {
            targetState = STATE_IDLE;
        }
    }

    public void setRender(int render) {
        // Only visibility changes: RENDER_SURFACE_VIEW and RENDER_TEXTURE_VIEW both show the same
        // SurfaceView.
        surfaceView.setVisibility(render == RENDER_NONE ? INVISIBLE : VISIBLE);
    }

    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        surfaceView.requestLayout();
    }

    public void setSpeed(float speed) {
        this.speed = speed;
        if (mediaPlayer != null) {
            mediaPlayer.setSpeed(speed);
        }
    }

    /** true plays the sound only (no picture); applies to the player now and to the next one opened. */
    public void setYinPinPlayer(boolean audioOnly) {
        this.audioOnly = audioOnly;
        attachDisplay();
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    /** Sizes the picture inside the view by the chosen aspect ratio. */
    private class VideoSurface extends SurfaceView {

        VideoSurface(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            float ratio;
            // The two fixed ratios ignore the video size. The default case uses the video's own
            // ratio, or 0 while the size is unknown.
            switch (aspectRatio) {
                case AR_16_9_FIT_PARENT:
                    ratio = 16f / 9f;
                    break;
                case AR_4_3_FIT_PARENT:
                    ratio = 4f / 3f;
                    break;
                default:
                    ratio = videoWidth > 0 && videoHeight > 0 ? (float) videoWidth / videoHeight : 0;
                    break;
            }
            // MATCH_PARENT, an unknown ratio or a zero size all take the full size offered,
            // whatever the measure spec mode.
            if (aspectRatio == AR_MATCH_PARENT || ratio <= 0 || width == 0 || height == 0) {
                setMeasuredDimension(width, height);
                return;
            }
            // WRAP_CONTENT uses the video's own size only when it fits both ways. Otherwise it
            // goes on below and fits like AR_ASPECT_FIT_PARENT.
            if (aspectRatio == AR_ASPECT_WRAP_CONTENT && videoWidth > 0 && videoWidth <= width && videoHeight <= height) {
                setMeasuredDimension(videoWidth, videoHeight);
                return;
            }
            // Example: view 1080x1920, video 1920x1080, so ratio 1.778 > 0.5625 and wider is true.
            // Fit gives 1080x607 (1080/1.778). Fill gives 3413x1920 (1920*1.778).
            boolean wider = ratio > (float) width / height;
            // Fit keeps the whole picture inside the view; fill covers the view and crops.
            if (wider == (aspectRatio == AR_ASPECT_FILL_PARENT)) {
                setMeasuredDimension((int) (height * ratio), height);
            } else {
                setMeasuredDimension(width, (int) (width / ratio));
            }
        }
    }
}
