/*
 * Holds a reply made entirely of String fields plus a list of ZYOrderDaiJinQuanBeen entries, each
 * with an id, a text, a time and a value. Neither class has setters, so only code that writes
 * private fields directly fills them.
 */
package com.caldalia.been;

import java.util.List;

public class ZYOrderDaiJinQuan {

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", IsUsedDou=" + IsUsedDou +
                ", Cash=" + Cash +
                ", Dou=" + Dou +
                ", WxOrderId=" + WxOrderId +
                ", IsYouHui=" + IsYouHui +
                ", yhInfo=" + yhInfo +
                ", AliPay=" + AliPay +
                ", YouHuiQuanList=" + YouHuiQuanList +
                '}';
    }

    private String Result;
    private String errMsg;
    private String errCode;
    /**
     * A flag kept as text rather than a boolean, like IsYouHui, so callers compare strings to test
     * it.
     */
    private String IsUsedDou;
    /**
     * Cash and Dou are Strings, so any arithmetic needs parsing first. For example,
     * Double.parseDouble("12.5") gives 12.5, and a null value throws NullPointerException there.
     */
    private String Cash;
    private String Dou;
    private String WxOrderId;
    private String IsYouHui;
    private String yhInfo;
    private String AliPay;
    private List<ZYOrderDaiJinQuanBeen> YouHuiQuanList;

    public String getResult() {
        return Result;
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    public String getIsUsedDou() {
        return IsUsedDou;
    }

    public String getCash() {
        return Cash;
    }

    public String getDou() {
        return Dou;
    }

    public String getWxOrderId() {
        return WxOrderId;
    }

    public String getIsYouHui() {
        return IsYouHui;
    }

    public String getyhInfo() {
        return yhInfo;
    }

    public String getAliPay() {
        return AliPay;
    }

    /**
     * Returns the YouHuiQuanList field under a different name. The list is handed out directly and
     * is null if none was set.
     */
    public List<ZYOrderDaiJinQuanBeen> getChouArray() {
        return YouHuiQuanList;
    }

    public static class ZYOrderDaiJinQuanBeen {

        @Override
        public String toString() {
            return "{" +
                    ", ChouId=" + ChouId +
                    ", ChouText=" + ChouText +
                    ", Time=" + Time +
                    ", ChouValue=" + ChouValue +
                    '}';
        }

        private String ChouId;
        private String ChouText;
        private String Time;
        /**
         * Stored as text like the other three fields; no conversion happens in this class.
         */
        private String ChouValue;

        public String getChouId() {
            return ChouId;
        }

        public String getChouText() {
            return ChouText;
        }

        public String getTime() {
            return Time;
        }

        public String getChouValue() {
            return ChouValue;
        }
    }


}
