// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The served PayTask
// needs the Alipay app or its H5 cashier; here no payment can be made, so every order string
// comes back unpaid: resultStatus 6001 (the payer left without paying).
package com.alipay.sdk.app;

import android.app.Activity;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户中途取消");
        result.put("result", "");
        return result;
    }

    /**
     * An Alipay cashier page is taken over and answers unpaid (6001); any other page is left for
     * the WebView to load.
     */
    public synchronized boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        if (!url.contains("alipay")) {
            return false;
        }
        H5PayResultModel result = new H5PayResultModel();
        result.setResultCode("6001");
        result.setReturnUrl("");
        callback.onPayResult(result);
        return true;
    }
}
