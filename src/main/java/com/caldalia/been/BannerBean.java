/*
 * Holds one banner entry for the XBanner carousel. Its public fields are filled in directly, and
 * the carousel gets the picture it shows through getXBannerUrl.
 */
package com.caldalia.been;

import com.stx.xhb.xbanner.entity.SimpleBannerInfo;

import java.io.Serializable;

public class BannerBean extends SimpleBannerInfo implements Serializable {

    @Override
    public Object getXBannerUrl() {
        return image;
    }

    public int id;
    public int gid;
    public int mode;
    public String name;
    public String image;
    public String wap_url;
    public String link;

    public String description;

    public BannerBean(String image) {
        this.image = image;
    }
}
