/*
 * Declares a public clone so callers can copy any implementing state.
 */
package com.melrolix.redux;

public interface State {
    public Object clone();
}
