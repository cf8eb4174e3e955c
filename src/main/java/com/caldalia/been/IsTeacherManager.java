/*
 * Holds seven String fields covering a message state, login and profile values, a group id and a
 * creation time. Each has a plain getter and setter. Nothing is parsed or checked here.
 */
package com.caldalia.been;

import java.io.Serializable;

public class IsTeacherManager implements Serializable {
    /**
     * Every field here is a String, including the group id and createtime, so callers must convert
     * those values themselves.
     */
    private String messageState;
    private String username;
    private String password;
    private String xgsusername;
    /**
     * Stored as text rather than as an int, so a comparison with a numeric id needs a parse first.
     */
    private String xgsUserGroupId;
    /**
     * A raw String, and no date format is enforced.
     */
    private String createtime;
    private String xgsname;

    public String getMessageState() {
        return messageState;
    }

    public void setMessageState(String messageState) {
        this.messageState = messageState;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getXgsusername() {
        return xgsusername;
    }

    public void setXgsusername(String xgsusername) {
        this.xgsusername = xgsusername;
    }

    public String getXgsUserGroupId() {
        return xgsUserGroupId;
    }

    public void setXgsUserGroupId(String xgsUserGroupId) {
        this.xgsUserGroupId = xgsUserGroupId;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getXgsname() {
        return xgsname;
    }

    public void setXgsname(String xgsname) {
        this.xgsname = xgsname;
    }
}
