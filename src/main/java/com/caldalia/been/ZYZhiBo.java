/*
 * Wraps a list of live class records with a status block, and LiveClassLoader uses it as the
 * result type for all three of its requests. Each ZYZhiBoBeen holds one record as text fields.
 * Neither type has setters, so values stay null until something outside their methods sets them.
 */
package com.caldalia.been;

import java.util.List;

public class ZYZhiBo {

    private String Result;
    private String Message;
    private String errCode;
    /**
     * Has no initializer, so getData() can return null.
     */
    private List<ZYZhiBoBeen> Data;

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", Message=" + Message +
                ", errCode=" + errCode +
                ", Data=" + Data +
                '}';
    }

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public String geterrCode() {
        return errCode;
    }

    public List<ZYZhiBoBeen> getData() {
        return Data;
    }

    /**
     * Unlike the nested beans in ZYTiKuHomeTest, this type does not implement Serializable.
     */
    public static class ZYZhiBoBeen {

        private String LiveClassName;
        private String ZhiBoUrl;
        /**
         * Start and end times, like Num, are stored as strings, so any comparison or arithmetic
         * needs the caller to parse them first.
         */
        private String StartTime;
        private String EndTime;
        private String TableId;
        private String Code;
        private String Domain;
        private String Num;
        private String ServiceType;
        private String UserName;

        @Override
        public String toString() {
            // Prints each field without quotes, so a field that was never set shows as the word
            // null.
            return "{" +
                    "LiveClassName=" + LiveClassName +
                    ", ZhiBoUrl=" + ZhiBoUrl +
                    ", StartTime=" + StartTime +
                    ", EndTime=" + EndTime +
                    ", TableId=" + TableId+
                    ", Code=" + Code +
                    ", Domain=" + Domain+
                    ", Num=" + Num +
                    ", ServiceType=" + ServiceType +
                    ", UserName=" + UserName +
                    '}';
        }

        public String getLiveClassName() {
            return LiveClassName;
        }

        public String getZhiBoUrl() {
            return ZhiBoUrl;
        }

        public String getStartTime() {
            return StartTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public String getTableId() {
            return TableId;
        }

        public String getCode() {
            return Code;
        }

        public String getDomain() {
            return Domain;
        }

        public String getNum() {
            return Num;
        }

        public String getServiceType() {
            return ServiceType;
        }

        public String getUserName() {
            return UserName;
        }
    }
}
