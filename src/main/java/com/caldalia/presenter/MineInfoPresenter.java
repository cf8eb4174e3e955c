/*
 * Sends the profile edit in one Android.Users.UpdateUserInfo request, using the same
 * ZYZhaoHuiPassword reply type as the address screen. The values are fixed at construction, so
 * each save builds a new presenter. updateInfo opens the loader, and every branch of the reply or
 * failure closes it before reporting.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.App;
import com.caldalia.been.ZYZhaoHuiPassword;
import com.caldalia.config.ApiService;
import com.caldalia.config.AppPrefs;
import com.caldalia.config.AspxObserver;
import com.caldalia.config.RequestParams;
import com.caldalia.config.SchedulerTransformer;
import com.caldalia.contract.MineInfoContract;

/**
 * 旧版修改个人资料（ZYUpdateMineInformationActivity）：真实姓名、性别和 Base64 头像（可为空）。
 * errCode "100" goes to showDialog; Result "false" to showToast.
 */
public class MineInfoPresenter {
    private final String realName;
    private final String sex;
    /**
     * Passed to HeadImage as given; the presenter neither encodes nor checks it.
     */
    private final String imageBase64;
    private final MineInfoContract.MineInfoView view;

    public MineInfoPresenter(String realName, String sex, String imageBase64, MineInfoContract.MineInfoView view) {
        this.realName = realName;
        this.sex = sex;
        this.imageBase64 = imageBase64;
        this.view = view;
    }

    public void updateInfo() {
        view.showLoading();
        RequestParams params = new RequestParams();
        params.addString("UserAuthKey", AppPrefs.getUserAuthkey());
        params.addString("UserTableId", AppPrefs.getUserTableId());
        params.addString("UserGroupId", AppPrefs.getUserGroupId());
        params.addString("XingMing", realName);
        params.addString("Sex", sex);
        // HeadImage is added on every call, whatever imageBase64 holds.
        params.addString("HeadImage", imageBase64);
        App.apiService(ApiService.class)
                .queryAccount("Android.Users.UpdateUserInfo", "1", RequestParams.toJsonString(params))
                .compose(SchedulerTransformer.<ZYZhaoHuiPassword>applySchedulers())
                .subscribe(new AspxObserver<ZYZhaoHuiPassword>() {
                    @Override
                    protected void onReply(ZYZhaoHuiPassword result) {
                        view.hideLoading();
                        // The errCode "100" text goes to showDialog rather than a toast, and it
                        // comes from getMessage.
                        if ("100".equals(result.geterrCode())) {
                            view.showDialog(result.getMessage());
                        } else if ("false".equalsIgnoreCase(result.getResult())) {
                            // An empty message falls back to "修改失败". On success, onSuccess
                            // receives the whole reply.
                            view.showToast(TextUtils.isEmpty(result.getMessage()) ? "修改失败" : result.getMessage());
                        } else {
                            view.onSuccess(result);
                        }
                    }

                    @Override
                    protected void onFailure(String message) {
                        view.hideLoading();
                        view.showToast(message);
                    }
                });
    }
}
