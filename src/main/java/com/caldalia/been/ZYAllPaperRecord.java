/*
 * Holds a list of paper records together with the Result, errMsg and errCode status strings. Only
 * Result has a setter, so a caller can overwrite the status after the object is filled while the
 * rest stays read-only. Each ErrorPaperBean pairs name and type strings with int ids and counts
 * and a String ExamTime.
 */
package com.caldalia.been;

import java.util.List;

public class ZYAllPaperRecord {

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
     * Shares its simple name with ZYErrorPaper.ErrorPaperBean but is a separate type with other
     * fields, so code that uses both must qualify the name with the outer class.
     */
    public static class ErrorPaperBean {
        private String PaperName;
        private int PaperId;
        private int RId;
        /**
         * A String, while PaperId and RId are ints, so comparing it with those needs a conversion.
         */
        private String LastId;
        /**
         * Num and AllNum read as 0 when unset, so any int ratio built from them must guard AllNum
         * == 0; for example 3 / 0 throws ArithmeticException.
         */
        private int Num;
        private int AllNum;
        private String ExamTime;
        private String PaperTypeName;

        @Override
        public String toString() {
            return "{" +
                    "PaperName=" + PaperName +
                    ", PaperId=" + PaperId +
                    ", RId=" + RId +
                    ", LastId=" + LastId +
                    ", Num=" + Num +
                    ", AllNum=" + AllNum +
                    ", ExamTime=" + ExamTime +
                    ", PaperTypeName=" + PaperTypeName +
                    '}';
        }

        public String getPaperName() {
            return PaperName;
        }

        public int getPaperId() {
            return PaperId;
        }

        public int getRId() {
            return RId;
        }

        public String getLastId() {
            return LastId;
        }

        public int getNum() {
            return Num;
        }

        public int getAllNum() {
            return AllNum;
        }

        public String getExamTime() {
            return ExamTime;
        }

        public String getPaperTypeName() {
            return PaperTypeName;
        }
    }
}
