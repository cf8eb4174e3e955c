/*
 * Holds the reply thread for one question: status and error fields, the question id, and
 * ReplyList, a list of ZYMyQuestionDetialBeen entries. Each reply carries its author's id,
 * nickname and avatar, a time, text, two int fields, typed content parts and image URLs, with the
 * same shapes as in ZYMyQuestion. Unlike those, the classes here do not implement Serializable, so
 * an instance cannot pass through Java serialization as it is. All fields are read only through
 * getters that return stored values, nulls included.
 */
package com.caldalia.been;

import java.util.List;

/**
 *  我的问题 详情
 */

public class ZYMyQuestionDetial {

    private String Result;
    private String errMsg; //在有错误的时候用来保存错误信息
    private String errCode;  //该key是用来处理返回错误的返回值
    /**
     * QuestionId is an int, so an unset id reads as 0; each reply also carries its own QuestionId,
     * and nothing keeps the two equal.
     */
    private int QuestionId;
    private List<ZYMyQuestionDetialBeen> ReplyList;

    @Override
    public String toString() {
        return "{Result=" + Result + ", errMsg=" + errMsg + ", errCode=" + errCode
                + ", QuestionId=" + QuestionId
                + ", ReplyList=" + ReplyList + "}";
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

    public int getQuestionId() {
        return QuestionId;
    }

    public List<ZYMyQuestionDetialBeen> getReplyList() {
        return ReplyList;
    }


    public static class ZYMyQuestionDetialBeen {

        private int QuestionId;
        private String QuestionTitle;
        /**
         * IsReplay is a plain int; this class gives no meaning to its values, and it reads 0 when
         * unset.
         */
        private int IsReplay;
        private String UserTableId;
        private String UserNickName;
        private String UserHeadImage;
        private String Time;
        private String Content;
        private int IsStar;    //评价
        private List<ZYMyQuestionDetialListBeen> ContentList;
        private List<ZYMyQuestionDetialImageBeen> ImageList;

        @Override
        public String toString() {
            return "{QuestionId=" + QuestionId + ", QuestionTitle=" + QuestionTitle
                    + ", IsReplay=" + IsReplay + ", UserTableId=" + UserTableId
                    + ", UserNickName=" + UserNickName + ", UserHeadImage=" + UserHeadImage
                    + ", Time=" + Time + ", Content=" + Content + ", IsStar=" + IsStar
                    + ", ContentList=" + ContentList + ", ImageList=" + ImageList + "}";
        }

        public int getQuestionId() {
            return QuestionId;
        }

        public String getQuestionTitle() {
            return QuestionTitle;
        }

        public int getIsReplay() {
            return IsReplay;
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

        public String getTime() {
            return Time;
        }

        /**
         * The IsStar value is exposed under the name getUserStar, not getIsStar.
         */
        public int getUserStar() {
            return IsStar;
        }

        public String getContent() {
            return Content;
        }

        /**
         * Named as in ZYMyQuestion: the ContentList field is read through getSbjContentList.
         */
        public List<ZYMyQuestionDetialListBeen> getSbjContentList() {
            return ContentList;
        }

        public List<ZYMyQuestionDetialImageBeen> getImageList() {
            return ImageList;
        }

    }

    /**
     * Has the same two-field layout as ZYMyQuestion.ZYMyQuestionListBeen but is a separate type,
     * so a list of one cannot be assigned to a list of the other.
     */
    public static class ZYMyQuestionDetialListBeen{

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

    public static class ZYMyQuestionDetialImageBeen{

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
