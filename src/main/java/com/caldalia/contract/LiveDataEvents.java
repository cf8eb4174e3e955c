/*
 * Declares the callbacks for the live room's entry registration: the ZYZhiBo result, a message, an
 * error and a progress toggle.
 */
package com.caldalia.contract;

import com.caldalia.been.ZYZhiBo;

/**
 * 旧版直播间（ZYFullliveActivity）进入直播后的登记结果，来自 presenter/LiveEntryHelper。
 */
public class LiveDataEvents {
    public interface LiveDataListener {
        void onZhiBo(ZYZhiBo zhiBo);

        void showMessage(String msg);

        void showError(String msg);

        void showProgress();

        void hideProgress();
    }
}
