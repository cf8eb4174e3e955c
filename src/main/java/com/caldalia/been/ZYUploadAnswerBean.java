/*
 * Holds the reply to an answer upload: a result value, several per-kind values kept as strings, a
 * total, this attempt's score, an error message and code, and a Data list of reports. Each
 * ReportBean carries a highest and an average score, a count, a list of ZYYuCe estimates and a
 * list of ZYTiKuHomeTest.ZYTiKuTestItem entries. Every numeric-looking value is a String, so
 * callers must parse it and handle null or unparsable text themselves. There are no setters;
 * values are read only through the getters.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class ZYUploadAnswerBean implements Serializable {

    private String Result;
    private String DanXuan;
    private String RId;
    private String DuoXuan;
    private String PanDuan;
    private String QuanZhanScore;
    private String TotalNum;
    private String Score;//本次成绩
    private List<ReportBean> Data;
    private String errMsg;
    private String errCode;

    /**
     * Leaves out Data, errMsg and errCode, so a logged instance shows neither the report list nor
     * the error.
     */
    @Override
    public String toString() {
        return "ZYUploadAnswerBean{" +
                "Result='" + Result + '\'' +
                ", DanXuan='" + DanXuan + '\'' +
                ", RId='" + RId + '\'' +
                ", DuoXuan='" + DuoXuan + '\'' +
                ", PanDuan='" + PanDuan + '\'' +
                ", QuanZhanScore='" + QuanZhanScore + '\'' +
                ", TotalNum='" + TotalNum + '\'' +
                ", Score='" + Score + '\'' +
                '}';
    }


    public String getErrMsg() {
        return errMsg;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getResult() {
        return Result;
    }

    public String getDanXuan() {
        return DanXuan;
    }

    /**
     * Reads the RId field, though the getter spells it with a lower-case "id".
     */
    public String getRid() {
        return RId;
    }

    public String getDuoXuan() {
        return DuoXuan;
    }

    public String getPanDuan() {
        return PanDuan;
    }

    public String getQuanZhanScore() {
        return QuanZhanScore;
    }

    public String getTotalNum() {
        return TotalNum;
    }

    public String getScore() {
        return Score;
    }

    public List<ReportBean> getData() {
        return Data;
    }

    /**
     * A non-static inner class, so each instance holds a reference to an enclosing
     * ZYUploadAnswerBean. Java serialization of a report therefore also writes that outer object.
     */
    public class ReportBean implements Serializable {
        private String MaxFen;//本类最高分
        private String PingJun;//本类平均分
        private String Count;
        private List<ZYYuCe> YuCe;
        private List<ZYTiKuHomeTest.ZYTiKuTestItem> ZhangJieList;

        /**
         * Prints only MaxFen and PingJun; Count and both lists are left out.
         */
        @Override
        public String toString() {
            return "ReportBean{" +
                    "MaxFen='" + MaxFen + '\'' +
                    ", PingJun='" + PingJun + '\'' +
                    '}';
        }

        public String getMaxFen() {
            return MaxFen;
        }

        public String getPingJun() {
            return PingJun;
        }

        public String getCount() {
            return Count;
        }

        public List<ZYYuCe> getYuCe() {
            return YuCe;
        }

        public List<ZYTiKuHomeTest.ZYTiKuTestItem> getZhangJieList() {
            return ZhangJieList;
        }
    }

    /**
     * Also a non-static inner class, so its instances need an enclosing ZYUploadAnswerBean and
     * serialize it along with themselves.
     */
    public class ZYYuCe implements Serializable {
        private String AllPing;//全站平均分
        private String Quantity;
        private String SureZongPing;//可能的总评分
        private String PaPerPing;//试卷平均分
        private String Fen;
        private String differenceInDays;//总天数
        private String YonTime;//用时

        @Override
        public String toString() {
            return "YuCe{" +
                    "AllPing='" + AllPing + '\'' +
                    ", Quantity='" + Quantity + '\'' +
                    ", SureZongPing='" + SureZongPing + '\'' +
                    ", PaPerPing='" + PaPerPing + '\'' +
                    ", Fen='" + Fen + '\'' +
                    ", differenceInDays='" + differenceInDays + '\'' +
                    ", YonTime='" + YonTime + '\'' +
                    '}';
        }

        public String getAllPing() {
            return AllPing;
        }

        public String getQuantity() {
            return Quantity;
        }

        public String getSureZongPing() {
            return SureZongPing;
        }

        public String getPaPerPing() {
            return PaPerPing;
        }

        public String getFen() {
            return Fen;
        }

        public String getDifferenceInDays() {
            return differenceInDays;
        }

        public String getYonTime() {
            return YonTime;
        }
    }
}
