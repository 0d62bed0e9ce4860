/*
 * Compares by reference only, so distinct objects with equal values count as changed.
 */
package com.melrolix.redux.equalPolicy;

public class DefaultEqualPolicy implements IEqualPolicy {
    @Override
    public boolean isEqual(Object a, Object b) {
        return a == b;
    }
}
