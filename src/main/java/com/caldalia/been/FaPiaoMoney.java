/*
 * A serializable result holding two sum strings and two order lists, where each list entry is its
 * own nested serializable class. Old orders carry only an id. New orders carry an id, a boxed
 * state and a list of payment rows, each with a cash amount and two boxed ids.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class FaPiaoMoney implements Serializable {

    /**
     * Both sums are Strings, so any arithmetic needs the caller to parse them first.
     */
    private String sumOrder;
    private String sumCash;
    /**
     * The lists are stored and returned by reference and are null until set, so check them before
     * iterating.
     */
    private List<OldOrderList> oldOrderList;
    private List<NewOrderListBean> newOrderList;

    public String getSumOrder() {
        return sumOrder;
    }

    public void setSumOrder(String sumOrder) {
        this.sumOrder = sumOrder;
    }

    public String getSumCash() {
        return sumCash;
    }

    public void setSumCash(String sumCash) {
        this.sumCash = sumCash;
    }

    public List<OldOrderList> getOldOrderList() {
        return oldOrderList;
    }

    public void setOldOrderList(List<OldOrderList> oldOrderList) {
        this.oldOrderList = oldOrderList;
    }

    public List<NewOrderListBean> getNewOrderList() {
        return newOrderList;
    }

    public void setNewOrderList(List<NewOrderListBean> newOrderList) {
        this.newOrderList = newOrderList;
    }

    public static class OldOrderList implements Serializable {

        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        /**
         * The parameter name differs from the field, but this still writes orderId.
         */
        public void setOrderId(String oldOrerId) {
            this.orderId = oldOrerId;
        }
    }

    public static class NewOrderListBean implements Serializable {

        /**
         * A boxed Integer, so it is null when unset, and unboxing that null into an int throws
         * NullPointerException.
         */
        private Integer orderState;
        private String orderId;
        private List<NewOrderPayListBean> newOrderPayList;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public Integer getOrderState() {
            return orderState;
        }

        public void setOrderState(Integer orderState) {
            this.orderState = orderState;
        }

        public List<NewOrderPayListBean> getNewOrderPayList() {
            return newOrderPayList;
        }

        public void setNewOrderPayList(List<NewOrderPayListBean> newOrderPayList) {
            this.newOrderPayList = newOrderPayList;
        }

        public static class NewOrderPayListBean implements Serializable {

            /**
             * Boxed like the ids below, so it can be null. A Double also cannot hold most decimal
             * amounts exactly; for example, 0.1 + 0.2 gives 0.30000000000000004.
             */
            private Double cash;
            private Integer caiWuAccountId;
            private Integer payId;

            public Double getCash() {
                return cash;
            }

            public void setCash(Double cash) {
                this.cash = cash;
            }

            public Integer getCaiWuAccountId() {
                return caiWuAccountId;
            }

            public void setCaiWuAccountId(Integer caiWuAccountId) {
                this.caiWuAccountId = caiWuAccountId;
            }

            public Integer getPayId() {
                return payId;
            }

            public void setPayId(Integer payId) {
                this.payId = payId;
            }
        }
    }
}
