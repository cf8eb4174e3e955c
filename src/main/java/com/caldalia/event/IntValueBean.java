package com.caldalia.event;

import java.io.Serializable;

/**
 * Serializable int wrapper with getters; the no-arg constructor leaves value at 0.
 */
public class IntValueBean implements Serializable {
    public int value;

    public IntValueBean() {
    }

    public IntValueBean(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
