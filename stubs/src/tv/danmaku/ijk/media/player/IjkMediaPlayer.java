// Stand-in for ijkplayer's IjkMediaPlayer (not served). ijkplayer's native decoder is not available, so this
// stand-in plays through android.media.MediaPlayer (which also plays HLS) and forwards its events
// to the IMediaPlayer listeners; loadLibrariesOnce has nothing to load. MediaPlayer has no
// "audio rendering started" event, so the first start() after preparing reports it.
package tv.danmaku.ijk.media.player;

import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Build;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * Plays through android.media.MediaPlayer instead of ijkplayer's native decoder, wrapping each
 * listener so callbacks receive this object; loadLibrariesOnce loads nothing, where ijkplayer
 * loads its native libraries. The prepared flag is set only inside a registered prepared listener;
 * until then positions and durations read 0. The first start() after that raises the
 * audio-rendering-start info itself. Video size callbacks always give a 1:1 sample aspect ratio,
 * and speeds other than 1.0 take effect only on API 23 and later.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final MediaPlayer player = new MediaPlayer();
    private boolean prepared;
    private boolean audioStarted;
    private OnInfoListener infoListener;
    private float speed = 1.0f;

    public static void loadLibrariesOnce(IjkLibLoader libLoader) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        player.setDisplay(holder);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        player.setDataSource(path);
    }

    @Override
    public void prepareAsync() {
        player.prepareAsync();
    }

    @Override
    public void start() {
        player.start();
        applySpeed();
        if (prepared && !audioStarted) {
            audioStarted = true;
            if (infoListener != null) {
                infoListener.onInfo(this, MEDIA_INFO_AUDIO_RENDERING_START, 0);
            }
        }
    }

    @Override
    public void stop() {
        player.stop();
        prepared = false;
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void seekTo(long msec) {
        player.seekTo((int) msec);
    }

    @Override
    public boolean isPlaying() {
        return player.isPlaying();
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? player.getDuration() : 0;
    }

    @Override
    public void release() {
        prepared = false;
        audioStarted = false;
        player.release();
    }

    @Override
    public void reset() {
        prepared = false;
        audioStarted = false;
        player.reset();
    }

    /** Playback rate, 1.0 = normal. Applied now if playing, else at the next start. */
    public void setSpeed(float speed) {
        this.speed = speed;
        if (player.isPlaying()) {
            applySpeed();
        }
    }

    private void applySpeed() {
        if (Build.VERSION.SDK_INT >= 23 && speed != 1.0f) {
            player.setPlaybackParams(new PlaybackParams().setSpeed(speed));
        }
    }

    @Override
    public void setOnPreparedListener(final OnPreparedListener listener) {
        player.setOnPreparedListener(listener == null ? null : new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                listener.onPrepared(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnCompletionListener(final OnCompletionListener listener) {
        player.setOnCompletionListener(listener == null ? null : new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                listener.onCompletion(IjkMediaPlayer.this);
            }
        });
    }

    @Override
    public void setOnBufferingUpdateListener(final OnBufferingUpdateListener listener) {
        player.setOnBufferingUpdateListener(listener == null ? null : new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                listener.onBufferingUpdate(IjkMediaPlayer.this, percent);
            }
        });
    }

    @Override
    public void setOnErrorListener(final OnErrorListener listener) {
        player.setOnErrorListener(listener == null ? null : new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                prepared = false;
                return listener.onError(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    @Override
    public void setOnInfoListener(final OnInfoListener listener) {
        this.infoListener = listener;
        player.setOnInfoListener(listener == null ? null : new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener.onInfo(IjkMediaPlayer.this, what, extra);
            }
        });
    }

    @Override
    public void setOnVideoSizeChangedListener(final OnVideoSizeChangedListener listener) {
        player.setOnVideoSizeChangedListener(listener == null ? null : new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                listener.onVideoSizeChanged(IjkMediaPlayer.this, width, height, 1, 1);
            }
        });
    }
}
