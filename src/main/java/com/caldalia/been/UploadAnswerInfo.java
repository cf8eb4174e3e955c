/*
 * Maps the reply returned after answers are uploaded: a result, several score and count strings, a
 * record id, error message and code, and a list of ReportBean. Each ReportBean holds a max, an
 * average and a count and a list of ZYYuCe entries. The classes have getters only and nothing in
 * them sets a field, so values stay null unless something writes the fields directly.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/**
 * 上传答案后返回的实体类对象
 */
public class UploadAnswerInfo implements Serializable {

    private String Result;
    private String DanXuan;
    private String RId;
    private String DuoXuan;
    private String PanDuan;
    private String QuanZhanScore;
    private String TotalNum;
    private String Score;
    private String errMsg;
    private String errCode;
    private List<ReportBean> Data;

    /**
     * Shows eight fields but leaves out errMsg, errCode and Data, so a logged instance shows
     * neither errors nor the report list.
     */
    @Override
    public String toString() {
        return "UploadAnswerInfo{" +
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
     * The getter is named getRid while the field is RId, so the two differ in case.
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
     * A non-static inner class, so each instance holds a hidden reference to an enclosing
     * UploadAnswerInfo; creating one needs an outer instance, and Java serialization also writes
     * that outer object.
     */
    public class ZYYuCe implements Serializable {
        private String AllPing;
        private String Quantity;
        private String SureZongPing;
        private String PaPerPing;
        private String Fen;
        private String differenceInDays;
        private String YonTime;

        /**
         * Labels its output YuCe rather than the class name, and lists all seven fields.
         */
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

    /**
     * Also a non-static inner class, holding a hidden reference to its enclosing UploadAnswerInfo.
     */
    public class ReportBean implements Serializable {
        private String MaxFen;
        private String PingJun;
        private String Count;
        private List<ZYYuCe> YuCe;

        /**
         * Shows only MaxFen and PingJun, so Count and the YuCe list are missing from its output.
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
    }
}
