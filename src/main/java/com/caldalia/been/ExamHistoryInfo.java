/*
 * Holds exam history figures: an int type title, an exam id, a types string, a province id and a
 * paper count. Each has a plain getter and setter.
 */
package com.caldalia.been;

import java.io.Serializable;

public class ExamHistoryInfo implements Serializable {

    /**
     * typeTitle is an int while types is a String, so the two are not interchangeable.
     */
    private int typeTitle;
    private int examId;
    private String types;
    private int provinceId;
    /**
     * A plain int, 0 when never set, with no check against negative values.
     */
    private int paperCount;

    public int getTypeTitle() {
        return typeTitle;
    }

    public void setTypeTitle(int typeTitle) {
        this.typeTitle = typeTitle;
    }

    public int getExamId() {
        return examId;
    }

    public void setExamId(int examId) {
        this.examId = examId;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public int getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(int provinceId) {
        this.provinceId = provinceId;
    }

    public int getPaperCount() {
        return paperCount;
    }

    public void setPaperCount(int paperCount) {
        this.paperCount = paperCount;
    }
}
