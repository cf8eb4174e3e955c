/*
 * Fetches the lessons for one exam and class from ApiService.getLessonList as a list of
 * TabPlayBackLessonBean. The list, or an error message, goes to the BaseView given at
 * construction. All three inputs are sent as Strings under ExamId, ClassShowType and ClassId, and
 * the request is bound to the view's lifecycle through AutoDispose.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.TabPlayBackLessonBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PlayBackLessonRequest {
    /**
     * Set once by the constructor. The view must implement LifecycleOwner, because
     * loadPlayBackLessons casts it to that type.
     */
    private BaseView<List<TabPlayBackLessonBean>> callback;

    public PlayBackLessonRequest(BaseView<List<TabPlayBackLessonBean>> callback) {
        this.callback = callback;
    }

    /**
     * requestId is not sent and comes back unchanged through onResult. Null arguments are put into
     * the map as they are.
     */
    public void loadPlayBackLessons(int requestId, String examId, String classShowType, String classId) {
        callback.showLoading();
        Map<String ,String> params=new HashMap();
        params.put("ExamId",examId);
        params.put("ClassShowType",classShowType);
        params.put("ClassId",classId);
        App.apiService(ApiService.class)
                .getLessonList(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<TabPlayBackLessonBean>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<TabPlayBackLessonBean>> data) {
                        callback.hideLoading();
                        // Code 1 forwards the list. Other codes show data.message, with no
                        // onResult call.
                        if(data.code==1){
                            callback.onResult(requestId,data.data);
                        }else{
                            callback.showError(data.message);
                        }
                        callback.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        // The view receives null here and must check it before using the list.
                        callback.onResult(requestId,null);
                        callback.showError(msg);
                        callback.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));

    }
}
