/*
 * Groups lesson records by exam: LessonData lists HistoryBean items, each with an ExamId, an
 * ExamName and a LessonList of HistoryLessonBean entries. HistoryLessonBean keeps every value,
 * positions and sizes included, as a String, so consumers parse those themselves. Only Result has
 * a setter; the other fields stay read-only after filling.
 */
package com.caldalia.been;

import java.util.List;

public class ZYHistory {

    private String Result;
    private String errMsg;
    private String errCode;
    /**
     * Null when unset, and each HistoryBean's LessonList may also be null, so nested iteration
     * needs a check at both levels.
     */
    private List<HistoryBean> LessonData;

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", LessonData=" + LessonData +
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

    public List<HistoryBean> getLessonData() {
        return LessonData;
    }


    /**
     * Its toString nests the lessons' own toString output through List.toString.
     */
    public static class HistoryBean {
        private int ExamId;
        private String ExamName;
        private List<HistoryLessonBean> LessonList;

        @Override
        public String toString() {
            return "{" +
                    "ExamId=" + ExamId +
                    "ExamName=" + ExamName +
                    ", LessonList=" + LessonList +
                    '}';
        }

        public int getExamId() {
            return ExamId;
        }

        public String getExamName() {
            return ExamName;
        }

        public List<HistoryLessonBean> getLessonList() {
            return LessonList;
        }
    }

    /**
     * A static member of ZYHistory, not of HistoryBean, so it is named
     * ZYHistory.HistoryLessonBean.
     */
    public static class HistoryLessonBean {
        private String LessonId;
        private String LessonName;
        private String LearnDate;
        /**
         * Stored as a String although it holds a position, so Integer.parseInt or Long.parseLong
         * throws NumberFormatException on null, empty or non-numeric text.
         */
        private String PlayPosition;
        /**
         * Follows the same parsing rule as PlayPosition.
         */
        private String TotalSize;
        /**
         * TSTopUrl and the four path fields below are separate strings, and their getters return
         * them as stored, possibly null.
         */
        private String TSTopUrl;
        private String MidPath;
        private String HighPath;
        private String OnePointHalfPath;
        private String TwoPath;

        @Override
        public String toString() {
            return "{" +
                    "LessonId=" + LessonId +
                    "LessonName=" + LessonName +
                    "LearnDate=" + LearnDate +
                    "PlayPosition=" + PlayPosition +
                    "TotalSize=" + TotalSize +
                    "TSTopUrl=" + TSTopUrl +
                    "MidPath=" + MidPath +
                    "HighPath=" + HighPath +
                    "OnePointHalfPath=" + OnePointHalfPath +
                    "TwoPath=" + TwoPath +
                    '}';
        }

        public String getLessonId() {
            return LessonId;
        }

        public String getLessonName() {
            return LessonName;
        }

        public String getLearnDate() {
            return LearnDate;
        }

        public String getPlayPosition() {
            return PlayPosition;
        }

        public String getTotalSize() {
            return TotalSize;
        }

        public String getTSTopUrl() {
            return TSTopUrl;
        }

        public String getMidPath() {
            return MidPath;
        }

        public String getHighPath() {
            return HighPath;
        }

        public String getOnePointHalfPath() {
            return OnePointHalfPath;
        }

        public String getTwoPath() {
            return TwoPath;
        }
    }
}
