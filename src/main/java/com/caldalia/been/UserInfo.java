/*
 * Carries the nickname, avatar address and mobile number of the signed-in user as plain fields.
 * Being Serializable, it can be written whole wherever Java serialization is used.
 */
package com.caldalia.been;

import java.io.Serializable;

/**
 * The signed-in user's profile.
 */
public class UserInfo implements Serializable {
    private String nickName;
    /**
     * May be a path relative to the base URL.
     */
    private String headImageUrl;
    /**
     * Kept as text, so leading zeros or a leading plus sign survive.
     */
    private String mobile;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
