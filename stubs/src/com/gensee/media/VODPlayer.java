// Stand-in for the Gensee SDK's VODPlayer (not served): plays a recorded replay. No media is decoded here: play()
// reports onInit with a replay of LENGTH_MS (the stand-in has no recording to measure), then the
// position advances with the clock (onPosition each second) until the end (onPlayStop).
// pause/resume/seekTo/stop report onPlayPause/onPlayResume/onSeek/onPlayStop. Callbacks arrive on
// the main thread.
package com.gensee.media;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.QAMsg;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;

import java.util.ArrayList;
import java.util.List;

public class VODPlayer {

    public interface OnVodPlayListener {
        void onInit(int result, boolean hasMedia, int duration, List<DocInfo> docInfos);

        void onPlayStop();

        void onPlayPause();

        void onPlayResume();

        void onPosition(int position);

        void onVideoSize(int position, int width, int height);

        void onPageSize(int position, int width, int height);

        void onSeek(int position);

        void onAudioLevel(int level);

        void onCaching(boolean isCaching);

        void onError(int errCode);

        void onDocInfo(List<DocInfo> docInfos);

        void onChat(List<ChatMsg> chatMsgs);

        void onChatHistory(String vodId, List<ChatMsg> chatMsgs, int pageIndex, boolean more);

        void onVideoStart();

        void onQaHistory(String vodId, List<QAMsg> qaMsgs, int pageIndex, boolean more);

        void onChatCensor(String type, String id);
    }

    /** Length reported for every replay: one hour. */
    public static final int LENGTH_MS = 60 * 60 * 1000;
    private static final int TICK_MS = 1000;

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnVodPlayListener listener;
    private GSVideoView videoView;
    private GSDocViewGx docView;
    private float rate = 1.0f;
    private boolean playing;
    private int basePosition;
    private long baseTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || listener == null) {
                return;
            }
            int position = currentPosition();
            if (position >= LENGTH_MS) {
                playing = false;
                basePosition = LENGTH_MS;
                listener.onPosition(LENGTH_MS);
                listener.onPlayStop();
                return;
            }
            listener.onPosition(position);
            main.postDelayed(this, TICK_MS);
        }
    };

    /**
     * The view is only stored here and nothing is ever drawn into it, while the SDK renders the
     * replay's video into the view it is given.
     */
    public void setGSVideoView(GSVideoView view) {
        this.videoView = view;
    }

    public void setGSDocViewGx(GSDocViewGx view) {
        this.docView = view;
    }

    public boolean play(final String vodId, OnVodPlayListener listener, String dir, boolean isDownload) {
        if (listener == null || vodId == null) {
            return false;
        }
        this.listener = listener;
        main.removeCallbacks(tick);
        playing = false;
        basePosition = 0;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (VODPlayer.this.listener == null) {
                    return;
                }
                VODPlayer.this.listener.onInit(0, true, LENGTH_MS, new ArrayList<DocInfo>());
                startClock();
                VODPlayer.this.listener.onVideoStart();
            }
        });
        return true;
    }

    public boolean pause() {
        if (!playing) {
            return false;
        }
        basePosition = currentPosition();
        playing = false;
        main.removeCallbacks(tick);
        report(new Runnable() {
            @Override
            public void run() {
                listener.onPlayPause();
            }
        });
        return true;
    }

    public boolean resume() {
        if (playing || listener == null || basePosition >= LENGTH_MS) {
            return false;
        }
        startClock();
        report(new Runnable() {
            @Override
            public void run() {
                listener.onPlayResume();
            }
        });
        return true;
    }

    public boolean stop() {
        boolean wasPlaying = playing;
        playing = false;
        basePosition = 0;
        main.removeCallbacks(tick);
        report(new Runnable() {
            @Override
            public void run() {
                listener.onPlayStop();
            }
        });
        return wasPlaying;
    }

    public void release() {
        playing = false;
        main.removeCallbacks(tick);
        listener = null;
        videoView = null;
        docView = null;
    }

    public boolean seekTo(int position) {
        final int target = Math.max(0, Math.min(position, LENGTH_MS));
        basePosition = target;
        baseTime = SystemClock.uptimeMillis();
        report(new Runnable() {
            @Override
            public void run() {
                listener.onSeek(target);
            }
        });
        return true;
    }

    public boolean setSpeed(PlaySpeed speed, OnTaskRet ret) {
        basePosition = currentPosition();
        baseTime = SystemClock.uptimeMillis();
        rate = speed.getRate();
        if (ret != null) {
            ret.onTaskRet(true, 0, null);
        }
        return true;
    }

    private void startClock() {
        playing = true;
        baseTime = SystemClock.uptimeMillis();
        main.removeCallbacks(tick);
        main.postDelayed(tick, TICK_MS);
    }

    private int currentPosition() {
        if (!playing) {
            return basePosition;
        }
        long elapsed = (long) ((SystemClock.uptimeMillis() - baseTime) * rate);
        return (int) Math.min(LENGTH_MS, basePosition + elapsed);
    }

    private void report(final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    r.run();
                }
            }
        });
    }
}
