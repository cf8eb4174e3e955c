package com.caldalia.utils;

/**
 * 传入两个int值作为回调
 */
public interface DualIntCallback {
    /**
     * 传入两个int值作为回调
     */
    void onDimensionsChanged(int i, int j);
}
