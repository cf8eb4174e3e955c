/*
 * Reads the exam id from AppPrefs, posts it to getTrialLessonCount through RequestParams and the
 * shared scheduler transformer, and binds the subscription to the view's lifecycle, so the view
 * must also be a LifecycleOwner. Loading is shown before the call and hidden after either reply
 * path.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.VipBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the trial-lesson count for the exam stored in AppPrefs and returns a VipBean through the view.
 */
public class VipPresenter {
   BaseView<VipBean> view;

   public VipPresenter(BaseView<VipBean> view) {
      this.view = view;
   }

   public void loadVipInfo(final int requestId) {
      view.showLoading();
      Map<String,Object> map = new HashMap<>();
      // getWorClassTypeInfo() must return a stored value; if it returns null, NullPointerException
      // is thrown here, before any request is sent.
      map.put("ExamId", AppPrefs.getWorClassTypeInfo().getExamId());
      App.apiService(ApiService.class)
              .getTrialLessonCount(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<VipBean>>(new BaseCallback<BaseModel<VipBean>>() {
                 @Override
                 public void onSuccess(BaseModel<VipBean> data) {
                    // Code 1 alone is not enough: data.data must also be non-null, and a code-1
                    // reply without data goes to showError, so onResult on this path never
                    // receives null.
                    if(data.code == 1 && data.data!=null){
                       view.onResult(requestId, data.data);
                    }else{
                       view.showError(data.message);
                    }
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
                    // Only the message path passes null to onResult.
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
