/*
 * Sends exam answers to the server, either a whole paper's answer sheet at once or a single
 * question's answer, and passes the reply back to the view given at construction. Each method
 * shows the view's loading state, builds a map of named fields, turns it into request parts
 * through RequestParams, and subscribes with scheduling from SchedulerTransformer and a
 * subscription tied to the view's lifecycle through AutoDispose. Replies arrive through a
 * BaseCallback, where a code of 1 means the data goes to view.onResult under the caller's
 * requestId. The view must also be a LifecycleOwner, because both methods cast it to one before
 * subscribing.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.CommitAnswerInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class AnswerSubmitRequest {
    /**
     * Receives the loading state, results and messages; its String type matches the data both
     * endpoints return.
     */
    BaseView<String> view;
    public AnswerSubmitRequest(BaseView<String> view){
        this.view = view;
    }

    /**
     * 用户考试答题
     * @param startTime      答题开始时间
     * @param stopTime        答题结束时间
     * @param rId           考试ID
     * @param answerList   答案列表
     * @param isBaoCun      是否保存
     * @param answeredCount   做题数量
     * @param zuoTiMoShi     做题模式
     * @param kaoShiTime      考试时间
     * @param paperId       试卷id
     */
    public void submitAnswers(final int requestId,String startTime,String stopTime,String paperId,JSONArray answerList,int isBaoCun,int answeredCount,
                              String zuoTiMoShi,String kaoShiTime,String rId){
        // Loading is shown before the answers are converted, so the view stays busy through
        // parsing and the request; it is hidden again in onSuccess or onMessage.
        view.showLoading();
        // Each JSON answer object becomes one CommitAnswerInfo, in the same order; an empty
        // answerList gives an empty AnswerList field, and the request is still sent.
        List<CommitAnswerInfo> resultList = new CopyOnWriteArrayList<>();
        for (int i=0;i<answerList.length();i++){
            CommitAnswerInfo info = new CommitAnswerInfo();
            // Keys are read in turn, so a missing key makes getString throw, the remaining setters
            // are skipped, and the partly filled info is still added below; for example, an entry
            // lacking "SbjType" keeps its Answer and SbjId but gets no type, duration or score.
            try {
                info.setAnswer(answerList.getJSONObject(i).getString("Answer"));
                info.setSbjId(answerList.getJSONObject(i).getString("SbjId"));
                info.setSbjType(answerList.getJSONObject(i).getString("SbjType"));
                info.setShiChang(answerList.getJSONObject(i).getString("shiChang"));
                info.setUserScore(answerList.getJSONObject(i).getString("UserScore"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            resultList.add(info);
        }
        // The map keys are the server's field names, so they must not be renamed; the int
        // arguments go in as boxed Integers.
        Map<String, Object> map = new HashMap<>();
        //是否保存
        map.put("IsBaoCun",isBaoCun);
        //做题模式
        map.put("ZuoTiMoShi",zuoTiMoShi);
        //试卷id
        map.put("PaperId",paperId);
        //开始时间
        map.put("StartTime",startTime);
        //结束时间
        map.put("StopTime",stopTime);
        //做题提交时的题目数量
        map.put("YiZuoTiMuShu",answeredCount);
        //考试时间
        map.put("KaoShiTime", kaoShiTime);
        //考试记录ID
        map.put("RId", rId);
        //答案list
        map.put("AnswerList", resultList);
        // The cast to LifecycleOwner throws ClassCastException at call time if the view is not
        // one; once bound, the subscription is disposed when that lifecycle ends, and replies
        // arriving after that are not delivered.
        App.apiService(ApiService.class)
                .uploadExamAnswer(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<String>>() {
                    @Override
                    public void onSuccess(BaseModel<String> stringBaseModel) {
                        // Only a code of 1 hands the server's string data to the view.
                        if (stringBaseModel.code==1){
                            view.onResult(requestId,stringBaseModel.data);
                        }
                        view.showError(stringBaseModel.message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String err) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // The view gets a null result under the same requestId, so a caller keyed
                        // on requestId can tell this outcome from a success, then sees the message
                        // with loading cleared.
                        view.onResult(requestId,(String) null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }

    /**
     * 单题答题提交
     * @param sbjId  单个试题id
     * @param sbjType 试题类型
     * @param userAnswer  用户答案
     * @param rId  考试id
     */
    public void submitAnswer(final int requestId,int sbjId,int sbjType,String userAnswer,int rId){
        view.showLoading();
        // This goes to the uploadErrorAnswer endpoint as its own request; the id key here is
        // spelled "Rid", unlike "RId" in submitAnswers.
        Map<String,Object> map = new HashMap<>();
        map.put("SbjId",sbjId);
        map.put("SbjType",sbjType);
        map.put("UserAnswer",userAnswer);
        map.put("Rid",rId);
        App.apiService(ApiService.class)
                .uploadErrorAnswer(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<String>>() {
                    @Override
                    public void onSuccess(BaseModel<String> stringBaseModel) {
                        // A code of 1 passes the data on; any other code shows the server's
                        // message instead, and loading is cleared in both cases.
                        if (stringBaseModel.code==1){
                            view.onResult(requestId,stringBaseModel.data);
                        }else{
                            view.showError(stringBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String err) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        view.onResult(requestId, (String) null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }
}
