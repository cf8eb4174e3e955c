/*
 * Models a three-level reply: the top object holds status strings and a list of PackageBean
 * entries, and each PackageBean holds a list of ClassBean entries. Neither nested class has
 * setters, and the top class sets only Result, so the other fields can be filled only by code that
 * writes private fields directly. All three classes implement Serializable, and the nested ones
 * are static, so they serialize without an enclosing instance.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class ZYClass implements Serializable
{

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", SubjectList=" + SubjectList +
                '}';
    }

    private String Result;
    private String errMsg;
    private String errCode;
    /**
     * Read back through getPackageList(), which returns this list itself, or null when none was
     * set.
     */
    private List<PackageBean> SubjectList;

    public String getResult() {
        return Result;
    }
    /**
     * Stores the argument in Result; this is the only setter in the class.
     */
    public void setResult(String ResultData) {
        this.Result = ResultData;
    }

    public String geterrMsg() {
        return errMsg;
    }
    public String geterrCode() {
        return errCode;
    }

    public List<PackageBean> getPackageList() {
        return SubjectList;
    }

    public static class PackageBean implements Serializable{

        @Override
        public String toString() {
            return "{" +
                    "CurrentId=" + CurrentId +
                    "CurrentLevel=" + CurrentLevel +
                    "CurrentName=" + CurrentName +
                    ", ClassTypeList=" + ClassTypeList +
                    '}';
        }

        /**
         * Primitive ints default to 0 when no value is assigned, so a 0 here cannot be told apart
         * from a missing value.
         */
        private int CurrentId;
        private int CurrentLevel;
        private String CurrentName;
        private List<ClassBean> ClassTypeList;


        public int getCurrentId() {
            return CurrentId;
        }
        public int getCurrentLevel() {
            return CurrentLevel;
        }
        public String getCurrentName() {
            return CurrentName;
        }


        public List<ClassBean> getClassList() {
            return ClassTypeList;
        }

    }

    public static class ClassBean implements Serializable{

        @Override
        public String toString() {
            return "{" +
                    "IsClassType=" + IsClassType +
                    ", NextLevelId=" + NextLevelId +
                    "NextLevel="+  NextLevel +
                    ", NextLevelName=" + NextLevelName +
                    "ClassType=" + ClassType +
                    ", ClassTypeName=" + ClassTypeName +
                    '}';
        }

        private String IsClassType;
        private String NextLevelId;
        private int NextLevel;
        private String NextLevelName;
        private int ClassType;
        private String ClassTypeName;

        public String getIsClassType() {
            return IsClassType;
        }
        public String getNextLevelId() {
            return NextLevelId;
        }
        public int getNextLevel() {
            return NextLevel;
        }
        public String getNextLevelName() {
            return NextLevelName;
        }
        public int getClassType() {
            return ClassType;
        }
        /**
         * Returns the ClassTypeName field under a shorter getter name.
         */
        public String getClassName() {
            return ClassTypeName;
        }
    }
}
