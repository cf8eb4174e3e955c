package com.caldalia.fragment.tiku;

import com.caldalia.been.ZYDailyExerciseBean;
import com.caldalia.been.ZYTiKuHomeTest;

/**
 * 旧版题库首页（ZYTiKuTestFragment）的 View 接口，结果来自 TiKuPresenter。
 */
public class TiKuContract {
    public interface TiKuView {
        void showLoading();

        void hideLoading();

        void onTiKuDataLoaded(ZYTiKuHomeTest data);

        void onDailyExerciseLoaded(ZYDailyExerciseBean dailyExerciseBean);

        void showMessage(String msg);

        /**
         * errCode "100": the session is over and the user signs in again.
         */
        void showTip(String str);
    }
}
