/*
 * Loads message data for the user group stored in AppPrefs through three calls. loadMessageNumbers
 * returns a list of MessageNumInfo counts, loadMessages returns a page of MineMessageBean, and
 * loadMessagesByTable returns a MineMessageBean for one TableId. The three methods share one raw
 * BaseView, so a single view receives results of different types and tells them apart by the
 * request code it passed in. Each call shows loading and binds the request to the view's lifecycle
 * with AutoDispose. It then hides loading first and reports either the data or the server message.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.MessageNumInfo;
import com.caldalia.been.MineMessageBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineMessageRequest {
    /**
     * Raw type lets onResult take both List<MessageNumInfo> and MineMessageBean. The view must
     * cast each result based on requestCode.
     */
    BaseView callback;

    public MineMessageRequest(BaseView callback) {
        this.callback = callback;
    }

    public void loadMessageNumbers(int requestCode) {
        callback.showLoading();
        Map<String, Object> params = new HashMap<>();
        // The group id is read from AppPrefs on each call, so a change there applies to the next
        // request without rebuilding this object. Objects is fixed at 0.
        params.put("UserGroupId", AppPrefs.getUserGroupId());
        params.put("Objects", 0);
        App.apiService(ApiService.class).getMessageCount(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<MessageNumInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<MessageNumInfo>> data) {
                        callback.hideLoading();
                        // Code 1 delivers the count list. Other codes show the server message
                        // only.
                        if (data.getCode() == 1) {
                            callback.onResult(requestCode, data.getData());
                        } else {
                            callback.showError(data.getMessage());
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        // An empty ArrayList is passed on this path rather than null, so the view
                        // can iterate it without a null check.
                        callback.onResult(requestCode, new ArrayList<MessageNumInfo>());
                        callback.showError(msg);
                        callback.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }

    /**
     * Apart from the group id, only the page number varies: PageSize is fixed at 10 and the other
     * keys are constants. Callers page through results by changing pageIndex alone.
     */
    public void loadMessages(int requestCode, int pageIndex) {
        callback.showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("UserGroupId", AppPrefs.getUserGroupId());
        params.put("XiaoXiTypeId", 1);
        params.put("All", 0);
        params.put("Objects", 0);
        params.put("PageIndex", pageIndex);
        params.put("PageSize", 10);
        App.apiService(ApiService.class).getNoticeList(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<MineMessageBean>>() {
                    @Override
                    public void onSuccess(BaseModel<MineMessageBean> data) {
                        callback.hideLoading();
                        if (data.getCode() == 1) {
                            callback.onResult(requestCode, data.getData());
                        } else {
                            callback.showError(data.getMessage());
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        // A new MineMessageBean is passed instead of null, so the view receives a
                        // non-null object whose fields hold their defaults.
                        callback.onResult(requestCode, new MineMessageBean());
                        callback.showError(msg);
                        callback.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }

    /**
     * Calls getInsertMessage with a TableId instead of paging. All and XiaoXiTypeId carry the same
     * fixed values as in loadMessages, but no Objects key is sent.
     */
    public void loadMessagesByTable(int requestCode, int tableId) {
        callback.showLoading();
        Map<String,Object> params= new HashMap<>();
        params.put("UserGroupId", AppPrefs.getUserGroupId());
        params.put("TableId",tableId);
        params.put("All",0);
        params.put("XiaoXiTypeId",1);
        App.apiService(ApiService.class).getInsertMessage(new RequestParams().buildParts(params))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) callback)))
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<MineMessageBean>>() {
                    @Override
                    public void onSuccess(BaseModel<MineMessageBean> data) {
                        callback.hideLoading();
                        if (data.getCode() == 1) {
                            callback.onResult(requestCode, data.getData());
                        } else {
                            callback.showError(data.getMessage());
                        }
                    }

                    @Override
                    public void onMessage(String msg) {
                        // As in loadMessages, an empty MineMessageBean rather than null reaches
                        // the view before the error text.
                        callback.onResult(requestCode, new MineMessageBean());
                        callback.showError(msg);
                        callback.hideLoading();
                    }

                    @Override
                    public void onError(int code, String msg) {

                    }
                }));
    }


}
