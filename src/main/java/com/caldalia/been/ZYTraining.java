/*
 * Holds a Result, errMsg and errCode status plus an ExamList of ZYTrainingBeen entries, each with
 * a name, an int id and a Url.
 */
package com.caldalia.been;

import java.util.List;

public class ZYTraining {
    private String Result;
    private String errMsg;
    private String errCode;
    private List<ZYTrainingBeen> ExamList;

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" +errMsg +
                ", errCode=" +errCode +
                ", ExamList=" +ExamList +
                '}';
    }

    /**
     * An inner class, not a static one, so every ZYTrainingBeen instance is bound to an enclosing
     * ZYTraining. Code outside must create one through an outer instance, as in outer.new
     * ZYTrainingBeen().
     */
    public class ZYTrainingBeen{
        private String ExamName;
        private int ExamId;
        private String Url;

        @Override
        public String toString() {
            return "{" +
                    "ExamName=" + ExamName +
                    ", ExamId=" + ExamId +
                    ", Url=" + Url +
                    '}';
        }

        public String getExamName() {
            return ExamName;
        }

        public int getExamId() {
            return ExamId;
        }

        public String getUrl() {
            return Url;
        }
    }
    public String getResult() {
        return Result;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    /**
     * Returns the stored list itself, which is null if ExamList was never set.
     */
    public List<ZYTrainingBeen> getExamList() {
        return ExamList;
    }
}
