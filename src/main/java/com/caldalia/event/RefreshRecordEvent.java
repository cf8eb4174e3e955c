package com.caldalia.event;

/**
 * EventBus event: a question was submitted, so the question record lists reload.
 */
public class RefreshRecordEvent {
}
