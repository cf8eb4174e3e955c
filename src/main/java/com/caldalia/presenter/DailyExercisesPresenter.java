/*
 * Submits an answer for a paper through a model object and turns the model's callback into view
 * calls. A loading state wraps the request. Then a message, an error or the detail is shown,
 * chosen from the returned bean's error code, error text and data list.
 */
package com.caldalia.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.caldalia.base.BaseCallback;
import com.caldalia.been.TiKuDailyExercisesDetailBean;
import com.caldalia.contract.DailyExerciseContract;
import com.caldalia.impl.DailyExercisesReportLoader;

public class DailyExercisesPresenter implements DailyExerciseContract.Presenter {
    private DailyExerciseContract.Model model;
    private DailyExerciseContract.View2 view;

    /**
     * The model is built here from the activity, so each presenter gets its own loader.
     */
    public DailyExercisesPresenter(Activity activity, DailyExerciseContract.View2 view) {
        this.view = view;
        this.model = new DailyExercisesReportLoader(activity);

    }

    @Override
    public void submitAnswer(String answer, String paperId) {
        view.showLoading2();
        model.loadExerciseDetail(answer, paperId, new BaseCallback<TiKuDailyExercisesDetailBean>() {
            @Override
            public void onSuccess(TiKuDailyExercisesDetailBean successInfo) {
                view.hideLoading2();
                if (successInfo == null) {
                    view.showError("数据异常");
                } else {
                    // Error code "100" takes priority over any error text. A bean with code "100"
                    // and text "done" goes to showMessage, not showError.
                    if (successInfo.getErrCode() != null && successInfo.getErrCode().equals("100")) {
                        view.showMessage(successInfo.getErrMsg());
                    } else if (successInfo.getErrMsg() != null && !TextUtils.isEmpty(successInfo.getErrMsg())) {
                        view.showError(successInfo.getErrMsg());
                    } else {
                        // With no error text and a null or empty data list, nothing is shown. The
                        // loading state was already hidden above.
                        if (successInfo.getData() != null && successInfo.getData().size() > 0) {
                            view.showExerciseDetail(successInfo);
                        }
                    }
                }
            }

            @Override
            public void onError(int status, String msg) {

            }

            @Override
            public void onMessage(String msg) {
                view.hideLoading2();
                view.showError(msg);
            }
        });

    }
}
