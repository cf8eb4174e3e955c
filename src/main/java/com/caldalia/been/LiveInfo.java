/*
 * Keeps every field of a live class as a String, even status, num and tableId, so tests against
 * them are text comparisons. For example, typeLiveId must equal the text "4", and the number 4
 * would not match. The start and end times are not parsed here: a caller that needs ordering or a
 * countdown must parse the text itself, and a null or malformed value reaches it unchanged.
 * Getters and setters are plain pass-throughs with no checks.
 */
package com.caldalia.been;

import java.io.Serializable;

/**
 * A live class (getLiveClassList, or the live class of a mock match). Times are "yyyy-MM-dd HH:mm:ss"; typeLiveId "4" is a CC live room.
 */
public class LiveInfo implements Serializable {
    private String liveClassName;
    private String startTime;
    private String endTime;
    /**
     * Text, not a number: compare it with equals instead of parsing it.
     */
    private String status;
    private String typeLiveId;
    private String zhiBoUrl;
    private String userName;
    private String code;
    private String domain;
    private String num;
    private String serviceType;
    /**
     * A String here, unlike the int tableId of BannerInfo and CityInfo.
     */
    private String tableId;

    public String getLiveClassName() {
        return liveClassName;
    }

    public void setLiveClassName(String liveClassName) {
        this.liveClassName = liveClassName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTypeLiveId() {
        return typeLiveId;
    }

    public void setTypeLiveId(String typeLiveId) {
        this.typeLiveId = typeLiveId;
    }

    public String getZhiBoUrl() {
        return zhiBoUrl;
    }

    public void setZhiBoUrl(String zhiBoUrl) {
        this.zhiBoUrl = zhiBoUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

}
