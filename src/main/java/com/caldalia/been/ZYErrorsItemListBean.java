/*
 * A Serializable reply holding status strings and a list of ZYErrorsItemListItemBean records, in
 * which every field, including ids and counts, is a String. Only getters are provided.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class ZYErrorsItemListBean implements Serializable{

    private String Result;
    private String errMsg;
    private String errCode;
    private String ResultData;
    private List<ZYErrorsItemListItemBean> Data;

    public String getResult() {
        return Result;
    }



    public String getErrMsg() {
        return errMsg;
    }


    public String getErrCode() {
        return errCode;
    }


    public String getResultData() {
        return ResultData;
    }


    public List<ZYErrorsItemListItemBean> getData() {
        return Data;
    }

    /**
     * Data prints through the list's own toString. Because ZYErrorsItemListItemBean overrides no
     * toString, each item appears as its class name and hash code.
     */
    @Override
    public String toString() {
        return "ZYErrorsItemListBean{" +
                "Result='" + Result + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", errCode='" + errCode + '\'' +
                ", ResultData='" + ResultData + '\'' +
                ", Data=" + Data +
                '}';
    }

    /**
     * A non-static inner class, so each instance refers to its enclosing ZYErrorsItemListBean, and
     * Java serialization writes that outer object along with it. The outer class is Serializable,
     * so that reference can be written.
     */
    public class ZYErrorsItemListItemBean implements Serializable{

        private String State;
        private String Message;
        private String ZuoTiMoShi;
        /**
         * Ids and counts here are text, so numeric use needs parsing. For example,
         * Integer.parseInt on a SbjId of "12" gives 12, while null or non-numeric values throw
         * NumberFormatException.
         */
        private String PaperId;
        private String TitleName;
        private String SbjId;
        private String Answer;
        private String Nots;
        private String Endtime;
        private String Numbers;
        private String RId;

        public String getState() {
            return State;
        }

        public String getMessage() {
            return Message;
        }

        public String getZuoTiMoShi() {
            return ZuoTiMoShi;
        }

        public String getPaperId() {
            return PaperId;
        }

        public String getTitleName() {
            return TitleName;
        }

        public String getSbjId() {
            return SbjId;
        }

        public String getAnswer() {
            return Answer;
        }

        public String getNots() {
            return Nots;
        }

        public String getEndtime() {
            return Endtime;
        }

        public String getNumbers() {
            return Numbers;
        }

        public String getRId() {
            return RId;
        }

    }
}
