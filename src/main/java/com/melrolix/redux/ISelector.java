/*
 * Derives a value of type T from a state of type S.
 */
package com.melrolix.redux;

public interface ISelector<S, T> {
    T select(S state);
}
