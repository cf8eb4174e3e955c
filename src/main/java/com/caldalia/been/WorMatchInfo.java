/*
 * Models one mock match as flat fields: paper identity and name, three time strings, a participant
 * count, a status code, a time limit, subject and directory ids, plus a live entry and a replay
 * list. Times are kept as unparsed strings, so any comparison or countdown needs the caller to
 * parse them. localPath separates rows read locally from rows that came from the server. The class
 * is Serializable, so LiveInfo and LessonInfo must be serializable too for the whole object to be
 * written.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/**
 * A mock match (getMyMockTest). status: 0 not registered, 1 registered, 2 submitted, 3 in progress; timeLimit in minutes. localPath is set only for rows read from the local paper table.
 */
public class WorMatchInfo implements Serializable {
    /**
     * Id of the paper this match uses.
     */
    private int paperId;
    private String paperName;
    /**
     * Start, end and creation times are raw strings. No format is checked here, so a malformed
     * value is only caught where it is parsed.
     */
    private String startTime;
    private String endTime;
    private String createTime;
    /**
     * Count of participants as an int; a missing value reads as 0.
     */
    private int peopleCount;
    /**
     * Holds one of the codes listed in the class comment. Nothing here rejects other values, so
     * callers branching on it need a default case.
     */
    private int status;
    private int rid;
    /**
     * A value of 90 means 90 × 60 = 5400 seconds for a countdown. A value of 0 gives no time at
     * all.
     */
    private int timeLimit;
    private int subjectID;
    /**
     * Its accessors keep the lower-case e in their names (geteDirID, seteDirID).
     */
    private int eDirID;
    /**
     * A single LiveInfo object, not a collection. It is null until set.
     */
    private LiveInfo liveClassList;
    /**
     * List of LessonInfo entries. It is null until set, so check it before iterating.
     */
    private List<LessonInfo> huiFangClassList;
    /**
     * Stays null for server rows. A non-null value is how a row read from the local table is
     * recognised.
     */
    private String localPath;

    public int getPaperId() {
        return paperId;
    }

    public void setPaperId(int paperId) {
        this.paperId = paperId;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String paperName) {
        this.paperName = paperName;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int rid) {
        this.rid = rid;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(int subjectID) {
        this.subjectID = subjectID;
    }

    public int geteDirID() {
        return eDirID;
    }

    public void seteDirID(int eDirID) {
        this.eDirID = eDirID;
    }

    public LiveInfo getLiveClassList() {
        return liveClassList;
    }

    public void setLiveClassList(LiveInfo liveClassList) {
        this.liveClassList = liveClassList;
    }

    public List<LessonInfo> getHuiFangClassList() {
        return huiFangClassList;
    }

    public void setHuiFangClassList(List<LessonInfo> huiFangClassList) {
        this.huiFangClassList = huiFangClassList;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

}
