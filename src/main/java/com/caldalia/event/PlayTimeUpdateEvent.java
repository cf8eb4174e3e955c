package com.caldalia.event;

/**
 * EventBus event: a lesson's play time changed, so lists showing watch progress reload.
 */
public class PlayTimeUpdateEvent {
}
