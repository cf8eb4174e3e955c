/*
 * Holds one submitted answer: a sbj id and type, a score, a shiChang value and the answer text,
 * with a plain getter and setter for each.
 */
package com.caldalia.been;

import java.io.Serializable;

public class CommitAnswerInfo implements Serializable {


    /**
     * Every field is a String, score included, so callers must format numbers before setting them
     * and parse them after reading. Unset fields are null.
     */
    private String SbjId;
    private String SbjType;
    private String UserScore;
    private String shiChang;
    /**
     * Stored verbatim, and no encoding of multiple choices is applied here.
     */
    private String Answer;

    public String getSbjId() {
        return SbjId;
    }

    public void setSbjId(String SbjId) {
        this.SbjId = SbjId;
    }

    public String getSbjType() {
        return SbjType;
    }

    public void setSbjType(String SbjType) {
        this.SbjType = SbjType;
    }

    public String getUserScore() {
        return UserScore;
    }

    public void setUserScore(String UserScore) {
        this.UserScore = UserScore;
    }

    public String getShiChang() {
        return shiChang;
    }

    public void setShiChang(String shiChang) {
        this.shiChang = shiChang;
    }

    public String getAnswer() {
        return Answer;
    }

    public void setAnswer(String Answer) {
        this.Answer = Answer;
    }
}
