package com.caldalia.event;

/**
 * EventBus event: the position of a question; unlike IntBean and PackageTypeEvent it is not
 * Serializable.
 */
public class PositionEvent {
    private int number;

    public PositionEvent(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
