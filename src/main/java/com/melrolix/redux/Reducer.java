package com.melrolix.redux;

/**
 * S state 必须继承 cloneable.
 */
public interface Reducer<A extends Action, S extends Cloneable> {
    /**
     * Return the given instance when nothing changes. CombinedReducers clones only when the
     * instance differs.
     */
    S call(A action, S state);
}
