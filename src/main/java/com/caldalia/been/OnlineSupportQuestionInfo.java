/*
 * Represents one question or one reply in the Q&A lists. Its body is contentList, an ordered list
 * of ContentListBean parts, so a message that mixes text and images is a single list. The asker
 * fields userGroupId, userNickName and userHeadImage have setters, so a caller can fill them in
 * afterwards, for example from the OnlineSupportInfo page, which carries the same three fields.
 * isStar and isReplay arrive as ints, and cancel starts false.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/**
 * One question (or one reply of a thread) in the online Q&A lists.
 */
public class OnlineSupportQuestionInfo implements Serializable {
    private int questionId;
    private int isStar;
    private int sbjId;
    private int isReplay;
    private String time;
    private String examName;
    private String questionTitle;
    private String userGroupId;
    private String userNickName;
    private String userHeadImage;
    private List<ContentListBean> contentList;
    /**
     * Local only: not sent by the server.
     */
    private boolean cancel;

    public int getQuestionId() {
        return questionId;
    }

    public int getIsStar() {
        return isStar;
    }

    public int getSbjId() {
        return sbjId;
    }

    public int getIsReplay() {
        return isReplay;
    }

    public String getTime() {
        return time;
    }

    public String getQuestionTitle() {
        return questionTitle;
    }

    public String getExamName() {
        return examName;
    }

    public void setUserGroupId(String userGroupId) {
        this.userGroupId = userGroupId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public void setUserHeadImage(String userHeadImage) {
        this.userHeadImage = userHeadImage;
    }

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public static class ContentListBean implements Serializable {
        /**
         * "1" text, "2" image URL.
         */
        private String qType;
        private String qContent;

        /**
         * The getter is named getQType while the field is qType; parsing goes by the field name,
         * so the getter's name has no effect on it.
         */
        public String getQType() {
            return qType;
        }

        public String getQContent() {
            return qContent;
        }
    }
}
