/*
 * Holds one TaskSubjectInfo in a public field with a getter and setter; serializing it works only
 * if TaskSubjectInfo is itself serializable.
 */
package com.caldalia.event;

import com.caldalia.been.TaskSubjectInfo;

import java.io.Serializable;

public class TaskSubjectHolder implements Serializable {

    public TaskSubjectInfo taskSubject;

    public TaskSubjectHolder() {
    }

    public TaskSubjectHolder(TaskSubjectInfo taskSubject) {
        this.taskSubject = taskSubject;
    }

    public TaskSubjectInfo getTaskSubject() {
        return taskSubject;
    }

    public void setTaskSubject(TaskSubjectInfo taskSubject) {
        this.taskSubject = taskSubject;
    }
}
