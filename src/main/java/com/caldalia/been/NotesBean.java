/*
 * Holds six values, two int ids (lessonID, classID) and four strings (lessonName, downloadUrl,
 * updateDate, closeDown), and passes them between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle all six fields in the same order, and CREATOR
 * uses that constructor to rebuild instances.
 */
package com.caldalia.been;

import android.os.Parcel;
import android.os.Parcelable;

public class NotesBean implements Parcelable {

    private int lessonID;
    private String lessonName;
    private int classID;
    private String downloadUrl;
    private String updateDate;
    private String closeDown;

    /**
     * Reads the values in the exact order writeToParcel writes them: an int, a string, an int,
     * then three strings. A mismatch between the two sides gives wrong field values rather than a
     * clear error.
     */
    protected NotesBean(Parcel in) {
        lessonID = in.readInt();
        lessonName = in.readString();
        classID = in.readInt();
        downloadUrl = in.readString();
        updateDate = in.readString();
        closeDown = in.readString();
    }

    public String getCloseDown() {
        return closeDown;
    }

    public void setCloseDown(String closeDown) {
        this.closeDown = closeDown;
    }

    public int getLessonID() {
        return lessonID;
    }

    public void setLessonID(int lessonID) {
        this.lessonID = lessonID;
    }

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public int getClassID() {
        return classID;
    }

    public void setClassID(int classID) {
        this.classID = classID;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The ints are written as plain values, so a lessonID that was never set and an explicit 0
        // look the same after unparcelling. A null string is written and restored as null.
        dest.writeInt(lessonID);
        dest.writeString(lessonName);
        dest.writeInt(classID);
        dest.writeString(downloadUrl);
        dest.writeString(updateDate);
        dest.writeString(closeDown);
    }

    @Override
    public int describeContents() {
        // None of the written values is a file descriptor, so no content flags are reported.
        return 0;
    }

    public static final Creator<NotesBean> CREATOR = new Creator<NotesBean>() {
        @Override
        public NotesBean createFromParcel(Parcel in) {
            return new NotesBean(in);
        }

        @Override
        public NotesBean[] newArray(int size) {
            return new NotesBean[size];
        }
    };
}
