/*
 * Asks the server for the class-teacher list on each loadInfo call and passes only its first entry
 * to the view. The request goes through App.apiService and SchedulerTransformer into a
 * BaseModelObserver, which routes the reply to one of three callbacks. Each callback hides the
 * loading indicator opened at the start before it reports anything.
 */
package com.caldalia.presenter;

import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.been.ClassTeacherInfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.BanZhuRenContract;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 旧版我的班主任（ZYMyBanZhuRenActivity）：the user's class teacher, the first of the
 * GetBanZhuRenList reply (the call ClassTeacherPresenter2 makes), with all six fields the screen shows.
 */
public class BanZhuRenPresenter {
    private final BanZhuRenContract.BanZhuRenView view;

    public BanZhuRenPresenter(BanZhuRenContract.BanZhuRenView view) {
        this.view = view;
    }

    public void loadInfo() {
        view.showLoading();
        // No parameters are put in the map, so buildParts gets it empty.
        Map<String, Object> map = new HashMap<>();
        App.apiService(ApiService.class)
                .getClassTeachers(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.<BaseModel<List<ClassTeacherInfo>>>applySchedulers())
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<List<ClassTeacherInfo>>>() {
                    @Override
                    public void onSuccess(BaseModel<List<ClassTeacherInfo>> model) {
                        view.hideLoading();
                        // A null or empty list ends here with the loader hidden and no other view
                        // call. With two or more teachers, every entry after index 0 is ignored.
                        if (model.data != null && !model.data.isEmpty()) {
                            view.showInfo(model.data.get(0));
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        // The numeric code is not used; only the error text reaches the dialog.
                        view.hideLoading();
                        view.showErrorDialog(error);
                    }

                    @Override
                    public void onMessage(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                }));
    }
}
