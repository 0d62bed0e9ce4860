/*
 * Adapts a reducer written for one action class and one state class to the untyped Reducer
 * interface. Any action or state outside those classes is returned unchanged.
 */
package com.melrolix.redux;

public abstract class TypedReducer<A extends Action, S extends Cloneable> implements Reducer<Action, Cloneable> {
    public Class<A> clsAction;
    public Class<S> clsState;

    public TypedReducer(Class<A> clsAction, Class<S> clsState) {
        this.clsAction = clsAction;
        this.clsState = clsState;
    }

    @SuppressWarnings("unchecked")
    @Override
    public S call(Action action, Cloneable state) {
        if (action == null || !this.clsAction.isAssignableFrom(action.getClass())) {
            return (S) state;
        }
        // A null state passes this check and reaches doReduce, which must handle it.
        if (state != null && !this.clsState.isAssignableFrom(state.getClass())) {
            return (S) state;
        }
        return doReduce((A) action, (S) state);
    }

    public abstract S doReduce(A action, S state);
}
