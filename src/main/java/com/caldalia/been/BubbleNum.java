/*
 * Serializable wrapper around a single int count, which is 0 until it is set.
 */
package com.caldalia.been;

import java.io.Serializable;

public class BubbleNum implements Serializable {
    private int bubbleNum;

    public int getBubbleNum() {
        return bubbleNum;
    }

    public void setBubbleNum(int bubbleNum) {
        this.bubbleNum = bubbleNum;
    }
}
