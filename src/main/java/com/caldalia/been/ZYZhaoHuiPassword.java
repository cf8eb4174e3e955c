/*
 * Holds a response with a result value, an error message and code, and a JiaoYanMa string, exposed
 * only through getters.
 */
package com.caldalia.been;

public class ZYZhaoHuiPassword {
   private String Result;
   private String errMsg;
    private String errCode;
   private String JiaoYanMa;

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", JiaoYanMa=" + JiaoYanMa +
                '}';
    }

    public String getJiaoYanMa() {
        return JiaoYanMa;
    }

    public String getResult() {
        return Result;
    }

    public String geterrCode() {
        return errCode;
    }

    /**
     * Returns errMsg; there is no separate message field.
     */
    public String getMessage() {
        return errMsg;
    }
}
