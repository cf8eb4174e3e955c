/*
 * Holds one paged response as a tree: a status and error block, paging fields, and a Data list of
 * ZYTiKuTestItem entries, each with its own SmallZhangJieList of ZYSmallZhangJieList entries. All
 * three types expose getters only, with no setters or constructors, so the class never assigns a
 * field itself, and values stay null or 0 unless something outside its methods fills them in. All
 * three implement Serializable so the tree can be serialized as one; at run time this also needs
 * the List objects held in Data and SmallZhangJieList to be serializable.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class ZYTiKuHomeTest implements Serializable {

    private String Result;
    private String Message;
    private String errCode;
    private String errMsg;
    /**
     * Paging values, including index, size and page count, are kept as text, so a caller needing
     * numbers must parse them and handle null or non-numeric content.
     */
    private String haveNextPage;
    private String havePrePage;
    private String PageIndex;
    private String PageSize;
    private String totalPages;
    /**
     * Has no initializer, so getData() returns null until the field is set.
     */
    private List<ZYTiKuTestItem> Data;

    @Override
    public String toString() {
        // Data is rendered through each item's own toString, so one call prints the whole nested
        // tree.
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

    /**
     * Returns the stored list itself, so changes made through it are seen by every holder of this
     * object.
     */
    public List<ZYTiKuTestItem> getData() {
        return Data;
    }

    public static class ZYTiKuTestItem implements  Serializable {

        /**
         * The counts are primitive ints and read 0 when never set, while the String fields beside
         * them read null.
         */
        private int BigYiZuoCount;
        private int BigZongCount;
        private String BigZhangJieName;
        private String BigZhangJieId;
        private List<ZYSmallZhangJieList> SmallZhangJieList;

        @Override
        public String toString() {
            return "ZYTiKuTestItem{" +
                    "BigYiZuoCount=" + BigYiZuoCount +
                    ", BigZongCount=" + BigZongCount +
                    ", BigZhangJieName='" + BigZhangJieName + '\'' +
                    ", BigZhangJieId='" + BigZhangJieId + '\'' +
                    ", SmallZhangJieList=" + SmallZhangJieList +
                    '}';
        }

        public int getBigYiZuoCount() {
            return BigYiZuoCount;
        }

        public int getBigZongCount() {
            return BigZongCount;
        }

        public String getBigZhangJieName() {
            return BigZhangJieName;
        }

        public String getBigZhangJieId() {
            return BigZhangJieId;
        }

        public List<ZYSmallZhangJieList> getSmallZhangJieList() {
            return SmallZhangJieList;
        }

    }

    public static class ZYSmallZhangJieList implements Serializable {

        private int SmallYiZuoCount;
        private int SmallZongCount;
        private String SmallZhangJieName;
        private String SmallZhangJieId;

        @Override
        public String toString() {
            // Unlike the two outer toString methods, names and ids here are printed without
            // quotes.
            return "ZYSmallZhangJieList{" +
                    "SmallYiZuoCount=" + SmallYiZuoCount +
                    ", SmallZongCount=" + SmallZongCount +
                    ", SmallZhangJieName=" + SmallZhangJieName +
                    ", SmallZhangJieId=" + SmallZhangJieId +
                    '}';
        }

        public int getSmallYiZuoCount() {
            return SmallYiZuoCount;
        }

        public int getSmallZongCount() {
            return SmallZongCount;
        }

        public String getSmallZhangJieName() {
            return SmallZhangJieName;
        }

        public String getSmallZhangJieId() {
            return SmallZhangJieId;
        }
    }
}
