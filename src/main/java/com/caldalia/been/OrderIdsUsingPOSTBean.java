/*
 * Pairs an order id with a sub-order id, both strings, for one order waiting for refund handling.
 * Both stay null until they are set or parsed.
 */
package com.caldalia.been;

import java.io.Serializable;

/**
 * An order waiting for refund handling (getRefundOrderIds).
 */
public class OrderIdsUsingPOSTBean implements Serializable {
    private String orderId;
    private String subOrderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

}
