/*
 * Holds the exam records of one paper: PaperId and PaperName identify it, and RecordList holds
 * ZYKaoShiHistoryBean entries with an int ExamRecordId and Score, StartTime and Time strings. All
 * fields are read-only.
 */
package com.caldalia.been;

import java.util.List;

public class ZYKaoShiHistory {

    private String Result;
    private String errMsg;
    private String errCode;
    /**
     * A String here, while ZYAllPaperRecord and ZYErrorPaper hold PaperId as an int.
     */
    private String PaperId;
    private String PaperName;
    private List<ZYKaoShiHistoryBean> RecordList;

    @Override
    public String toString() {
        return "{" +
                ", Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", PaperId=" + PaperId +
                ", PaperName=" + PaperName +
                ", RecordList=" + RecordList +
                '}';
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

    public String getPaperId() {
        return PaperId;
    }

    public String getPaperName() {
        return PaperName;
    }

    /**
     * Returns RecordList even though the getter name differs from the field name, so code that
     * looks for getRecordList will not find it.
     */
    public List<ZYKaoShiHistoryBean> getList() {
        return RecordList;
    }

    public static class ZYKaoShiHistoryBean {
        private int ExamRecordId;
        /**
         * A String, so sorting records by score needs parsing, since string order puts "9" after
         * "10".
         */
        private String Score;
        private String StartTime;
        private String Time;

        @Override
        public String toString() {
            return "{" +
                    "ExamRecordId=" + ExamRecordId +
                    ", Score=" + Score +
                    ", StartTime=" + StartTime +
                    ", Time=" + Time +
                    '}';
        }

        public int getExamRecordId() {
            return ExamRecordId;
        }

        public String getScore() {
            return Score;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getTime() {
            return Time;
        }
    }
}
