/*
 * Holds a response made of a Result string, error text and code, and a nested ResultDataBean. That
 * bean carries the Agree and Prompt ints plus a list of DataListBean entries, each with
 * PackageName, XieYiName and XieYiUrl. All three levels implement Serializable, so the whole tree
 * can be written with Java serialization. Each setter assigns one field without any checks.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.ArrayList;

/***
 * 订单协议实体类
 */
public class OrderAgreementBean implements Serializable {

    /**
     * Result is a String, so a caller testing it compares text; nothing here interprets it or
     * relates it to errCode or errMsg.
     */
    private String Result;
    /**
     * ResultDataBean and DataListBean implement Serializable, so this object can be serialized
     * whether or not ResultData is null.
     */
    private ResultDataBean ResultData;
    private String errMsg;
    private String errCode;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean ResultData) {
        this.ResultData = ResultData;
    }

    public static class ResultDataBean implements Serializable {

        /**
         * Agree and Prompt are ints that read as 0 when never set, which cannot be told apart from
         * an explicit 0.
         */
        private int Agree;
        private int Prompt;
        /**
         * Declared as ArrayList rather than List, so only an ArrayList can be passed to
         * setDataList. It is stored and returned by reference and may be null.
         */
        private ArrayList<DataListBean> DataList;

        public int getAgree() {
            return Agree;
        }

        public void setAgree(int Agree) {
            this.Agree = Agree;
        }

        public int getPrompt() {
            return Prompt;
        }

        public void setPrompt(int Prompt) {
            this.Prompt = Prompt;
        }

        public ArrayList<DataListBean> getDataList() {
            return DataList;
        }

        public void setDataList(ArrayList<DataListBean> DataList) {
            this.DataList = DataList;
        }

        public static class DataListBean implements Serializable {

            private String PackageName;
            private String XieYiName;
            private String XieYiUrl;

            public String getPackageName() {
                return PackageName;
            }

            public void setPackageName(String PackageName) {
                this.PackageName = PackageName;
            }

            public String getXieYiName() {
                return XieYiName;
            }

            public void setXieYiName(String XieYiName) {
                this.XieYiName = XieYiName;
            }

            public String getXieYiUrl() {
                return XieYiUrl;
            }

            public void setXieYiUrl(String XieYiUrl) {
                this.XieYiUrl = XieYiUrl;
            }
        }
    }
}
