/*
 * Holds one homework task: two separate int ids, taskId and taskRecordId, a taskName for display
 * and an int status. The int fields become 0 when the reply leaves them out, so a 0 cannot be told
 * apart from a missing value.
 */
package com.caldalia.been;

import java.io.Serializable;

/**
 * A homework task (getTasks / getMyTasks).
 */
public class TaskListInfo implements Serializable {
    private int taskId;
    private int taskRecordId;
    private String taskName;
    private int status;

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

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
