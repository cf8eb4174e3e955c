/*
 * Holds one order record as String fields with getters and setters, two nested lists (sub-orders
 * and payment entries) and a public isCheck selection flag. Instances can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must write and read
 * the same five values in the same order, and CREATOR calls that constructor to rebuild an
 * instance. SubOrderListBean entries implement Serializable, while PayInfoBean entries are plain
 * holders. No method here computes, parses or validates anything, so each value comes back exactly
 * as it was set, or null if it never was.
 */
package com.caldalia.been;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Suppresses only Android lint's ParcelCreator check and has no effect at run time; rebuilding
 * from a Parcel still goes through the CREATOR field further down.
 */
@SuppressLint("ParcelCreator")
public class MineOrderInfo implements Parcelable {

    /**
     * orderId, payCash, oldOrder and orderState, plus isCheck, are the values that survive a
     * Parcel round trip. In an instance rebuilt by CREATOR, every other field here is null.
     */
    private String orderId;
    /**
     * Amounts such as payCash, saleCash, splitCash, qianFeiCash and payDou are held as String and
     * never parsed in this class. A caller doing arithmetic must first handle null or non-numeric
     * text itself.
     */
    private String payCash;
    private String oldOrder;
    private String orderState;
    private String createDate;

    private String orderType;
    private String payType;
    /**
     * Fields whose names start with "is", such as isTuanBao, isBilling, isKeChengKa, isFaPiao and
     * isDuo, are Strings rather than booleans. Callers therefore compare text and must allow for
     * null when a value was never set.
     */
    private String isTuanBao;
    private String dianPuTypeId;
    private String tradeNo;

    private String openDate;

    private String qianFeiCash;

    private String orderStateName;

    private String shiYeBuId;


    private String isBilling;


    private String isKeChengKa;

    private String tuiFeiName;

    private String tgOrderId;

    private String isFaPiao;

    private String isDuo;

    /**
     * Sub-order entries. The getter hands back the stored list itself, so changes a caller makes
     * to it are visible through this object. It is null unless it has been set, and it is not
     * written to the Parcel.
     */
    private List<SubOrderListBean> subOrderList;

    /**
     * Payment entries. Like subOrderList, this is held by reference and left out of the Parcel
     * form.
     */
    private List<PayInfoBean> payInfo;

    private String payDou;

    private String saleCash;

    private String mobile;

    /**
     * parentId and orderRelevance are stored as plain text; nothing in this class looks them up or
     * links this order to any other.
     */
    private String parentId;

    private String splitCash;
    private String orderRelevance;
    /**
     * Selection state, false by default. Because the field is public, code may read or write it
     * directly as well as through isCheck() and setCheck(), which touch the same value. It is the
     * only boolean that is parcelled, and it travels as a single byte.
     */
    public boolean isCheck = false;

    /**
     * Rebuilds an order by reading exactly what writeToParcel wrote, in the same order: four
     * strings, then one byte. Reordering either side puts values into the wrong fields without any
     * error, and fields not read here keep their default null.
     */
    protected MineOrderInfo(Parcel in) {
        orderId = in.readString();
        payCash = in.readString();
        oldOrder = in.readString();
        orderState = in.readString();
        // Any non-zero byte reads as true, so the 1 written for a checked order comes back true
        // and the 0 for an unchecked one comes back false.
        isCheck = in.readByte() != 0;
    }

    public String getSplitCash() {
        return splitCash;
    }

    public void setSplitCash(String splitCash) {
        this.splitCash = splitCash;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getPayDou() {
        return payDou;
    }

    public void setPayDou(String payDou) {
        this.payDou = payDou;
    }

    public String getSaleCash() {
        return saleCash;
    }

    public void setSaleCash(String saleCash) {
        this.saleCash = saleCash;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    /**
     * isCheck() shares its name with the public field. That is legal in Java because methods and
     * fields live in separate namespaces, and both refer to the same state.
     */
    public boolean isCheck() {
        return isCheck;
    }

    /**
     * Writes the same field that direct assignments to isCheck change; the last write wins.
     */
    public void setCheck(boolean check) {
        isCheck = check;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayCash() {
        return payCash;
    }

    public void setPayCash(String payCash) {
        this.payCash = payCash;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getIsTuanBao() {
        return isTuanBao;
    }

    public void setIsTuanBao(String isTuanBao) {
        this.isTuanBao = isTuanBao;
    }

    public String getDianPuTypeId() {
        return dianPuTypeId;
    }

    public void setDianPuTypeId(String dianPuTypeId) {
        this.dianPuTypeId = dianPuTypeId;
    }

    public String getOldOrder() {
        return oldOrder;
    }

    public void setOldOrder(String oldOrder) {
        this.oldOrder = oldOrder;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public void setTradeNo(String tradeNo) {
        this.tradeNo = tradeNo;
    }

    public String getOrderRelevance() {
        return orderRelevance;
    }

    public void setOrderRelevance(String orderRelevance) {
        this.orderRelevance = orderRelevance;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getOrderState() {
        return orderState;
    }

    public void setOrderState(String orderState) {
        this.orderState = orderState;
    }

    public String getQianFeiCash() {
        return qianFeiCash;
    }

    public void setQianFeiCash(String qianFeiCash) {
        this.qianFeiCash = qianFeiCash;
    }

    public String getOrderStateName() {
        return orderStateName;
    }

    public void setOrderStateName(String orderStateName) {
        this.orderStateName = orderStateName;
    }

    public String getShiYeBuId() {
        return shiYeBuId;
    }

    public void setShiYeBuId(String shiYeBuId) {
        this.shiYeBuId = shiYeBuId;
    }

    public String getIsBilling() {
        return isBilling;
    }

    public void setIsBilling(String isBilling) {
        this.isBilling = isBilling;
    }

    public String getIsKeChengKa() {
        return isKeChengKa;
    }

    public void setIsKeChengKa(String isKeChengKa) {
        this.isKeChengKa = isKeChengKa;
    }

    public String getTuiFeiName() {
        return tuiFeiName;
    }

    public void setTuiFeiName(String tuiFeiName) {
        this.tuiFeiName = tuiFeiName;
    }

    public String getTgOrderId() {
        return tgOrderId;
    }

    public void setTgOrderId(String tgOrderId) {
        this.tgOrderId = tgOrderId;
    }

    public String getIsFaPiao() {
        return isFaPiao;
    }

    public void setIsFaPiao(String isFaPiao) {
        this.isFaPiao = isFaPiao;
    }

    public String getIsDuo() {
        return isDuo;
    }

    public void setIsDuo(String isDuo) {
        this.isDuo = isDuo;
    }

    public List<SubOrderListBean> getSubOrderList() {
        return subOrderList;
    }

    /**
     * Keeps the caller's list reference without copying it; passing null leaves the order with no
     * sub-order list.
     */
    public void setSubOrderList(List<SubOrderListBean> subOrderList) {
        this.subOrderList = subOrderList;
    }

    public List<PayInfoBean> getPayInfo() {
        return payInfo;
    }

    /**
     * Like setSubOrderList, this keeps the caller's reference, so a later change to that list
     * shows up through getPayInfo.
     */
    public void setPayInfo(List<PayInfoBean> payInfo) {
        this.payInfo = payInfo;
    }

    // Only the basic order fields and the check state are parcelled.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor: orderId,
        // payCash, oldOrder, orderState, then isCheck. The flags argument is not consulted, so the
        // same values are written in every case.
        dest.writeString(orderId);
        dest.writeString(payCash);
        dest.writeString(oldOrder);
        dest.writeString(orderState);
        // A boolean is written as a byte: true becomes 1 and false becomes 0, matching the
        // readByte() != 0 test on the reading side.
        dest.writeByte((byte) (isCheck ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Zero tells the Parcelable contract that none of the written values is a file descriptor;
        // they are only four strings and one byte.
        return 0;
    }

    /**
     * createFromParcel delegates to the protected Parcel constructor, so any change to the
     * parcelled fields has to be made in that constructor and in writeToParcel together.
     */
    public static final Parcelable.Creator<MineOrderInfo> CREATOR = new Parcelable.Creator<MineOrderInfo>() {
        @Override
        public MineOrderInfo createFromParcel(Parcel in) {
            return new MineOrderInfo(in);
        }

        @Override
        public MineOrderInfo[] newArray(int size) {
            // Every slot of the returned array starts as null; no order objects are built here.
            return new MineOrderInfo[size];
        }
    };


    /**
     * One sub-order line of an order. It implements Serializable, so it can go through Java
     * serialization, but it is not part of MineOrderInfo's Parcel form. All fields are Strings
     * with no parsing or validation, including amounts and counts such as saleCash, payCash,
     * canRefundCash, tuiFeiJinE and packageCount.
     */
    public static class SubOrderListBean implements Serializable {

        private String createDate;
        private String orderId;
        private String productName;
        private String courseTypeName;
        private String saleCash;
        private String directoryName;
        private String packageId;
        private String paymentOrderSplitCash;

        private String payCash;
        private String payDou;
        private String createUserGroupName;
        private String subOrderState;
        /**
         * subOrderState and subOrderStateInt are independent fields with no link enforced; setting
         * one leaves the other unchanged.
         */
        private String subOrderStateInt;
        private String resourceName;
        private String resourceTypeName;
        private String openDate;
        private String payType;
        private String otherFee;

        private String preSubOrderId;
        private String longServiceLimitDate;
        private String process;
        private String orderRelationId;
        private String orderType;

        private String packageCount;
        private String canRefundCash;

        private String tuiFeiJinE;

        public String getPreSubOrderId() {
            return preSubOrderId;
        }

        public void setPreSubOrderId(String preSubOrderId) {
            this.preSubOrderId = preSubOrderId;
        }

        public String getProcess() {
            return process;
        }

        public void setProcess(String process) {
            this.process = process;
        }

        public String getLongServiceLimitDate() {
            return longServiceLimitDate;
        }

        public void setLongServiceLimitDate(String longServiceLimitDate) {
            this.longServiceLimitDate = longServiceLimitDate;
        }

        public String getSubOrderState() {
            return subOrderState;
        }

        public void setSubOrderState(String subOrderState) {
            this.subOrderState = subOrderState;
        }

        public String getSubOrderStateInt() {
            return subOrderStateInt;
        }

        public void setSubOrderStateInt(String subOrderStateInt) {
            this.subOrderStateInt = subOrderStateInt;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderRelationId() {
            return orderRelationId;
        }

        public void setOrderRelationId(String orderRelationId) {
            this.orderRelationId = orderRelationId;
        }

        public String getPackageId() {
            return packageId;
        }

        public void setPackageId(String packageId) {
            this.packageId = packageId;
        }

        public String getResourceTypeName() {
            return resourceTypeName;
        }

        public void setResourceTypeName(String resourceTypeName) {
            this.resourceTypeName = resourceTypeName;
        }

        public String getPackageCount() {
            return packageCount;
        }

        public void setPackageCount(String packageCount) {
            this.packageCount = packageCount;
        }

        public String getCourseTypeName() {
            return courseTypeName;
        }

        public void setCourseTypeName(String courseTypeName) {
            this.courseTypeName = courseTypeName;
        }

        public String getDirectoryName() {
            return directoryName;
        }

        public void setDirectoryName(String directoryName) {
            this.directoryName = directoryName;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        /**
         * The setters and getters for saleCash, payCash and canRefundCash sit apart, with the
         * getters at the end of the class, but each pair still reads and writes one and the same
         * field.
         */
        public void setSaleCash(String saleCash) {
            this.saleCash = saleCash;
        }

        public String getPaymentOrderSplitCash() {
            return paymentOrderSplitCash;
        }

        public void setPaymentOrderSplitCash(String paymentOrderSplitCash) {
            this.paymentOrderSplitCash = paymentOrderSplitCash;
        }

        public void setPayCash(String payCash) {
            this.payCash = payCash;
        }

        public void setCanRefundCash(String canRefundCash) {
            this.canRefundCash = canRefundCash;
        }

        public String getPayDou() {
            return payDou;
        }

        public void setPayDou(String payDou) {
            this.payDou = payDou;
        }

        public String getOtherFee() {
            return otherFee;
        }

        public void setOtherFee(String otherFee) {
            this.otherFee = otherFee;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getCreateUserGroupName() {
            return createUserGroupName;
        }

        public void setCreateUserGroupName(String createUserGroupName) {
            this.createUserGroupName = createUserGroupName;
        }

        public String getTuiFeiJinE() {
            return tuiFeiJinE;
        }

        public void setTuiFeiJinE(String tuiFeiJinE) {
            this.tuiFeiJinE = tuiFeiJinE;
        }

        public String getResourceName() {
            return resourceName;
        }

        public void setResourceName(String resourceName) {
            this.resourceName = resourceName;
        }

        public String getOpenDate() {
            return openDate;
        }

        public void setOpenDate(String openDate) {
            this.openDate = openDate;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getSaleCash() {
            return saleCash;
        }

        public String getCanRefundCash() {
            return canRefundCash;
        }

        public String getPayCash() {
            return payCash;
        }
    }


    /**
     * One payment record of an order. It declares neither Serializable nor Parcelable, and it is
     * not written to MineOrderInfo's Parcel form.
     */
    public static class PayInfoBean {

        private String tableId;
        private String orderId;
        private String mobile;
        private String payCash;
        /**
         * payStatus and payStatusName are set separately, and nothing here keeps them consistent
         * with each other.
         */
        private String payStatus;
        private String payStatusName;
        private String paymentTypeName;
        private String caiWuAccountId;
        private String caiWuAccountName;
        /**
         * createTime, updateTime and payTime are Strings with no date parsing, so ordering or
         * comparing them is left to the caller.
         */
        private String createTime;
        private String updateTime;
        private String payTime;

        public String getTableId() {
            return tableId;
        }

        public void setTableId(String tableId) {
            this.tableId = tableId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPayCash() {
            return payCash;
        }

        public void setPayCash(String payCash) {
            this.payCash = payCash;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getPayStatusName() {
            return payStatusName;
        }

        public void setPayStatusName(String payStatusName) {
            this.payStatusName = payStatusName;
        }

        public String getPaymentTypeName() {
            return paymentTypeName;
        }

        public void setPaymentTypeName(String paymentTypeName) {
            this.paymentTypeName = paymentTypeName;
        }

        public String getCaiWuAccountId() {
            return caiWuAccountId;
        }

        public void setCaiWuAccountId(String caiWuAccountId) {
            this.caiWuAccountId = caiWuAccountId;
        }

        public String getCaiWuAccountName() {
            return caiWuAccountName;
        }

        public void setCaiWuAccountName(String caiWuAccountName) {
            this.caiWuAccountName = caiWuAccountName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getPayTime() {
            return payTime;
        }

        public void setPayTime(String payTime) {
            this.payTime = payTime;
        }
    }

}
