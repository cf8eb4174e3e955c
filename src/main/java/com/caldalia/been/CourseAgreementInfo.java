/*
 * Holds an int flag and a list of URL strings, with plain getters and setters.
 */
package com.caldalia.been;

import java.io.Serializable;
import java.util.List;

public class CourseAgreementInfo implements Serializable {

    private int showXieYi;
    /**
     * The list is stored and returned by reference, so later changes through either side show
     * through. It is null until set.
     */
    private List<String> xieYiUrl;

    public int getShowXieYi() {
        return showXieYi;
    }

    public void setShowXieYi(int showXieYi) {
        this.showXieYi = showXieYi;
    }

    public List<String> getXieYiUrl() {
        return xieYiUrl;
    }

    public void setXieYiUrl(List<String> xieYiUrl) {
        this.xieYiUrl = xieYiUrl;
    }
}
