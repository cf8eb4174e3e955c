/*
 * Holds one address-list reply: the status strings Result, errMsg and errCode, an int UserTableId
 * and a list of ZYAddressManagerBeen entries. No setters or constructors exist, so each private
 * field keeps its default (null for objects, 0 for ints) unless it is filled through reflection.
 * toString joins every field into a brace-wrapped string, and the nested entries print through
 * their own toString.
 */
package com.caldalia.been;

import java.util.List;

public class ZYAddressManager {

    private String Result;
    private String errMsg;
    private String errCode;
    private int UserTableId;
    /**
     * May be null when never filled, so callers must check before iterating it.
     */
    private List<ZYAddressManagerBeen> AddressList;

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", UserTableId=" + UserTableId +
                ", AddressList=" + AddressList +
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

    public int getUserTableId() {
        return UserTableId;
    }

    public List<ZYAddressManagerBeen> getAddressList() {
        return AddressList;
    }


    /**
     * Static nested, so entries can exist without an enclosing ZYAddressManager.
     */
    public static class ZYAddressManagerBeen {
        private int TableId;
        private String XingMing;
        private String Mobile;
        private String Address;
        /**
         * An int, not a boolean, and it reads as 0 when unset.
         */
        private int IsDefault;

        @Override
        public String toString() {
            return "{" +
                    "TableId=" + TableId +
                    ", XingMing=" + XingMing +
                    ", Mobile=" + Mobile +
                    ", Address=" + Address +
                    ", IsDefault=" + IsDefault +
                    '}';
        }

        public int getTableId() {
            return TableId;
        }

        public String getXingMing() {
            return XingMing;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getAddress() {
            return Address;
        }

        public int getIsDefault() {
            return IsDefault;
        }
    }
}
