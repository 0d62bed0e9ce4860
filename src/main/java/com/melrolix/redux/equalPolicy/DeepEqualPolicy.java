/*
 * Compares with equals, treating two nulls as equal and null versus non-null as different.
 */
package com.melrolix.redux.equalPolicy;

public class DeepEqualPolicy implements IEqualPolicy{
    @Override
    public boolean isEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
