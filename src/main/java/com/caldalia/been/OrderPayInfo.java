/*
 * Holds the payment fields of one order, which are read-only after parsing. A WeChat payment uses
 * appid through sign, while an Alipay payment uses orderString alone. orderString stays Base64
 * here, because nothing in this class decodes it.
 */
package com.caldalia.been;

/**
 * Payment parameters for one order: the WeChat PayReq fields, or the Base64 Alipay order string.
 */
public class OrderPayInfo {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String nonceStr;
    private String timeStamp;
    private String packageValue;
    private String sign;
    private String orderString;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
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

    public String getOrderString() {
        return orderString;
    }
}
