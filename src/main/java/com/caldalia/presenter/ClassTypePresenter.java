/*
 * Fetches the packages and classes of one exam level through the Android.Product.GetClassType
 * method and hands the reply to the view. Both public entry points share request, which differs
 * only in whether the loading indicator is shown. The observer captures the same flag, so
 * hideLoading runs only when showLoading did. The three ids fixed at construction go into every
 * request, so one presenter always asks about the same level.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYClass;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.ClassTypeContract;

/**
 * 旧版班级类型（ZYClassTypeActivity）：一个考试某一级下的套餐及其班级。loadClassTypes 显示加载框，
 * refresh（下拉）不显示。errCode "100" 走 showError（重新登录），Result "false" 只提示 errMsg。
 */
public class ClassTypePresenter {
    private final ClassTypeContract.ClassTypeView view;
    private final int examId;
    private final int prevLevelId;
    /**
     * examId, prevLevelId and level are sent unchanged as ExamId, PrevLevelId and CurrentLevel on
     * every call.
     */
    private final int level;

    public ClassTypePresenter(int examId, int prevLevelId, int level, ClassTypeContract.ClassTypeView view) {
        this.examId = examId;
        this.prevLevelId = prevLevelId;
        this.level = level;
        this.view = view;
    }

    public void loadClassTypes() {
        request(true);
    }

    public void refresh() {
        request(false);
    }

    /**
     * showLoading is final so the anonymous observer can read it. A refresh passes false and so
     * never opens or closes the loader.
     */
    private void request(final boolean showLoading) {
        if (showLoading) {
            view.showLoading();
        }
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addInt("ExamId", examId);
        params.addInt("PrevLevelId", prevLevelId);
        params.addInt("CurrentLevel", level);
        App.apiService(ApiService.class)
                .queryClass("Android.Product.GetClassType", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYClass>applySchedulers())
                .subscribe(new AspxObserver<ZYClass>() {
                    @Override
                    protected void onReply(ZYClass classTypes) {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        // errCode is checked before Result, so a reply carrying both errCode "100"
                        // and Result "false" reaches only showError.
                        if ("100".equals(classTypes.geterrCode())) {
                            view.showError(classTypes.geterrMsg());
                        } else if ("false".equalsIgnoreCase(classTypes.getResult()) || classTypes.getPackageList() == null) {
                            view.showToast(TextUtils.isEmpty(classTypes.geterrMsg()) ? "加载失败" : classTypes.geterrMsg());
                        } else {
                            view.showClassList(classTypes);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        if (showLoading) {
                            view.hideLoading();
                        }
                        // The failure text is toasted even on refresh, where no loader was shown.
                        view.showToast(message);
                    }
                });
    }
}
