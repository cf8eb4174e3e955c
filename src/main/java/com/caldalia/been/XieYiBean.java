/*
 * Holds one record's values in private fields, each with a getter and setter that store and return
 * it with no checking, conversion or copying. It implements Serializable with no declared
 * serialVersionUID, so the JVM derives one from the class structure, and changing the fields
 * changes that value. Every numeric field is a boxed Integer, so any of them can be null.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class XieYiBean implements Serializable {

    private Integer tableId;
    private Integer orderId;
    private String xieYiNumber;
    /**
     * Kept exactly as the text given to the setter; nothing here parses it or checks its format.
     */
    private String createTime;
    private String xieYiPreviewUrl;
    private String xieYiTips;
    private String xieYiTitile;
    /**
     * The getter returns this same List reference and the setter stores the caller's list as is,
     * so a change made through either side is seen by the bean and by every other holder of that
     * list.
     */
    private List<String> packageNameList;
    /**
     * Like the other Integer fields, reading this into an int unboxes it, which throws
     * NullPointerException while the value is still null.
     */
    private Integer signCount;
    private Integer count;
    private Integer isView;
    private Integer isOld;

    public Integer getTableId() {
        return tableId;
    }

    public void setTableId(Integer tableId) {
        this.tableId = tableId;
    }

    public String getXieYiTitile() {
        return xieYiTitile;
    }

    public void setXieYiTitile(String xieYiTitile) {
        this.xieYiTitile = xieYiTitile;
    }

    public List<String> getPackageNameList() {
        return packageNameList;
    }

    public void setPackageNameList(List<String> packageNameList) {
        this.packageNameList = packageNameList;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public String getXieYiNumber() {
        return xieYiNumber;
    }

    public void setXieYiNumber(String xieYiNumber) {
        this.xieYiNumber = xieYiNumber;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getXieYiPreviewUrl() {
        return xieYiPreviewUrl;
    }

    public void setXieYiPreviewUrl(String xieYiPreviewUrl) {
        this.xieYiPreviewUrl = xieYiPreviewUrl;
    }

    public Integer getSignCount() {
        return signCount;
    }

    public void setSignCount(Integer signCount) {
        this.signCount = signCount;
    }

    public Integer getCount() {
        return count;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public Integer getIsView() {
        return isView;
    }

    public void setIsView(Integer isView) {
        this.isView = isView;
    }

    public Integer getIsOld() {
        return isOld;
    }

    public void setIsOld(Integer isOld) {
        this.isOld = isOld;
    }

    public String getXieYiTips() {
        return xieYiTips;
    }

    public void setXieYiTips(String xieYiTips) {
        this.xieYiTips = xieYiTips;
    }
}
