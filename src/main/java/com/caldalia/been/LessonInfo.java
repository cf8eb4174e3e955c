/*
 * Carries one lesson's playback data between Android components as a Parcelable. The data covers a
 * name and id, several stream path strings, position and duration counters, and a set of
 * hf-prefixed fields. The no-arg constructor fills every field with "" or 0, writeToParcel
 * flattens all twenty fields, and the Parcel constructor, reached through CREATOR, reads them back
 * in the same order. Getters and setters are plain field access with no checks.
 */
package com.caldalia.been;

import android.os.Parcel;
import android.os.Parcelable;

public class LessonInfo implements Parcelable {
    /**
     * There are thirteen String and seven int fields. Each must be handled in both writeToParcel
     * and the Parcel constructor, or its value is lost when the object crosses a Parcel.
     */
    private String lessonName;
    private int lessonId;
    private int lessonType;
    private String tsTopUrl;
    private String midPath;
    private String highPath;
    private String onePointHalfPath;
    private String twoPath;
    private String closeDown;
    private int playPosition;
    private int zongShiChang;
    private int guanKanRate;
    private int hfType;
    private int hfStatus;
    private String hfDomain;
    private String hfServiceType;
    private String hfNum;
    private String hfToken;
    private String hfUrl;
    private String hfDuration;

    /**
     * Starts every String at "" rather than null, so a fresh object's getters need no null checks.
     * Setters can still store null later.
     */
    public LessonInfo() {
        lessonName = "";
        lessonId = 0;
        lessonType = 0;
        tsTopUrl = "";
        midPath = "";
        highPath = "";
        onePointHalfPath = "";
        twoPath = "";
        closeDown = "";
        playPosition = 0;
        zongShiChang = 0;
        guanKanRate = 0;
        hfType = 0;
        hfStatus = 0;
        hfDomain = "";
        hfServiceType = "";
        hfNum = "";
        hfToken = "";
        hfUrl = "";
        hfDuration = "";
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, matching by position and
     * type. For example, if an int were written right after lessonId but not read here, its value
     * would land in lessonType and every later field would shift by one.
     */
    protected LessonInfo(Parcel in) {
        lessonName = in.readString();
        lessonId = in.readInt();
        lessonType = in.readInt();
        tsTopUrl = in.readString();
        midPath = in.readString();
        highPath = in.readString();
        onePointHalfPath = in.readString();
        twoPath = in.readString();
        closeDown = in.readString();
        playPosition = in.readInt();
        zongShiChang = in.readInt();
        guanKanRate = in.readInt();
        hfType = in.readInt();
        hfStatus = in.readInt();
        hfDomain = in.readString();
        hfServiceType = in.readString();
        hfNum = in.readString();
        hfToken = in.readString();
        hfUrl = in.readString();
        hfDuration = in.readString();

    }

    /**
     * This order is the wire format the Parcel constructor depends on. A null String written here
     * comes back as null, not as "". The flags argument is not used.
     */
    @Override

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lessonName);
        dest.writeInt(lessonId);
        dest.writeInt(lessonType);
        dest.writeString(tsTopUrl);
        dest.writeString(midPath);
        dest.writeString(highPath);
        dest.writeString(onePointHalfPath);
        dest.writeString(twoPath);
        dest.writeString(closeDown);
        dest.writeInt(playPosition);
        dest.writeInt(zongShiChang);
        dest.writeInt(guanKanRate);
        dest.writeInt(hfType);
        dest.writeInt(hfStatus);
        dest.writeString(hfDomain);
        dest.writeString(hfServiceType);
        dest.writeString(hfNum);
        dest.writeString(hfToken);
        dest.writeString(hfUrl);
        dest.writeString(hfDuration);
    }

    /**
     * Returns 0 because no file descriptors are written into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by the name CREATOR to rebuild objects from a Parcel,
     * so it must keep that name and type.
     */
    public static final Creator<LessonInfo> CREATOR = new Creator<LessonInfo>() {
        @Override
        public LessonInfo createFromParcel(Parcel in) {
            return new LessonInfo(in);
        }

        @Override
        public LessonInfo[] newArray(int size) {
            return new LessonInfo[size];
        }
    };

    public String getLessonName() {
        return lessonName;
    }

    public void setLessonName(String lessonName) {
        this.lessonName = lessonName;
    }

    public int getLessonId() {
        return lessonId;
    }

    public void setLessonId(int lessonId) {
        this.lessonId = lessonId;
    }

    public int getLessonType() {
        return lessonType;
    }

    public void setLessonType(int lessonType) {
        this.lessonType = lessonType;
    }

    public String getTsTopUrl() {
        return tsTopUrl;
    }

    public void setTsTopUrl(String tsTopUrl) {
        this.tsTopUrl = tsTopUrl;
    }

    public String getMidPath() {
        return midPath;
    }

    public void setMidPath(String midPath) {
        this.midPath = midPath;
    }

    public String getHighPath() {
        return highPath;
    }

    public void setHighPath(String highPath) {
        this.highPath = highPath;
    }

    public String getOnePointHalfPath() {
        return onePointHalfPath;
    }

    public void setOnePointHalfPath(String onePointHalfPath) {
        this.onePointHalfPath = onePointHalfPath;
    }

    public String getTwoPath() {
        return twoPath;
    }

    public void setTwoPath(String twoPath) {
        this.twoPath = twoPath;
    }

    public String getCloseDown() {
        return closeDown;
    }

    public void setCloseDown(String closeDown) {
        this.closeDown = closeDown;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    /**
     * Stored as given, with no range check against zongShiChang, so a position beyond the total is
     * accepted.
     */
    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public int getZongShiChang() {
        return zongShiChang;
    }

    public void setZongShiChang(int zongShiChang) {
        this.zongShiChang = zongShiChang;
    }

    public int getGuanKanRate() {
        return guanKanRate;
    }

    public void setGuanKanRate(int guanKanRate) {
        this.guanKanRate = guanKanRate;
    }

    public int getHfType() {
        return hfType;
    }

    public void setHfType(int hfType) {
        this.hfType = hfType;
    }

    public int getHfStatus() {
        return hfStatus;
    }

    public void setHfStatus(int hfStatus) {
        this.hfStatus = hfStatus;
    }

    public String getHfDomain() {
        return hfDomain;
    }

    public void setHfDomain(String hfDomain) {
        this.hfDomain = hfDomain;
    }

    public String getHfServiceType() {
        return hfServiceType;
    }

    public void setHfServiceType(String hfServiceType) {
        this.hfServiceType = hfServiceType;
    }

    public String getHfNum() {
        return hfNum;
    }

    public void setHfNum(String hfNum) {
        this.hfNum = hfNum;
    }

    public String getHfToken() {
        return hfToken;
    }

    public void setHfToken(String hfToken) {
        this.hfToken = hfToken;
    }

    public String getHfUrl() {
        return hfUrl;
    }

    public void setHfUrl(String hfUrl) {
        this.hfUrl = hfUrl;
    }

    public String getHfDuration() {
        return hfDuration;
    }

    public void setHfDuration(String hfDuration) {
        this.hfDuration = hfDuration;
    }
}
