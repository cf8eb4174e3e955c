/*
 * Holds one moment three ways: a Beijing time string, a UTC time string and a long UTC timestamp.
 * Each is set on its own with no conversion, so nothing keeps them in agreement.
 */
package com.caldalia.been;

import java.io.Serializable;

public class ServerTimeInfo implements Serializable{
    private String beijingTime;
    private String utcTime;

    /**
     * Defaults to 0 until setUtcTimeStamp is called.
     */
    private long utcTimeStamp;

    public String getBeijingTime() {
        return beijingTime;
    }

    public void setBeijingTime(String beijingTime) {
        this.beijingTime = beijingTime;
    }

    public String getUtcTime() {
        return utcTime;
    }

    public void setUtcTime(String utcTime) {
        this.utcTime = utcTime;
    }

    public long getUtcTimeStamp() {
        return utcTimeStamp;
    }

    public void setUtcTimeStamp(long utcTimeStamp) {
        this.utcTimeStamp = utcTimeStamp;
    }

}
