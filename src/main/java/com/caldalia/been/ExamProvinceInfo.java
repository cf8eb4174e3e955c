/*
 * Holds one exam paper: ids, a name, a star value, an end time string, a time limit, a status, an
 * rid and a local storage path. It is serializable and can be built either empty or from an
 * Android Parcel. The accessors read and write the fields directly.
 */
package com.caldalia.been;

import android.os.Parcel;

import java.io.Serializable;

public class ExamProvinceInfo implements Serializable {

    /**
     * Reads ten values in a fixed order starting with paperID, which is not the order the fields
     * are declared in. The Parcel must have been written in exactly this int/String sequence, or
     * values land in the wrong fields. localPath is not read, so it stays null.
     */
    protected ExamProvinceInfo(Parcel in) {
        paperID = in.readInt();
        paperName = in.readString();
        paperStar = in.readInt();
        endExamTime = in.readString();
        eDirID = in.readInt();
        subjectID = in.readInt();
        fiveColumnID = in.readInt();
        timeLimit = in.readInt();
        status = in.readInt();
        rid = in.readInt();
    }

    /**
     * Leaves every int at 0 and every String at null.
     */
    public ExamProvinceInfo() {

    }

    private int eDirID;
    private int paperID;
    private String paperName;
    private int paperStar;
    private String endExamTime;
    private int subjectID;
    private int fiveColumnID;
    private int timeLimit;
    private int status;
    private int rid;
    /**
     * Never filled by the Parcel constructor; it is set only through setLocalPath.
     */
    private String localPath; //试卷的本地存储地址

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public int getPaperID() {
        return paperID;
    }

    public void setPaperID(int PaperID) {
        this.paperID = PaperID;
    }

    public String getPaperName() {
        return paperName;
    }

    public void setPaperName(String PaperName) {
        this.paperName = PaperName;
    }

    public int getPaperStar() {
        return paperStar;
    }

    public void setPaperStar(int PaperStar) {
        this.paperStar = PaperStar;
    }

    public String getEndExamTime() {
        return endExamTime;
    }

    public void setEndExamTime(String EndExamTime) {
        this.endExamTime = EndExamTime;
    }

    /**
     * The accessor names keep the field's lower-case e, as in geteDirID and seteDirID.
     */
    public int geteDirID() {
        return eDirID;
    }

    public void seteDirID(int EDirID) {
        this.eDirID = EDirID;
    }

    public int getSubjectID() {
        return subjectID;
    }

    public void setSubjectID(int SubjectID) {
        this.subjectID = SubjectID;
    }

    public int getFiveColumnID() {
        return fiveColumnID;
    }

    public void setFiveColumnID(int FiveColumnID) {
        this.fiveColumnID = FiveColumnID;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int TimeLimit) {
        this.timeLimit = TimeLimit;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int Status) {
        this.status = Status;
    }

    public int getRid() {
        return rid;
    }

    public void setRid(int RID) {
        this.rid = RID;
    }
}
