/*
 * Decides whether two selected values count as unchanged.
 */
package com.melrolix.redux.equalPolicy;

public interface IEqualPolicy {
    boolean isEqual(Object a, Object b);
}
