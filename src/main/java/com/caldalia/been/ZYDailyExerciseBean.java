/*
 * Holds a status reply whose Data is a list of DataBean records, each describing one paper with
 * its ids, limits and counters. Both classes expose a getter and a setter for every field and do
 * no validation or copying. Neither class implements Serializable, unlike several other classes in
 * this package, so they cannot be written with Java object serialization.
 */
package com.caldalia.been;

import java.util.List;

public class ZYDailyExerciseBean {

    private String Result;
    private String errMsg;
    private String errCode;

    /**
     * The getter hands out this list itself, and setData stores the caller's reference, so later
     * changes on either side are shared.
     */
    private List<DataBean> Data;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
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

    public List<DataBean> getData() {
        return Data;
    }

    public void setData(List<DataBean> data) {
        Data = data;
    }


    /**
     * A static nested class, so instances can be created without an outer ZYDailyExerciseBean.
     */
    public static class DataBean {
        /**
         * The int fields of this class default to 0 when never set, so a 0 read back may mean a
         * missing value rather than a real zero.
         */
        private int PaperID;
        private String PaperName;
        private int PaperStar;
        /**
         * Stored as given; nothing in this class parses it as a date or time.
         */
        private String EndExamTime;
        private int EDirID;
        private int SubjectID;
        private int FiveColumnID;
        private int TimeLimit;
        private int IsState;
        /**
         * These counters and day totals are Strings, so arithmetic needs parsing first. For
         * example, Integer.parseInt("7") gives 7, while a null or non-numeric value throws
         * NumberFormatException.
         */
        private String LianXiCount;
        private String RunningDays;
        private String AddupDays;
        private String RId;

        public int getPaperID() {
            return PaperID;
        }

        public void setPaperID(int paperID) {
            PaperID = paperID;
        }

        public String getPaperName() {
            return PaperName;
        }

        public void setPaperName(String paperName) {
            PaperName = paperName;
        }

        public int getPaperStar() {
            return PaperStar;
        }

        public void setPaperStar(int paperStar) {
            PaperStar = paperStar;
        }

        public String getEndExamTime() {
            return EndExamTime;
        }

        public void setEndExamTime(String endExamTime) {
            EndExamTime = endExamTime;
        }

        public int getEDirID() {
            return EDirID;
        }

        public void setEDirID(int EDirID) {
            this.EDirID = EDirID;
        }

        public int getSubjectID() {
            return SubjectID;
        }

        public void setSubjectID(int subjectID) {
            SubjectID = subjectID;
        }

        public int getFiveColumnID() {
            return FiveColumnID;
        }

        public void setFiveColumnID(int fiveColumnID) {
            FiveColumnID = fiveColumnID;
        }

        public int getTimeLimit() {
            return TimeLimit;
        }

        public void setTimeLimit(int timeLimit) {
            TimeLimit = timeLimit;
        }

        public int getIsState() {
            return IsState;
        }

        public void setIsState(int isState) {
            IsState = isState;
        }

        public String getLianXiCount() {
            return LianXiCount;
        }

        public void setLianXiCount(String lianXiCount) {
            LianXiCount = lianXiCount;
        }

        public String getRunningDays() {
            return RunningDays;
        }

        public void setRunningDays(String runningDays) {
            RunningDays = runningDays;
        }

        public String getAddupDays() {
            return AddupDays;
        }

        public void setAddupDays(String addupDays) {
            AddupDays = addupDays;
        }

        public String getRId() {
            return RId;
        }

        public void setRId(String RId) {
            this.RId = RId;
        }
    }
}
