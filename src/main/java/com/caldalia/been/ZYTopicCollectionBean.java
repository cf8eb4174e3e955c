/*
 * Holds a paged response: status strings, page fields and a Data list of ZYTopicCollection
 * entries. Each entry describes one paper and carries two lists, SLShouCang and XCShouCang, both
 * holding XCShouCang items, so one item type covers both kinds of saved entry. No setters exist,
 * so nothing in these classes changes a field. Unset Strings and lists read as null.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class ZYTopicCollectionBean {
    private String Result;
    private String Message;
    private String errCode;
    private String errMsg;
    /**
     * Unlike ZYTiKuMockExamBean, every paging field here is a String, so haveNextPage, PageIndex
     * and the rest need parsing before numeric use. There is also no totalRecords field.
     */
    private String haveNextPage;
    private String havePrePage;
    private String PageIndex;
    private String PageSize;
    private String totalPages;
    private List<ZYTopicCollection> Data;

    /**
     * The printed label is ZYTiKuHomeTest rather than this class's name, so log searches must use
     * that label.
     */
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

    public List<ZYTopicCollection> getData() {
        return Data;
    }

    /**
     * Implements Serializable while the outer ZYTopicCollectionBean does not, so single entries
     * can go through Java serialization on their own.
     */
    public static class ZYTopicCollection implements Serializable {
        private String PaperName;
        private String PaperId;
        private String PaperType;
        private String EdirId;

        /**
         * Declared above the IsRec field; Java lets a method read a field declared later in the
         * class body.
         */
        public String getIsRec() {
            return IsRec;
        }

        private String IsRec;//是否推荐
        private String ShouCangTime;
        private String ShouCangCount;
        /**
         * SbjIdList is one String, not a List, and nothing in this class splits it into separate
         * ids.
         */
        private String SbjIdList;//收藏习题id
        /**
         * SLShouCang and XCShouCang share the XCShouCang element type, so one item bean reads both
         * lists.
         */
        private List<XCShouCang> SLShouCang;//顺序收藏--试卷
        private List<XCShouCang> XCShouCang;//习题收藏


        @Override
        public String toString() {
            return "{" +
                    "PaperName=" + PaperName +
                    ", PaperId=" + PaperId +
                    ", PaperType=" + PaperType +
                    ", EdirId=" + EdirId +
                    ", IsRec=" + IsRec +
                    ", ShouCangTime=" + ShouCangTime +
                    ", ShouCangCount=" + ShouCangCount +
                    ", SbjIdList=" + SbjIdList +
                    ", SLShouCang=" + SLShouCang +
                    ", XCShouCang=" + XCShouCang +
                    '}';
        }

        public String getPaperName() {
            return PaperName;
        }

        public String getPaperId() {
            return PaperId;
        }

        public String getPaperType() {
            return PaperType;
        }

        public String getEdirId() {
            return EdirId;
        }

        public String getShouCangTime() {
            return ShouCangTime;
        }

        public String getShouCangCount() {
            return ShouCangCount;
        }

        public String getSbjIdList() {
            return SbjIdList;
        }

        public List<XCShouCang> getSLShouCang() {
            return SLShouCang;
        }

        public List<XCShouCang> getXCShouCang() {
            return XCShouCang;
        }
    }

    /**
     * Entry inside SLShouCang or XCShouCang. All fields are Strings and are null when unset. The
     * getters placed between field declarations behave the same as if they were declared after
     * them.
     */
    public static class XCShouCang implements Serializable {

        private String SbjId;
        private String SbjName;
        private String SbjContent;
        private String PaperId;
        private String ZuoTiMoShi;
        private String EdirId;

        /**
         * Returns SubjectID, not SbjId; the two fields are stored independently.
         */
        public String getSubjectID() {
            return SubjectID;
        }

        private String SubjectID;

        public String getRId() {
            return RId;
        }

        private String RId;
        private String Time;//收藏时间

        /**
         * The text shows only SbjName, SbjId, Time and SbjContent. PaperId, ZuoTiMoShi, EdirId,
         * SubjectID and RId are left out.
         */
        @Override
        public String toString() {
            return "{" +
                    "SbjName=" + SbjName +
                    ", SbjId=" + SbjId +
                    ", Time=" + Time +
                    ", SbjContent=" + SbjContent +
                    '}';
        }

        public String getSbjName() {
            return SbjName;
        }

        public String getSbjId() {
            return SbjId;
        }

        public String getTime() {
            return Time;
        }

        public String getSbjContent() {
            return SbjContent;
        }

        public String getPaperId() {
            return PaperId;
        }

        public String getZuoTiMoShi() {
            return ZuoTiMoShi;
        }

        public String getEdirId() {
            return EdirId;
        }
    }
}
