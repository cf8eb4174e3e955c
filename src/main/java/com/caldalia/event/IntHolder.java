package com.caldalia.event;

/**
 * Holds one int; unlike IntBean and IntValueBean it is not Serializable.
 */
public class IntHolder {
    private int number;

    public IntHolder(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }
}
