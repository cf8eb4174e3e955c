/*
 * Serves two jobs with one class. loadPaper fetches questions through a JSON-encoded request,
 * while load hands in answers through a multipart request that buildParts builds from a plain map.
 * The constructor used decides which call makes sense: the short one sets only paperId and leaves
 * userId, time and answers null for load. Both replies end in onPaperLoaded on success, with a
 * paper from loadPaper and null from load, so the view tells the two apart by the argument.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.PaperInfo;
import com.caldalia.been.UploadAnswerInfo;
import com.caldalia.been.ZYBaseResponse;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.ExamContract;

import org.json.JSONArray;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版考试：取一张试卷的题目（loadPaper，带一次考试记录 id 时含该次作答）和交卷（load，上传本地保存的答案）。
 * errCode "100" 走 showMessage，Result "false" 只提示 errMsg。
 */
public class ExamRecordPresenter {
    private final ExamContract.ExamView view;
    /**
     * Set by either constructor and sent as PaperId by both requests.
     */
    private int paperId;
    private String userId;
    private String time;
    /**
     * Null unless the second constructor was used; in that case load sends "[]".
     */
    private JSONArray answers;

    public ExamRecordPresenter(int paperId, ExamContract.ExamView view) {
        this.paperId = paperId;
        this.view = view;
    }

    /**
     * For a hand-in: answers are the saved answers of the paper (LocalDao.buildAnswerJson), time
     * the hand-in time.
     */
    public ExamRecordPresenter(String userId, String time, int paperId, JSONArray answers, ExamContract.ExamView view) {
        // Chains to the first constructor so paperId and view are set the same way before the
        // hand-in fields.
        this(paperId, view);
        this.userId = userId;
        this.time = time;
        this.answers = answers;
    }

    /**
     * recordId 0 gives the paper without any attempt's answers.
     */
    public void loadPaper(int recordId) {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addInt("PaperId", paperId);
        params.addInt("RId", recordId);
        App.apiService(ApiService.class)
                .queryPaper("Android.TiKu.GetPaper", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<PaperInfo>applySchedulers())
                .subscribe(new AspxObserver<PaperInfo>() {
                    @Override
                    protected void onReply(PaperInfo paper) {
                        view.hideLoading();
                        if ("100".equals(paper.geterrCode())) {
                            view.showMessage(paper.geterrMsg());
                        } else if ("false".equalsIgnoreCase(paper.getResult()) || paper.getQuestions() == null) {
                            view.showToast(TextUtils.isEmpty(paper.geterrMsg()) ? "试卷加载失败" : paper.geterrMsg());
                        } else {
                            view.onPaperLoaded(paper);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                });
    }

    /**
     * Hands in the answers given to the second constructor. The reply carries no paper, so
     * onPaperLoaded gets null on success.
     */
    public void load() {
        view.showLoading();
        Map<String, Object> map = new HashMap<>();
        // The method name and version travel inside the map as "method" and "v", rather than as
        // the first two arguments as in loadPaper.
        map.put("method", "Android.TiKu.UploadAnswer");
        map.put("v", "1");
        map.put("UserAuthKey", AppPrefs.getUserAuthkey());
        // UserTableId comes from the constructor's userId, not from AppPrefs as in loadPaper.
        map.put("UserTableId", userId);
        map.put("PaperId", paperId);
        map.put("Time", time);
        // JSONArray.toString gives the array as JSON text; with no answers the request still
        // carries an empty array string.
        map.put("AnswerList", answers == null ? "[]" : answers.toString());
        App.apiService(ApiService.class)
                .uploadAnswer(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.<ZYBaseResponse<UploadAnswerInfo>>applySchedulers())
                .subscribe(new AspxObserver<ZYBaseResponse<UploadAnswerInfo>>() {
                    @Override
                    protected void onReply(ZYBaseResponse<UploadAnswerInfo> reply) {
                        view.hideLoading();
                        // ZYBaseResponse returns errCode as a number, so the comparison is with
                        // the int 100 rather than the string "100".
                        if (reply.getErrCode() == 100) {
                            view.showMessage(reply.getErrMsg());
                        } else if ("false".equalsIgnoreCase(reply.getResult())) {
                            view.showToast(TextUtils.isEmpty(reply.getErrMsg()) ? "交卷失败" : reply.getErrMsg());
                        } else {
                            view.onPaperLoaded(null);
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
