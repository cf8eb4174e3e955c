/*
 * Builds a paper request from the stored user credentials and the chosen column, mode and two
 * chapter ids, sends it through the paper query endpoint, and hands the reply back to the calling
 * activity. Every path that follows showLoading, whether reply or failure, calls hideLoading.
 * Success needs a result that is not "false" and a non-null question list; the whole PaperInfo is
 * then turned back into JSON and passed with requestId so the activity can tell which request
 * answered.
 */
package com.caldalia.request;

import com.caldalia.base.App;
import com.caldalia.base.BaseActivity;
import com.caldalia.been.PaperInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.google.gson.Gson;

/**
 * 组卷：按栏目与章节由服务端随机组一套题（旧版做题页 ZYTiKuKaoShiTestAvtivity）。试卷以 JSON 文本交给
 * activity.onRequestSuccess(requestId, json)，失败时 showError。
 */
public class ZuJuanRequest {
    private final BaseActivity activity;

    public ZuJuanRequest(BaseActivity activity) {
        this.activity = activity;
    }

    public void loadZuJuan(final int requestId, int fourColumnId, String workMode, int zhangJieOneId, int zhangJieTwoId) {
        activity.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addInt("FourColumnId", fourColumnId);
        params.addString("ZuoTiMoShi", workMode);
        params.addInt("ZhangJieOneId", zhangJieOneId);
        params.addInt("ZhangJieTwoId", zhangJieTwoId);
        App.apiService(ApiService.class)
                .queryPaper("GongKaoTiKu.TiKu.GetZuJuan", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<PaperInfo>applySchedulers())
                .subscribe(new AspxObserver<PaperInfo>() {
                    @Override
                    protected void onReply(PaperInfo paper) {
                        activity.hideLoading();
                        // The comparison ignores case, and a null result does not equal "false",
                        // so a reply without a result still succeeds if it has questions.
                        if ("false".equalsIgnoreCase(paper.getResult()) || paper.getQuestions() == null) {
                            // A missing server message falls back to a generic "组卷失败".
                            activity.showError(paper.geterrMsg() == null ? "组卷失败" : paper.geterrMsg());
                        } else {
                            // The paper goes back as JSON text, so the activity parses it again.
                            activity.onRequestSuccess(requestId, new Gson().toJson(paper));
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        activity.hideLoading();
                        activity.showError(message);
                    }
                });
    }
}
