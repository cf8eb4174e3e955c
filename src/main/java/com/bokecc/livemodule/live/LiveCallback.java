package com.bokecc.livemodule.live;

/**
 * State of the live stream of the room, from LiveManager.
 */
public interface LiveCallback {
    void onLiveStateChanged(boolean isPublish, boolean isHasVideo, String vid);

    void onStreamStopped();

    void onLiveError(Exception ex);
}
