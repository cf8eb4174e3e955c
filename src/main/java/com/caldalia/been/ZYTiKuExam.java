/*
 * Holds a paper-list response in two shapes. PaperList is a flat list of ZYTiKuExamBean papers,
 * while SanJiList groups papers under ZYTiKuSanJiBean entries, each with its own PaperData list of
 * the same bean type. The Result, errMsg and errCode strings sit beside both lists. There are no
 * setters, so nothing here fills or changes the fields.
 */
package com.caldalia.been;

import java.util.List;

public class ZYTiKuExam {
    private List<ZYTiKuExamBean> PaperList;
    private String Result;
    private String errMsg;
    private String errCode;
    private List<ZYTiKuSanJiBean> SanJiList;

    @Override
    public String toString() {
        return "{" +
                ", Result=" + Result +
                ", errMsg=" +errMsg +
                ", errCode=" +errCode +
                ", PaperList=" +PaperList +
                ", SanJiList=" +SanJiList +
                '}';
    }

    public static class ZYTiKuExamBean {
        /**
         * PaperId is an int here, while ZYTiKuMockExamItemBean keeps its PaperId as a String, so
         * matching papers across the two needs a conversion.
         */
        private int PaperId;
        private String PaperName;
        /**
         * Score is a String, while Pass, AllNum, Time and PaperType are ints. Arithmetic on Score
         * needs parsing first, and an unset int field reads as 0.
         */
        private String Score;
        private int Pass;
        private int AllNum;
        private int Time;
        private int PaperType;
        private String PaperTypeName;


        @Override
        public String toString() {
            return "{" +
                    "PaperName=" + PaperName +
                    ", PaperId=" + PaperId +
                    ", AllNum=" + AllNum +
                    ", Score=" + Score +
                    ", Pass=" + Pass +
                    ", Time=" + Time +
                    ", PaperTypeName=" + PaperTypeName +
                    ", PaperType=" + PaperType +
                    '}';
        }

        public String getPaperName() {
            return PaperName;
        }

        public int getPaperId() {
            return PaperId;
        }

        public int getAllNum() {
            return AllNum;
        }

        public String getScore() {
            return Score;
        }

        public int getPass() {
            return Pass;
        }

        public int getTime() {
            return Time;
        }

        public String getPaperTypeName() {
            return PaperTypeName;
        }

        public int getPaperType() {
            return PaperType;
        }
    }

    public static class ZYTiKuSanJiBean {
        /**
         * Holds papers of the same ZYTiKuExamBean type as the outer PaperList, so code that
         * renders one list can render the other.
         */
        private List<ZYTiKuExamBean> PaperData;
        private String SanJiName;
        private String SanJiId;

        public String getSanJiName() {
            return SanJiName;
        }

        public String getSanJiId() {
            return SanJiId;
        }

        public List<ZYTiKuExamBean> getPaperData() {
            return PaperData;
        }

        @Override
        public String toString() {
            return "{" +
                    "SanJiName=" + SanJiName +
                    ", SanJiId=" + SanJiId +
                    ", PaperData=" + PaperData +
                    '}';
        }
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

    /**
     * Named getList but returns PaperList; SanJiList has its own getter below.
     */
    public List<ZYTiKuExamBean> getList() {
        return PaperList;
    }

    public List<ZYTiKuSanJiBean> getSanJiList() {
        return SanJiList;
    }
}
