package com.caldalia.event;

import java.io.Serializable;

/**
 * EventBus event: the package type the task list filters by; the no-arg constructor leaves value at 0.
 */
public class PackageTypeEvent implements Serializable {
    public int value;

    public PackageTypeEvent() {
    }

    public PackageTypeEvent(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
