/*
 * Fetches the trial lesson subjects for one exam from getTrialLessonSubjects and returns them to a
 * BaseView<List<TrialLessonBean>>, showing loading before the request and hiding it after either
 * reply path. The subscription is bound to the view's lifecycle through AutoDispose, so the view
 * must also be a LifecycleOwner.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.TrialLessonBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrialLessonPresenter {
   BaseView<List<TrialLessonBean>> view;

   public TrialLessonPresenter(BaseView<List<TrialLessonBean>> view) {
      this.view = view;
   }

   public void loadTrialLessons(final int requestId, String examId) {
      view.showLoading();

      Map<String,Object> map = new HashMap<>();
      // Only ExamId is sent, and examId is passed through without any check.
      map.put("ExamId", examId);
      App.apiService(ApiService.class)
              .getTrialLessonSubjects(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<List<TrialLessonBean>>>(new BaseCallback<BaseModel<List<TrialLessonBean>>>() {
                 @Override
                 public void onSuccess(BaseModel<List<TrialLessonBean>> data) {
                    // Code 1 delivers the list; any other code shows the server message and skips
                    // onResult.
                    if(data.code == 1){
                       view.onResult(requestId, data.data);
                    }else{
                       view.showError(data.message);
                    }
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
                    // On the message path the view receives null for requestId, then the message.
                    view.onResult(requestId,null);
                    view.showError(message);
                    view.hideLoading();
                 }

                 @Override
                 public void onError(int code, String message) {

                 }
              }));
   }
}
