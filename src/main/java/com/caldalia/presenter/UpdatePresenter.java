/*
 * Sends a fixed APPid to checkAppUpdate and passes the returned UpdateInfo to the view on code 1,
 * or the server message otherwise. The view is a raw BaseView that must also be a LifecycleOwner
 * for the AutoDispose binding.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.UpdateInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class UpdatePresenter {
   BaseView view;

   public UpdatePresenter(BaseView view) {
      this.view = view;
   }
   public void checkUpdate(final int requestId) {
      Map<String,Object> map = new HashMap<>();
      // APPid is a constant, so every call sends the same id; only requestId varies between calls.
      map.put("APPid",17);
      App.apiService(ApiService.class)
              .checkAppUpdate(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<UpdateInfo>>(new BaseCallback<BaseModel<UpdateInfo>>() {
                 @Override
                 public void onSuccess(BaseModel<UpdateInfo> data) {
                    // Code 1 passes the UpdateInfo to onResult under the caller's requestId; other
                    // codes only show the message.
                    if(data.code == 1){
                       view.onResult(requestId, data.getData());
                    }else{
                       view.showError(data.message);
                    }
                 }

                 @Override
                 public void onMessage(String message) {
                    // The message path delivers null, so the view must handle a missing
                    // UpdateInfo.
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
