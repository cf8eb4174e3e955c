/*
 * Loads the current user's profile and the teacher-manager status list for one raw BaseView, and
 * both results go to onResult under the caller's requestId. Each method shows loading, sends a
 * parameter map through RequestParams and the shared scheduler transformer, and binds the
 * subscription to the view's lifecycle. The view must therefore also be a LifecycleOwner.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.IsTeacherManager;
import com.caldalia.been.UserInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserPresenter {
   /**
    * Raw type: the same view receives a UserInfo from one call and a List<IsTeacherManager> from
    * the other.
    */
   BaseView view;

   public UserPresenter(BaseView view) {
      this.view = view;
   }

   public void loadUserInfo(final int requestId) {
      view.showLoading();
      Map<String,Object> map  = new HashMap<>();
      // UserGroupId is read from AppPrefs at call time, so it is whatever group is stored when the
      // request starts.
      map.put("UserGroupId", AppPrefs.getUserGroupId());

      App.apiService(ApiService.class)
              .getUserInfo(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<UserInfo>>(new BaseCallback<BaseModel<UserInfo>>() {
                 @Override
                 public void onSuccess(BaseModel<UserInfo> data) {
                    // hideLoading runs before the branch, so the view has already left the loading
                    // state when onResult or showError arrives.
                    view.hideLoading();
                    if(data.code == 1){
                       view.onResult(requestId, data.data);
                    }else{
                       view.showError(data.message);
                    }
                 }

                 @Override
                 public void onMessage(String message) {
                    // Unlike loadTeacherManagers, this path calls no onResult, so a view handling
                    // this requestId learns of the failure only through showError.
                    view.showError(message);
                    view.hideLoading();
                 }

                 @Override
                 public void onError(int code, String message) {

                 }
              }));
   }
   /**
    * Sends an empty map to getXgsStudentStatus; the reply is a list of IsTeacherManager.
    */
   public void loadTeacherManagers(final int requestId) {
      view.showLoading();
      HashMap<String, Object> map = new HashMap<>();
      App.apiService(ApiService.class)
              .getXgsStudentStatus(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<List<IsTeacherManager>>>(new BaseCallback<BaseModel<List<IsTeacherManager>>>() {
                 @Override
                 public void onSuccess(BaseModel<List<IsTeacherManager>> data) {
                    if (data.code == 1) {
                       view.onResult(requestId, data.data);
                    } else {
                       view.showError(data.message);
                    }
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
                    // Here null is delivered under requestId before the message.
                    view.onResult(requestId, null);
                    view.showError(message);
                    view.hideLoading();
                 }

                 @Override
                 public void onError(int code, String message) {

                 }
              }));
   }
}
