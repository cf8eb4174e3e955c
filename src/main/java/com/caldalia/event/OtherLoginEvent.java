package com.caldalia.event;

/**
 * EventBus event: the account was signed in elsewhere.
 */
public class OtherLoginEvent {
}
