/*
 * Forwards each Throwable it receives to the static OEdBlankboardActivity.onSessionDetailsError. A
 * single stateless instance is reused by every create call.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action1;

final class SessionDetailsErrorConsumer
        implements Action1<Throwable> {
    private static final SessionDetailsErrorConsumer instance = new SessionDetailsErrorConsumer();
    private SessionDetailsErrorConsumer(){}
    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        OEdBlankboardActivity.onSessionDetailsError(throwable);
    }

}
