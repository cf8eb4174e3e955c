/*
 * Holds the Result, errMsg, errCode and Maessage strings plus an int ShouCangId, all read only
 * through getters.
 */
package com.caldalia.been;

public class ZYShouCan {
    private String Result;
    private String errMsg;
    private String errCode;
    private String Maessage;

    @Override
    public String toString() {
        return "Class{" +
                "Result=" + Result+
                "errMsg=" + errMsg+
                "errCode=" + errCode+
                "Maessage=" + Maessage+
                ", ShouCangId=" + ShouCangId +
                '}';
    }

    /**
     * ShouCangId is a primitive int, so it reads 0 when never assigned.
     */
    private int ShouCangId;

    public String getResult() {
        return Result;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    /**
     * Reads the Maessage field; this class has no field named Message.
     */
    public String getMessage() {
        return Maessage;
    }

    public int getShouCangId() {
        return ShouCangId;
    }

}
