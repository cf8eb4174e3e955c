/*
 * Holds status strings plus one ZYDoMsgItemBean payload. It has only getters, so values arrive
 * only by direct field access.
 */
package com.caldalia.been;

import java.io.Serializable;

public class ZYDoMsgBean implements Serializable {

    private String Result;

    private String errMsg;
    private String errCode;
    private String ResultData;
    private ZYDoMsgItemBean Data;

    public String getResult() {
        return Result;
    }


    public String getErrMsg() {
        return errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getResultData() {
        return ResultData;
    }

    public ZYDoMsgItemBean getData() {
        return Data;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to an enclosing ZYDoMsgBean and
     * can only be constructed through one, as outer.new ZYDoMsgItemBean().
     */
    public class ZYDoMsgItemBean implements Serializable{

        private String State;
        private String Message;

        public String getState() {
            return State;
        }

        public String getMessage() {
            return Message;
        }
    }
}
