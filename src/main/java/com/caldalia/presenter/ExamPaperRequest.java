/*
 * Fetches the detail of one exam item by its SbjId and hands the result to the view. The request
 * is built from a one-field map, scheduled by SchedulerTransformer and tied through AutoDispose to
 * the view's lifecycle, so the view must be a LifecycleOwner. A code of 1 delivers the
 * ZYTiKuKaoShiBean data to view.onResult under the caller's requestId; any other code shows the
 * server's message, and loading is hidden after either branch.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.PaperInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

public class ExamPaperRequest {
    /**
     * Raw BaseView, so the bean is passed to onResult without a compile-time type check here.
     */
    private BaseView view;
    public ExamPaperRequest(BaseView view){
        this.view = view;
    }

    public void loadExamPaper(final int requestId,int sbjId){
        view.showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("SbjId",sbjId);

        App.apiService(ApiService.class)
                .getSubjectDetail(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<PaperInfo.ZYTiKuKaoShiBean>>() {
                    @Override
                    public void onSuccess(BaseModel<PaperInfo.ZYTiKuKaoShiBean> zyTiKuKaoShiBeanBaseModel) {
                        if (zyTiKuKaoShiBeanBaseModel.code==1){
                            view.onResult(requestId,zyTiKuKaoShiBeanBaseModel.data);
                        }else{
                            view.showError(zyTiKuKaoShiBeanBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String err) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // A null bean is sent under the same requestId before the message, telling
                        // the view this request ended without data.
                        view.onResult(requestId,(PaperInfo.ZYTiKuKaoShiBean) null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }
}
