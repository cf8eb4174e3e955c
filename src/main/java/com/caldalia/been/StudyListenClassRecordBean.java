/*
 * Holds one page of listening records. Its LessonListData repeats the lesson fields of
 * StudyCoursewareBean.LessonListData and adds learnDate, classTypeName, leixing and classId. The
 * two nested classes are still separate types, so one cannot be passed where the other is
 * expected. Every field is a String except playPosition.
 */
package com.caldalia.been;

import java.util.List;

/**
 * One page of the lessons I listened to, from getLearnRecord.
 */
public class StudyListenClassRecordBean {
    private List<LessonListData> lessonList;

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
         * A boxed Integer: it is null when the reply leaves it out, and unboxing that null throws
         * NullPointerException.
         */
        private Integer playPosition;
        private String learnDate;
        private String classTypeName;
        private String leixing;
        /**
         * A String here, while TabPlayBackLessonBean keeps classId as an int.
         */
        private String classId;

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

        public String getLearnDate() {
            return learnDate;
        }

        public String getClassTypeName() {
            return classTypeName;
        }

        public String getLeixing() {
            return leixing;
        }

        public String getClassId() {
            return classId;
        }
    }
}
