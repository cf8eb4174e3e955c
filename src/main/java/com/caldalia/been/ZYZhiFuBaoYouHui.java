/*
 * Holds a reply with a status and error block and two amounts, YouHuiCash and PayCash, both kept
 * as text; the class has only getters.
 */
package com.caldalia.been;

public class ZYZhiFuBaoYouHui {

    private String Result;
    private String errMsg;
    private String errCode;
    private String YouHuiCash;
    private String PayCash;
    /**
     * A message field separate from errMsg, read through getmsg with a lowercase m.
     */
    private String msg;

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode+
                ", YouHuiCash=" + YouHuiCash +
                ", PayCash=" + PayCash +
                ", msg=" + msg +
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

    public String getYouHuiCash() {
        return YouHuiCash;
    }

    public String getPayCash() {
        return PayCash;
    }

    public String getmsg() {
        return msg;
    }
}
