/*
 * Single no-argument callback for toggling the blankboard's favourite state.
 */
package com.melrolix.blankboard.interfaces;

public interface BlankboardFavouriteHandler {
    void toggleBlankboardFavourite();
}
