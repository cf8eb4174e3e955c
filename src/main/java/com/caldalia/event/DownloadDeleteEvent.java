package com.caldalia.event;

/**
 * EventBus event: downloaded files were deleted from a downloaded-class list.
 */
public class DownloadDeleteEvent {
}
