/*
 * Holds the order ids, an old order id and an order state as three Strings, with plain getters and
 * setters.
 */
package com.caldalia.been;

import java.io.Serializable;

public class CommitFaPiaoInfo implements Serializable {

    /**
     * All ids share this one String, and no splitting or joining happens in this class.
     */
    private String OrderIds;
    private String OldOrderId;
    /**
     * Also a String, so no state value is checked or converted here.
     */
    private String OrderState;

    public String getOrderIds() {
        return OrderIds;
    }

    public void setOrderIds(String OrderIds) {
        this.OrderIds = OrderIds;
    }

    public String getOldOrderId() {
        return OldOrderId;
    }

    public void setOldOrderId(String OldOrderId) {
        this.OldOrderId = OldOrderId;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String OrderState) {
        this.OrderState = OrderState;
    }
}
