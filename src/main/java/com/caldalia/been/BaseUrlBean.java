/*
 * Holds four host and name strings with a getter and setter for each. Nothing is derived or
 * checked, and each field stays null until it is set.
 */
package com.caldalia.been;

public class BaseUrlBean {
    /**
     * Field names begin with a capital letter, so a mapper that matches by field name has to use
     * these exact spellings.
     */
    private String XieYiHost;
    private String AppName;
    private String AppHost;
    private String SiteHost;

    public String getXieYiHost() {
        return XieYiHost;
    }

    public void setXieYiHost(String xieYiHost) {
        XieYiHost = xieYiHost;
    }

    public String getAppName() {
        return AppName;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public String getAppHost() {
        return AppHost;
    }

    public void setAppHost(String appHost) {
        AppHost = appHost;
    }

    public String getSiteHost() {
        return SiteHost;
    }

    public void setSiteHost(String siteHost) {
        SiteHost = siteHost;
    }


}
