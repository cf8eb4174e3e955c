/*
 * Holds a response envelope of a Result string, an error message and an error code, plus a list of
 * ResultDataBean rows. Each row describes one record with an order id, a title, a number, a
 * creation time, a preview URL, two int counters, a list of package names, a tips string, a table
 * id and a local isCheck flag. All data moves through plain getters and setters with no validation
 * or copying, so callers share any list they pass in or read out. Unlike most of the other classes
 * in this package, neither this class nor its row type implements Serializable.
 */
package com.caldalia.been;

import java.util.List;

public class PackageAgreementInfo {

    private String Result;
    private String errMsg;
    private String errCode;
    /**
     * Stays null until setResultData is called; an empty list and null are both stored as given.
     */
    private List<ResultDataBean> ResultData;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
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

    public List<ResultDataBean> getResultData() {
        return ResultData;
    }

    public void setResultData(List<ResultDataBean> ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * Declared as a non-static inner class, so every instance is bound to an enclosing
     * PackageAgreementInfo and must be created through one, for example outer.new
     * ResultDataBean().
     */
    public class ResultDataBean {

        private int OrderId;
        private String XieYiTitile;
        private String XieYiNumber;
        private String CreateTime;
        private String XieYiPreviewUrl;
        private int Count;
        /**
         * Stored as an int rather than a boolean, so any int value can be held; nothing in this
         * class reads or checks its meaning.
         */
        private int IsView;
        /**
         * Returned and stored by reference, so changes made to the list obtained from
         * getPackageNameList show up in this row.
         */
        private List<String> PackageNameList;
        /**
         * Defaults to false for each new row; setCheck is the only way to change it and isCheck
         * the only way to read it.
         */
        private boolean isCheck;
        private String XieYiTips;
        private int TableId;

        public String getXieYiTips() {
            return XieYiTips;
        }

        public void setXieYiTips(String xieYiTips) {
            XieYiTips = xieYiTips;
        }

        public int getTableId() {
            return TableId;
        }

        public void setTableId(int tableId) {
            TableId = tableId;
        }

        public String getXieYiTitile() {
            return XieYiTitile;
        }

        public void setXieYiTitile(String xieYiTitile) {
            XieYiTitile = xieYiTitile;
        }

        public int getOrderId() {
            return OrderId;
        }

        public void setOrderId(int OrderId) {
            this.OrderId = OrderId;
        }

        public String getXieYiNumber() {
            return XieYiNumber;
        }

        public void setXieYiNumber(String XieYiNumber) {
            this.XieYiNumber = XieYiNumber;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public String getXieYiPreviewUrl() {
            return XieYiPreviewUrl;
        }

        public void setXieYiPreviewUrl(String XieYiPreviewUrl) {
            this.XieYiPreviewUrl = XieYiPreviewUrl;
        }

        public int getCount() {
            return Count;
        }

        public void setCount(int Count) {
            this.Count = Count;
        }

        public int getIsView() {
            return IsView;
        }

        public void setIsView(int IsView) {
            this.IsView = IsView;
        }

        public List<String> getPackageNameList() {
            return PackageNameList;
        }

        public void setPackageNameList(List<String> PackageNameList) {
            this.PackageNameList = PackageNameList;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }
}
