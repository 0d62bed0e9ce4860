package com.melrolix.classroom.std.view;

/**
 * A state action: when it happened and the change it carries.
 */
public class BaseAction<P> {
    private final long eventTime;
    private final P payload;

    public BaseAction(P payload) {
        this(System.currentTimeMillis(), payload);
    }

    public BaseAction(long eventTime, P payload) {
        this.eventTime = eventTime;
        this.payload = payload;
    }

    public long getEventTime() {
        return eventTime;
    }

    public P getPayload() {
        return payload;
    }
}
