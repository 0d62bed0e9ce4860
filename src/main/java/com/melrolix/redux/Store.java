package com.melrolix.redux;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the state; dispatch runs the reducer and, when it returns another instance, tells every
 * subscriber on the dispatching thread. A new subscriber hears only of later changes.
 */
public class Store<A extends Action, S extends Cloneable> {
    private final Reducer<A, S> reducer;
    private final List<Subscriber<S>> subscribers = new CopyOnWriteArrayList<>();
    private volatile S state;

    public static <A extends Action, S extends Cloneable> Store<A, S> create(S initialState, Reducer<A, S> reducer) {
        return new Store<>(initialState, reducer);
    }

    private Store(S initialState, Reducer<A, S> reducer) {
        this.state = initialState;
        this.reducer = reducer;
    }

    public S getState() {
        return state;
    }

    /**
     * Runs under the store's lock, subscribers included, so they see the states in the order the
     * actions were dispatched.
     */
    public synchronized void dispatch(A action) {
        S prev = state;
        S next = reducer.call(action, prev);
        state = next;
        if (next != prev) {
            for (Subscriber<S> subscriber : subscribers) {
                subscriber.onStateChanged(next);
            }
        }
    }

    public Subscription subscribe(final Subscriber<S> subscriber) {
        subscribers.add(subscriber);
        return new Subscription() {
            @Override
            public void unsubscribe() {
                subscribers.remove(subscriber);
            }
        };
    }
}
