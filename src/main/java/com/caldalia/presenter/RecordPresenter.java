/*
 * Loads a page of answer records filtered by mode, chapter, level and column. It maps the caller's
 * type code to the record type that the request sends. The mapped type is kept in a field, so it
 * carries over between calls. Results and errors go to a typed view, with loading shown and hidden
 * around the request.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.RecordInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.Map;

/**
 * 答题记录Presenter
 */

public class RecordPresenter {
    BaseView<RecordInfo> view;
    /**
     * Starts at 1 and is changed only by types 104, 105 or 106.
     */
    int recordType = 1;

    public RecordPresenter(BaseView<RecordInfo> view) {
        this.view = view;
    }

    public void loadRecords(final int requestCode, final int type, String zuoTiMoshi, int zjOne, int levelType, int fourColumnId, int page, int page_size) {
        view.showLoading();
        // Any other type leaves recordType as it was. A first call with 200 sends 1, and after a
        // call with 106 it sends 3.
        if (type == 104) {
            recordType = 1;
        } else if (type == 105) {
            recordType = 2;
        } else if (type == 106) {
            recordType = 3;
        }
        Map<String, Object> params = new HashMap<>();
        // The mapped value, not the caller's type, is sent as Type.
        params.put("Type", recordType);
        params.put("ZuoTiMoshi", zuoTiMoshi);
        params.put("ZhangJieOne", zjOne);
        params.put("LevelType", levelType);
        params.put("FourColumnId", fourColumnId);
        params.put("PageIndex", page);
        params.put("PageSize", page_size);
        App.apiService(ApiService.class)
                .getRecordList(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<RecordInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<RecordInfo> recordInfoBaseModel) {
                        if (recordInfoBaseModel.code == 1) {
                            view.onResult(requestCode, recordInfoBaseModel.data);
                        } else {
                            view.showError(recordInfoBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String msg) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // An empty RecordInfo is delivered instead of null, so the object the view
                        // receives is never null on this path. The error text follows.
                        view.onResult(requestCode, new RecordInfo());
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }
}
