/*
 * Loads mock-test rankings for a paper: the current user's own rank and a paged list of all ranks.
 * Both methods show loading, send PaperId, plus paging fields for the list, as request parts,
 * schedule through SchedulerTransformer and bind to the view's lifecycle with AutoDispose, so the
 * view must be a LifecycleOwner. Replies with code 1 go to view.onResult under the caller's
 * requestId, one ReportRankInfo for the own-rank call and a List of them for the list call; other
 * codes show the server's message.
 */
package com.caldalia.presenter;

import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.base.BaseView;
import com.caldalia.been.ReportRankInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportRankRequest {
    BaseView view;
    public ReportRankRequest(BaseView view){
        this.view = view;
    }

    /**
     * Requests only the user's own rank through getMockTestMyRank.
     */
    public void loadReportRank(final int requestId, String paperId){
        view.showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("PaperId",paperId);
        App.apiService(ApiService.class)
                .getMockTestMyRank(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<ReportRankInfo>>() {
                    @Override
                    public void onSuccess(BaseModel<ReportRankInfo> reportRankInfoBaseModel) {
                        // A code of 1 passes the rank on; any other code shows the message, and
                        // loading is hidden after either branch.
                        if (reportRankInfoBaseModel.code==1){
                            view.onResult(requestId,reportRankInfoBaseModel.data);
                        }else{
                            view.showError(reportRankInfoBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String err) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        view.onResult(requestId,(ReportRankInfo) null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }


    /**
     * pageIndex and pageSize are sent as given with no range check, so a call with 2 and 20 sends
     * exactly 2 and 20, and a 0 for either reaches the server unchanged.
     */
    public void loadReportRankList(final int requestId,String paperId,int pageIndex,int pageSize){
        view.showLoading();
        Map<String,Object> map = new HashMap<>();
        map.put("PaperId",paperId);
        map.put("PageIndex",pageIndex);
        map.put("PageSize",pageSize);
        App.apiService(ApiService.class)
                .getMockTestAllRank(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.applySchedulers())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from((LifecycleOwner) view)))
                .subscribe(new BaseModelObserver(new BaseCallback<BaseModel<List<ReportRankInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<ReportRankInfo>> listBaseModel) {
                        if (listBaseModel.code==1){
                            view.onResult(requestId,listBaseModel.data);
                        }else{
                            view.showError(listBaseModel.message);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onError(int status, String err) {

                    }

                    @Override
                    public void onMessage(String msg) {
                        // The list result here is null, not empty, so a view that appends pages
                        // must handle null for this requestId.
                        view.onResult(requestId,(List<ReportRankInfo>) null);
                        view.showError(msg);
                        view.hideLoading();
                    }
                }));
    }
}
