/*
 * Holds one exam with the subjects under it, each subject an int id and a name. There are no
 * setters, so every value comes from parsing the reply by field name.
 */
package com.caldalia.been;

import java.util.List;

/**
 * An exam with its subjects, for picking where a question belongs.
 */
public class AskClassClassifyBean {
    private int examId;
    private String examName;
    /**
     * Not initialised, so it is null when the reply has no subjectList; check it before iterating.
     */
    private List<SubjectListBean> subjectList;

    public int getExamId() {
        return examId;
    }

    public String getExamName() {
        return examName;
    }

    public List<SubjectListBean> getSubjectList() {
        return subjectList;
    }

    public static class SubjectListBean {
        private int subjectId;
        private String subjectName;

        public int getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }
    }
}
