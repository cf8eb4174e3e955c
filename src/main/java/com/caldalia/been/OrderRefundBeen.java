/*
 * Holds one refund record: order and sub-order ids, product and course names, amounts, the refund
 * method, bank and account details, and a list of item names, each with a getter and setter. It
 * implements Serializable, and none of its fields is transient, so every value goes into the
 * serialized form. No method computes anything. Amounts such as purchaseAmount,
 * shouldRefundAmount, deductionTaxCash, handlingCash and actualRefundAmount are separate Strings,
 * and nothing here derives one from another or checks that they agree.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class OrderRefundBeen implements Serializable {

    private String tableId;
    /**
     * oldSubOrderId and subOrderId are kept side by side with no relation enforced between them.
     */
    private String oldSubOrderId;
    private String subOrderId;
    private String orderId;
    private String createDate;
    private String courseTypeName;
    private String productName;
    /**
     * Every amount is a String, so any numeric use has to parse it and handle null or non-numeric
     * text first.
     */
    private String purchaseAmount;
    private String applyTime;
    private String studentAccountId;
    /**
     * studentIDNo, along with the bank and refund-account fields, is serialized like every other
     * field whenever an instance is written out.
     */
    private String studentIDNo;
    /**
     * refundWay and refundWayName are independent; setting one leaves the other as it was.
     */
    private String refundWay;
    private String refundWayName;
    private String bankProvince;
    private String bankName;
    private String bankBranch;
    private String deductionTaxCash;
    private String shouldRefundAmount;
    private String longServiceLimitDate;
    private String actualRefundAmount;
    private String refundAccount;
    private String packageCount;
    private String handlingCash;
    private String cnapsCode;
    private String refundAccountName;
    /**
     * The wildcard element type means callers can read elements only as Object and can add nothing
     * but null through this type. For the whole object to serialize, the list and its elements
     * must be serializable too.
     */
    private List<?> itemNames;

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public String getOldSubOrderId() {
        return oldSubOrderId;
    }

    public void setOldSubOrderId(String oldSubOrderId) {
        this.oldSubOrderId = oldSubOrderId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it are seen by
     * this object.
     */
    public List<?> getItemNames() {
        return itemNames;
    }

    /**
     * Accepts a list of any element type and keeps the reference as given, including null.
     */
    public void setItemNames(List<?> itemNames) {
        this.itemNames = itemNames;
    }

    public String getCourseTypeName() {
        return courseTypeName;
    }

    public void setCourseTypeName(String courseTypeName) {
        this.courseTypeName = courseTypeName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPurchaseAmount() {
        return purchaseAmount;
    }

    public void setPurchaseAmount(String purchaseAmount) {
        this.purchaseAmount = purchaseAmount;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getStudentAccountId() {
        return studentAccountId;
    }

    public void setStudentAccountId(String studentAccountId) {
        this.studentAccountId = studentAccountId;
    }

    public String getRefundWay() {
        return refundWay;
    }

    public void setRefundWay(String refundWay) {
        this.refundWay = refundWay;
    }

    public String getRefundWayName() {
        return refundWayName;
    }

    public void setRefundWayName(String refundWayName) {
        this.refundWayName = refundWayName;
    }

    public String getBankProvince() {
        return bankProvince;
    }

    public void setBankProvince(String bankProvince) {
        this.bankProvince = bankProvince;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankBranch() {
        return bankBranch;
    }

    public void setBankBranch(String bankBranch) {
        this.bankBranch = bankBranch;
    }

    public String getDeductionTaxCash() {
        return deductionTaxCash;
    }

    public void setDeductionTaxCash(String deductionTaxCash) {
        this.deductionTaxCash = deductionTaxCash;
    }

    public String getShouldRefundAmount() {
        return shouldRefundAmount;
    }

    public void setShouldRefundAmount(String shouldRefundAmount) {
        this.shouldRefundAmount = shouldRefundAmount;
    }

    public String getLongServiceLimitDate() {
        return longServiceLimitDate;
    }

    public void setLongServiceLimitDate(String longServiceLimitDate) {
        this.longServiceLimitDate = longServiceLimitDate;
    }

    public String getActualRefundAmount() {
        return actualRefundAmount;
    }

    public void setActualRefundAmount(String actualRefundAmount) {
        this.actualRefundAmount = actualRefundAmount;
    }

    public String getRefundAccount() {
        return refundAccount;
    }

    public void setRefundAccount(String refundAccount) {
        this.refundAccount = refundAccount;
    }

    public String getPackageCount() {
        return packageCount;
    }

    public void setPackageCount(String packageCount) {
        this.packageCount = packageCount;
    }

    public String getHandlingCash() {
        return handlingCash;
    }

    public void setHandlingCash(String handlingCash) {
        this.handlingCash = handlingCash;
    }

    public String getCnapsCode() {
        return cnapsCode;
    }

    public void setCnapsCode(String cnapsCode) {
        this.cnapsCode = cnapsCode;
    }

    public String getRefundAccountName() {
        return refundAccountName;
    }

    public void setRefundAccountName(String refundAccountName) {
        this.refundAccountName = refundAccountName;
    }

    /**
     * The accessors for studentIDNo sit at the end of the class but use the same field declared
     * near the top.
     */
    public String getStudentIDNo() {
        return studentIDNo;
    }

    public void setStudentIDNo(String studentIDNo) {
        this.studentIDNo = studentIDNo;
    }
}
