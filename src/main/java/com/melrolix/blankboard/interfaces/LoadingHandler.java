/*
 * Single no-argument execute callback whose work is left to the implementer.
 */
package com.melrolix.blankboard.interfaces;

public interface LoadingHandler {
    void execute();
}
