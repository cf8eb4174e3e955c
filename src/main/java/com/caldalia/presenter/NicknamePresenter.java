/*
 * Sends a new nickname to updateUserNickName and returns the server's string to a
 * BaseView<String>, showing loading before the request and hiding it on the success and message
 * paths. The subscription is bound through AutoDispose to the view, which must therefore also be a
 * LifecycleOwner.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class NicknamePresenter {
   BaseView<String> view;

   public NicknamePresenter(BaseView<String> view) {
      this.view = view;
   }

   /**
    * nickname is sent as given under NickName; no trimming or empty check happens here, so the
    * caller or the server has to handle that.
    */
   public void updateNickName(final int requestId, String nickname) {
      view.showLoading();
      Map<String,Object> map = new HashMap<>();
      map.put("NickName", nickname);
      App.apiService(ApiService.class)
              .updateUserNickName(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<String>>(new BaseCallback<BaseModel<String>>() {
                 @Override
                 public void onSuccess(BaseModel<String> data) {
                    // Code 1 passes data.data to onResult with the caller's requestId.
                    if(data.code == 1){
                       view.onResult(requestId, data.data);
                    }
                    view.showError(data.message);
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
                    // The message path delivers null for requestId before showing the message.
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
