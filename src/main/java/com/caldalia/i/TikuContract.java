package com.caldalia.i;

import com.caldalia.been.ZYTiKuHomeTest;

/**
 * The 行测 question-bank home (old LineTestFragment) and its presenter.
 */
public interface TikuContract {

    interface TikuView {
        void showLoading();

        void hideLoading();

        /** The chapters: big chapters, each with its small chapters. */
        void showData(ZYTiKuHomeTest tiku);

        void showInfo(String info);

        void showError(String message);
    }
}
