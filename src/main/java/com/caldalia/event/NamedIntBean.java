package com.caldalia.event;

/**
 * Pairs a count with a name; nothing checks the name, so it may be null.
 */
public class NamedIntBean {
    private int count;
    private String name;

    public NamedIntBean(int count, String name) {
        this.count = count;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
