// Stand-in for the XBanner library's BaseBannerInfo (com.stx.xhb.xbanner.entity, not served): one
// banner item, its image (URL, resource id, ...) and title.
package com.stx.xhb.xbanner.entity;

public interface BaseBannerInfo {
    Object getXBannerUrl();

    String getXBannerTitle();
}
