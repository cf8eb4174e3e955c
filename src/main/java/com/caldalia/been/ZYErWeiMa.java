package com.caldalia.been;

/**
 * Reply of "Android.Users.GetFuNvHuoDong": whether to show the promotion after payment
 * (IsShowHuoDong "1") and the URL of its QR image.
 */
public class ZYErWeiMa {
    private String Result;
    private String errMsg;
    private String errCode;
    private String IsShowHuoDong;
    private String WebUrl;

    public String getResult() {
        return Result;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    public String getIsShowHuoDong() {
        return IsShowHuoDong;
    }

    public String getWebUrl() {
        return WebUrl;
    }
}
