package com.melrolix.commons;

/**
 * A mutable holder, used as an out parameter: the callee sets the value and the caller reads it
 * back, even when the call ends with an exception.
 */
public class Ref<T> {
    private T value;

    public Ref() {
    }

    public Ref(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
