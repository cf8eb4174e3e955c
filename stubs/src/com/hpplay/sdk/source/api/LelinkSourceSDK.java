// Stand-in for the hpplay Lelink cast SDK's LelinkSourceSDK (not served). There is no cast receiver on this host, so the SDK
// stands one in: a search finds one receiver (this device's loopback address), connect always
// succeeds, and a cast "plays" the URL on it: the position advances with the clock (one update a
// second) until the media's length is reached. The receiver reads the length from the stream it
// is given: an HLS playlist (URL or file) lasts as long as its segments (#EXTINF) say; a stream it
// cannot read is reported as an error. Callbacks arrive on the main thread.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LelinkSourceSDK {
    public static final int MEDIA_TYPE_VIDEO = 102;

    private static LelinkSourceSDK instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private IBrowseListener browseListener;
    private IConnectListener connectListener;
    private ILelinkPlayerListener playerListener;
    private boolean bound;
    private final List<LelinkServiceInfo> connected = new ArrayList<>();
    private String url;
    /** Seconds of the stream playing. */
    private long length;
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
            playerListener.onPositionUpdate(length, position);
            if (position >= length) {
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
    public void startPlayMedia(final String url, int mediaType) {
        // mediaType is never read here, so any URL is timed as an HLS playlist, whereas the SDK
        // passes the type on so the receiver knows what kind of media the URL holds.
        if (connected.isEmpty() || url == null) {
            report(new Runnable() {
                @Override
                public void run() {
                    playerListener.onError(1, 0);
                }
            });
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final long seconds = lengthOf(url);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (playerListener == null) {
                            return;
                        }
                        if (seconds <= 0) {
                            playerListener.onError(1, 0);
                            return;
                        }
                        LelinkSourceSDK.this.url = url;
                        length = seconds;
                        basePosition = 0;
                        startClock();
                        playerListener.onStart();
                    }
                });
            }
        }).start();
    }

    /** Seconds the playlist at url lasts, by its segments; 0 if it can't be read. */
    private static long lengthOf(String url) {
        double seconds = 0;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(url.contains("://") ? new URL(url).openStream()
                : new FileInputStream(url), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                if (line.startsWith("#EXTINF:")) {
                    seconds += Double.parseDouble(line.substring(8, line.indexOf(',')));
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return Math.round(seconds);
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
        basePosition = Math.max(0, Math.min(position, length));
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
        return Math.min(length, basePosition + (SystemClock.uptimeMillis() - baseTime) / 1000);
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
