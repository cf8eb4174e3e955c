/*
 * Carries the two advert lists of one column, hengfu and piaofu, each made of AdBean entries with
 * a title, a target page in newSrc and an image URL. The outer object and every AdBean are
 * Serializable, so the whole tree can go through Java serialization as one object. All accessors
 * are plain pass-throughs with no checks.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

/**
 * Waist (hengfu) and floating (piaofu) adverts of a column (getYaoXian).
 */
public class BannerAdBean implements Serializable {
    /**
     * Neither list has an empty default, so each stays null until it is set or parsed.
     */
    private List<AdBean> hengfu;
    private List<AdBean> piaofu;

    public List<AdBean> getHengfu() {
        return hengfu;
    }

    public void setHengfu(List<AdBean> hengfu) {
        this.hengfu = hengfu;
    }

    public List<AdBean> getPiaofu() {
        return piaofu;
    }

    public void setPiaofu(List<AdBean> piaofu) {
        this.piaofu = piaofu;
    }

    /**
     * One advert: title, target page and image.
     */
    public static class AdBean implements Serializable {
        private String title;
        private String newSrc;
        private String imageUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getNewSrc() {
            return newSrc;
        }

        public void setNewSrc(String newSrc) {
            this.newSrc = newSrc;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

    }
}
