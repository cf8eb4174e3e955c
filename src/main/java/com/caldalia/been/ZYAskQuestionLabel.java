/*
 * Holds a list of label entries under TiWenTypeList together with the Result, errMsg and errCode
 * status strings. Each ZYAskQuestionLabelBeen pairs a Label string with an int field. No member
 * has a setter, so values arrive only by reflective filling.
 */
package com.caldalia.been;

import java.util.List;

public class ZYAskQuestionLabel {

    private String Result;
    private String errMsg;
    private String errCode;
    private List<ZYAskQuestionLabelBeen> TiWenTypeList;

    @Override
    public String toString() {
        return "{" +
                "Result=" + Result +
                ", errMsg=" + errMsg +
                ", errCode=" + errCode +
                ", TiWenTypeList=" + TiWenTypeList +
                '}';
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

    public List<ZYAskQuestionLabelBeen> getTiWenTypeList() {
        return TiWenTypeList;
    }

    /**
     * Static nested; its toString prints the label first, giving for example {Label=X, Id=2}.
     */
    public static class ZYAskQuestionLabelBeen {
        private String Label;
        private int Id;

        @Override
        public String toString() {
            return "{" +
                    "Label=" + Label +
                    ", Id=" + Id +
                    '}';
        }

        public int getId() {
            return Id;
        }

        public String getLabel() {
            return Label;
        }
    }
}
