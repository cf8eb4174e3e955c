/*
 * Describes a paged reply: status and paging strings plus a list of ZYErrorNumssBean groups, each
 * holding a name, a number and its own list of ZYErrorsItem entries. PaperLiss is a separate
 * record type that no field of this class refers to. Every class here exposes only getters, so
 * data reaches the private fields only through code that writes them directly. All paging values
 * are kept as text rather than numbers.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class ZYErrorsBean {

    @Override
    public String toString() {
        return "ZYTiKuHomeTest{" +
                "Result='" + Result + '\'' +
                ", Message='" + Message + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", haveNextPage='" + haveNextPage + '\'' +
                ", havePrePage='" + havePrePage + '\'' +
                ", PageIndex='" + PageIndex + '\'' +
                ", PageSize='" + PageSize + '\'' +
                ", totalPages='" + totalPages + '\'' +
                ", Data=" + Data +
                '}';
    }

    private String Result;
    private String Message;
    private String errCode;
    private String errMsg;
    /**
     * These flags are Strings, not booleans, so callers test them by comparing text. Calling
     * equals on a literal rather than on the field avoids a NullPointerException when the flag is
     * null.
     */
    private String haveNextPage;
    private String havePrePage;
    /**
     * The paging numbers are text too. For example, Integer.parseInt("3") yields 3, but a null or
     * empty value throws NumberFormatException.
     */
    private String PageIndex;
    private String PageSize;
    private String totalPages;
    private List<ZYErrorNumssBean> Data;

    public String getResult() {
        return Result;
    }

    public String getMessage() {
        return Message;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public String getHaveNextPage() {
        return haveNextPage;
    }

    public String getHavePrePage() {
        return havePrePage;
    }

    public String getPageIndex() {
        return PageIndex;
    }

    public String getPageSize() {
        return PageSize;
    }

    public String getTotalPages() {
        return totalPages;
    }

    public List<ZYErrorNumssBean> getData() {
        return Data;
    }

    /**
     * A non-static inner class, so every instance is tied to an enclosing ZYErrorsBean and needs
     * one to be constructed. ZYErrorsItem below is static and has no such tie.
     */
    public class ZYErrorNumssBean implements Serializable {

        @Override
        public String toString() {
            return "ZYErrorNumssBean{" +
                    "LName='" + LName + '\'' +
                    ", Number=" + Number +
                    ", Numss=" + Numss +
                    '}';
        }

        private String LName;
        /**
         * An int, so it reads 0 if never assigned. The same holds for Number in ZYErrorsItem and
         * for SbjId and Numbers in PaperLiss.
         */
        private int Number;
        private List<ZYErrorsItem> Numss;

        public String getLName() {
            return LName;
        }

        public int getNumber() {
            return Number;
        }

        public List<ZYErrorsItem> getNumss() {
            return Numss;
        }
    }

    public static class ZYErrorsItem implements Serializable {
        @Override
        public String toString() {
            return "ZYTiKuTestItem{" +
                    "LName=" + LName +
                    ", Number=" + Number +
                    ", SerobjectID=" + SerobjectID +
                    '}';
        }

        private String LName;
        private int Number;
        private String SerobjectID;

        public String getLName() {
            return LName;
        }

        public int getNumber() {
            return Number;
        }

        public String getSerobjectID() {
            return SerobjectID;
        }
    }

    //错题列表
    public static class PaperLiss implements Serializable {
        @Override
        public String toString() {
            return "{" +
                    "TitleName=" + TitleName +
                    ", SbjContent=" + SbjContent +
                    ", Explain=" + Explain +
                    ", SbjId=" + SbjId +
                    ", Answer=" + Answer +
                    ", Nots=" + Nots +
                    ", Endtime=" + Endtime +
                    ", Numbers=" + Numbers +
                    '}';
        }

        /**
         * Holds six String fields and two int fields. As a static nested class, it can be created
         * without any ZYErrorsBean instance.
         */
        private String TitleName;
        private String SbjContent;
        private String Explain;
        private int SbjId;
        private String Answer;
        private String Nots;
        private String Endtime;
        private int Numbers;


        public String getTitleName() {
            return TitleName;
        }

        public String getSbjContent() {
            return SbjContent;
        }

        public String getExplain() {
            return Explain;
        }

        public int getSbjId() {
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

        public int getNumbers() {
            return Numbers;
        }
    }
}
