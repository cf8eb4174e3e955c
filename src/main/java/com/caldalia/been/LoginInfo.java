/*
 * Holds a user's account data as a mutable Serializable bean: identity and group strings, several
 * line and download settings, int flags, and lists of exam ids and exam entries. Values go in
 * through setters and come out through getters with no checks. The one exception is
 * getHeadImageUrl, which substitutes a default for null. The two nested classes share one shape
 * (an int examId plus a String examName) and fill the two exam lists.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/**
 * 用户info
 */

public class LoginInfo implements Serializable {

    /**
     * "userTableId": "用户唯一标识加密信息",
     * "userGroupId": "用户组 1讲师 2助教 3学生",
     * "headImageUrl": "头像",
     * "isRuoPwd": "弱密码，判断是否执行强制弹出修改弱密码接口 100时为弱密码，为空时为非弱密码，其它值不做处理",
     * "isAgree": "是否同意协议 0、未同意 1、已同意",
     * "siteTypeValue": "网络线路设置类型",
     * "siteBoFangValue": "播放线路",
     * "siteDownValue": "下载线路",
     * "closeDown": "关闭下载功能",
     * "loginCount": "登录个数 1:课程到期学员（只有一个课程） 0:其他（其他为多个课程）",
     * "nickName": "学生姓名",
     * "isUpdateTel": "是否修改手机号：0，未修改手机号，未登录;1，修改，已登录",
     * "expireClass": 到期的考试ID
     */

    private String userTableId;
    private String userGroupId;
    private String headImageUrl;
    /**
     * Kept as a String so that an absent value stays distinct from a present one; the getter
     * returns null unchanged, so a check for the documented value 100 is safest written as
     * "100".equals(getIsRuoPwd()), which also copes with null.
     */
    private String isRuoPwd;
    private String authKey;
    private String siteTypeValue;
    private String siteBoFangValue;
    private String siteDownValue;
    private String closeDown;
    /**
     * An int, so a value that was never set reads as 0 and cannot be told apart from the
     * documented 0 case.
     */
    private int loginCount;
    private String nickName;
    /**
     * Like loginCount, an unset value reads as 0, which is the same as the documented 0 state.
     */
    private int isUpdateTel;
    /**
     * Holds exam ids as boxed Integers and stays null until setExpireClass is called.
     */
    private List<Integer> expireClass;
    /**
     * Defaults to 0, so a bean that was never given this value reads the same as the documented 0
     * state.
     */
    private int isAgree;
    /**
     * Holds ClassNameListBean entries, while classExamList below holds ClassExamListBean entries;
     * the two types have the same fields but are distinct classes, so one list cannot be assigned
     * to the other.
     */
    private List<ClassNameListBean> classNameList;
    private List<ClassExamListBean> classExamList;
    /**
     * These five line-setting strings are not in the field notes above; each passes unchanged
     * through its own getter and setter.
     */
    private String siteBoFangProtocol;
    private String siteBoFangPCDN;
    private String siteDownProtocol;
    private String siteDownTypeValue;
    private String siteDownPCDN;

    /**
     * 头像地址，为空时返回空字符串
     */
    public String getHeadImageUrl() {
        // This is the only getter in this class that never returns null, so callers can call
        // isEmpty() or pass the result on directly; the field itself may still hold null.
        return headImageUrl == null ? "" : headImageUrl;
    }

    public String getIsRuoPwd() {
        return isRuoPwd;
    }

    public void setIsRuoPwd(String isRuoPwd) {
        this.isRuoPwd = isRuoPwd;
    }

    public int getIsAgree() {
        return isAgree;
    }

    public void setIsAgree(int isAgree) {
        this.isAgree = isAgree;
    }

    public String getUserTableId() {
        return userTableId;
    }

    public void setUserTableId(String userTableId) {
        this.userTableId = userTableId;
    }

    public String getAuthKey() {
        return authKey;
    }

    public void setAuthKey(String authKey) {
        this.authKey = authKey;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getSiteTypeValue() {
        return siteTypeValue;
    }

    public void setSiteTypeValue(String siteTypeValue) {
        this.siteTypeValue = siteTypeValue;
    }

    public String getSiteBoFangPCDN() {
        return siteBoFangPCDN;
    }

    public void setSiteBoFangPCDN(String siteBoFangPCDN) {
        this.siteBoFangPCDN = siteBoFangPCDN;
    }

    public String getSiteBoFangProtocol() {
        return siteBoFangProtocol;
    }

    public void setSiteBoFangProtocol(String siteBoFangProtocol) {
        this.siteBoFangProtocol = siteBoFangProtocol;
    }

    public String getSiteBoFangValue() {
        return siteBoFangValue;
    }

    public void setSiteBoFangValue(String siteBoFangValue) {
        this.siteBoFangValue = siteBoFangValue;
    }

    public String getSiteDownTypeValue() {
        return siteDownTypeValue;
    }

    public void setSiteDownTypeValue(String siteDownTypeValue) {
        this.siteDownTypeValue = siteDownTypeValue;
    }

    public String getSiteDownPCDN() {
        return siteDownPCDN;
    }

    public void setSiteDownPCDN(String siteDownPCDN) {
        this.siteDownPCDN = siteDownPCDN;
    }

    public String getSiteDownProtocol() {
        return siteDownProtocol;
    }

    public void setSiteDownProtocol(String siteDownProtocol) {
        this.siteDownProtocol = siteDownProtocol;
    }

    public String getSiteDownValue() {
        return siteDownValue;
    }

    public void setSiteDownValue(String siteDownValue) {
        this.siteDownValue = siteDownValue;
    }

    public String getCloseDown() {
        return closeDown;
    }

    public void setCloseDown(String closeDown) {
        this.closeDown = closeDown;
    }

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getIsUpdateTel() {
        return isUpdateTel;
    }

    public void setIsUpdateTel(int isUpdateTel) {
        this.isUpdateTel = isUpdateTel;
    }

    public List<Integer> getExpireClass() {
        // Returns the stored list itself, so changes a caller makes to it also change this bean.
        return expireClass;
    }

    /**
     * Stores the caller's list reference rather than a copy; passing null makes getExpireClass
     * return null.
     */
    public void setExpireClass(List<Integer> expireClass) {
        this.expireClass = expireClass;
    }

    public List<ClassNameListBean> getClassNameList() {
        // Returns the same list object that is held in the field, not a copy.
        return classNameList;
    }

    public void setClassNameList(List<ClassNameListBean> classNameList) {
        this.classNameList = classNameList;
    }

    public List<ClassExamListBean> getClassExamList() {
        return classExamList;
    }

    public void setClassExamList(List<ClassExamListBean> classExamList) {
        this.classExamList = classExamList;
    }

    /**
     * Declared static, so entries can be created and serialized without an enclosing LoginInfo;
     * examId reads as 0 until set.
     */
    public static class ClassNameListBean implements Serializable {
        /**
         * examId : 901
         * examName : 中级经济师【B计划】题库
         */

        private int examId;
        private String examName;

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public int getExamId() {
            return examId;
        }

        public void setExamId(int examId) {
            this.examId = examId;
        }
    }

    /**
     * Has the same fields as ClassNameListBean. An unset examId reads as 0, the same id as the
     * sample entry above, so a default-constructed bean looks like that entry.
     */
    public static class ClassExamListBean implements Serializable {
        /**
         * examId : 0
         * examName : 全部
         */

        private int examId;
        private String examName;

        public int getExamId() {
            return examId;
        }

        public void setExamId(int examId) {
            this.examId = examId;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }
    }
}
