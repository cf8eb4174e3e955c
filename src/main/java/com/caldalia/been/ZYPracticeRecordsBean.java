/*
 * Holds a practice-records response: status and error strings at the top, then a list of
 * ZYPracticeRecords entries, each carrying two lists of TextPaper items. Nothing in these classes
 * assigns a field, so every value is set from outside the class bodies. Unset Strings and Lists
 * stay null, and unset ints stay 0. The getters hand back the stored lists themselves, so a caller
 * that changes one changes the bean. Only the two nested types implement Serializable; the outer
 * wrapper does not.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class ZYPracticeRecordsBean {

    private String Result;
    private String Message;
    private String errCode;
    private String errMsg;
    private List<ZYPracticeRecords> Data;

    /**
     * One paper or practice entry. The same type fills both the TextPaper and Practice lists of
     * ZYPracticeRecords. RecordCountZ, RecordCount and TimeLimit are ints and read 0 when unset,
     * while RId, YiZuoTiMuShu and the other fields are Strings and read null.
     */
    public static class TextPaper implements Serializable {
        private String PaperName;
        private String PracticeName;

        private String PaperId;
        private String PracticeEndTime;
        private int RecordCountZ;
        private int RecordCount;
        private String RId;
        private String YiZuoTiMuShu;//已做题目数量
        private String states;
        private String ZuoTiMoShi;//模式
        private int TimeLimit;

        public String getPaperName() {
            return PaperName;
        }

        public String getPracticeName() {
            return PracticeName;
        }

        public String getPaperId() {
            return PaperId;
        }

        public String getPracticeEndTime() {
            return PracticeEndTime;
        }

        public int getRecordCountZ() {
            return RecordCountZ;
        }

        public int getRecordCount() {
            return RecordCount;
        }

        public String getStates() {
            return states;
        }

        public String getZuoTiMoShi() {
            return ZuoTiMoShi;
        }

        public int getTimeLimit() {
            return TimeLimit;
        }

        public String getRId() {
            return RId;
        }

        public String getYiZuoTiMuShu() {
            return YiZuoTiMuShu;
        }

        /**
         * The text covers states through RId only. YiZuoTiMuShu, ZuoTiMoShi and TimeLimit are not
         * printed, so a logged entry will not show them.
         */
        @Override
        public String toString() {
            return "{" +
                    "states" + states +
                    ", PaperName=" + PaperName +
                    ", PaperId=" + PaperId +
                    ", PracticeName=" + PracticeName +
                    ", PracticeEndTime=" + PracticeEndTime +
                    ", RecordCountZ=" + RecordCountZ +
                    ", RecordCount=" + RecordCount +
                    ", RId=" + RId +
                    '}';
        }
    }

    public static class ZYPracticeRecords implements Serializable {
        /**
         * This field shares its name with the nested TextPaper type. Java keeps type and variable
         * names apart, so List<TextPaper> still resolves to the class.
         */
        private List<TextPaper> TextPaper;
        private List<TextPaper> Practice;

        public List<TextPaper> getTextPaper() {
            return TextPaper;
        }

        public List<TextPaper> getPractice() {
            return Practice;
        }

        @Override
        public String toString() {
            return "ZYPracticeRecords{" +
                    "TextPaper=" + TextPaper +
                    ", Practice=" + Practice +
                    '}';
        }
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

    /**
     * Each element holds its own TextPaper and Practice lists, and either of them is null if it
     * was never set.
     */
    public List<ZYPracticeRecords> getData() {
        return Data;
    }

    @Override
    public String toString() {
        return "{" +
                "Result='" + Result + '\'' +
                ", Message='" + Message + '\'' +
                ", errCode='" + errCode + '\'' +
                ", errMsg='" + errMsg + '\'' +
                ", Data=" + Data +
                '}';
    }
}
