// Stand-in for the BokeCC (CC 视频) live SDK's DWLiveListener (not served): events of the live room once playing.
package com.bokecc.sdk.mobile.live;

public interface DWLiveListener {
    /** The teacher's stream is published (isPlaying) or not. */
    void onLiveStatus(boolean isPlaying, boolean hasVideo, String streamId);

    void onStreamEnd();

    void onKickOut();

    void onException(DWLiveException e);
}
