/*
 * Routes any Throwable it receives to the static OEdBlankboardActivity.onCreateError. Because the
 * callback keeps no state, create returns one shared instance.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action1;

final class CreateErrorConsumer
        implements Action1<Throwable> {
    private static final CreateErrorConsumer instance = new CreateErrorConsumer();
    private CreateErrorConsumer(){}
    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        OEdBlankboardActivity.onCreateError(throwable);
    }

}
