/*
 * Loads the chapter list for one FourColumnId and passes it to the view. Both NeedPeopleCount
 * flags are always sent as 0. NeedFinishedCount is 1 only when a user authkey is stored. Code 1
 * delivers result.data; any other code shows the server message. On the message path the view gets
 * an empty list rather than null.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.WorExamPointGxcInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamPointPresenter {

    BaseView view;

    public ExamPointPresenter(BaseView<List<WorExamPointGxcInfo>> view) {
        this.view = view;
    }

    /**
     * fourColumnId is sent as an int part; position is only passed back to onResult.
     */
    public void loadExamPoints(final int position,final int fourColumnId){
        view.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("FourColumnId",fourColumnId);
        params.put("NeedPeopleCount1",0);
        params.put("NeedPeopleCount2",0);
        // NeedFinishedCount is 1 when AppPrefs holds a non-empty authkey and 0 when the key is
        // null or empty, because TextUtils.isEmpty treats both as empty.
        if(!TextUtils.isEmpty(AppPrefs.getUserAuthkey())){
            params.put("NeedFinishedCount",1);
        }else{
            params.put("NeedFinishedCount",0);
        }
        App.apiService(ApiService.class).getChapters(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<List<WorExamPointGxcInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<WorExamPointGxcInfo>> result) {
                        if (result.code == 1) view.onResult(position, result.data);
                        else view.showError(result.message);
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {
                    }

                    @Override
                    public void onMessage(String message) {
                        // An empty ArrayList, not null, is delivered here, so the view can iterate
                        // it on this path. On success it still gets result.data as the server sent
                        // it, which may be null.
                        view.onResult(position, new ArrayList<>());
                        view.showError(message);
                        view.hideLoading();
                    }
                }));
    }
}
