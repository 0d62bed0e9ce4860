/*
 * Single callback the host implements to handle leaving the blankboard.
 */
package com.melrolix.blankboard.interfaces;

public interface BlankboardExitHandler {
    void handleExitBlankboard();
}
