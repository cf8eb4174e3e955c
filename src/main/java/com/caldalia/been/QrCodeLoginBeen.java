/*
 * Holds five Strings, result, TableId, Key, RandomNumber and SiteIndex, each read through a
 * getter; there are no setters, so other code can only read them.
 */
package com.caldalia.been;

import java.io.Serializable;

public class QrCodeLoginBeen implements Serializable{

    private String result;
    private String TableId;
    private String Key;
    private String RandomNumber;
    private String SiteIndex;

    public String getResult() {
        return result;
    }

    public String getKey() {
        return Key;
    }

    public String getRandomNumber() {
        return RandomNumber;
    }

    public String getSiteIndex() {
        return SiteIndex;
    }

    public String getTableId() {
        return TableId;
    }
}
