/*
 * Wraps a reply whose ResultData holds a ShowXieYi string and a list of XieYiUrl strings, with
 * getters only.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class ZYAgreementBean implements Serializable {

    private String Result;
    private ZYAgreementItemBean ResultData;
    private String errMsg;
    private String errCode;

    public String getResult() {
        return Result;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public ZYAgreementItemBean getResultData() {
        return ResultData;
    }

    /**
     * Non-static inner class, so creating one needs an enclosing ZYAgreementBean, and serializing
     * it carries that bean along.
     */
    public class ZYAgreementItemBean implements Serializable {

        private String ShowXieYi;
        private List<String> XieYiUrl;

        public String getShowXieYi() {
            return ShowXieYi;
        }

        public List<String> getXieYiUrl() {
            return XieYiUrl;
        }
    }
}
