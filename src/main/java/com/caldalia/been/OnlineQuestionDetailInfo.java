/*
 * A Serializable holder that pairs a questionId with its list of OnlineSupportQuestionInfo
 * replies. The list is stored and returned by reference, and questionId is 0 if it was never set.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class OnlineQuestionDetailInfo implements Serializable {
    private int questionId;

    private List<OnlineSupportQuestionInfo> replyList;

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public List<OnlineSupportQuestionInfo> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<OnlineSupportQuestionInfo> replyList) {
        this.replyList = replyList;
    }
}
