/*
 * Connects a store to a selector and a handler. On each notification it runs the selector, and it
 * calls the handler only when both the global state and the selected value differ by reference
 * from the last ones seen. done unsubscribes, clears both caches and drops the handler.
 */
package com.melrolix.redux;

public class JeSelector<S extends Cloneable, T> implements Subscriber<S> {
    private S prevGlobalState;
    private T prevSelectedState = null;
    private Subscription subscription = null;

    private ISelector<S, T> selector;
    private ISelectHandler handler;

    public JeSelector(ISelector<S, T> s, ISelectHandler<T> handler) {
        this.selector = s;
        this.handler = handler;
    }

    @Override
    public void onStateChanged(S globalState) {
        if (this.prevGlobalState == globalState) {
            return;
        }
        this.prevGlobalState = globalState;
        T newSelectedState = this.selector.select(globalState);
        // The cached value starts as null, so a null selection on the first state is never
        // delivered to the handler.
        if (newSelectedState == this.prevSelectedState) {
            return;
        }
        this.prevSelectedState = newSelectedState;
        if (this.handler != null) {
            this.handler.onChange(newSelectedState);
        }
    }

    public void subscribe(Store<Action, S> store) {
        this.subscription = store.subscribe(this);
    }

    public void done() {
        if (subscription != null) {
            subscription.unsubscribe();
        }
        this.prevSelectedState = null;
        this.prevGlobalState = null;
        this.subscription = null;
        this.handler = null;
    }
}
