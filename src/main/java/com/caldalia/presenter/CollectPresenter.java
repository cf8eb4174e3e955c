/*
 * Adds and removes saved papers through two ApiService endpoints and passes the server's reply to
 * a view. Each call builds a map, converts it with RequestParams.buildParts, runs on
 * SchedulerTransformer's schedulers and is bound through AutoDispose to the view's lifecycle. Both
 * fields hold the same view object under different generic types, so either field can receive any
 * callback. Results are tagged with the caller's requestId so one view can tell the replies apart.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.PaperCollectInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class CollectPresenter {
    /**
     * Typed for PaperCollectInfo results from addCollection.
     */
    BaseView<PaperCollectInfo> collectView;
    /**
     * Typed for String results from removeCollection.
     */
    BaseView<String> stringView;

    /**
     * The raw BaseView parameter lets one object fill both typed fields without a cast; generics
     * are erased, so nothing checks the view's real type argument.
     */
    public CollectPresenter(BaseView view) {
        this.collectView = view;
        this.stringView = view;
    }

    /**
     * relationId is sent as an int, while paperId, fenLei and edirId are sent as strings, under
     * the keys FenLei, RelationId, PaperId and EdirId.
     */
    public void addCollection(int requestId,int relationId, String paperId, String fenLei,String edirId) {
        collectView.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("FenLei", fenLei);
        map.put("RelationId", relationId);
        map.put("PaperId", paperId);
        map.put("EdirId", edirId);
        // The view must implement LifecycleOwner, or the cast throws after showLoading has run.
        App.apiService(ApiService.class).collectPaper(new RequestParams().buildParts(map)).compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) collectView)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<PaperCollectInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<PaperCollectInfo> baseModel) {
                        // Only code 1 delivers the PaperCollectInfo to the view.
                        if (baseModel.code == 1) {
                            collectView.onResult(requestId,baseModel.data );
                        }
                        collectView.showError(baseModel.message);
                        collectView.hideLoading();
                    }

                    @Override
                    public void onMessage(String msg) {
                        // The onMessage path answers the requestId with null, so handlers for this
                        // request must accept null.
                        collectView.onResult(requestId,null);
                        collectView.showError(msg);
                        collectView.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }
     /**
      * Deletes the saved entry with the given shouCangId, the only field this request sends.
      */
     public void removeCollection(int requestId,int shouCangId){
         stringView.showLoading();
         Map<String, Object> map = new HashMap<>();
         map.put("ShouCangId",shouCangId);
         App.apiService(ApiService.class).deleteCollectedPaper(new RequestParams().buildParts(map)).compose(SchedulerTransformer.applySchedulers())
                 .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) collectView)))
                 .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<String>>() {
                     @Override
                     public void onSuccess(BaseModel<String> baseModel) {
                         if (baseModel.code == 1) {
                             stringView.onResult(requestId,baseModel.data );
                         }
                         stringView.showError(baseModel.message);
                         stringView.hideLoading();
                     }

                     @Override
                     public void onMessage(String msg) {
                         // Because both fields refer to one object, using collectView here reaches
                         // the same view as stringView.
                         collectView.onResult(requestId,null);
                         collectView.showError(msg);
                         collectView.hideLoading();
                     }

                     @Override
                     public void onError(int code, String msg) {

                     }
                 }));
     }




}
