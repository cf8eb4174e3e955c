package com.caldalia.been;

import java.io.Serializable;

public class PaperCollectInfo implements Serializable {

    /**
     * Defaults to 0 when never set, which is the same as an explicit 0.
     */
    private int shouCangId;

    public int getShouCangId() {
        return shouCangId;
    }

    public void setShouCangId(int shouCangId) {
        this.shouCangId = shouCangId;
    }
}
