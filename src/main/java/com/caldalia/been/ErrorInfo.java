/*
 * Pairs one nested RecordBean with a sbj string, and is serializable as a whole. RecordBean holds
 * a table id, an exam record id, an error count, a paper id and a last error time. All access is
 * direct, with no validation.
 */
package com.caldalia.been;

import java.io.Serializable;

public class ErrorInfo implements Serializable {

    /**
     * Null until setRecord is called, so check it before reading its fields.
     */
    private RecordBean record;
    private String sbj;

    public RecordBean getRecord() {
        return record;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public String getSbj() {
        return sbj;
    }

    public void setSbj(String sbj) {
        this.sbj = sbj;
    }

    /**
     * A static nested class, usable without an outer instance. Its ints default to 0, so an unset
     * errorCount reads the same as a real zero count.
     */
    public static class RecordBean {

        private int tableId;
        private int examRecordId;
        /**
         * Stored as given, with no lower bound, so negative values pass through unchanged.
         */
        private int errorCount;
        private int paperId;
        /**
         * Kept as a raw String, and no date parsing is done here.
         */
        private String lastErrorTime;

        public int getTableId() {
            return tableId;
        }

        public void setTableId(int tableId) {
            this.tableId = tableId;
        }

        public int getExamRecordId() {
            return examRecordId;
        }

        public void setExamRecordId(int examRecordId) {
            this.examRecordId = examRecordId;
        }

        public int getErrorCount() {
            return errorCount;
        }

        public void setErrorCount(int errorCount) {
            this.errorCount = errorCount;
        }

        public int getPaperId() {
            return paperId;
        }

        public void setPaperId(int paperId) {
            this.paperId = paperId;
        }

        public String getLastErrorTime() {
            return lastErrorTime;
        }

        public void setLastErrorTime(String lastErrorTime) {
            this.lastErrorTime = lastErrorTime;
        }
    }
}
