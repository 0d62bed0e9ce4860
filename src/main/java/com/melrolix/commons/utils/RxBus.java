package com.melrolix.commons.utils;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * An event bus on a serialized publish subject: send may be called from any thread, and
 * subscribers see only the events sent after they subscribed.
 */
public class RxBus<T> {
    private final Subject<T, T> bus = new SerializedSubject<>(PublishSubject.<T>create());

    public void send(T o) {
        bus.onNext(o);
    }

    public void onCompleted() {
        bus.onCompleted();
    }

    public Observable<T> toObserverable() {
        return bus.asObservable();
    }
}
