/*
 * Carries one answer for a teacher task upload: two int subject ids plus the answer text, an image
 * value and a file value as strings, each with a plain getter and setter, in a Serializable bean.
 */
package com.caldalia.been;

import java.io.Serializable;

/**
 * 老师任务 上传答案需要的信息实体类
 */

public class TaskAnswerInfo implements Serializable {

    /**
     * Field names start with a capital letter, and a serializer that maps by field name, as Java
     * serialization does, uses these exact names, so renaming a field changes what is stored.
     */
    private int BigSubjectId;
    private int SmallSubjectId;
    private String UserAnswer;
    private String UserImage;
    private String UserFile;

    public int getBigSubjectId() {
        return BigSubjectId;
    }

    public void setBigSubjectId(int bigSubjectId) {
        BigSubjectId = bigSubjectId;
    }

    public int getSmallSubjectId() {
        return SmallSubjectId;
    }

    public void setSmallSubjectId(int smallSubjectId) {
        SmallSubjectId = smallSubjectId;
    }

    public String getUserAnswer() {
        return UserAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        UserAnswer = userAnswer;
    }

    public String getUserImage() {
        return UserImage;
    }

    public void setUserImage(String userImage) {
        UserImage = userImage;
    }

    public String getUserFile() {
        return UserFile;
    }

    public void setUserFile(String userFile) {
        UserFile = userFile;
    }
}
