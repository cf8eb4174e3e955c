/*
 * Wraps one page of a record list. data holds one DataBean per paper, with the paper's id and
 * name, counts of wrong, collected and total questions, a completion flag, moShi, rId and a time
 * string. Every field has a getter and a setter with no checks, and both classes are Serializable,
 * so a page can go through Java serialization whole.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/**
 * One page of getRecordList (practice records, or papers with wrong or collected questions).
 */
public class RecordInfo implements Serializable {
    /**
     * Not initialised, so it is null until set or parsed; a caller paging through results must
     * treat null the same as an empty page.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * One paper in the record list. isCompleted 0 means unfinished.
     */
    public static class DataBean implements Serializable {
        private int paperId;
        private String paperName;
        /**
         * Parsing matches this field to the reply's key by name, so renaming errorNmuber would
         * leave the count at 0.
         */
        private int errorNmuber;
        private int shouCangNumber;
        private String dateTime;
        /**
         * An int, so a reply without isCompleted reads as 0, the same as unfinished.
         */
        private int isCompleted;
        private int moShi;
        /**
         * The accessors are getrId and setrId, with a lowercase r.
         */
        private int rId;
        private int shitiNumber;

        public int getPaperId() {
            return paperId;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }

        public int getErrorNmuber() {
            return errorNmuber;
        }

        public void setErrorNmuber(int errorNmuber) {
            this.errorNmuber = errorNmuber;
        }

        public int getShouCangNumber() {
            return shouCangNumber;
        }

        public void setShouCangNumber(int shouCangNumber) {
            this.shouCangNumber = shouCangNumber;
        }

        public String getDateTime() {
            return dateTime;
        }

        public void setDateTime(String dateTime) {
            this.dateTime = dateTime;
        }

        public int getIsCompleted() {
            return isCompleted;
        }

        public void setIsCompleted(int isCompleted) {
            this.isCompleted = isCompleted;
        }

        public int getMoShi() {
            return moShi;
        }

        public void setMoShi(int moShi) {
            this.moShi = moShi;
        }

        public int getrId() {
            return rId;
        }

        public void setrId(int rId) {
            this.rId = rId;
        }

        public int getShitiNumber() {
            return shitiNumber;
        }

        public void setShitiNumber(int shitiNumber) {
            this.shitiNumber = shitiNumber;
        }

    }
}
