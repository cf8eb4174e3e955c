/*
 * Describes one task paper: its ids, correction modes, answered and unanswered counts, name,
 * scores, time limit, state, grading counts, rates and the list of its questions. It is
 * Parcelable, so the Parcel constructor and writeToParcel must handle the same fields in the same
 * order, and CREATOR turns a Parcel back into an instance. The question list is written and read
 * through TaskSubjectInfo, so one call parcels the whole paper, nested questions included.
 */
package com.caldalia.been;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * The only constructor takes a Parcel, so code outside this package and its subclasses gets
 * instances through CREATOR.
 */
public class TaskPaperInfo implements Parcelable {
    private int taskId;
    private int taskRecordId;
    private int correctionMode;
    /**
     * correctionMode and taskCorrectionMode are two separate ints, and they are parcelled one
     * right after the other, so swapping them on one side only would silently swap their values.
     */
    private int taskCorrectionMode;
    private int subjectTotal;
    private int answerNum;
    private int unAnswerNum;
    private String taskName;
    /**
     * taskSumScore, examScore and avgScore are doubles while passScore is an int, so the parcel
     * code must use readDouble and writeDouble for exactly these three; a wrong width misaligns
     * every field after it.
     */
    private double taskSumScore;
    private int passScore;
    private double examScore;
    private int timeLimit;
    private int state;
    private int autoCount;
    private int manualCount;
    private double avgScore;
    private int rightRate;
    private int myRightRate;
    /**
     * May be null; writeTypedList records a null list as length -1 and createTypedArrayList turns
     * that back into null, so null survives a round trip.
     */
    private List<TaskSubjectInfo> subjects;

    /**
     * A Parcel carries no field names, so reads must match the writes in writeToParcel one for
     * one; inserting, dropping or reordering a field on one side only shifts every later read onto
     * the wrong value.
     */
    protected TaskPaperInfo(Parcel in) {
        taskId = in.readInt();
        taskRecordId = in.readInt();
        correctionMode = in.readInt();
        taskCorrectionMode = in.readInt();
        subjectTotal = in.readInt();
        answerNum = in.readInt();
        unAnswerNum = in.readInt();
        // readString gives back null when null was written, so taskName can be null after
        // unparcelling.
        taskName = in.readString();
        taskSumScore = in.readDouble();
        passScore = in.readInt();
        examScore = in.readDouble();
        timeLimit = in.readInt();
        state = in.readInt();
        autoCount = in.readInt();
        manualCount = in.readInt();
        avgScore = in.readDouble();
        rightRate = in.readInt();
        myRightRate = in.readInt();
        // Each element is rebuilt by TaskSubjectInfo.CREATOR, which reads that question's own
        // point and sub-question lists in turn.
        subjects = in.createTypedArrayList(TaskSubjectInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not used; every field is written the same way whatever the flags
        // are.
        parcel.writeInt(taskId);
        parcel.writeInt(taskRecordId);
        parcel.writeInt(correctionMode);
        parcel.writeInt(taskCorrectionMode);
        parcel.writeInt(subjectTotal);
        parcel.writeInt(answerNum);
        parcel.writeInt(unAnswerNum);
        parcel.writeString(taskName);
        parcel.writeDouble(taskSumScore);
        parcel.writeInt(passScore);
        parcel.writeDouble(examScore);
        parcel.writeInt(timeLimit);
        parcel.writeInt(state);
        parcel.writeInt(autoCount);
        parcel.writeInt(manualCount);
        parcel.writeDouble(avgScore);
        parcel.writeInt(rightRate);
        parcel.writeInt(myRightRate);
        // writeTypedList writes the size and then each element through that element's own
        // writeToParcel, which is why TaskSubjectInfo must be Parcelable.
        parcel.writeTypedList(subjects);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    /**
     * The platform finds this Creator by the public static field named CREATOR, so the field's
     * name and modifiers must stay as they are for unparcelling to work.
     */
    public static final Creator<TaskPaperInfo> CREATOR = new Creator<TaskPaperInfo>() {
        @Override
        public TaskPaperInfo createFromParcel(Parcel in) {
            return new TaskPaperInfo(in);
        }

        @Override
        public TaskPaperInfo[] newArray(int size) {
            return new TaskPaperInfo[size];
        }
    };

    public int getTaskId() {
        return taskId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public int getTaskRecordId() {
        return taskRecordId;
    }

    public void setTaskRecordId(int taskRecordId) {
        this.taskRecordId = taskRecordId;
    }

    public int getCorrectionMode() {
        return correctionMode;
    }

    public void setCorrectionMode(int correctionMode) {
        this.correctionMode = correctionMode;
    }

    public int getTaskCorrectionMode() {
        return taskCorrectionMode;
    }

    public void setTaskCorrectionMode(int taskCorrectionMode) {
        this.taskCorrectionMode = taskCorrectionMode;
    }

    public int getSubjectTotal() {
        return subjectTotal;
    }

    public void setSubjectTotal(int subjectTotal) {
        this.subjectTotal = subjectTotal;
    }

    public int getAnswerNum() {
        return answerNum;
    }

    public void setAnswerNum(int answerNum) {
        this.answerNum = answerNum;
    }

    public int getUnAnswerNum() {
        return unAnswerNum;
    }

    public void setUnAnswerNum(int unAnswerNum) {
        this.unAnswerNum = unAnswerNum;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public double getTaskSumScore() {
        return taskSumScore;
    }

    public void setTaskSumScore(double taskSumScore) {
        this.taskSumScore = taskSumScore;
    }

    public int getPassScore() {
        return passScore;
    }

    public void setPassScore(int passScore) {
        this.passScore = passScore;
    }

    public double getExamScore() {
        return examScore;
    }

    public void setExamScore(double examScore) {
        this.examScore = examScore;
    }

    public int getTimeLimit() {
        return timeLimit;
    }

    public void setTimeLimit(int timeLimit) {
        this.timeLimit = timeLimit;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getAutoCount() {
        return autoCount;
    }

    public void setAutoCount(int autoCount) {
        this.autoCount = autoCount;
    }

    public int getManualCount() {
        return manualCount;
    }

    public void setManualCount(int manualCount) {
        this.manualCount = manualCount;
    }

    public double getAvgScore() {
        return avgScore;
    }

    public void setAvgScore(double avgScore) {
        this.avgScore = avgScore;
    }

    public int getRightRate() {
        return rightRate;
    }

    public void setRightRate(int rightRate) {
        this.rightRate = rightRate;
    }

    public int getMyRightRate() {
        return myRightRate;
    }

    public void setMyRightRate(int myRightRate) {
        this.myRightRate = myRightRate;
    }

    /**
     * Returns the list held by this object, not a copy, so changes made through it show here;
     * setSubjects likewise stores the reference it is given.
     */
    public List<TaskSubjectInfo> getSubjects() {
        return subjects;
    }

    public void setSubjects(List<TaskSubjectInfo> subjects) {
        this.subjects = subjects;
    }
}
