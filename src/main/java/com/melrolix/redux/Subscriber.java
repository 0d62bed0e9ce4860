/*
 * Receives the global state each time it is notified of a change.
 */
package com.melrolix.redux;

public interface Subscriber<S extends Cloneable> {
    void onStateChanged(S globalState);
}
