/*
 * Holds a list of papers with error counts plus the Result, errMsg and errCode status strings, and
 * only Result can be changed after filling. Each ErrorPaperBean carries PaperName and
 * PaperTypeName strings with int PaperId, RId and ErrorNum.
 */
package com.caldalia.been;

import java.util.List;

public class ZYErrorPaper {

    private String Result;
    private String errMsg;
    private String errCode;
    private List<ErrorPaperBean> PaperList;

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", PaperList=" + PaperList +
                '}';
    }
    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    public List<ErrorPaperBean> getPaperList() {
        return PaperList;
    }

    /**
     * Distinct from ZYAllPaperRecord.ErrorPaperBean despite the same simple name: it has ErrorNum
     * but no Num, AllNum, LastId or ExamTime.
     */
    public static class ErrorPaperBean {
        private String PaperName;
        private String PaperTypeName;
        private int PaperId;
        private int RId;
        /**
         * Reads as 0 when unset, so an entry without a count looks like one with no errors.
         */
        private int ErrorNum;

        @Override
        public String toString() {
            return "{" +
                    "PaperName=" + PaperName +
                    "PaperTypeName=" + PaperTypeName +
                    ", PaperId=" + PaperId +
                    ", RId=" + RId +
                    ", ErrorNum=" + ErrorNum +
                    '}';
        }

        public String getPaperName() {
            return PaperName;
        }

        public String getPaperTypeName() {
            return PaperTypeName;
        }

        public int getPaperId() {
            return PaperId;
        }

        public int getRId() {
            return RId;
        }

        public int getErrorNum() {
            return ErrorNum;
        }
    }
}
