package com.caldalia.been;

import java.io.Serializable;

/**
 * An uploaded attachment (uploadFile): the address the server stored it under.
 */
public class UpdateAdjunctInfo implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
