/*
 * Loads the trial-lesson list with the user's auth key and table id through
 * Android.Product.GetShiTingList. loadData and refreshData share one request method, and its flag
 * decides whether the loading indicator is shown and, to match, hidden again.
 */
package com.caldalia.presenter;

import com.caldalia.base.App;
import com.caldalia.been.ZYShiTing;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.ShiTingContract;

/**
 * 旧版试听课（ZYShiTingActivity）：按考试分组的免费课。loadData 显示加载框，refreshData（下拉）不显示。
 * 没有 ShiTingList 的回复按空列表提示。
 */
public class ShiTingPresenter {
    private final ShiTingContract.ShiTingView view;

    public ShiTingPresenter(ShiTingContract.ShiTingView view) {
        this.view = view;
    }

    public void loadData() {
        request(true);
    }

    public void refreshData() {
        request(false);
    }

    /**
     * showLoading is final so the anonymous observer can read it; hiding only when it was shown
     * keeps a pull-to-refresh from clearing a loading state it never set.
     */
    private void request(final boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        RequestParams params = new RequestParams();
        // Only two session values are sent; UserGroupId is not part of this request.
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        App.apiService(ApiService.class)
                .queryShiTing("Android.Product.GetShiTingList", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYShiTing>applySchedulers())
                .subscribe(new AspxObserver<ZYShiTing>() {
                    @Override
                    protected void onReply(ZYShiTing shiTing) {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        // Only a null list is treated as empty; a non-null empty list goes to
                        // onListLoaded. There is no Result or errCode check.
                        if (shiTing.getList() == null) {
                            view.showToast("暂无试听课程");
                        } else {
                            view.onListLoaded(shiTing);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        view.showToast(message);
                    }
                });
    }
}
