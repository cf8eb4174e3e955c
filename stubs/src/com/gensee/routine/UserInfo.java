// Stand-in for the Gensee SDK's routine.UserInfo (not served): a user in a live room.
package com.gensee.routine;

public class UserInfo {
    private long userId;
    private String name;
    private int role;

    public UserInfo(long userId, String name, int role) {
        this.userId = userId;
        this.name = name;
        this.role = role;
    }

    public long getUserId() { return userId; }
    public String getName() { return name; }
    public int getRole() { return role; }
}
