package com.caldalia.been;

/**
 * One class of a label, from getClassList.
 */
public class StudyCatalogBean {
    private String classId;
    private String className;

    public String getClassId() {
        return classId;
    }

    public String getClassName() {
        return className;
    }
}
