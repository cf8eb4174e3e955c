/*
 * Holds an exam-package response: status and error fields, and a list of ZYPackageBeen exam
 * entries, each with an int id and a name. It also carries the same playback and download setting
 * strings as the login response, plus two extra PCDN strings. Only Result has a setter, so every
 * other field can only be read here, and every getter returns its value as stored, nulls included.
 */
package com.caldalia.been;

import java.util.List;

/**
 *  标题：  考试套餐
 */

public class ZYPackage {

    private String Result;
    private String errMsg; //在有错误的时候用来保存错误信息
    private String errCode;  //该key是用来处理返回错误的返回值
    /**
     * ExamList can be null when unset, since getExamList does no null replacement.
     */
    private List<ZYPackageBeen> ExamList;
    private String SiteTypeValue;
    private String SiteBoFangProtocol;
    private String SiteBoFangValue;
    private String SiteDownTypeValue;
    private String SiteDownProtocol;
    private String SiteDownValue;
    /**
     * SiteBoFangPCDN and SiteDownPCDN have no counterpart in ZYLogin; they are plain strings whose
     * meaning this class does not define.
     */
    private String SiteBoFangPCDN;
    private String SiteDownPCDN;
    private String CloseDown;

    @Override
    public String toString() {
        return "{Result=" + Result + ", errMsg=" + errMsg + ", errCode=" + errCode + ", ExamList=" + ExamList
                + ", SiteTypeValue=" + SiteTypeValue + ", SiteBoFangProtocol=" + SiteBoFangProtocol + ", SiteBoFangValue=" + SiteBoFangValue
                + ", SiteDownTypeValue=" + SiteDownTypeValue + ", SiteDownProtocol=" + SiteDownProtocol + ", SiteDownValue=" + SiteDownValue
                + ", SiteBoFangPCDN=" + SiteBoFangPCDN + ", SiteDownPCDN=" + SiteDownPCDN + ", CloseDown=" + CloseDown + "}";
    }

    public String getResult() {
        return Result;
    }

    /**
     * setResult is the only mutator in this class, so code can overwrite the status but not any of
     * the payload.
     */
    public void setResult(String result) {
        Result = result;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    public List<ZYPackageBeen> getExamList() {
        return ExamList;
    }

    public String getSiteTypeValue() {
        return SiteTypeValue;
    }

    public String getSiteBoFangProtocol() {
        return SiteBoFangProtocol;
    }

    public String getSiteBoFangValue() {
        return SiteBoFangValue;
    }

    public String getSiteDownTypeValue() {
        return SiteDownTypeValue;
    }

    public String getSiteDownProtocol() {
        return SiteDownProtocol;
    }

    public String getSiteDownValue() {
        return SiteDownValue;
    }

    public String getCloseDown() {
        return CloseDown;
    }

    public String getSiteBoFangPCDN() {
        return SiteBoFangPCDN;
    }

    public String getSiteDownPCDN() {
        return SiteDownPCDN;
    }

    public static class ZYPackageBeen {

        /**
         * ExamId is an int, so a missing id reads as 0 and cannot be told apart from a real id of
         * 0.
         */
        private int ExamId;
        private String ExamName;

        @Override
        public String toString() {
            return "{ExamId=" + ExamId
                    + "ExamName=" + ExamName + "}";
        }

        public int getExamId() {
            return ExamId;
        }

        public String getExamName() {
            return ExamName;
        }

    }

}
