/*
 * Holds a past-exam-paper response as a three-level tree. Data is a list of ZYGuoKaoItem groups,
 * each group holds two lists of ListGItem columns, listG and listSs, and each column holds a list
 * of PaperLists papers. A paper has an id, name, star count, end time, directory, subject and time
 * limit. Fields have no setters, and getters return them as stored. The error getters here are
 * named getErrMsg and getErrCode, unlike the geterrMsg spelling in the other response classes of
 * this package.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/*
 *  历年真题联网状态
 */

public class ZYPastExamPapersLineTestBean {
    private String Result;
    private String errMsg; //在有错误的时候用来保存错误信息
    private String errCode;  //该key是用来处理返回错误的返回值
    private List<ZYGuoKaoItem> Data;

    @Override
    public String toString() {
        return "ZYPastExamPapersLineTestBean{" +
                "Result='" + Result + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", errCode='" + errCode + '\'' +
                ", Data=" + Data +
                '}';
    }

    public String getResult() {

        return Result;
    }
    public String getErrMsg(){
        return errMsg;
    }
    public String getErrCode(){
        return errCode;
    }
    public List<ZYGuoKaoItem> getData() {
        return Data;
    }

    /**
     * ZYGuoKaoItem is a non-static inner class, so creating one with new needs an enclosing
     * ZYPastExamPapersLineTestBean instance, while ListGItem and PaperLists are static and can be
     * created on their own.
     */
    public  class ZYGuoKaoItem implements Serializable{
        private String Name;
        private int Type;
        /**
         * listG and listSs share the ListGItem type; the class handles the two lists alike, and
         * only their getter names differ.
         */
        private List<ListGItem> listG;
        private List<ListGItem> listSs;


        @Override
        public String toString() {
                return "ZYTiKuTestItem{" +
                        "listG=" + listG +
                        ",listSs=" + listSs +
                        ", Name='" + Name +
                        ", Type='" + Type +
                        '}';
        }

        public List<ListGItem> getListGItem() {
            return listG;
        }
        public List<ListGItem> getListSsItem() {
            return listSs;
        }
        public String getName() {
            return Name;
        }
        public int getType() {
            return Type;
        }

    }
    public static class ListGItem implements Serializable{

        private int FiveColumnID;
        /**
         * PaperCount is a stored int and is not computed from PaperLists, so the two values can
         * disagree.
         */
        private int PaperCount;
        /**
         * The field name PaperLists matches its element class name, and Java tells the type from
         * the field by context; the getter for this field is getlistPaperLists.
         */
        private List<PaperLists> PaperLists;
        private String Types;

        @Override
        public String toString() {
            return "ZYSmallZhangJieList{" +
                    "FiveColumnID=" + FiveColumnID +
                    ", PaperCount=" + PaperCount +
                    ", PaperLists=" + PaperLists +
                    ", Types=" + Types +
                    '}';
        }

        public int getFiveColumnID() {
            return FiveColumnID;
        }
        public int getPaperCount() {
            return PaperCount;
        }
        public List<PaperLists> getlistPaperLists() {
            return PaperLists;
        }
        public String getTypes() {
            return Types;
        }

    }
    public static class PaperLists implements Serializable{
        private String PaperID;
        private int PaperStar;
        private String PaperName;
        /**
         * EndExamTime is kept as a raw string that nothing here parses, and TimeLimit is an int
         * whose unit this class does not state.
         */
        private String EndExamTime ;
        private int FiveColumnID;
        private String EDirID;
        private String SubjectID;
        private int TimeLimit;

        @Override
        public String toString() {
            return "{" +
                    "PaperID=" + PaperID +
                    ", PaperStar=" + PaperStar +
                    ", PaperName=" + PaperName +
                    ", EndExamTime=" + EndExamTime +
                    ", FiveColumnID=" + FiveColumnID +
                    ", EDirID=" + EDirID +
                    ", SubjectID=" + SubjectID +
                    ", TimeLimit=" + TimeLimit +
                    '}';
        }

        public String getPaperID() {
            return PaperID;
        }
        public int getPaperStar() {
            return PaperStar;
        }
        public String getPaperName() {
            return PaperName;
        }
        public String getEndExamTime() {
            return EndExamTime;
        }
        public int getFiveColumnID() {
            return FiveColumnID;
        }
        public String getEDirID() {
            return EDirID;
        }
        public String getSubjectID() {
            return SubjectID;
        }
        public int getTimeLimit() {
            return TimeLimit;
        }



    }


}
