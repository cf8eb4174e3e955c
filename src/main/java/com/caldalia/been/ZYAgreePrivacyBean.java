/*
 * Carries a reply whose Data holds a single IsAgree string, next to the Result, errMsg and errCode
 * status strings and a Total_Size string. Every field has a public setter, so an instance can be
 * built or changed by hand as well as filled by reflection.
 */
package com.caldalia.been;

import java.io.Serializable;

public class ZYAgreePrivacyBean implements Serializable {

    private String Result;
    private String errMsg;
    private String errCode;
    private ZYPrivacyPolicyData Data;
    private String Total_Size;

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

    public ZYPrivacyPolicyData getData() {
        return Data;
    }

    public void setData(ZYPrivacyPolicyData Data) {
        this.Data = Data;
    }

    public String getTotal_Size() {
        return Total_Size;
    }

    public void setTotal_Size(String Total_Size) {
        this.Total_Size = Total_Size;
    }

    /**
     * Not static, so each instance holds a hidden reference to an enclosing ZYAgreePrivacyBean and
     * can only be created through one, and serializing it also writes that enclosing bean.
     */
    public class ZYPrivacyPolicyData implements Serializable {

        private String IsAgree;

        public String getIsAgree() {
            return IsAgree;
        }

        public void setIsAgree(String IsAgree) {
            this.IsAgree = IsAgree;
        }
    }
}
