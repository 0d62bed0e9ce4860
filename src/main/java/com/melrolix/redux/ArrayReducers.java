package com.melrolix.redux;

/**
 * Runs several reducers one after another on the whole state, each one receiving the state the
 * previous one returned.
 */
public class ArrayReducers<A extends Action, S extends Cloneable> implements Reducer<A, S> {
    private final Reducer[] reducers;

    @SuppressWarnings("rawtypes")
    public static <A extends Action, S extends Cloneable> ArrayReducers<A, S> from(Reducer... reducers) {
        return new ArrayReducers<>(reducers);
    }

    @SuppressWarnings("rawtypes")
    public ArrayReducers(Reducer... reducers) {
        this.reducers = reducers;
    }

    @SuppressWarnings("unchecked")
    @Override
    public S call(A action, S state) {
        S s = state;
        for (Reducer r : reducers) {
            s = (S) r.call(action, s);
        }
        return s;
    }
}
