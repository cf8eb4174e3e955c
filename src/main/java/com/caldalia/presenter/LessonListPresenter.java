/*
 * Fetches the trial lesson list for one exam and subject from getTrialLessonList and passes it to
 * a BaseView<List<LessonInfo>>. Loading is shown first and hidden on both the success and the
 * message path. The view must be a LifecycleOwner, because the subscription is bound to its
 * lifecycle through AutoDispose.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.LessonInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessonListPresenter {
   BaseView<List<LessonInfo>> view;

   public LessonListPresenter(BaseView<List<LessonInfo>> view) {
      this.view = view;
   }

   /**
    * examId and subjectId go out unchanged under ExamId and SubjectId; neither is checked, so null
    * values reach buildParts as null map entries.
    */
   public void loadLessons(final int requestId, String examId, String subjectId) {
      view.showLoading();
      Map<String,Object> map = new HashMap<>();
      map.put("ExamId", examId);
      map.put("SubjectId", subjectId);
      App.apiService(ApiService.class)
              .getTrialLessonList(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<List<LessonInfo>>>(new BaseCallback<BaseModel<List<LessonInfo>>>() {
                 @Override
                 public void onSuccess(BaseModel<List<LessonInfo>> data) {
                    // Code 1 delivers the list; any other code shows the server message and leaves
                    // onResult uncalled.
                    if(data.code == 1){
                       view.onResult(requestId, data.data);
                    }else{
                       view.showError(data.message);
                    }
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
                    // Here onResult receives null instead of a list, so the view must check for
                    // null before using it.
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
