/*
 * Holds the four text values of a share (title, description, cover and link) as public fields with
 * plain getters and setters, and is Serializable so a whole instance can go through Java
 * serialization.
 */
package com.caldalia.been;

import java.io.Serializable;

/**
 * 分享信息
 */
public class ShareInfo implements Serializable {
    /**
     * The fields are public, so callers can read or set them directly as well as through the
     * accessors, whose names keep a lowercase share prefix, as in getshareTitle.
     */
    public String shareTitle;
    public String shareDes;
    public String shareCover;
    public String shareUrl;

    public String getshareTitle() {
        return shareTitle;
    }

    public void setshareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getshareDes() {
        return shareDes;
    }

    public void setshareDes(String shareDes) {
        this.shareDes = shareDes;
    }

    public String getshareCover() {
        return shareCover;
    }

    public void setshareCover(String shareCover) {
        this.shareCover = shareCover;
    }

    public String getshareUrl() {
        return shareUrl;
    }

    public void setshareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
