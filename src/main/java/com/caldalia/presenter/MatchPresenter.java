/*
 * Loads mock test data for a column id and sends a paper id to registerMockTest, all through one
 * raw BaseView that receives a list of WorMatchInfo, a String or an Integer depending on the call.
 * Each method follows the same sequence: show loading, put the ids into a map, send it through
 * RequestParams and the shared scheduler transformer, and bind the subscription to the view's
 * lifecycle. On the message path each method hands the view a typed fallback (empty list, empty
 * string or 0) rather than null. The view should branch on requestId to know which type it got.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.WorMatchInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MatchPresenter {
   /**
    * Raw type, so one view can receive List, String and Integer results; a wrong cast in the view
    * only shows up at runtime.
    */
   BaseView view;

   public MatchPresenter(BaseView view) {
      this.view = view;
   }

   /**
    * classId is sent as FourColumnId to getMyMockTest.
    */
   public void loadMatches(final int requestId, int classId) {
      view.showLoading();
      Map<String,Object> map = new HashMap<>();
      map.put("FourColumnId", classId);
      App.apiService(ApiService.class)
              .getMyMockTest(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<List<WorMatchInfo>>>(new BaseCallback<BaseModel<List<WorMatchInfo>>>() {
                 @Override
                 public void onSuccess(BaseModel<List<WorMatchInfo>> data) {
                    // Code 1 hands over the list; other codes only show the server message.
                    if(data.code == 1){
                       view.onResult(requestId, data.data);
                    }else{
                       view.showError(data.message);
                    }
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
                    // A new empty list is delivered instead of null, so list-based views can
                    // render it without a null check.
                    view.onResult(requestId, new ArrayList<>());
                    view.showError(message);
                    view.hideLoading();
                 }

                 @Override
                 public void onError(int code, String message) {

                 }
              }));
   }
   /**
    * paperId goes to registerMockTest as PaperId; the reply is read as a String.
    */
   public void loadPaperInfo(final int requestId, int paperId) {
      view.showLoading();
      Map<String,Object> map = new HashMap<>();
      map.put("PaperId", paperId);
      App.apiService(ApiService.class)
              .registerMockTest(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<String>>(new BaseCallback<BaseModel<String>>() {
                 @Override
                 public void onSuccess(BaseModel<String> data) {
                    if(data.code == 1){
                       view.onResult(requestId, data.data);
                    }
                    view.showError(data.message);
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
                    // The fallback here is an empty string under the same requestId as a real
                    // reply, so the error that follows is what marks the failure.
                    view.onResult(requestId, "");
                    view.showError(message);
                    view.hideLoading();
                 }

                 @Override
                 public void onError(int code, String message) {

                 }
              }));
   }
   /**
    * Sends the same FourColumnId parameter as loadMatches, but to a different endpoint,
    * getMockTestPaperList.
    */
   public void loadMatchesByColumn(final int requestId, int classId) {
      // Results and fallbacks match loadMatches, so the same view handling works for both
      // requestIds.
      view.showLoading();
      Map<String,Object> map = new HashMap<>();
      map.put("FourColumnId", classId);
      App.apiService(ApiService.class)
              .getMockTestPaperList(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<List<WorMatchInfo>>>(new BaseCallback<BaseModel<List<WorMatchInfo>>>() {
                 @Override
                 public void onSuccess(BaseModel<List<WorMatchInfo>> data) {
                    if(data.code == 1){
                       view.onResult(requestId, data.data);
                    }else{
                       view.showError(data.message);
                    }
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
                    view.onResult(requestId, new ArrayList<>());
                    view.showError(message);
                    view.hideLoading();
                 }

                 @Override
                 public void onError(int code, String message) {

                 }
              }));
   }
   /**
    * state is sent unchanged as PaperType alongside the column id, and the reply is an Integer
    * count.
    */
   public void countPapers(final int requestId, int classId, int state) {
      view.showLoading();
      Map<String,Object> map = new HashMap<>();
      map.put("FourColumnId", classId);
      map.put("PaperType", state);
      App.apiService(ApiService.class)
              .getMockTestPaperCount(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<Integer>>(new BaseCallback<BaseModel<Integer>>() {
                 @Override
                 public void onSuccess(BaseModel<Integer> data) {
                    if(data.code == 1){
                       view.onResult(requestId, data.data);
                    }else{
                       view.showError(data.message);
                    }
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
                    // 0 is passed as the count and showError follows, so the view sees both a
                    // count and an error for the same requestId.
                    view.onResult(requestId, 0);
                    view.showError(message);
                    view.hideLoading();
                 }

                 @Override
                 public void onError(int code, String message) {

                 }
              }));
   }
}
