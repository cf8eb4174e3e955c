package com.caldalia.event;

/**
 * EventBus event: a lesson's play time changed, so lists showing watch progress reload.
 */
public class PlayTimeUpdateEvent {
    /** Whether the server has the position too (else it is saved locally only). */
    public final boolean onServer;

    public PlayTimeUpdateEvent(boolean onServer) {
        this.onServer = onServer;
    }
}
