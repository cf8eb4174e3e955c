/*
 * Holds the reply to a progress upload as three text fields: a result and an error message and
 * code, each with a getter and a setter.
 */
package com.caldalia.been;

public class ZYUploadCurrDuration {




    private String Result;
    private String errMsg;
    private String errCode;
    public String getResult() {
        return Result;
    }


    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                '}';
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    /**
     * The errMsg and errCode accessors keep the lowercase e, so callers must use geterrMsg,
     * seterrMsg, geterrCode and seterrCode exactly.
     */
    public String geterrMsg() {
        return errMsg;
    }


    public void seterrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    public void seterrCode(String errCode) {
        this.errCode = errCode;
    }

}
