/*
 * Holds three independent requests against the question-bank error endpoints. Each one shows the
 * loader, sends the user's parameters plus at most one extra field, and hides the loader on reply
 * or failure. userParams builds the shared key, table and group fields. checked applies the same
 * errCode-then-Result rule to all three replies, so changing that rule changes all three at once.
 * The view is the only shared state; nothing here stops overlapping calls, and each reply hides
 * the loader on its own.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYDoMsgBean;
import com.caldalia.been.ZYErrorsBean;
import com.caldalia.been.ZYErrorsItemListBean;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.ErrorsContract;

/**
 * 旧版错题：分类汇总（loadErrors）、一个分类下的错题（loadErrorItems）、删除一道错题（deleteError）。
 * errCode "100" 走 showError（重新登录），Result "false" 只提示 errMsg。
 */
public class ErrorDeleter {
    private final ErrorsContract.ErrorsView view;

    public ErrorDeleter(ErrorsContract.ErrorsView view) {
        this.view = view;
    }

    public void loadErrors() {
        view.showLoading();
        // The summary needs no extra field; the three user fields alone make up the request.
        App.apiService(ApiService.class)
                .queryErrors("Android.TiKu.GetErrorList", "1", RequestParams.toJsonString(userParams()))
                .compose(SchedulerTransformer.<ZYErrorsBean>applySchedulers())
                .subscribe(new AspxObserver<ZYErrorsBean>() {
                    @Override
                    protected void onReply(ZYErrorsBean bean) {
                        view.hideLoading();
                        if (checked(bean.getResult(), bean.getErrCode(), bean.getErrMsg())) {
                            view.showErrors(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                });
    }

    public void loadErrorItems(String serobjectId) {
        view.showLoading();
        RequestParams params = userParams();
        // The id passed in goes unchanged as SerobjectID; nothing here checks it for null or
        // empty.
        params.addString("SerobjectID", serobjectId);
        App.apiService(ApiService.class)
                .queryErrorItems("Android.TiKu.GetErrorItemList", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYErrorsItemListBean>applySchedulers())
                .subscribe(new AspxObserver<ZYErrorsItemListBean>() {
                    @Override
                    protected void onReply(ZYErrorsItemListBean bean) {
                        view.hideLoading();
                        if (checked(bean.getResult(), bean.getErrCode(), bean.getErrMsg())) {
                            view.showErrorItems(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                });
    }

    public void deleteError(String sbjId) {
        view.showLoading();
        RequestParams params = userParams();
        // SbjId names the one question to delete.
        params.addString("SbjId", sbjId);
        App.apiService(ApiService.class)
                .queryDoMsg("Android.TiKu.DeleteError", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYDoMsgBean>applySchedulers())
                .subscribe(new AspxObserver<ZYDoMsgBean>() {
                    @Override
                    protected void onReply(ZYDoMsgBean bean) {
                        view.hideLoading();
                        // On success the view gets the reply bean itself; no list is reloaded
                        // here.
                        if (checked(bean.getResult(), bean.getErrCode(), bean.getErrMsg())) {
                            view.showDoMsg(bean);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                });
    }

    /**
     * A fresh RequestParams is built on each call, so the extra field one request adds never
     * appears in another.
     */
    private RequestParams userParams() {
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        return params;
    }

    /**
     * True when the reply may be shown; otherwise the error has been reported to the view.
     */
    private boolean checked(String result, String errCode, String errMsg) {
        // errCode is tested first, so a reply with errCode "100" and Result "false" gives
        // showError and no toast.
        if ("100".equals(errCode)) {
            view.showError(errMsg);
            return false;
        }
        // equalsIgnoreCase also matches "False" or "FALSE". A null Result falls through to true.
        if ("false".equalsIgnoreCase(result)) {
            view.showToast(TextUtils.isEmpty(errMsg) ? "加载失败" : errMsg);
            return false;
        }
        return true;
    }
}
