/*
 * Models one exam type with its id, name, a day count and its list of columns, plus a checked flag
 * that is local selection state rather than reply data. The outer bean and the nested column bean
 * are both Serializable, so the whole tree, columns included, can be serialized together. There is
 * no logic beyond getters and setters.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/**
 * Class type (exam) from getExamTypes, with the columns shown as tabs on the question bank page. checked marks the row chosen in ClassTypePopup.
 */
public class WorClassTypeInfo implements Serializable {
    private int examId;
    private String examName;
    /**
     * Stored as given; nothing in this class fixes its unit or range.
     */
    private int days;
    /**
     * Defaults to false. setChecked changes only this object, so making one row the single choice
     * means clearing the flag on every other row.
     */
    private boolean checked;
    /**
     * Null until set; an exam type without columns has either null or an empty list here.
     */
    private List<ForColumnsBean> forColumns;

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public List<ForColumnsBean> getForColumns() {
        return forColumns;
    }

    public void setForColumns(List<ForColumnsBean> forColumns) {
        this.forColumns = forColumns;
    }

    /**
     * One column (tab) of a class type.
     */
    public static class ForColumnsBean implements Serializable {
        /**
         * Id of one column. It is an int, so an absent value reads as 0, not null.
         */
        private int fourColumnId;
        private String fourColumnName;

        public int getFourColumnId() {
            return fourColumnId;
        }

        public void setFourColumnId(int fourColumnId) {
            this.fourColumnId = fourColumnId;
        }

        public String getFourColumnName() {
            return fourColumnName;
        }

        public void setFourColumnName(String fourColumnName) {
            this.fourColumnName = fourColumnName;
        }

    }
}
