/*
 * Holds the profile response for the current user: a status, a message, an error code and text,
 * and a Data object with name, avatar URL, mobile number, sex and display name. Every field is
 * private and has no setter, so values are never assigned inside these classes, and each getter
 * returns them as stored, null included.
 */
package com.caldalia.been;

public class ZYMineInformation {

    private String Result;
    private String Message;
    private String errMsg; //在有错误的时候用来保存错误信息
    private String errCode;  //该key是用来处理返回错误的返回值
    private ZYMineInformationBeen Data;

    public String getMessage() {
        return Message;
    }


    @Override
    public String toString() {
        return "{Result=" + Result + ", Message=" + Message + ", errMsg=" + errMsg
                + ", errCode=" + errCode + ", Data=" + Data + "}";
    }

    public String geterrMsg() {
        return errMsg;
    }

    public String geterrCode() {
        return errCode;
    }

    /**
     * The Data payload is exposed as getInformation rather than getData, and it may be null when
     * unset.
     */
    public ZYMineInformationBeen getInformation() {
        return Data;
    }

    public static class ZYMineInformationBeen {

        private String UserName;
        private String HeadImageUrl;
        private String Mobile;
        private String Sex;
        private String CommonName;

        @Override
        public String toString() {
            return "{UserName=" + UserName + ", HeadImageUrl=" + HeadImageUrl
                    + ", Mobile=" + Mobile + ", Sex=" + Sex + ", CommonName=" + CommonName + "}";
        }

        public String getUserName() {
            return UserName;
        }

        public String getHeadImageUrl() {
            return HeadImageUrl;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getSex() {
            return Sex;
        }

        public String getCommonName() {
            return CommonName;
        }


    }


}
