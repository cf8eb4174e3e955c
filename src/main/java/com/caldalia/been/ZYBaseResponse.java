/*
 * Generic envelope that pairs status text and an error code with a payload of any type T, read and
 * written through plain accessors.
 */
package com.caldalia.been;

import java.io.Serializable;

/**
 * 接口通用返回结构
 */
public class ZYBaseResponse<T> implements Serializable
{
    private String Result;
    private String Message;
    /**
     * A primitive int, so it reads as 0 when never set, unlike the String fields, which stay null.
     */
    private int errCode;
    private String errMsg;
    /**
     * Serializing the envelope also writes this payload, so its runtime type must itself be
     * Serializable, or writeObject fails with NotSerializableException.
     */
    private T Data;

    @Override
    public String toString() {
        return "ZYBaseResponse{" +
                "Result='" + Result + '\'' +
                ", Message='" + Message + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", Data='" + Data + '\'' +
                '}';
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public int getErrCode() {
        return errCode;
    }

    public void setErrCode(int errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public T getData() {
        return Data;
    }

    public void setData(T Data) {
        this.Data = Data;
    }
}
