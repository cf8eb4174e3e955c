// Stand-in for the hpplay Lelink cast SDK's LelinkSourceSDK (not served). There is no cast receiver on this host, so the SDK
// stands one in: a search finds one receiver (this device's loopback address), connect always
// succeeds, and a cast "plays" the URL on it: the position advances with the clock (one update a
// second) until the media length is reached. The length of a remote stream cannot be measured
// here, so it is taken as LENGTH_S. Callbacks arrive on the main thread.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LelinkSourceSDK {
    public static final int MEDIA_TYPE_VIDEO = 102;
    /** Length given to every cast stream, in seconds (one hour). */
    public static final long LENGTH_S = 60 * 60;

    private static LelinkSourceSDK instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private boolean bound;
    private final List<LelinkServiceInfo> connected = new ArrayList<>();
    private String url;
    private boolean playing;
    private long basePosition;
    private long baseTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || playerListener == null) {
                return;
            }
            long position = position();
            playerListener.onPositionUpdate(LENGTH_S, position);
            if (position >= LENGTH_S) {
                playing = false;
                url = null;
                playerListener.onCompletion();
                return;
            }
            main.postDelayed(this, 1000);
        }
    };

    public static synchronized LelinkSourceSDK getInstance() {
        if (instance == null) {
            instance = new LelinkSourceSDK();
        }
        return instance;
    }

    public void bindSdk(Context context) {
        bound = context != null;
    }

    public void setBrowseResultListener(IBrowseListener listener) {
        this.browseListener = listener;
    }

    public void setConnectListener(IConnectListener listener) {
        this.connectListener = listener;
    }

    public void setPlayListener(ILelinkPlayerListener listener) {
        this.playerListener = listener;
    }

    public void startBrowse() {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (browseListener == null) {
                    return;
                }
                if (!bound) {
                    browseListener.onBrowse(IBrowseListener.BROWSE_ERROR_AUTH, Collections.<LelinkServiceInfo>emptyList());
                    return;
                }
                List<LelinkServiceInfo> found = new ArrayList<>();
                found.add(new LelinkServiceInfo("local", "Lelink@127.0.0.1", "127.0.0.1"));
                browseListener.onBrowse(IBrowseListener.BROWSE_SUCCESS, found);
            }
        });
    }

    public void connect(final LelinkServiceInfo info) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (connectListener == null) {
                    return;
                }
                if (info == null || !bound) {
                    connectListener.onDisconnect(info, IConnectListener.CONNECT_ERROR_FAILED, 0);
                    return;
                }
                if (!connected.contains(info)) {
                    connected.add(info);
                }
                connectListener.onConnect(info, 0);
            }
        });
    }

    public void disConnect(final LelinkServiceInfo info) {
        stopPlay();
        if (connected.remove(info)) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (connectListener != null) {
                        connectListener.onDisconnect(info, IConnectListener.CONNECT_INFO_DISCONNECT, 0);
                    }
                }
            });
        }
    }

    public List<LelinkServiceInfo> getConnectInfos() {
        return new ArrayList<>(connected);
    }

    /** Plays url on the connected receiver. */
    public void startPlayMedia(String url, int mediaType) {
        if (connected.isEmpty() || url == null) {
            report(new Runnable() {
                @Override
                public void run() {
                    playerListener.onError(1, 0);
                }
            });
            return;
        }
        this.url = url;
        basePosition = 0;
        startClock();
        report(new Runnable() {
            @Override
            public void run() {
                playerListener.onStart();
            }
        });
    }

    public void pause() {
        if (!playing) {
            return;
        }
        basePosition = position();
        playing = false;
        main.removeCallbacks(tick);
        report(new Runnable() {
            @Override
            public void run() {
                playerListener.onPause();
            }
        });
    }

    public void resume() {
        if (playing || url == null) {
            return;
        }
        startClock();
        report(new Runnable() {
            @Override
            public void run() {
                playerListener.onStart();
            }
        });
    }

    /** Seconds. */
    public void seekTo(int position) {
        if (url == null) {
            return;
        }
        basePosition = Math.max(0, Math.min(position, LENGTH_S));
        baseTime = SystemClock.uptimeMillis();
    }

    public void stopPlay() {
        if (url == null) {
            return;
        }
        url = null;
        playing = false;
        main.removeCallbacks(tick);
        report(new Runnable() {
            @Override
            public void run() {
                playerListener.onStop();
            }
        });
    }

    private void startClock() {
        playing = true;
        baseTime = SystemClock.uptimeMillis();
        main.removeCallbacks(tick);
        main.postDelayed(tick, 1000);
    }

    private long position() {
        if (!playing) {
            return basePosition;
        }
        return Math.min(LENGTH_S, basePosition + (SystemClock.uptimeMillis() - baseTime) / 1000);
    }

    private void report(final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (playerListener != null) {
                    r.run();
                }
            }
        });
    }
}
