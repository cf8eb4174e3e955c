/*
 * A serializable holder for profile and contact strings plus one int group id, with a plain getter
 * and setter for each field. No value is derived, checked or converted here. Unset strings read as
 * null, while the id reads as 0.
 */
package com.caldalia.been;

import java.io.Serializable;

public class ClassTeacherInfo implements Serializable {

    private String userName;
    /**
     * This is the only non-String field, so an unset value reads as 0 rather than null, and
     * callers cannot tell "absent" from an actual 0.
     */
    private int banZhuRenUserGroupId;
    /**
     * Contact values such as mobile, qq and weiXin are kept as raw strings, and no format is
     * enforced.
     */
    private String mobile;
    private String qq;
    private String weiXin;
    private String jiYu;
    /**
     * headImage and headImages are separate fields, and setting one never changes the other.
     */
    private String headImage;
    private String jianJie;
    /**
     * Stored as given, and null when never set.
     */
    private String erWeiMa;
    private String headImages;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getBanZhuRenUserGroupId() {
        return banZhuRenUserGroupId;
    }

    public void setBanZhuRenUserGroupId(int banZhuRenUserGroupId) {
        this.banZhuRenUserGroupId = banZhuRenUserGroupId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getWeiXin() {
        return weiXin;
    }

    public void setWeiXin(String weiXin) {
        this.weiXin = weiXin;
    }

    public String getJiYu() {
        return jiYu;
    }

    public void setJiYu(String jiYu) {
        this.jiYu = jiYu;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getJianJie() {
        return jianJie;
    }

    public void setJianJie(String jianJie) {
        this.jianJie = jianJie;
    }

    public String getErWeiMa() {
        return erWeiMa;
    }

    public void setErWeiMa(String erWeiMa) {
        this.erWeiMa = erWeiMa;
    }

    public String getHeadImages() {
        return headImages;
    }

    public void setHeadImages(String headImages) {
        this.headImages = headImages;
    }
}
