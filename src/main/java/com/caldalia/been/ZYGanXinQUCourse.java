/*
 * Models a reply whose Data is a tree of directory nodes four levels deep: GanXinQUCourseBeen
 * holds GanXinQuCourseTwoBeen children, those hold GanXinQuCourseThreeBeen, and those hold
 * GanXinQuCourseFourBeen leaves, each node carrying a DirName and a DirId string. The nested
 * classes are static, so any level can be built without an outer instance. The first level can be
 * filled through setters, the second lacks a setter for its children, and the last two expose only
 * getters. Each toString prints a node's fields and then its Data list, so printing the root walks
 * the whole tree.
 */
package com.caldalia.been;

import java.util.List;

public class ZYGanXinQUCourse {

    private String Result;
    private String Message;
    private String errCode;
    private String LikeClass;
    private List<GanXinQUCourseBeen> Data;

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", Message=" + Message +
                ", errCode=" + errCode +
                ", LikeClass=" + LikeClass +
                ", Data=" + Data +
                '}';
    }


    public String getResult() {
        return Result;
    }


    public String getMessage() {
        return Message;
    }


    public String geterrCode() {
        return errCode;
    }


    public String getLikeClass() {
        return LikeClass;
    }


    public List<GanXinQUCourseBeen> getData() {
        return Data;
    }

    /**
     * The only setter on the outer class; the argument list is stored as is, not copied.
     */
    public void setData(List<GanXinQUCourseBeen> ResultData) {
        this.Data = ResultData;
    }

    public static class GanXinQUCourseBeen {

        private String DirName;
        private String DirId;
        /**
         * Null when no children were set, and the getter returns it unchanged, so code walking the
         * tree must check each level's Data for null.
         */
        private List<GanXinQuCourseTwoBeen> Data;

        @Override
        public String toString() {
            return "{" +
                    "DirName=" + DirName +
                    ", DirId=" + DirId +
                    ", Data=" + Data +
                    '}';
        }

        public void setDirName(String DirName) {
            this.DirName = DirName;
        }

        public String getDirName() {
            return DirName;
        }

        public void setDirId(String DirId) {
            this.DirId = DirId;
        }

        public String getDirId() {
            return DirId;
        }

        public List<GanXinQuCourseTwoBeen> getData() {
            return Data;
        }

        public void setData(List<GanXinQuCourseTwoBeen> Data) {
            this.Data = Data;
        }

    }

    public static class GanXinQuCourseTwoBeen {

        private String DirName;
        private String DirId;
        private List<GanXinQuCourseThreeBeen> Data;

        @Override
        public String toString() {
            return "{" +
                    "DirName=" + DirName +
                    ", DirId=" + DirId +
                    ", Data=" + Data +
                    '}';
        }

        public void setDirName(String DirName) {
            this.DirName = DirName;
        }

        public String getDirName() {
            return DirName;
        }

        public void setDirId(String DirId) {
            this.DirId = DirId;
        }

        public String getDirId() {
            return DirId;
        }

        public List<GanXinQuCourseThreeBeen> getData() {
            return Data;
        }

    }

    public static class GanXinQuCourseThreeBeen {

        private String DirName;
        private String DirId;
        private List<GanXinQuCourseFourBeen> Data;

        @Override
        public String toString() {
            return "{" +
                    "DirName=" + DirName +
                    ", DirId=" + DirId +
                    ", Data=" + Data +
                    '}';
        }

        public String getDirName() {
            return DirName;
        }

        public String getDirId() {
            return DirId;
        }

        public List<GanXinQuCourseFourBeen> getData() {
            return Data;
        }

    }

    public static class GanXinQuCourseFourBeen {

        /**
         * Leaf level: it has no Data list, so the tree ends here.
         */
        private String DirName;
        private String DirId;

        /**
         * Ends the recursive printing. For example, a leaf with DirName "A" and DirId "1" prints
         * as {DirName=A, DirId=1}.
         */
        @Override
        public String toString() {
            return "{" +
                    "DirName=" + DirName +
                    ", DirId=" + DirId +
                    '}';
        }

        public String getDirName() {
            return DirName;
        }

        public String getDirId() {
            return DirId;
        }

    }

}
