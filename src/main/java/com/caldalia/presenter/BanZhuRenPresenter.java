package com.caldalia.presenter;

import com.caldalia.base.App;
import com.caldalia.base.BaseCallback;
import com.caldalia.base.BaseModel;
import com.caldalia.been.ZYMyBanZhuRenIfo;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.BaseModelObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.BanZhuRenContract;

import java.util.HashMap;
import java.util.Map;

/**
 * 旧版我的班主任（ZYMyBanZhuRenActivity）：the class teacher's card, through the same
 * OneXGSInfoList call as EvaluationPresenter.loadGroupInfo, for the user's teacher id.
 */
public class BanZhuRenPresenter {
    private final BanZhuRenContract.BanZhuRenView view;

    public BanZhuRenPresenter(BanZhuRenContract.BanZhuRenView view) {
        this.view = view;
    }

    public void loadInfo() {
        view.showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("XGSUserGroupId", AppPrefs.getTeacherId());
        App.apiService(ApiService.class)
                .getOneXgsInfoList(new RequestParams().buildParts(map))
                .compose(SchedulerTransformer.<BaseModel<ZYMyBanZhuRenIfo>>applySchedulers())
                .subscribe(new BaseModelObserver<>(new BaseCallback<BaseModel<ZYMyBanZhuRenIfo>>() {
                    @Override
                    public void onSuccess(BaseModel<ZYMyBanZhuRenIfo> model) {
                        view.hideLoading();
                        view.showInfo(model.data);
                    }

                    @Override
                    public void onError(int code, String error) {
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
