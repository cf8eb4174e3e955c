/*
 * Holds one int trial lesson count, which starts at 0, in a Serializable bean with a plain getter
 * and setter.
 */
package com.caldalia.been;

import java.io.Serializable;

public class VipBean implements Serializable {
    private int trialLessonCount;

    public int getTrialLessonCount() {
        return trialLessonCount;
    }

    public void setTrialLessonCount(int trialLessonCount) {
        this.trialLessonCount = trialLessonCount;
    }
}
