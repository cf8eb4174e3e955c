/*
 * Callbacks CollectDialog reports to: one success per operation, or showError with a server or
 * network message.
 */
package com.caldalia.activity.tiku.collect;

import com.caldalia.been.ZYShouCan;

/**
 * 旧版解析页收藏一道题 / 取消收藏的结果，来自 CollectDialog。
 */
public class TiKuShareContract {
    public interface ShareView {
        void onCollectSuccess(ZYShouCan shouCan);

        void onCancelCollectSuccess(ZYShouCan shouCan);

        void showError(String error);
    }
}
