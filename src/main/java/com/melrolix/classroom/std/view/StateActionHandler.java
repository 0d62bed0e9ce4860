package com.melrolix.classroom.std.view;

/**
 * Handles one state action: its name and the action object (a BaseAction carrying the change).
 */
public interface StateActionHandler {
    void onAction(String action, Object state);
}
