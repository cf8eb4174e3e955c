/*
 * Loads a question's details and submits a star rating for it, each as one server call whose reply
 * goes back to the view. The two detail loaders send the same QId field to different endpoints,
 * getUserQuestionDetail and getOtherUserQuestionDetail, and deliver the same
 * OnlineQuestionDetailInfo type. All three methods follow one shape: show loading, build a field
 * map, turn it into request parts, schedule through SchedulerTransformer and bind to the view's
 * lifecycle with AutoDispose, then call onResult for code 1 or showError otherwise, and hide
 * loading. The view must be a LifecycleOwner for the cast before subscribing.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.OnlineQuestionDetailInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class OnlineQuestionRequest {
    /**
     * Shared by all three methods; when calls overlap, their results reach the view told apart
     * only by the requestId each caller passes in.
     */
    BaseView view;
    public OnlineQuestionRequest(BaseView view){
        this.view = view;
    }

    /**
     * Requests the detail through getUserQuestionDetail.
     */
    public void loadQuestionDetail(final int requestId, String qId){
        view.showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("QId",qId);
        App.apiService(ApiService.class)
                .getUserQuestionDetail(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<OnlineQuestionDetailInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<OnlineQuestionDetailInfo> onlineQuestionDetailInfoBaseModel) {
                        // A code of 1 passes the detail on; any other code shows the server's
                        // message, and loading is hidden after either branch.
                        if (onlineQuestionDetailInfoBaseModel.code==1){
                            view.onResult(requestId,onlineQuestionDetailInfoBaseModel.data);
                        }else{
                            view.showError(onlineQuestionDetailInfoBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String err) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // A null detail under the same requestId marks the request as finished
                        // without data.
                        view.onResult(requestId,(OnlineQuestionDetailInfo) null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }


    /**
     * Same request and reply handling as loadQuestionDetail, but sent to
     * getOtherUserQuestionDetail.
     */
    public void loadQuestionDetailByQId(final int requestId, String qId){
        view.showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("QId",qId);
        App.apiService(ApiService.class)
                .getOtherUserQuestionDetail(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<OnlineQuestionDetailInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<OnlineQuestionDetailInfo> onlineQuestionDetailInfoBaseModel) {
                        if (onlineQuestionDetailInfoBaseModel.code==1){
                            view.onResult(requestId,onlineQuestionDetailInfoBaseModel.data);
                        }else{
                            view.showError(onlineQuestionDetailInfoBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String err) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        view.onResult(requestId,(OnlineQuestionDetailInfo) null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }

    /**
     * QId and QStar both go out as strings, unchecked; the reply's data is an Integer that reaches
     * the view unchanged on code 1.
     */
    public void rateQuestion(final int requestId,String qId,String qStar){
        view.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("QId",qId);
        map.put("QStar",qStar);
        App.apiService(ApiService.class).userStar(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<Integer>>() {
                    @Override
                    public void onSuccess(BaseModel<Integer> integerBaseModel) {
                        if (integerBaseModel.code==1){
                            view.onResult(requestId,integerBaseModel.data);
                        }else{
                            view.showError(integerBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String err) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // A null Integer under the same requestId marks the rating as finished
                        // without a value.
                        view.onResult(requestId,(Integer) null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));

    }
}
