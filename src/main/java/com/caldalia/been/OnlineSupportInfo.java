package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/**
 * A page of online Q&A questions, with the asking user's name and avatar.
 */
public class OnlineSupportInfo implements Serializable {
    private String userGroupId;
    private String userNickName;
    private String userHeadImage;
    private List<OnlineSupportQuestionInfo> questionList;

    public String getUserGroupId() {
        return userGroupId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserHeadImage() {
        return userHeadImage;
    }

    public List<OnlineSupportQuestionInfo> getQuestionList() {
        return questionList;
    }
}
