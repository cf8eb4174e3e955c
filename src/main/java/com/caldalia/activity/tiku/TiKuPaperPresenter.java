/*
 * Sends the two requests for one paper id that is fixed at construction: loadPaper fetches the
 * paper and submitAnswers uploads a hand-in. Each request calls showLoading first and hideLoading
 * on both the reply path and the failure path, then exactly one result callback. The hand-in data
 * (start time, end time and answer array) is set only by the second constructor. With the first
 * constructor, submitAnswers sends null times and an empty answer list.
 */
package com.caldalia.activity.tiku;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.base.BaseModel;
import com.caldalia.been.PaperInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版题库试卷：按做题模式取一张试卷（含某次做题记录 rId 的作答），以及交卷（submitAnswers，与
 * AnswerCommitter.commitPaperAnswers 同一接口）。errCode "100" 走 showMessage，Result "false" 或没有题目时
 * showError。
 */
public class TiKuPaperPresenter {
    private final TiKuPaperContract.PaperView view;
    private final String paperId;
    /**
     * Together with endTime and answers, this is left null unless the hand-in constructor is used.
     */
    private String startTime;
    private String endTime;
    private JSONArray answers;

    public TiKuPaperPresenter(String paperId, TiKuPaperContract.PaperView view) {
        this.paperId = paperId;
        this.view = view;
    }

    /**
     * For a hand-in: answers are the saved answers of the paper (LocalDao.buildAnswerJson).
     */
    public TiKuPaperPresenter(String startTime, String endTime, String paperId, JSONArray answers,
                              TiKuPaperContract.PaperView view) {
        // Delegates so paperId and view are set the same way for both constructors.
        this(paperId, view);
        this.startTime = startTime;
        this.endTime = endTime;
        this.answers = answers;
    }

    /**
     * isBaoCun 1 saves the attempt to go on later; kaoShiTime is in seconds. Success hands null to
     * onUploadAnswerLoaded, as the reply carries no report.
     */
    public void submitAnswers(int isBaoCun, int yiZuoTiMuShu, String workMode, String kaoShiTime, String rId) {
        view.showLoading();
        // Each saved answer is copied into a map of five fields. optString yields an empty string
        // for a missing key, so each map always has all five entries.
        List<Map<String, String>> answerList = new ArrayList<>();
        // A null array skips the loop and sends an empty AnswerList. An element that is not a JSON
        // object throws; it is logged and skipped, so the list can be shorter than the array.
        for (int i = 0; answers != null && i < answers.length(); i++) {
            try {
                JSONObject item = answers.getJSONObject(i);
                // LinkedHashMap keeps the five fields in the order they are put.
                Map<String, String> answer = new LinkedHashMap<>();
                answer.put("Answer", item.optString("Answer"));
                answer.put("SbjId", item.optString("SbjId"));
                answer.put("SbjType", item.optString("SbjType"));
                answer.put("shiChang", item.optString("shiChang"));
                answer.put("UserScore", item.optString("UserScore"));
                answerList.add(answer);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The top-level request fields go into a plain HashMap, so their order is not kept.
        Map<String, Object> map = new HashMap<>();
        map.put("IsBaoCun", isBaoCun);
        map.put("ZuoTiMoShi", workMode);
        map.put("PaperId", paperId);
        map.put("StartTime", startTime);
        map.put("StopTime", endTime);
        map.put("YiZuoTiMuShu", yiZuoTiMuShu);
        map.put("KaoShiTime", kaoShiTime);
        map.put("RId", rId);
        map.put("AnswerList", answerList);
        App.apiService(ApiService.class)
                .uploadExamAnswer(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.<BaseModel<String>>applySchedulers())
                .subscribe(new AspxObserver<BaseModel<String>>() {
                    @Override
                    protected void onReply(BaseModel<String> reply) {
                        view.hideLoading();
                        // Only code 1 counts as success. Any other code shows the server's message
                        // as an error.
                        if (reply.code == 1) {
                            view.onUploadAnswerLoaded(null);
                        } else {
                            view.showError(reply.message);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        view.showError(message);
                    }
                });
    }

    /**
     * workMode is the ZuoTiMoShi of the caller (3 analysis, 4 past papers, ...); eDirId and
     * subjectId narrow a past paper and are "0" otherwise.
     */
    public void loadPaper(String rId, String workMode, String eDirId, String subjectId) {
        view.showLoading();
        RequestParams params = new RequestParams();
        // The user's credentials come from AppPrefs on each call, not from the presenter's state.
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("PaperId", paperId);
        params.addString("RId", rId);
        params.addString("ZuoTiMoShi", workMode);
        params.addString("EDirID", eDirId);
        params.addString("SubjectID", subjectId);
        // The server method name, "1" and the JSON-encoded parameters are passed to queryPaper.
        App.apiService(ApiService.class)
                .queryPaper("GongKaoTiKu.TiKu.GetPaper", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<PaperInfo>applySchedulers())
                .subscribe(new AspxObserver<PaperInfo>() {
                    @Override
                    protected void onReply(PaperInfo paper) {
                        view.hideLoading();
                        // The errCode check comes first. A reply with errCode "100" and Result
                        // "false" therefore goes to showMessage, not showError.
                        if ("100".equals(paper.geterrCode())) {
                            view.showMessage(paper.geterrMsg());
                        } else if ("false".equalsIgnoreCase(paper.getResult()) || paper.getQuestions() == null) {
                            // The fixed default text is used when errMsg is null or empty.
                            view.showError(TextUtils.isEmpty(paper.geterrMsg()) ? "试卷加载失败" : paper.geterrMsg());
                        } else {
                            view.onPaperLoaded(paper);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        view.showError(message);
                    }
                });
    }
}
