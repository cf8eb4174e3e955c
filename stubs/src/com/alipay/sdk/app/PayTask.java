// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android). The served PayTask
// needs the Alipay app or its H5 cashier; here no payment can be made, so every order string
// comes back unpaid: resultStatus 6001 (the payer left without paying). payInterceptorWithUrl
// takes over only Alipay's own H5 pages (hosts under alipay.com) and answers them 6001 the same way,
// on a worker thread as the SDK does; other pages are left to the caller.
package com.alipay.sdk.app;

import android.app.Activity;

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

    public synchronized boolean payInterceptorWithUrl(String url, boolean showLoading, final H5PayCallback callback) {
        String host = url == null ? null : android.net.Uri.parse(url).getHost();
        if (host == null || !(host.equals("alipay.com") || host.endsWith(".alipay.com"))) {
            return false;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                com.alipay.sdk.util.H5PayResultModel result = new com.alipay.sdk.util.H5PayResultModel();
                result.setResultCode("6001");
                result.setReturnUrl("");
                callback.onPayResult(result);
            }
        }).start();
        return true;
    }
}
