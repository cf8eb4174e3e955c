/*
 * Plain holder of six String fields, each with a getter and a setter that store and return the
 * value unchanged, with no validation of format.
 */
package com.caldalia.been;

/**
 * 班主任信息
 */

public class ZYMyBanZhuRenIfo {
    private String avatar;
    private String nickname;
    private String examName;
    /**
     * Kept as free text; nothing here checks that this or the other contact fields are well
     * formed, and all of them stay null until set.
     */
    private String mobile;
    private String weiXin;
    private String youXiang;

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getExamName() {
        return examName;
    }

    public void setExamName(String examName) {
        this.examName = examName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }

    public String getYouXiang() {
        return youXiang;
    }

    public void setYouXiang(String youXiang) {
        this.youXiang = youXiang;
    }
}
