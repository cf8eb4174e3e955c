/*
 * Forwards the result of a WeChat payment to the rest of the app. onCreate builds an IWXAPI and
 * passes it the intent that started this activity, so the SDK can call back onResp, and then
 * finishes at once. onNewIntent passes later intents to the same api object. onResp posts only pay
 * responses on the default EventBus, as an IntBean holding errCode.
 */
package com.caldalia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.caldalia.event.IntBean;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat returns the result of a payment here; the code is posted as IntBean for
 * OrderPayActivity.payStatusCheck (0 paid, -2 cancelled).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
        // Finishing straight after handleIntent means this activity never shows a screen of its
        // own.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Response types other than pay are dropped without being posted.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventBus.getDefault().post(new IntBean(resp.errCode));
        }
    }
}
