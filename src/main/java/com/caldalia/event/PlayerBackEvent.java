package com.caldalia.event;

/**
 * EventBus event: the user pressed back in the video player screen.
 */
public class PlayerBackEvent {
}
