// Stand-in for the XBanner library's SimpleBannerInfo (not served): a banner item without a title;
// subclasses give the image.
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo implements BaseBannerInfo {
    @Override
    public String getXBannerTitle() {
        return null;
    }
}
