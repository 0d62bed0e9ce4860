package com.melrolix.commons.log;

/**
 * What a logged user event was.
 */
public enum Action {
    ACTIVITY_START,
    ACTIVITY_END,
    MEDIA_START,
    MEDIA_PAUSE,
    MEDIA_STOP,
    MEDIA_SEEK,
    VIEW_ANALYSIS
}
