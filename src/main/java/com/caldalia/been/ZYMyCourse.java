/*
 * Holds a course-list response: a status and error fields, then a list of CourseBean. Each
 * CourseBean owns a list of LessonBean holding a lesson's id, name, type, several media paths and
 * a saved play position. Lessons are reached only through CourseBean.getLessonList, and the
 * top-level list only through getList. No field has a setter, and no getter substitutes a default
 * for null strings or lists.
 */
package com.caldalia.been;

import java.util.List;

/**
 *  我的课程  课程列表
 */

public class ZYMyCourse {

    private String Result;
    private String errMsg; //在有错误的时候用来保存错误信息
    private String errCode;  //该key是用来处理返回错误的返回值
    private List<CourseBean> ClassLessonList;


    @Override
    public String toString() {
        return "Class{Result=" + Result
                + "errMsg=" + errMsg
                + "errCode=" + errCode
                + ", ClassLessonList=" + ClassLessonList + "}";
    }

    public String getResult() {
        return Result;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    /**
     * Returns ClassLessonList as stored, which can be null, so callers iterating it need a null
     * check.
     */
    public List<CourseBean> getList() {
        return ClassLessonList;
    }


    public static class CourseBean {

        private String ClassName;
        /**
         * ClassId is an int, so a missing value reads as 0 rather than null.
         */
        private int ClassId;
        private List<LessonBean> LessonList;

        @Override
        public String toString() {
            return "{ClassName=" + ClassName + "ClassId=" + ClassId
                    + ", LessonList=" + LessonList + "}";
        }

        public String getClassName() {
            return ClassName;
        }

        public int getClassId() {
            return ClassId;
        }

        public List<LessonBean> getLessonList() {
            return LessonList;
        }


    }

    public static class LessonBean {

        private int LessonId;
        private String LessonName;
        /**
         * LessonType is a bare int; this class attaches no meaning to its values, and it reads 0
         * when unset.
         */
        private int LessonType;
        private String TsTopUrl;
        private String HighPath;
        private String MidPath;
        private String OnePointHalfPath;
        private String TwoPath;
        /**
         * PlayPosition defaults to 0 when unset; getPlayPosition boxes it into an Integer, which
         * is therefore never null.
         */
        private int PlayPosition;
        private String CloseDown;

        @Override
        public String toString() {
            return "Course{, " +
                    "LessonName=" + LessonName + ", LessonId=" + LessonId + ", LessonType=" + LessonType +
                    ", TsTopUrl=" + TsTopUrl + ", HighPath=" + HighPath + ", MidPath=" + MidPath +
                    ", OnePointHalfPath=" + OnePointHalfPath + ", PlayPosition=" + PlayPosition +
                    ", TwoPath=" + TwoPath + ", CloseDown=" + CloseDown + "}";
        }

        public String getLessonName() {
            return LessonName;
        }

        /**
         * The getter is spelled getLessonID with a capital D even though the field is LessonId.
         */
        public int getLessonID() {
            return LessonId;
        }

        public int getLessonType() {
            return LessonType;
        }

        public String getTsTopUrl() {
            return TsTopUrl;
        }

        public String getHighPath() {
            return HighPath;
        }

        public String getMidPath() {
            return MidPath;
        }

        public String getOnePointHalfPath() {
            return OnePointHalfPath;
        }

        public String getTwoPath() {
            return TwoPath;
        }

        public Integer getPlayPosition() {
            return PlayPosition;
        }

        public String getCloseDown() {
            return CloseDown;
        }
    }
}
