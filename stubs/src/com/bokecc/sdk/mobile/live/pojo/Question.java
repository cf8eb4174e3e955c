// Stand-in for the BokeCC (CC 视频) live SDK's Question (not served): a viewer's question in a room's Q&A.
package com.bokecc.sdk.mobile.live.pojo;

public class Question {
    private final String questionUserName;
    private final String content;

    public Question(String questionUserName, String content) {
        this.questionUserName = questionUserName;
        this.content = content;
    }

    public String getQuestionUserName() { return questionUserName; }
    public String getContent() { return content; }
}
