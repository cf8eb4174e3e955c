/*
 * Holds a question-list response: status and error fields, the asking user's id, nickname and
 * avatar, and a list of ZYMyQuestionBeen entries. Each entry carries its own nickname, avatar,
 * title, exam name, time and text, plus a list of typed content parts and a list of image URLs.
 * The outer class and all three nested classes implement Serializable, so a filled instance can go
 * through Java serialization as long as the List objects it holds are serializable too. No field
 * has a setter, and the getters return stored values unchanged.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/**
 *  我的问题解析
 */

public class ZYMyQuestion implements Serializable {

    private String Result;
    private String errMsg; //在有错误的时候用来保存错误信息
    private String errCode;  //该key是用来处理返回错误的返回值
    private String UserTableId;
    private String UserNickName;
    private String UserHeadImage;
    /**
     * QuestionList has no null fallback in its getter, so an unset list is returned as null rather
     * than as an empty list.
     */
    private List<ZYMyQuestionBeen> QuestionList;

    @Override
    public String toString() {
        return "{Result=" + Result + ", errMsg=" + errMsg + ", errCode=" + errCode
                + ", UserTableId=" + UserTableId + ", UserNickName=" + UserNickName
                + ", UserHeadImage=" + UserHeadImage + ", QuestionList=" + QuestionList + "}";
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

    public String getUserTableId() {
        return UserTableId;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public String getUserHeadImage() {
        return UserHeadImage;
    }


    public List<ZYMyQuestionBeen> getQuestionList() {
        return QuestionList;
    }


    public static class ZYMyQuestionBeen implements Serializable {

        private int QuestionId;
        /**
         * UserNickName and UserHeadImage appear both here and on the outer object; each entry
         * keeps its own copy and nothing links the two.
         */
        private String UserNickName;
        private String UserHeadImage;
        private String QuestionTitle;
        private String ExamName;
        private String Time;
        private String Content;
        private List<ZYMyQuestionListBeen> ContentList;
        private List<ZYMyQuestionImageBeen> ImageList;

        @Override
        public String toString() {
            return "{QuestionId=" + QuestionId + ", UserNickName=" + UserNickName
                    + ", UserHeadImage=" + UserHeadImage + ", QuestionTitle=" + QuestionTitle
                    + ", ExamName=" + ExamName + ", Time=" + Time + ", Content=" + Content
                    + ", ContentList=" + ContentList + ", ImageList=" + ImageList + "}";
        }

        public int getQuestionId() {
            return QuestionId;
        }

        public String getUserNickName() {
            return UserNickName;
        }

        public String getUserHeadImage() {
            return UserHeadImage;
        }

        public String getQuestionTitle() {
            return QuestionTitle;
        }

        public String getExamName() {
            return ExamName;
        }

        public String getTime() {
            return Time;
        }

        public String getContent() {
            return Content;
        }

        /**
         * The content parts are exposed as getSbjContentList, although the field is named
         * ContentList.
         */
        public List<ZYMyQuestionListBeen> getSbjContentList() {
            return ContentList;
        }

        public List<ZYMyQuestionImageBeen> getImageList() {
            return ImageList;
        }

    }

    /**
     * One piece of question content: QType is a string tag and QContent is the matching text;
     * nothing here restricts which tags occur.
     */
    public static class ZYMyQuestionListBeen implements Serializable{

        private String QType;
        private String QContent;

        @Override
        public String toString() {
            return "{QType=" + QType
                    + "QContent=" + QContent + "}";
        }

        public String getQType() {
            return QType;
        }

        public String getQContent() {
            return QContent;
        }

    }

    public static class ZYMyQuestionImageBeen implements Serializable{

        private String ImageUrl;

        @Override
        public String toString() {
            return "{ImageUrl=" + ImageUrl + "}";
        }


        public String getImageUrl() {
            return ImageUrl;
        }
    }

}
