package com.caldalia.been;

import java.util.List;

/**
 * One class with its lessons, from getLessonList.
 */
public class TabPlayBackLessonBean {
    private int classId;
    private List<LessonInfo> lessonList;

    public int getClassId() {
        return classId;
    }

    public List<LessonInfo> getLessonList() {
        return lessonList;
    }
}
