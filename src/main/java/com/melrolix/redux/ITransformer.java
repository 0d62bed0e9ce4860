/*
 * Combines an array of selected values into one result of type T.
 */
package com.melrolix.redux;

public interface ITransformer<T> {
    T transform(Object[] states);
}
