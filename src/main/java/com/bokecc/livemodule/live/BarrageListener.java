package com.bokecc.livemodule.live;

/**
 * The viewer turned the barrage (弹幕) on or off.
 */
public interface BarrageListener {
    void onBarrageResume();

    void onBarragePause();
}
