/*
 * Describes the next mock match with an int hasExam flag and two unparsed time strings. The times
 * only mean something when a match exists, so callers should check hasExam before reading them.
 */
package com.caldalia.been;

import java.io.Serializable;

/**
 * The next mock match of a column (getNextMockTest); hasExam 1 when there is one.
 */
public class ReadyMatchInfo implements Serializable {
    private int hasExam;
    private String startTime;
    private String endTime;

    public int getHasExam() {
        return hasExam;
    }

    public void setHasExam(int hasExam) {
        this.hasExam = hasExam;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

}
