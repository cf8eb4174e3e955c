/*
 * Holds one ranking row: an avatar URL, a nickname, a score and a place. examScore is a String, so
 * it is shown exactly as sent, and sorting by score needs parsing first. rank is an int that
 * becomes 0 when the reply leaves it out.
 */
package com.caldalia.been;

import java.io.Serializable;

/**
 * One row of the mock ranking (getMockTestMyRank / getMockTestAllRank).
 */
public class ReportRankInfo implements Serializable {
    private String imageUrl;
    private String nickName;
    private String examScore;
    private int rank;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getExamScore() {
        return examScore;
    }

    public void setExamScore(String examScore) {
        this.examScore = examScore;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

}
