package com.caldalia.event;

/**
 * EventBus event: an action on a task answer's attachments (the total selects it), with a
 * position and an enabled flag, with no checks on any value.
 */
public class AdjunctActionEvent {
    private int position;
    private boolean enabled;
    private int total;

    /**
     * Leaves position at 0; use the three-argument constructor when a position is needed.
     */
    public AdjunctActionEvent(boolean enabled, int total) {
        this.enabled = enabled;
        this.total = total;
    }

    public AdjunctActionEvent(int position, boolean enabled, int total) {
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
