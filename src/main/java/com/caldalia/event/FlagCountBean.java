package com.caldalia.event;

/**
 * Mutable holder of a position, an enabled flag and a total, with no checks on any value.
 */
public class FlagCountBean {
    private int position;
    private boolean enabled;
    private int total;

    /**
     * Leaves position at 0; use the three-argument constructor when a position is needed.
     */
    public FlagCountBean(boolean enabled, int total) {
        this.enabled = enabled;
        this.total = total;
    }

    public FlagCountBean(int position, boolean enabled, int total) {
        this.position = position;
        this.enabled = enabled;
        this.total = total;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
