/*
 * Wraps one public int in a Serializable holder; the no-arg constructor leaves it 0.
 */
package com.caldalia.event;

import java.io.Serializable;

public class IntBean implements Serializable {
    public int value;

    public IntBean() {
    }

    public IntBean(int value) {
        this.value = value;
    }
}
