/*
 * Wraps one int bubble count, which starts at 0, in a Serializable bean with a getter and setter.
 */
package com.caldalia.been;

import java.io.Serializable;

public class TestPaperBubbleNum implements Serializable {

    private int bubbleNum;

    public int getBubbleNum() {
        return bubbleNum;
    }

    public void setBubbleNum(int bubbleNum) {
        this.bubbleNum = bubbleNum;
    }
}
