/*
 * Holds one page of a paged response: status strings, page counters and a Data list of
 * ZYTiKuMockExamItemBean items. Each item carries paper details plus two nested lists of
 * LiveClassListBean and HuiFangClassListBean entries. Every type here implements Serializable.
 * Each field is paired with a plain getter and setter that store and return values as given, with
 * no checks or copies. A tree built from these beans can pass through Java serialization only if
 * the List objects placed in it are serializable too.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class ZYTiKuMockExamBean implements Serializable {

    private String Result;
    private String Message;
    private String errCode;
    private String errMsg;
    /**
     * haveNextPage and havePrePage are ints, not booleans, so callers test them as numbers. Both
     * read 0 until set.
     */
    private int haveNextPage;
    private int havePrePage;
    /**
     * No method ties PageIndex, PageSize, totalPages and totalRecords together. With totalRecords
     * 45 and PageSize 20, totalPages stays at whatever was last set (0 by default) rather than
     * becoming 3.
     */
    private int PageIndex;
    private int PageSize;
    private int totalPages;
    private int totalRecords;
    /**
     * Total_Size is a String, unlike the int counters above, and holds whatever text was set.
     */
    private String Total_Size;
    private String LikeClass;
    private List<ZYTiKuMockExamItemBean> Data;

    public String getResult() {
        return Result;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public String getErrCode() {
        return errCode;
    }

    public void setErrCode(String errCode) {
        this.errCode = errCode;
    }

    public String getErrMsg() {
        return errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    /**
     * Returns the raw int, so 0 is returned both when the value was set to 0 and when it was never
     * set.
     */
    public int getHaveNextPage() {
        return haveNextPage;
    }

    public void setHaveNextPage(int haveNextPage) {
        this.haveNextPage = haveNextPage;
    }

    public int getHavePrePage() {
        return havePrePage;
    }

    public void setHavePrePage(int havePrePage) {
        this.havePrePage = havePrePage;
    }

    public int getPageIndex() {
        return PageIndex;
    }

    public void setPageIndex(int PageIndex) {
        this.PageIndex = PageIndex;
    }

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public int getTotalRecords() {
        return totalRecords;
    }

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public String getTotal_Size() {
        return Total_Size;
    }

    public void setTotal_Size(String Total_Size) {
        this.Total_Size = Total_Size;
    }

    public String getLikeClass() {
        return LikeClass;
    }

    public void setLikeClass(String LikeClass) {
        this.LikeClass = LikeClass;
    }

    public List<ZYTiKuMockExamItemBean> getData() {
        return Data;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show through getData.
     */
    public void setData(List<ZYTiKuMockExamItemBean> Data) {
        this.Data = Data;
    }

    /**
     * Most fields are Strings. Only GongYouTiShuCont, BaoMingRenShu, State, RId and
     * ZhiBoKeJianState are ints. Unset Strings and lists therefore read as null and the int fields
     * as 0, so null checks are needed only on the first group.
     */
    public static class ZYTiKuMockExamItemBean implements Serializable {

        private String PaperName;
        private String PaperId;
        private String Time;
        private String IsTrue;
        private String LeiXingName;
        private String KaoShiTiShu;
        private String KaoShiTime;
        private String ManFen;
        private String HeGeFen;
        private String Isrem;
        private String IsBaoCun;
        /**
         * ZuoTiMoShi and YiZuoTiMuShu are Strings here, matching the fields of the same names in
         * TextPaper of ZYPracticeRecordsBean, so values pass between the two without conversion.
         */
        private String ZuoTiMoShi;
        private String YiZuoTiMuShu;
        private String PaperStar;
        private String PaperCiShu;
        /**
         * The field and its accessors are spelled StratTime, so any code that looks this property
         * up by name must use that spelling.
         */
        private String StratTime;
        private String EndTime;
        /**
         * TimeLimit is a String here, while TextPaper in ZYPracticeRecordsBean holds TimeLimit as
         * an int.
         */
        private String TimeLimit;
        private String PaperDec;
        private String PaperYiZuo;
        private String DirectoryName;
        private String DirectoryId;
        private int GongYouTiShuCont;
        private int BaoMingRenShu;
        /**
         * This State belongs to the item; LiveClassListBean has its own separate State field.
         */
        private int State;
        /**
         * RId is an int here, whereas TextPaper in ZYPracticeRecordsBean stores RId as a String,
         * so values moved between them need a conversion.
         */
        private int RId;
        private String TimeStamp;
        private int ZhiBoKeJianState;
        /**
         * Img is a list of plain Strings and is null until setImg is called.
         */
        private List<String> Img;
        private List<LiveClassListBean> LiveClassList;
        private List<HuiFangClassListBean> HuiFangClassList;

        public String getPaperName() {
            return PaperName;
        }

        public void setPaperName(String PaperName) {
            this.PaperName = PaperName;
        }

        public String getPaperId() {
            return PaperId;
        }

        public void setPaperId(String PaperId) {
            this.PaperId = PaperId;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }

        public String getIsTrue() {
            return IsTrue;
        }

        public void setIsTrue(String IsTrue) {
            this.IsTrue = IsTrue;
        }

        public String getLeiXingName() {
            return LeiXingName;
        }

        public void setLeiXingName(String LeiXingName) {
            this.LeiXingName = LeiXingName;
        }

        public String getKaoShiTiShu() {
            return KaoShiTiShu;
        }

        public void setKaoShiTiShu(String KaoShiTiShu) {
            this.KaoShiTiShu = KaoShiTiShu;
        }

        public String getKaoShiTime() {
            return KaoShiTime;
        }

        public void setKaoShiTime(String KaoShiTime) {
            this.KaoShiTime = KaoShiTime;
        }

        public String getManFen() {
            return ManFen;
        }

        public void setManFen(String ManFen) {
            this.ManFen = ManFen;
        }

        public String getHeGeFen() {
            return HeGeFen;
        }

        public void setHeGeFen(String HeGeFen) {
            this.HeGeFen = HeGeFen;
        }

        public String getIsrem() {
            return Isrem;
        }

        public void setIsrem(String Isrem) {
            this.Isrem = Isrem;
        }

        public String getIsBaoCun() {
            return IsBaoCun;
        }

        public void setIsBaoCun(String IsBaoCun) {
            this.IsBaoCun = IsBaoCun;
        }

        public String getZuoTiMoShi() {
            return ZuoTiMoShi;
        }

        public void setZuoTiMoShi(String ZuoTiMoShi) {
            this.ZuoTiMoShi = ZuoTiMoShi;
        }

        public String getYiZuoTiMuShu() {
            return YiZuoTiMuShu;
        }

        public void setYiZuoTiMuShu(String YiZuoTiMuShu) {
            this.YiZuoTiMuShu = YiZuoTiMuShu;
        }

        public String getPaperStar() {
            return PaperStar;
        }

        public void setPaperStar(String PaperStar) {
            this.PaperStar = PaperStar;
        }

        public String getPaperCiShu() {
            return PaperCiShu;
        }

        public void setPaperCiShu(String PaperCiShu) {
            this.PaperCiShu = PaperCiShu;
        }

        public String getStratTime() {
            return StratTime;
        }

        public void setStratTime(String StratTime) {
            this.StratTime = StratTime;
        }

        public String getEndTime() {
            return EndTime;
        }

        public void setEndTime(String EndTime) {
            this.EndTime = EndTime;
        }

        public String getTimeLimit() {
            return TimeLimit;
        }

        public void setTimeLimit(String TimeLimit) {
            this.TimeLimit = TimeLimit;
        }

        public String getPaperDec() {
            return PaperDec;
        }

        public void setPaperDec(String PaperDec) {
            this.PaperDec = PaperDec;
        }

        public String getPaperYiZuo() {
            return PaperYiZuo;
        }

        public void setPaperYiZuo(String PaperYiZuo) {
            this.PaperYiZuo = PaperYiZuo;
        }

        public String getDirectoryName() {
            return DirectoryName;
        }

        public void setDirectoryName(String DirectoryName) {
            this.DirectoryName = DirectoryName;
        }

        public String getDirectoryId() {
            return DirectoryId;
        }

        public void setDirectoryId(String DirectoryId) {
            this.DirectoryId = DirectoryId;
        }

        public int getGongYouTiShuCont() {
            return GongYouTiShuCont;
        }

        /**
         * Accepts any int, including negatives, with no range check.
         */
        public void setGongYouTiShuCont(int GongYouTiShuCont) {
            this.GongYouTiShuCont = GongYouTiShuCont;
        }

        public int getBaoMingRenShu() {
            return BaoMingRenShu;
        }

        public void setBaoMingRenShu(int BaoMingRenShu) {
            this.BaoMingRenShu = BaoMingRenShu;
        }

        public int getState() {
            return State;
        }

        public void setState(int State) {
            this.State = State;
        }

        public int getRId() {
            return RId;
        }

        public void setRId(int RId) {
            this.RId = RId;
        }

        public String getTimeStamp() {
            return TimeStamp;
        }

        public void setTimeStamp(String TimeStamp) {
            this.TimeStamp = TimeStamp;
        }

        public int getZhiBoKeJianState() {
            return ZhiBoKeJianState;
        }

        public void setZhiBoKeJianState(int ZhiBoKeJianState) {
            this.ZhiBoKeJianState = ZhiBoKeJianState;
        }

        public List<String> getImg() {
            return Img;
        }

        /**
         * Keeps the given list reference, so passing null leaves the item with no image list.
         */
        public void setImg(List<String> Img) {
            this.Img = Img;
        }

        public List<LiveClassListBean> getLiveClassList() {
            return LiveClassList;
        }

        /**
         * Stores the list as given; the item does not copy or check it, and the same holds for
         * setHuiFangClassList below.
         */
        public void setLiveClassList(List<LiveClassListBean> LiveClassList) {
            this.LiveClassList = LiveClassList;
        }

        public List<HuiFangClassListBean> getHuiFangClassList() {
            return HuiFangClassList;
        }

        public void setHuiFangClassList(List<HuiFangClassListBean> HuiFangClassList) {
            this.HuiFangClassList = HuiFangClassList;
        }

        /**
         * Replay lesson entry. LessonId, LessonType, CloseDown and PlayPosition are ints
         * defaulting to 0, and the rest are Strings. LessonId is an int here but a String in
         * ZYShiTing.ShiTingLessonBean, so joining the two needs a conversion.
         */
        public static class HuiFangClassListBean implements Serializable{

            private String LessonName;
            private int LessonId;
            private int LessonType;
            private String TsTopUrl;
            /**
             * MidPath, HighPath, OnePointHalfPath and TwoPath are four separate Strings. Nothing
             * in this class picks among them, so the caller decides which one to read and must
             * handle any that are null.
             */
            private String MidPath;
            private String HighPath;
            private String OnePointHalfPath;
            private String TwoPath;
            private int CloseDown;
            private int PlayPosition;
            private String StartTime;

            public String getLessonName() {
                return LessonName;
            }

            public void setLessonName(String LessonName) {
                this.LessonName = LessonName;
            }

            public int getLessonId() {
                return LessonId;
            }

            public void setLessonId(int LessonId) {
                this.LessonId = LessonId;
            }

            public int getLessonType() {
                return LessonType;
            }

            public void setLessonType(int LessonType) {
                this.LessonType = LessonType;
            }

            /**
             * Spelled getTsTopUrl, unlike getTSTopUrl in ZYShiTing.ShiTingLessonBean, so code
             * moving between the two beans must use each spelling.
             */
            public String getTsTopUrl() {
                return TsTopUrl;
            }

            public void setTsTopUrl(String TsTopUrl) {
                this.TsTopUrl = TsTopUrl;
            }

            public String getMidPath() {
                return MidPath;
            }

            public void setMidPath(String MidPath) {
                this.MidPath = MidPath;
            }

            public String getHighPath() {
                return HighPath;
            }

            public void setHighPath(String HighPath) {
                this.HighPath = HighPath;
            }

            public String getOnePointHalfPath() {
                return OnePointHalfPath;
            }

            public void setOnePointHalfPath(String OnePointHalfPath) {
                this.OnePointHalfPath = OnePointHalfPath;
            }

            public String getTwoPath() {
                return TwoPath;
            }

            public void setTwoPath(String TwoPath) {
                this.TwoPath = TwoPath;
            }

            public int getCloseDown() {
                return CloseDown;
            }

            public void setCloseDown(int CloseDown) {
                this.CloseDown = CloseDown;
            }

            public int getPlayPosition() {
                return PlayPosition;
            }

            public void setPlayPosition(int PlayPosition) {
                this.PlayPosition = PlayPosition;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }
        }

        /**
         * Live lesson entry. All fields are Strings except State, which is an int and defaults to
         * 0.
         */
        public static class LiveClassListBean implements Serializable {
            private String TableId;
            private String LiveClassName;
            private String ZhiBoUrl;
            /**
             * StartTime and EndTime are kept as raw Strings. Nothing here parses them or checks
             * that EndTime follows StartTime.
             */
            private String StartTime;
            private String Domain;
            private String ServiceType;
            private String Num;
            private String Code;
            private String UserName;
            private String EndTime;
            private int State;

            public String getTableId() {
                return TableId;
            }

            public void setTableId(String TableId) {
                this.TableId = TableId;
            }

            public String getLiveClassName() {
                return LiveClassName;
            }

            public void setLiveClassName(String LiveClassName) {
                this.LiveClassName = LiveClassName;
            }

            public String getZhiBoUrl() {
                return ZhiBoUrl;
            }

            public void setZhiBoUrl(String ZhiBoUrl) {
                this.ZhiBoUrl = ZhiBoUrl;
            }

            public String getStartTime() {
                return StartTime;
            }

            public void setStartTime(String StartTime) {
                this.StartTime = StartTime;
            }

            public String getDomain() {
                return Domain;
            }

            public void setDomain(String Domain) {
                this.Domain = Domain;
            }

            public String getServiceType() {
                return ServiceType;
            }

            public void setServiceType(String ServiceType) {
                this.ServiceType = ServiceType;
            }

            public String getNum() {
                return Num;
            }

            public void setNum(String Num) {
                this.Num = Num;
            }

            public String getCode() {
                return Code;
            }

            public void setCode(String Code) {
                this.Code = Code;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getEndTime() {
                return EndTime;
            }

            public void setEndTime(String EndTime) {
                this.EndTime = EndTime;
            }

            public int getState() {
                return State;
            }

            /**
             * Stores the value as given; no range is enforced on State.
             */
            public void setState(int State) {
                this.State = State;
            }
        }
    }
}
