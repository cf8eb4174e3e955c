/*
 * Holds one scoring point of a question: its name, its full score and the user's score, all as
 * strings. It is Parcelable, and TaskSubjectInfo rebuilds its point list through this class's
 * CREATOR.
 */
package com.caldalia.been;

import android.os.Parcel;
import android.os.Parcelable;

public class TaskPointInfo implements Parcelable {
    private String pointName;
    /**
     * The scores are kept as strings exactly as given, so any numeric use needs parsing by the
     * caller.
     */
    private String pointScore;
    private String userScore;

    /**
     * Reads the three strings in the same order writeToParcel writes them (name, point score, user
     * score); any of them may come back null.
     */
    protected TaskPointInfo(Parcel in) {
        pointName = in.readString();
        pointScore = in.readString();
        userScore = in.readString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(pointName);
        parcel.writeString(pointScore);
        parcel.writeString(userScore);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * TaskSubjectInfo passes this to createTypedArrayList to rebuild its points list, so it must
     * stay public static final and named CREATOR.
     */
    public static final Creator<TaskPointInfo> CREATOR = new Creator<TaskPointInfo>() {
        @Override
        public TaskPointInfo createFromParcel(Parcel in) {
            return new TaskPointInfo(in);
        }

        @Override
        public TaskPointInfo[] newArray(int size) {
            return new TaskPointInfo[size];
        }
    };

    public String getPointName() {
        return pointName;
    }

    public void setPointName(String pointName) {
        this.pointName = pointName;
    }

    public String getPointScore() {
        return pointScore;
    }

    public void setPointScore(String pointScore) {
        this.pointScore = pointScore;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }
}
