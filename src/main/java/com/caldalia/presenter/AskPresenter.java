/*
 * Builds multipart requests for the question-asking screen and hands the replies to one BaseView:
 * two lookups with empty parameter maps (class classifications and question tags) and two
 * submissions that post question text, device details and images to saveUserQuestion. Every method
 * shows loading, fills a map, turns it into parts with RequestParams, applies the shared
 * SchedulerTransformer and binds the subscription to the view's lifecycle through AutoDispose. The
 * view is the only shared state and must also be a LifecycleOwner. The requestId each caller
 * passes comes back unchanged in onResult, so one view can tell the replies apart.
 */
package com.caldalia.presenter;

import android.os.Build;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.AskClassClassifyBean;
import com.caldalia.been.AskCommitBean;
import com.caldalia.been.AskQuestionTagsBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AskPresenter {
   /**
    * Raw BaseView, so onResult accepts the result types of all four requests; the view can tell
    * them apart only by requestId.
    */
   BaseView view;

   public AskPresenter(BaseView view) {
      this.view = view;
   }

   /**
    * Fetches the class classification list; the map stays empty, so only what buildParts produces
    * from no entries is sent.
    */
   public void loadClassifies(final int requestId) {
      view.showLoading();
      HashMap<String, Object> map = new HashMap<>();
      // The cast throws ClassCastException unless the view is a LifecycleOwner such as an Activity
      // or Fragment; AutoDispose then disposes the subscription at the lifecycle event matching
      // the one it was made in (onDestroy for a subscription made in onCreate), so no callback
      // reaches a view past that point.
      App.apiService(ApiService.class)
              .getClassTypeList(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<List<AskClassClassifyBean>>>(new BaseCallback<BaseModel<List<AskClassClassifyBean>>>() {
                 @Override
                 public void onSuccess(BaseModel<List<AskClassClassifyBean>> data) {
                    // Code 1 is treated as success; any other code shows the server message and
                    // delivers no result, so this branch gives the view either onResult or
                    // showError, not both.
                    if (data.code == 1) {
                       view.onResult(requestId, data.data);
                    } else {
                       view.showError(data.message);
                    }
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
                    // On the message path the view still gets onResult with null before the error,
                    // so code handling this requestId must accept a null list.
                    view.onResult(requestId, null);
                    view.showError(message);
                    view.hideLoading();
                 }

                 @Override
                 public void onError(int code, String message) {

                 }
              }));
   }

   /**
    * Same flow as loadClassifies, but against getQuestionTypeList and typed as question tag beans.
    */
   public void loadQuestionTags(final int requestId) {
      view.showLoading();
      HashMap<String, Object> map = new HashMap<>();
      App.apiService(ApiService.class)
              .getQuestionTypeList(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<List<AskQuestionTagsBean>>>(new BaseCallback<BaseModel<List<AskQuestionTagsBean>>>() {
                 @Override
                 public void onSuccess(BaseModel<List<AskQuestionTagsBean>> data) {
                    if (data.code == 1) {
                       view.onResult(requestId, data.data);
                    } else {
                       view.showError(data.message);
                    }
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
                    view.onResult(requestId, null);
                    view.showError(message);
                    view.hideLoading();
                 }

                 @Override
                 public void onError(int code, String message) {

                 }
              }));
   }

   /**
    * imgKeyDatas and imgKeys are parallel lists: the i-th key names the part that carries the i-th
    * map's ImageData value.
    */
   public void submitQuestion(final int requestId, String examId, String subId, String tagId, String title, String content, List<Map<String, String>> imgKeyDatas, List<String> imgKeys) {
      view.showLoading();
      HashMap<String, Object> map = new HashMap<>();
      map.put("ExamId", examId);
      map.put("SubjectId", subId);
      map.put("TiWenTypeId", tagId);
      map.put("Title", title);
      map.put("Content", content);
      // The four device fields are read from android.os.Build at call time, so they describe the
      // phone sending the question rather than anything the caller passes in.
      map.put("PinPai", Build.BRAND);
      map.put("AppThisBanBen", Build.ID);
      map.put("PhoneXingHao", Build.MODEL);
      map.put("BanBen", Build.VERSION.RELEASE);
      // ImgCount comes from imgKeyDatas, and the loop below reads imgKeys by the same index, so
      // imgKeys needs at least as many entries or get(i) throws IndexOutOfBoundsException.
      // Example: two image maps with keys [a, b] give ImgCount 2, a → first ImageData, b → second;
      // an empty list gives ImgCount 0 and no image parts.
      map.put("ImgCount", imgKeyDatas.size());
      for (int i=0;i<imgKeyDatas.size();i++){
         // A map without an ImageData entry puts null under its key, which HashMap allows; a key
         // equal to one of the fixed names above replaces that field.
         map.put(imgKeys.get(i),imgKeyDatas.get(i).get("ImageData"));
      }

      App.apiService(ApiService.class)
              .saveUserQuestion(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<List<AskCommitBean>>>(new BaseCallback<BaseModel<List<AskCommitBean>>>() {
                 @Override
                 public void onSuccess(BaseModel<List<AskCommitBean>> data) {
                    if(data.code==1){
                       view.onResult(requestId,data.data);
                    }
                    view.showError(data.message);
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
                    view.onResult(requestId,null);
                    view.showError(message);
                    view.hideLoading();
                 }

                 @Override
                 public void onError(int code, String message) {

                 }
              }));
   }
   /**
    * Same request as submitQuestion, to the same saveUserQuestion endpoint, with one extra SbjId
    * field; a null sbjId is stored as a null map value.
    */
   public void submitQuestionWithSubject(final int requestId, String examId, String subId, String tagId, String title, String content, List<Map<String, String>> imgKeyDatas, List<String> imgKeys,String sbjId) {
      view.showLoading();
      HashMap<String, Object> map = new HashMap<>();
      map.put("ExamId", examId);
      map.put("SubjectId", subId);
      map.put("TiWenTypeId", tagId);
      map.put("Title", title);
      map.put("Content", content);
      map.put("PinPai", Build.BRAND);
      map.put("AppThisBanBen", Build.ID);
      map.put("PhoneXingHao", Build.MODEL);
      map.put("BanBen", Build.VERSION.RELEASE);
      map.put("ImgCount", imgKeyDatas.size());
      map.put("SbjId", sbjId);
      for (int i=0;i<imgKeyDatas.size();i++){
         map.put(imgKeys.get(i),imgKeyDatas.get(i).get("ImageData"));
      }

      App.apiService(ApiService.class)
              .saveUserQuestion(new RequestParams().buildParts(map))
              .compose(SchedulerTransformer.applySchedulers())
              .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
              .subscribe(new BaseModelObserver<BaseModel<List<AskCommitBean>>>(new BaseCallback<BaseModel<List<AskCommitBean>>>() {
                 @Override
                 public void onSuccess(BaseModel<List<AskCommitBean>> data) {
                    if(data.code==1){
                       view.onResult(requestId,data.data);
                    }
                    view.showError(data.message);
                    view.hideLoading();
                 }

                 @Override
                 public void onMessage(String message) {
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
