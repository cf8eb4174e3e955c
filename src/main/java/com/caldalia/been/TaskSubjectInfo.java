/*
 * Models one question of a task paper both as a tree node for a list adapter and as a Parcelable.
 * It holds local positions and a saved flag, the question data, the user's answer, the teacher's
 * grading, scoring points and a list of sub-questions. All fields, the local ones included, are
 * written and read in one fixed order, and sub-questions go through this same CREATOR, so nesting
 * of any depth survives a round trip. getChildNode returns null, so the adapter sees no children
 * even when sub-questions exist.
 */
package com.caldalia.been;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

/**
 * Extends BaseNode so the list adapter can hold it, and implements Parcelable so a whole question
 * tree can pass through a Parcel.
 */
public class TaskSubjectInfo extends BaseNode implements Parcelable {

    private int fatherPagePos;//当前项在Rv中的位置   仅做本地应用
    private int nestedPos;//当前项在SuRv中的位置     仅做本地应用
    private int subjectPos;//当前题目在总题中的顺序    仅做本地应用
    /**
     * Starts false; in the parcel it is written as a single byte.
     */
    private boolean haveSave = false;//  是否保存了答案  仅做本地应用
    /**
     * 数据实体对象
     */
    private int sbjId;
    /**
     * A numeric type code kept beside the readable type name in sbjTypeName; nothing here keeps
     * the two in step.
     */
    private int sbjType;
    private String sbjTypeName;
    private String sbjContent;
    /**
     * The full score is a string, unlike the double scores in TaskPaperInfo, so callers must parse
     * it before doing arithmetic.
     */
    private String score;
    private String explain;
    private String userAnswer;
    private String imageUrl;
    private String fileUrl;

    /**
     * userScore and the teacher image, file and memo values hold the grading side of the question.
     */
    private String userScore;
    private String teacherImageUrl;
    private String teacherFileUrl;
    private String teacherMemo;
    /**
     * A separate count beside the son list; nothing here sets it from the size of son, so the two
     * can differ.
     */
    private int sonLength;
    private List<TaskPointInfo> points;

    /**
     * 子列表
     */
    private List<TaskSubjectInfo> son;

    /**
     * Leaves every field at its default: ints 0, haveSave false, strings and lists null.
     */
    public TaskSubjectInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, including the three local positions and the
     * flag, so a copy taken from a Parcel keeps them.
     */
    protected TaskSubjectInfo(Parcel in) {
        fatherPagePos = in.readInt();
        nestedPos = in.readInt();
        subjectPos = in.readInt();
        // Any nonzero byte reads as true; writeToParcel only ever writes 1 for true and 0 for
        // false.
        haveSave = in.readByte() != 0;
        sbjId = in.readInt();
        sbjType = in.readInt();
        sbjTypeName = in.readString();
        sbjContent = in.readString();
        score = in.readString();
        explain = in.readString();
        userAnswer = in.readString();
        imageUrl = in.readString();
        fileUrl = in.readString();
        userScore = in.readString();
        teacherImageUrl = in.readString();
        teacherFileUrl = in.readString();
        teacherMemo = in.readString();
        sonLength = in.readInt();
        // points comes before son here and in writeToParcel; each son element is read through this
        // same CREATOR, so a sub-question that has sub-questions of its own is rebuilt as well.
        points = in.createTypedArrayList(TaskPointInfo.CREATOR);
        son = in.createTypedArrayList(TaskSubjectInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(fatherPagePos);
        parcel.writeInt(nestedPos);
        parcel.writeInt(subjectPos);
        // A boolean is written as a byte: true becomes 1 and false becomes 0.
        parcel.writeByte((byte) (haveSave ? 1 : 0));
        parcel.writeInt(sbjId);
        parcel.writeInt(sbjType);
        parcel.writeString(sbjTypeName);
        parcel.writeString(sbjContent);
        parcel.writeString(score);
        parcel.writeString(explain);
        parcel.writeString(userAnswer);
        parcel.writeString(imageUrl);
        parcel.writeString(fileUrl);
        parcel.writeString(userScore);
        parcel.writeString(teacherImageUrl);
        parcel.writeString(teacherFileUrl);
        parcel.writeString(teacherMemo);
        parcel.writeInt(sonLength);
        parcel.writeTypedList(points);
        parcel.writeTypedList(son);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used both by the platform and by this class's own constructor to rebuild the son list, so it
     * must stay public static final and named CREATOR.
     */
    public static final Creator<TaskSubjectInfo> CREATOR = new Creator<TaskSubjectInfo>() {
        @Override
        public TaskSubjectInfo createFromParcel(Parcel in) {
            return new TaskSubjectInfo(in);
        }

        @Override
        public TaskSubjectInfo[] newArray(int size) {
            return new TaskSubjectInfo[size];
        }
    };

    public int getFatherPagePos() {
        return fatherPagePos;
    }

    public void setFatherPagePos(int fatherPagePos) {
        this.fatherPagePos = fatherPagePos;
    }

    public int getNestedPos() {
        return nestedPos;
    }

    public void setNestedPos(int nestedPos) {
        this.nestedPos = nestedPos;
    }

    public int getSubjectPos() {
        return subjectPos;
    }

    public void setSubjectPos(int subjectPos) {
        this.subjectPos = subjectPos;
    }

    public boolean isHaveSave() {
        return haveSave;
    }

    public void setHaveSave(boolean haveSave) {
        this.haveSave = haveSave;
    }

    public int getSbjId() {
        return sbjId;
    }

    public void setSbjId(int sbjId) {
        this.sbjId = sbjId;
    }

    public int getSbjType() {
        return sbjType;
    }

    public void setSbjType(int sbjType) {
        this.sbjType = sbjType;
    }

    public String getSbjTypeName() {
        return sbjTypeName;
    }

    public void setSbjTypeName(String sbjTypeName) {
        this.sbjTypeName = sbjTypeName;
    }

    public String getSbjContent() {
        return sbjContent;
    }

    public void setSbjContent(String sbjContent) {
        this.sbjContent = sbjContent;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getUserScore() {
        return userScore;
    }

    public void setUserScore(String userScore) {
        this.userScore = userScore;
    }

    public String getTeacherImageUrl() {
        return teacherImageUrl;
    }

    public void setTeacherImageUrl(String teacherImageUrl) {
        this.teacherImageUrl = teacherImageUrl;
    }

    public String getTeacherFileUrl() {
        return teacherFileUrl;
    }

    public void setTeacherFileUrl(String teacherFileUrl) {
        this.teacherFileUrl = teacherFileUrl;
    }

    public String getTeacherMemo() {
        return teacherMemo;
    }

    public void setTeacherMemo(String teacherMemo) {
        this.teacherMemo = teacherMemo;
    }

    public int getSonLength() {
        return sonLength;
    }

    public void setSonLength(int sonLength) {
        this.sonLength = sonLength;
    }

    public List<TaskPointInfo> getPoints() {
        return points;
    }

    public void setPoints(List<TaskPointInfo> points) {
        this.points = points;
    }

    /**
     * Returns the held list itself, not a copy; this list is not what the adapter sees as child
     * nodes.
     */
    public List<TaskSubjectInfo> getSon() {
        return son;
    }

    public void setSon(List<TaskSubjectInfo> son) {
        this.son = son;
    }

    /**
     * Returns null instead of son, so the node adapter treats every question as a leaf with
     * nothing to expand.
     */
    @Nullable
    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
