// Stand-in for the Gensee SDK's VodObject (not served): details of a recorded replay, as resolved by VodSite.
package com.gensee.entity;

public class VodObject {
    private long duration;
    private long startTime;
    private long endTime;
    private long storage;

    public VodObject(long duration, long startTime, long endTime, long storage) {
        this.duration = duration;
        this.startTime = startTime;
        this.endTime = endTime;
        this.storage = storage;
    }

    public long getDuration() { return duration; }
    public long getStartTime() { return startTime; }
    public long getEndTime() { return endTime; }
    public long getStorage() { return storage; }
}
