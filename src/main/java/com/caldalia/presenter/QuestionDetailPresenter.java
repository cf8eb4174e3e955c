/*
 * Fetches one question's reply thread by QId, using the server method name the caller supplies.
 * The same code therefore serves any method that takes these parameters and returns a
 * ZYMyQuestionDetial. A reply without a reply list is reported as a toast instead of being shown.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYMyQuestionDetial;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.QuestionContract;

/**
 * 旧版问题详情（ZYQuestionDetailActivity）：the reply thread of question qid, read with the
 * APIService.aspx method the screen names. errCode "100" goes to showDialog.
 */
public class QuestionDetailPresenter {
    /**
     * Passed straight to queryQuestionDetail as the method argument and not checked here.
     */
    private final String method;
    private final int questionId;
    private final QuestionContract.QuestionDetailView view;

    public QuestionDetailPresenter(String method, int questionId, QuestionContract.QuestionDetailView view) {
        this.method = method;
        this.questionId = questionId;
        this.view = view;
    }

    public void loadDetail() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        // QId is added as an int through addInt, while the session values are strings.
        params.addInt("QId", questionId);
        App.apiService(ApiService.class)
                .queryQuestionDetail(method, "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYMyQuestionDetial>applySchedulers())
                .subscribe(new AspxObserver<ZYMyQuestionDetial>() {
                    @Override
                    protected void onReply(ZYMyQuestionDetial detail) {
                        view.hideLoading();
                        // errCode "100" is checked before the reply list, so such a reply goes to
                        // showDialog even if it carries a list.
                        if ("100".equals(detail.geterrCode())) {
                            view.showDialog(detail.geterrMsg());
                        } else if (detail.getReplyList() == null) {
                            // Falls back to the fixed no-replies text when errMsg is null or
                            // empty.
                            view.showToast(TextUtils.isEmpty(detail.geterrMsg()) ? "没有获取到回复" : detail.geterrMsg());
                        } else {
                            view.showDetail(detail);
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
