/*
 * Fetches the paper list for one exam and subject through Android.TiKu.GetPaperList, sending
 * ExamId and SubjectId as ints along with the auth key and table id. loadExamList shows loading,
 * and each callback hides it before reporting.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYTiKuExam;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.TiKuExamContract;

/**
 * 旧版试卷列表（ZYTiKuExamAvtivity）：某考试某科目下的试卷。Result "false" 时只提示 errMsg。
 */
public class TiKuExamPresenter {
    private final TiKuExamContract.TiKuExamView view;
    /**
     * Both ids are fixed for the presenter's life, so another exam or subject needs a new
     * instance.
     */
    private final int examId;
    private final int subjectId;

    public TiKuExamPresenter(int examId, int subjectId, TiKuExamContract.TiKuExamView view) {
        this.examId = examId;
        this.subjectId = subjectId;
        this.view = view;
    }

    public void loadExamList() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        // The ids go in through addInt, and UserGroupId is not sent for this call.
        params.addInt("ExamId", examId);
        params.addInt("SubjectId", subjectId);
        App.apiService(ApiService.class)
                .queryTiKuExam("Android.TiKu.GetPaperList", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYTiKuExam>applySchedulers())
                .subscribe(new AspxObserver<ZYTiKuExam>() {
                    @Override
                    protected void onReply(ZYTiKuExam exam) {
                        view.hideLoading();
                        // Only Result "false", in any case, counts as failure; there is no errCode
                        // "100" branch, so such a reply with any other Result reaches
                        // onExamListLoaded.
                        if ("false".equalsIgnoreCase(exam.getResult())) {
                            view.showMessage(TextUtils.isEmpty(exam.geterrMsg()) ? "加载失败" : exam.geterrMsg());
                        } else {
                            view.onExamListLoaded(exam);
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
