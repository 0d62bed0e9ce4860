/*
 * Callback for reporting a named event together with its string value.
 */
package com.melrolix.blankboard.interfaces;

public interface BlankboardEventHandler {
    void reportEvent(String eventName, String eventValue);
}
