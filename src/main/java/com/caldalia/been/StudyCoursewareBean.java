/*
 * Lists the lessons of one class. Each LessonListData carries an id, a name, tsTopUrl, four path
 * strings (highPath, midPath, onePointHalfPath and twoPath) and a playPosition. All of these are
 * read-only after parsing.
 */
package com.caldalia.been;

import java.util.List;

/**
 * One class with its lessons, as StudyCoursewareActivity lists them.
 */
public class StudyCoursewareBean {
    private String className;
    private List<LessonListData> lessonList;

    public String getClassName() {
        return className;
    }

    public List<LessonListData> getLessonList() {
        return lessonList;
    }

    public static class LessonListData {
        private String lessonId;
        private String lessonName;
        private String tsTopUrl;
        private String highPath;
        private String midPath;
        private String onePointHalfPath;
        private String twoPath;
        /**
         * An Integer rather than an int, so it stays null when the reply leaves it out. Unboxing
         * it without a null check throws NullPointerException.
         */
        private Integer playPosition;

        public String getLessonId() {
            return lessonId;
        }

        public String getLessonName() {
            return lessonName;
        }

        public String getTsTopUrl() {
            return tsTopUrl;
        }

        public String getHighPath() {
            return highPath;
        }

        public String getMidPath() {
            return midPath;
        }

        public String getOnePointHalfPath() {
            return onePointHalfPath;
        }

        public String getTwoPath() {
            return twoPath;
        }

        public Integer getPlayPosition() {
            return playPosition;
        }
    }
}
