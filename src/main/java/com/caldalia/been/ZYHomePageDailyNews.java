/*
 * Models a reply whose ResultData wraps a list of UrlListBean entries, each with TableId, Title,
 * Time, Url and FenXiangUrl strings. Every field here has a setter and the getters are named
 * getErrMsg and getErrCode, so instances can be built or changed by hand. An entry is reached
 * through getResultData().getUrlList().get(i).
 */
package com.caldalia.been;

import java.util.List;

public class ZYHomePageDailyNews {

    private String Result;
    private String errMsg;
    private String errCode;
    /**
     * Null unless set, so getResultData must be checked before getUrlList is called or the chain
     * throws NullPointerException.
     */
    private ResultDataBean ResultData;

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

    public ResultDataBean getResultData() {
        return ResultData;
    }

    public void setResultData(ResultDataBean ResultData) {
        this.ResultData = ResultData;
    }

    /**
     * Static, so it and its nested UrlListBean can be created without any outer instance, for
     * example new ZYHomePageDailyNews.ResultDataBean.UrlListBean().
     */
    public static class ResultDataBean {
        private List<UrlListBean> UrlList;

        public List<UrlListBean> getUrlList() {
            return UrlList;
        }

        public void setUrlList(List<UrlListBean> UrlList) {
            // Stores the given list reference itself, so later changes to that list show through
            // getUrlList.
            this.UrlList = UrlList;
        }

        public static class UrlListBean {

            /**
             * A String here, whereas ZYAddressManagerBeen keeps TableId as an int, so comparisons
             * across the two need conversion.
             */
            private String TableId;
            private String Title;
            private String Time;
            private String Url;
            private String FenXiangUrl;

            public String getTableId() {
                return TableId;
            }

            public void setTableId(String TableId) {
                this.TableId = TableId;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getTime() {
                return Time;
            }

            public void setTime(String Time) {
                this.Time = Time;
            }

            public String getUrl() {
                return Url;
            }

            public void setUrl(String Url) {
                this.Url = Url;
            }

            public String getFenXiangUrl() {
                return FenXiangUrl;
            }

            public void setFenXiangUrl(String FenXiangUrl) {
                this.FenXiangUrl = FenXiangUrl;
            }
        }
    }
}
