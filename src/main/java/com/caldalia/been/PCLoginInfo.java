/*
 * A Serializable holder of seven String values (status, randomNumber, siteIndex, appId,
 * userGroupId, createTime and tableId), with one getter and setter each. Nothing is parsed or
 * checked, so a numeric-looking id or time stays text, and any unset field reads as null.
 */
package com.caldalia.been;

import java.io.Serializable;

public class PCLoginInfo implements Serializable {

    /**
     * status is a String, so a caller branching on it compares text and must allow for null.
     */
    private String status;
    private String randomNumber;
    private String siteIndex;
    private String appId;
    private String userGroupId;
    /**
     * createTime is not parsed as a date. Comparing two values as Strings orders them character by
     * character, which matches time order only if the text format makes it so.
     */
    private String createTime;
    private String tableId;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRandomNumber() {
        return randomNumber;
    }

    public void setRandomNumber(String randomNumber) {
        this.randomNumber = randomNumber;
    }

    public String getSiteIndex() {
        return siteIndex;
    }

    public void setSiteIndex(String siteIndex) {
        this.siteIndex = siteIndex;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getUserGroupId() {
        return userGroupId;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }
}
