/*
 * Sends a user's answers to the server and reports the reply to a BaseView, keyed by the caller's
 * requestId. Each method shows loading and copies its arguments into a map under the server's
 * field names. The map goes through RequestParams.buildParts to an ApiService endpoint, and the
 * call runs on the schedulers from SchedulerTransformer. The subscription is tied to the view's
 * lifecycle through AutoDispose. The reply comes back through one of three BaseCallback methods;
 * onError is empty in both methods, so that path changes no view state.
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

public class AnswerCommitter {
    /**
     * Receives every loading, result and error callback; it is also cast to LifecycleOwner, so it
     * must implement that interface.
     */
    BaseView<String> view;

    public AnswerCommitter(BaseView<String> view) {

        this.view = view;
    }


    /**
     * Submits a whole paper at once, with zuoTiMoShi, isBaoCun and the timing fields sent beside
     * the list of per-question answers built from userAnswerList.
     */
    public void commitPaperAnswers(int requestId, String startTime, String stopTime, String paperId, JSONArray
                             userAnswerList, int isBaoCun, int yiZuoTiMuShu, String zuoTiMoShi,String kaoShiTime,String RId) {
        view.showLoading();
        List<CommitAnswerInfo> AnswerList = new CopyOnWriteArrayList<>();
        // An empty userAnswerList gives an empty AnswerList, which is still sent.
        for ( int i = 0; i < userAnswerList.length(); i++) {
            CommitAnswerInfo commitAnswerInfo = new CommitAnswerInfo();
            // getString throws when a key is missing, so fields read before that key keep their
            // values and later ones stay unset; the entry is still added to the list.
            try {
                commitAnswerInfo.setAnswer(userAnswerList.getJSONObject(i).getString("Answer"));
                commitAnswerInfo.setSbjId(userAnswerList.getJSONObject(i).getString("SbjId"));
                commitAnswerInfo.setSbjType(userAnswerList.getJSONObject(i).getString("SbjType"));
                commitAnswerInfo.setShiChang(userAnswerList.getJSONObject(i).getString("shiChang"));
                commitAnswerInfo.setUserScore(userAnswerList.getJSONObject(i).getString("UserScore"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AnswerList.add(commitAnswerInfo);
        }
        Map<String, Object> map = new HashMap<>();
        map.put("IsBaoCun", isBaoCun);
        map.put("ZuoTiMoShi", zuoTiMoShi);
        map.put("PaperId", paperId);
        map.put("StartTime", startTime);
        map.put("StopTime", stopTime);
        map.put("YiZuoTiMuShu", yiZuoTiMuShu);
        map.put("KaoShiTime", kaoShiTime);
        map.put("RId", RId);
        // The list is nested as a single map value, so buildParts receives objects as well as
        // scalars.
        map.put("AnswerList",AnswerList);
        // The cast runs before subscribe, so a view that is not a LifecycleOwner throws a
        // ClassCastException after showLoading has already run; AutoDispose disposes the call at
        // the lifecycle's matching end event.
        App.apiService(ApiService.class).uploadExamAnswer(new RequestParams().buildParts(map)).compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<String>>() {
                    @Override
                    public void onSuccess(BaseModel<String> baseModel) {
                        // Only code 1 delivers data to the view.
                        if (baseModel.code==1){
                            view.onResult(requestId,baseModel.getData());
                        }
                        view.showError(baseModel.message);
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        // The onMessage path still answers the requestId, with "0" as the result,
                        // so the caller gets a reply for every request it makes.
                        view.onResult(requestId,"0");
                        view.showError(msg);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));

    }


    /**
     * Sends one answer to the uploadErrorAnswer endpoint; the ids are sent as ints, and the key is
     * "Rid" here but "RId" in commitPaperAnswers.
     */
    public void commitAnswer(int requestId, int sbjId, int sbjType, String userAnswer, int rid) {
        view.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("SbjId",sbjId);
        map.put("SbjType",sbjType);
        map.put("UserAnswer",userAnswer);
        map.put("Rid",rid);
        App.apiService(ApiService.class).uploadErrorAnswer(new RequestParams().buildParts(map)).compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<String>>() {
                    @Override
                    public void onSuccess(BaseModel<String> baseModel) {
                        // Code 1 passes data on, any other code shows the server message, and
                        // loading is hidden in both cases.
                        if (baseModel.code==1){
                            view.onResult(requestId,baseModel.data);
                        }else {
                            view.showError(baseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        // On this path the result is null, so onResult handlers for this requestId
                        // must accept null.
                        view.onResult(requestId, null);
                        view.showError(msg);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));

    }


}
