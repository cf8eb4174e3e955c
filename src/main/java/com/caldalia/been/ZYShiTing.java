/*
 * Holds a three-level tree. ZYShiTing keeps a list of ShiTingBean exams, and each exam keeps a
 * list of ShiTingLessonBean lessons with their URLs and a play position. Fields are only read
 * here, with no setters or constructors, so unset values stay null or 0.
 */
package com.caldalia.been;

import java.util.List;

public class ZYShiTing {

    private List<ShiTingBean> ShiTingList;

    public static class ShiTingBean {
        private String ExamName;
        private List<ShiTingLessonBean> LessonList;
        private int ExamID;

        public String getExamName() {
            return ExamName;
        }

        public int getExamID() {
            return ExamID;
        }

        public List<ShiTingLessonBean> getLessonList() {
            return LessonList;
        }

        @Override
        public String toString() {
            return "{" +
                    "ExamName=" + ExamName +
                    ", ExamID=" + ExamID +
                    ", LessonList=" + LessonList +
                    '}';
        }
    }

    public static class ShiTingLessonBean {
        private String LessonName;
        private String LessonId;
        /**
         * LessonOrder is a String, so sorting lessons by it compares text, and "10" comes before
         * "9".
         */
        private String LessonOrder;
        private String PlayUrl;
        private String DownloadUrl;
        private String TSTopUrl;
        /**
         * This is an int, so a lesson with no stored position reads as 0.
         */
        private int PlayPosition;

        public String getLessonName() {
            return LessonName;
        }

        public String getLessonId() {
            return LessonId;
        }

        public String getLessonOrder() {
            return LessonOrder;
        }

        public String getPlayUrl() {
            return PlayUrl;
        }

        public String getDownloadUrl() {
            return DownloadUrl;
        }

        /**
         * This getter is spelled getTSTopUrl. The replay lesson bean in ZYTiKuMockExamBean uses
         * getTsTopUrl for its own field, so code moving between the two must use each spelling.
         */
        public String getTSTopUrl() {
            return TSTopUrl;
        }

        public int getPlayPosition() {
            return PlayPosition;
        }

        @Override
        public String toString() {
            return "{" +
                    "LessonName=" + LessonName +
                    ", LessonId=" + LessonId +
                    ", LessonOrder=" + LessonOrder +
                    ", PlayUrl=" + PlayUrl +
                    ", DownloadUrl=" + DownloadUrl +
                    ", TSTopUrl=" + TSTopUrl +
                    ", PlayPosition=" + PlayPosition +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "{" +
                ", List=" + ShiTingList +
                '}';
    }

    /**
     * Named getList, but it returns the ShiTingList field itself, so changes to the returned list
     * change this bean.
     */
    public List<ShiTingBean> getList() {
        return ShiTingList;
    }
}
