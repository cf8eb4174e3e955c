/*
 * Holds the result of a login call: a status string, an error code and message, the session key
 * and user id, a set of playback and download setting strings, and a nested ResultBean. ResultBean
 * repeats most of those values and adds the agreement flag and lists of classes and exam baskets.
 * The top-level getters mostly return fields as stored, nulls included, while the ResultBean and
 * ClassNameBean getters mostly replace null with an empty string or an empty list. The two copies
 * of the same value can therefore differ in how a missing value shows. Nothing in the class checks
 * or links the two copies; whatever fills the object decides which one carries data.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *   登录数据
 */

public class ZYLogin {
    /**
     * Status of the call as text; only setResult and getResult touch it, and nothing here
     * interprets its value.
     */
    private String Result;
    private String errCode;  //该key是用来处理返回错误的返回值
    private String errMsg; //在有错误的时候用来保存错误信息
    /**
     * Top-level copy of the session key; getAuthKey returns it raw, while ResultData has a field
     * with the same name whose getter returns an empty string instead of null.
     */
    private String AuthKey;
    private String UserTableId;
    private String SiteTypeValue;  //播放视频是否需要转格式
    private String SiteBoFangProtocol; //视频播放是否加密
    private String SiteBoFangValue;
    private String SiteDownTypeValue; //视频是否下载需要转格式
    private String SiteDownProtocol;
    private String SiteDownValue;
    private String CloseDown;//课件列表是否关闭下载
    /**
     * ExpireClass has a getter but no setter here, and getExpireClass returns it as stored, so
     * callers must expect null; ResultBean.getExpireClass is the variant that falls back to an
     * empty list.
     */
    private List<Integer> ExpireClass;
    /**
     * ResultData is read through getResultData only and may be null, so callers reaching the
     * nested values need a null check first.
     */
    private ResultBean ResultData;
    /**
     * UserGroupId has no top-level setter, so within this class it can only be read.
     */
    private String UserGroupId;


    /**
     * Unlike most top-level getters, this one never returns null; an unset value becomes an empty
     * string.
     */
    public String getUserGroupId() {
        return UserGroupId == null ? "" : UserGroupId;
    }

    /**
     * Builds a one-line dump of the top-level fields in a fixed order; UserGroupId and ResultData
     * are not part of the string.
     */
    @Override
    public String toString() {
        return "{Result=" + Result + ", errMsg=" + errMsg + ", errCode=" + errCode + ", UserTableId=" + UserTableId
                + ", AuthKey=" + AuthKey + ", SiteTypeValue=" + SiteTypeValue + ", SiteBoFangProtocol="
                + SiteBoFangProtocol + ", SiteBoFangValue=" + SiteBoFangValue
                + ", SiteDownTypeValue=" + SiteDownTypeValue + ", SiteDownProtocol="
                + SiteDownProtocol + ", SiteDownValue=" + SiteDownValue
                + ", ExpireClass=" + ExpireClass + ", CloseDown=" + CloseDown + "}";
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    /**
     * The error accessors keep the lower-case field spelling, so they are named geterrMsg and
     * seterrMsg rather than getErrMsg and setErrMsg.
     */
    public String geterrMsg() {
        return errMsg;
    }

    public void seterrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    public void seterrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getAuthKey() {
        return AuthKey;
    }

    public void setAuthKey(String authKey) {
        AuthKey = authKey;
    }

    public String getUserTableId() {
        return UserTableId;
    }

    public void setUserTableId(String userTableId) {
        UserTableId = userTableId;
    }

    public String getSiteTypeValue() {
        return SiteTypeValue;
    }


    public void setSiteTypeValue(String siteTypeValue) {
        SiteTypeValue = siteTypeValue;
    }

    public String getSiteBoFangProtocol() {
        return SiteBoFangProtocol;
    }

    public void setSiteBoFangProtocol(String siteBoFangProtocol) {
        SiteBoFangProtocol = siteBoFangProtocol;
    }

    public String getSiteBoFangValue() {
        return SiteBoFangValue;
    }

    public void setSiteBoFangValue(String siteBoFangValue) {
        SiteBoFangValue = siteBoFangValue;
    }

    public String getSiteDownTypeValue() {
        return SiteDownTypeValue;
    }

    public void setSiteDownTypeValue(String siteDownTypeValue) {
        SiteDownTypeValue = siteDownTypeValue;
    }

    public String getSiteDownProtocol() {
        return SiteDownProtocol;
    }

    public void setSiteDownProtocol(String siteDownProtocol) {
        SiteDownProtocol = siteDownProtocol;
    }

    public String getSiteDownValue() {
        return SiteDownValue;
    }

    public void setSiteDownValue(String siteDownValue) {
        SiteDownValue = siteDownValue;
    }

    public String getCloseDown() {
        return CloseDown;
    }

    public void setCloseDown(String closeDown) {
        CloseDown = closeDown;
    }

    public List<Integer> getExpireClass() {
        return ExpireClass;
    }

    public ResultBean getResultData() {
        return ResultData;
    }


    /**
     * Nested payload that repeats the session and playback fields and adds IsAgree plus two lists
     * of ClassNameBean, ClassNameList and ClassExamList. Every getter except getIsAgree maps a
     * null field to an empty string or a new empty list, so callers can test with isEmpty()
     * instead of checking for null.
     */
    public static class ResultBean {

        private String UserTableId;
        private String AuthKey;
        private String SiteTypeValue;
        private String SiteBoFangProtocol;
        private String SiteBoFangValue;
        private String SiteDownTypeValue;
        private String SiteDownProtocol;
        private String SiteDownValue;
        private String CloseDown;
        private String UserGroupId;
        private String IsAgree;//是否同意学习协议
        private List<Integer> ExpireClass;
        private List<ClassNameBean> ClassNameList;

        /**
         * The only getter in ResultBean without a null fallback, so it returns null when the flag
         * was never set.
         */
        public String getIsAgree() {
            return IsAgree  ;
        }

        public void setIsAgree(String isAgree) {
            IsAgree = isAgree;
        }


        public String getUserTableId() {
            return UserTableId == null ? "" : UserTableId;
        }

        public String getAuthKey() {
            return AuthKey == null ? "" : AuthKey;
        }

        public String getSiteTypeValue() {
            return SiteTypeValue == null ? "" : SiteTypeValue;
        }

        public String getSiteDownTypeValue() {
            return SiteDownTypeValue == null ? "" : SiteDownTypeValue;
        }

        public String getSiteBoFangProtocol() {
            return SiteBoFangProtocol == null ? "" : SiteBoFangProtocol;
        }

        public String getSiteBoFangValue() {
            return SiteBoFangValue == null ? "" : SiteBoFangValue;
        }

        public String getSiteDownProtocol() {
            return SiteDownProtocol == null ? "" : SiteDownProtocol;
        }

        public String getSiteDownValue() {
            return SiteDownValue == null ? "" : SiteDownValue;
        }

        public String getCloseDown() {
            return CloseDown == null ? "" : CloseDown;
        }

        /**
         * When ExpireClass is null, a new ArrayList is built on every call and is not stored, so
         * items added to the returned list are lost and two calls return different list objects.
         */
        public List<Integer> getExpireClass() {
            return ExpireClass == null ? new ArrayList<Integer>() : ExpireClass;
        }

        /**
         * ClassExamList is declared further down but read here; the same rule applies, building a
         * new, unsaved empty list whenever the field is null.
         */
        public List<ClassNameBean> getClassExamList() {
            return ClassExamList == null ? new ArrayList<ClassNameBean>() : ClassExamList;
        }

        public List<ClassNameBean> getClassNameList() {
            return ClassNameList == null ? new ArrayList<ClassNameBean>() : ClassNameList;
        }

        public String getUserGroupId() {
            return UserGroupId == null ? "" : UserGroupId;
        }

        /**
         * Exam baskets use the same ClassNameBean type as ClassNameList, so one entry type carries
         * class, exam, subject and directory fields for both lists.
         */
        private List<ClassNameBean> ClassExamList;//考试篮子

        /**
         * One entry of ClassNameList or ClassExamList; it implements Serializable, although
         * ResultBean itself does not. The getters differ: ClassId, ClassName, DirectoryNam,
         * ExamName and SubjectName fall back to an empty string, while ExamId, SubjectId and
         * DirectoryId return null when unset.
         */
        public static class ClassNameBean implements Serializable {
            private String ClassId;
            private String ClassName;
            private String ExamId;//考试篮子id
            private String ExamName;//考试篮子名称
            private String SubjectId; //科目id
            private String SubjectName;//科目名称
            private String DirectoryId;
            private String DirectoryNam;

            public String getClassId() {
                return ClassId == null ? "" : ClassId;
            }

            public void setClassId(String classId) {
                ClassId = classId;
            }

            public String getClassName() {
                return ClassName == null ? "" : ClassName;
            }

            public void setClassName(String className) {
                ClassName = className;
            }


            public void setDirectoryId(String directoryId) {
                DirectoryId = directoryId;
            }

            public void setDirectoryNam(String directoryNam) {
                DirectoryNam = directoryNam;
            }

            public String getExamId() {
                return ExamId;
            }

            public void setExamId(String examId) {
                ExamId = examId;
            }

            public String getSubjectId() {
                return SubjectId;
            }

            public void setSubjectId(String subjectId) {
                SubjectId = subjectId;
            }

            public String getDirectoryId() {
                return DirectoryId;
            }

            public String getDirectoryNam() {
                return DirectoryNam == null ? "" : DirectoryNam;
            }

            public String getExamName() {
                return ExamName == null ? "" : ExamName;
            }

            public void setExamName(String examName) {
                ExamName = examName;
            }

            public String getSubjectName() {
                return SubjectName == null ? "" : SubjectName;
            }

            public void setSubjectName(String subjectName) {
                SubjectName = subjectName;
            }
        }

    }


}
