package com.caldalia.event;

/**
 * EventBus event: the user left the video player from its full-screen exit button.
 */
public class PlayerExitEvent {
}
