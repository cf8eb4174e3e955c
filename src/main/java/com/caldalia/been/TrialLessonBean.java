package com.caldalia.been;

/**
 * One free trial course of the current exam, from getTrialLessonSubjects.
 */
public class TrialLessonBean {
    private int lessonID;
    private String lessonName;

    public int getLessonID() {
        return lessonID;
    }

    public String getLessonName() {
        return lessonName;
    }
}
