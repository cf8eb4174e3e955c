/*
 * Sends a new avatar value to updateUserImage as the UImg part and returns the server's string
 * through a BaseView<String>, with the subscription bound by AutoDispose to the view, which must
 * also be a LifecycleOwner.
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

public class AvatarPresenter {
   BaseView<String> view;

   public AvatarPresenter(BaseView<String> view) {
      this.view = view;
   }

   /**
    * path is sent as given under UImg; nothing checks it, so a null path becomes a null map value
    * handed to buildParts.
    */
   public void updateAvatar(final int requestId, String path) {
      Map<String,Object> map = new HashMap<>();
      map.put("UImg", path);
      App.apiService(ApiService.class)
              .updateUserImage(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<String>>(new BaseCallback<BaseModel<String>>() {
                 @Override
                 public void onSuccess(BaseModel<String> data) {
                    // Only code 1 passes data.data to onResult; requestId is echoed so the view
                    // can match the reply to this call.
                    if(data.code == 1){
                       view.onResult(requestId, data.data);
                    }
                    view.showError(data.message);
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
                    // On the message path the view gets a null string for requestId, then the
                    // message.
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
