package com.caldalia.customview.cast;

import android.content.Context;

import com.hpplay.sdk.source.api.IConnectListener;
import com.hpplay.sdk.source.api.ILelinkPlayerListener;
import com.hpplay.sdk.source.api.LelinkSourceSDK;
import com.hpplay.sdk.source.browse.api.IBrowseListener;
import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the Lelink cast SDK for ForScreenView: searches receivers, connects to one, plays a URL
 * on it and reports everything to one CastListener as event codes (see CastListener).
 */
public class CastManager {
    private final LelinkSourceSDK sdk = LelinkSourceSDK.getInstance();
    private CastListener listener;
    /** Receivers found by the last search, which can be connected to. */
    private final List<LelinkServiceInfo> found = new ArrayList<>();

    public CastManager(Context context) {
    }

    public void setListener(CastListener listener) {
        this.listener = listener;
    }

    public void init(Context context) {
        sdk.bindSdk(context);
        sdk.setBrowseResultListener(new IBrowseListener() {
            @Override
            public void onBrowse(int resultCode, List<LelinkServiceInfo> list) {
                if (resultCode == BROWSE_SUCCESS) {
                    found.clear();
                    found.addAll(list);
                    send(1, list);
                } else if (resultCode == BROWSE_ERROR_AUTH) {
                    send(2, null);
                } else {
                    send(3, null);
                }
            }
        });
        sdk.setConnectListener(new IConnectListener() {
            @Override
            public void onConnect(LelinkServiceInfo info, int extra) {
                send(10, info.getName());
            }

            @Override
            public void onDisconnect(LelinkServiceInfo info, int what, int extra) {
                send(what == CONNECT_INFO_DISCONNECT ? 11 : 12, info == null ? null : info.getName());
            }
        });
        sdk.setPlayListener(new ILelinkPlayerListener() {
            @Override
            public void onStart() {
                send(20, null);
            }

            @Override
            public void onPause() {
                send(21, null);
            }

            @Override
            public void onStop() {
                send(22, null);
            }

            @Override
            public void onCompletion() {
                send(23, null);
            }

            @Override
            public void onError(int what, int extra) {
                send(24, what);
            }

            @Override
            public void onPositionUpdate(long duration, long position) {
                send(25, new long[]{duration, position});
            }
        });
    }

    /** Looks for receivers; type 0 searches all kinds. */
    public void search(int type) {
        sdk.startBrowse();
    }

    public void connect(LelinkServiceInfo info) {
        sdk.connect(info);
    }

    /**
     * Casts to a receiver already connected: reports it as connected again (event 10), upon which
     * the caller plays its current URL. An unconnected receiver needs connect() first.
     */
    public void cast(LelinkServiceInfo info) {
        if (sdk.getConnectInfos().contains(info)) {
            send(10, info.getName());
        }
    }

    /** The receivers connected now. */
    public List<LelinkServiceInfo> getDevices() {
        return sdk.getConnectInfos();
    }

    /** The receivers the last search found, which can be connected to. */
    public List<LelinkServiceInfo> getConnectedDevices() {
        return new ArrayList<>(found);
    }

    /** mediaType 102 = video. */
    public void play(String url, int mediaType) {
        sdk.startPlayMedia(url, mediaType);
    }

    /** Seconds. */
    public void seekTo(int position) {
        sdk.seekTo(position);
    }

    public void pause() {
        sdk.pause();
    }

    public void resume() {
        sdk.resume();
    }

    public void stop() {
        sdk.stopPlay();
    }

    /** Drops the connections to all receivers. */
    public void disconnect() {
        for (LelinkServiceInfo info : sdk.getConnectInfos()) {
            sdk.disConnect(info);
        }
    }

    private void send(int eventType, Object msg) {
        if (listener != null) {
            listener.onCastEvent(eventType, msg);
        }
    }
}
