package com.melrolix.redux;

/**
 * Returned by Store.subscribe; unsubscribe stops further notifications to that subscriber.
 */
public interface Subscription {
    void unsubscribe();
}
