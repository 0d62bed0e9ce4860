/*
 * Single no-argument callback the host implements to reload the blankboard.
 */
package com.melrolix.blankboard.interfaces;

public interface BlankboardReloadHandler {
    void handleReloadBlankboard();
}
