/*
 * Callback invoked with a newly selected state value.
 */
package com.melrolix.redux;

public interface ISelectHandler<T> {
    void onChange(T state);
}
