package com.caldalia.been;

/**
 * Payment parameters from GetAppPay: a raw Alipay order string in aliPayBody, or, when that is
 * empty, the WeChat PayReq fields.
 */
public class OrderPayInfoNew {
    private String aliPayBody;
    private String appId;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;

    public String getAliPayBody() {
        return aliPayBody;
    }

    public String getAppId() {
        return appId;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}
