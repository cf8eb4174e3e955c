/*
 * Describes one advert for an XBanner carousel. It extends SimpleBannerInfo and overrides
 * getXBannerUrl, so the carousel's image source is newImage. newSrc is the target, newTitle its
 * title, adType picks how a tap is handled, and tableId is an int id. Every accessor is a plain
 * pass-through.
 */
package com.caldalia.been;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;

/**
 * An advert (getAds). adType "0" opens newSrc in a web page.
 */
public class BannerInfo extends SimpleBannerInfo implements Serializable {
    private String newImage;
    private String newSrc;
    private String newTitle;
    private String adType;
    private int tableId;

    /**
     * The banner shows newImage.
     */
    @Override
    public Object getXBannerUrl() {
        // Returned as is, so a null newImage gives the carousel a null image source.
        return newImage;
    }

    public String getNewImage() {
        return newImage;
    }

    public void setNewImage(String newImage) {
        this.newImage = newImage;
    }

    public String getNewSrc() {
        return newSrc;
    }

    public void setNewSrc(String newSrc) {
        this.newSrc = newSrc;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public int getTableId() {
        return tableId;
    }

    public void setTableId(int tableId) {
        this.tableId = tableId;
    }

}
