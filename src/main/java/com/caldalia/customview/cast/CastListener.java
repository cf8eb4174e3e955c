package com.caldalia.customview.cast;

/**
 * Events of CastManager. Codes: search 1 found, 2 auth error, 3 failed; connection 10 connected
 * (msg = device name), 11 disconnected, 12 connect failed; playback 20 started, 21 paused,
 * 22 stopped, 23 finished, 24 error, 25 progress (msg = long[]{total, position} in seconds).
 */
public interface CastListener {
    void onCastEvent(int eventType, Object msg);

    void onCastMessage(String msg);
}
