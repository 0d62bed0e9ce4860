/*
 * Memoizes a value derived from several child selectors. select returns the cached result at once
 * when handed the same input object as last time. Otherwise it runs every child and compares each
 * result with the previous one using the equal policy. It calls the transformer only if at least
 * one result differs, and caches that output. The cache is plain mutable fields with no
 * synchronization.
 */
package com.melrolix.redux;

import com.melrolix.redux.equalPolicy.DefaultEqualPolicy;
import com.melrolix.redux.equalPolicy.IEqualPolicy;

public class CompositeSelector<S, T> implements ISelector<S, T> {
    private S prevInput;
    private T prevState;
    private ISelector[] selectors;
    private ITransformer<T> transformer;
    private IEqualPolicy equalPolicy;
    private Object[] prevSelectedStates;

    public CompositeSelector(ITransformer transformer, ISelector<S, Object>... s) {
        // Defaults to reference equality for comparing child results.
        this(transformer, new DefaultEqualPolicy(), s);
    }

    public CompositeSelector(ITransformer transformer, IEqualPolicy equalPolicy, ISelector<S, Object>... s) {
        this.selectors = s;
        this.transformer = transformer;
        this.equalPolicy = equalPolicy;
        if (s.length == 0) {
            throw new IllegalArgumentException("selectors should not be empty!");
        }
        // The previous results start as all null, so under reference equality a first run whose
        // children all return null skips the transformer and returns null.
        this.prevSelectedStates = new Object[s.length];
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    @Override
    public T select(S input) {
        if (this.prevInput == input) {
            return this.prevState;
        }
        this.prevInput = input;
        boolean anyChanged = false;
        Object[] newStates = new Object[this.selectors.length];
        for (int i = 0; i < this.selectors.length; i++) {
            newStates[i] = this.selectors[i].select(input);
            if (!this.equalPolicy.isEqual(this.prevSelectedStates[i], newStates[i])) {
                anyChanged = true;
            }
        }
        if (anyChanged) {
            this.prevSelectedStates = newStates;
            T newState = transformer.transform(newStates);
            if (newState != this.prevState) {
                this.prevState = newState;
            }
        }
        return this.prevState;
    }
}
