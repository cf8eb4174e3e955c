/*
 * Requests the practice-record list with the three session values through
 * Android.TiKu.GetPracticeRecords and gives the bean to RecordsView. requestData shows loading,
 * and each callback hides it before reporting.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYPracticeRecordsBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.PracticeRecordsContract;

/**
 * 旧版练习记录（ZYPracticeRecordsExerciseFragment）。errCode "100" 走 showError，Result "false" 只提示 errMsg。
 */
public class PracticeRecordsPresenter {
    private final PracticeRecordsContract.RecordsView view;

    public PracticeRecordsPresenter(PracticeRecordsContract.RecordsView view) {
        this.view = view;
    }

    /**
     * The presenter holds nothing besides the view, so a refresh is just another call.
     */
    public void requestData() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        App.apiService(ApiService.class)
                .queryPracticeRecords("Android.TiKu.GetPracticeRecords", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYPracticeRecordsBean>applySchedulers())
                .subscribe(new AspxObserver<ZYPracticeRecordsBean>() {
                    @Override
                    protected void onReply(ZYPracticeRecordsBean bean) {
                        view.hideLoading();
                        // Unlike the merged check in PastExamPapersPresenter, the two failures are
                        // split here: errCode "100" goes to showError with errMsg as is, which may
                        // be null, and Result "false" only raises a toast.
                        if ("100".equals(bean.getErrCode())) {
                            view.showError(bean.getErrMsg());
                        } else if ("false".equalsIgnoreCase(bean.getResult())) {
                            // An empty or null errMsg becomes the fixed load-failure text;
                            // showRecords is not called on this path.
                            view.showToast(TextUtils.isEmpty(bean.getErrMsg()) ? "加载失败" : bean.getErrMsg());
                        } else {
                            view.showRecords(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                });
    }
}
