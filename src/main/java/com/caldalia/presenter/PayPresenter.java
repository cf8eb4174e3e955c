/*
 * Requests payment parameters from a WeiXinPayParamsLoader and routes the reply to one of three
 * view methods, depending on its error fields.
 */
package com.caldalia.presenter;

import android.text.TextUtils;

import com.caldalia.base.BaseCallback;
import com.caldalia.been.ZYWeiXinPayParms;
import com.caldalia.contract.WeiXinPayContract;
import com.caldalia.impl.WeiXinPayParamsLoader;

/**
 * 微信支付Presenter
 */
public class PayPresenter implements WeiXinPayContract.Presenter {

    private WeiXinPayContract.View2 view;
    private int index;
    /**
     * Created in the constructor, so each PayPresenter uses its own WeiXinPayParamsLoader and it
     * cannot be replaced from outside.
     */
    private WeiXinPayContract.Model model;
    public PayPresenter(WeiXinPayContract.View2 view){
        this.view = view;
        this.index = index;
        this.model = new WeiXinPayParamsLoader();
    }
    @Override
    /**
     * 调用获取支付参数
     */
    public void release() {
        model.requestPayParams(new BaseCallback<ZYWeiXinPayParms>() {
            @Override
            public void onSuccess(ZYWeiXinPayParms data) {
                // Order matters: errCode "100" is checked first and goes to showMessage; only
                // otherwise does a non-empty errMsg go to showMessage3. Example: errCode "200"
                // with errMsg "" reaches showPayParams.
                if (data.geterrCode() != null&&data.geterrCode().equals("100")){
                    view.showMessage(data.geterrMsg());
                }else if (data.geterrMsg() != null &&!TextUtils.isEmpty(data.geterrMsg())) {
                    view.showMessage3(data.geterrMsg());
                } else {
                    view.showPayParams(data);
                }
            }

            @Override
            public void onMessage(String data) {
                // A loader message goes to showMessage3, the same method used for an errMsg that
                // does not come with code "100".
                view.showMessage3(data);
            }

            @Override
            public void onError(int code, String message) {

            }
        });
    }
}
