package com.caldalia.contract;

import com.caldalia.been.ZYZhiBo;

/**
 * 旧版直播间（ZYSeedingActivity）的 View 接口，结果来自 presenter/SeedingTableLoader。
 */
public class SeedingPresenter {
    public interface SeedingView {
        void onSeedingStart();

        void onSeedingStop();

        void onZhiBoLoaded(ZYZhiBo zhiBo);

        void showToast(String msg);

        /**
         * errCode "100": the session is over and the user signs in again.
         */
        void showTip(String tip);
    }
}
