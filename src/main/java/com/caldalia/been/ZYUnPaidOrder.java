/*
 * Holds a response about unpaid orders: a result value, an error message and code, and a list of
 * orders, each with its own list of class-name entries. Nothing in these classes assigns the
 * private fields, so they stay null (or 0 for State) unless something fills them by reflection,
 * such as a JSON mapper. Callers read them only through the getters.
 */
package com.caldalia.been;

import java.util.List;

public class ZYUnPaidOrder {
    private String Result;
    private String errMsg;
    private String errCode;
    private List<ZYUnPaidOrderBene> OrderList;

    /**
     * Nested lists print through their elements' toString, so one call renders the whole tree, and
     * absent values print as "null".
     */
    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", OrderList=" + OrderList +
                '}';
    }

    public String getResult() {
        return Result;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    public List<ZYUnPaidOrderBene> getOrderList() {
        return OrderList;
    }

    public static class ZYUnPaidOrderBene {
        private String OrderId;
        /**
         * Unlike the other order fields this is a primitive int, so a missing value reads as 0
         * rather than null.
         */
        private int State;
        private String Cash;
        private String Time;
        private String IsHide;
        private String IsShowCash;
        private String IsShowFuNvHuoDong;
        private List<ZYUnPaidOrderClass> Class;

        @Override
        public String toString() {
            return "{" +
                    "OrderId=" + OrderId +
                    ", State=" + State +
                    ", Cash=" + Cash +
                    ", Time=" + Time +
                    ", IsHide=" + IsHide +
                    ", IsShowCash=" + IsShowCash +
                    ", IsShowFuNvHuoDong=" + IsShowFuNvHuoDong +
                    ", Class=" + Class +
                    '}';
        }

        public String getOrderId() {
            return OrderId;
        }

        public int getState() {
            return State;
        }

        public String getCash() {
            return Cash;
        }

        public String getTime() {
            return Time;
        }

        public String getIsHide() {
            return IsHide;
        }

        public String getIsShowCash() {
            return IsShowCash;
        }

        public String getIsShowFuNvHuoDong() {
            return IsShowFuNvHuoDong;
        }

        /**
         * The getter is named getClassList rather than getClass because Object.getClass() is final
         * and cannot be redeclared. It may return null.
         */
        public List<ZYUnPaidOrderClass> getClassList() {
            return Class;
        }
    }

    public static class ZYUnPaidOrderClass {
        private String ClassName;

        @Override
        public String toString() {
            return "{" +
                    "ClassName=" + ClassName +
                    '}';
        }

        public String getClassName() {
            return ClassName;
        }
    }
}
