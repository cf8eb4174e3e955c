// Stand-in for the hpplay Lelink cast SDK's ILelinkPlayerListener (not served): playback state on the receiver.
package com.hpplay.sdk.source.api;

public interface ILelinkPlayerListener {
    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    /** Seconds. */
    void onPositionUpdate(long duration, long position);

    void onError(int what, int extra);
}
