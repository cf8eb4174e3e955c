/*
 * Carries the payment parameters the server returns: a status and error block plus AppID, MchID,
 * ApiKey, notify_url and WeiXinZhiFuYuMing, all as text. Only the four fields from AppID to
 * notify_url have setters, so Result, errMsg, errCode and WeiXinZhiFuYuMing can only be read
 * through this class's methods.
 */
package com.caldalia.been;

public class ZYWeiXinPayParms {

    private String Result;
    private String errMsg;
    private String errCode;
    private String AppID;
    private String MchID;
    private String ApiKey;
    private String notify_url;
    private String WeiXinZhiFuYuMing;

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", AppID=" + AppID +
                ", MchID=" + MchID +
                ", ApiKey=" + ApiKey +
                ", notify_url=" + notify_url +
                ", WeiXinZhiFuYuMing=" + WeiXinZhiFuYuMing +
                '}';
    }

    public String getResult() {
        return Result;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    public String getAppID() {
        return AppID;
    }

    public String getMchID() {
        return MchID;
    }

    public String getApiKey() {
        return ApiKey;
    }

    /**
     * The getter keeps the field's spelling, getnotify_url, while the setter below is named
     * setNotify_url, so the two names differ in case.
     */
    public String getnotify_url() {
        return notify_url;
    }

    public String getWeiXinZhiFuYuMing() {
        return WeiXinZhiFuYuMing;
    }

    public void setAppID(String appID) {
        AppID = appID;
    }

    public void setMchID(String mchID) {
        MchID = mchID;
    }

    public void setApiKey(String apiKey) {
        ApiKey = apiKey;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }


}
