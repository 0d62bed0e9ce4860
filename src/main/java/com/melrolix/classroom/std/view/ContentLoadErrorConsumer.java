/*
 * Forwards each Throwable it receives to the static OEdBlankboardActivity.onContentLoadError. The
 * class keeps no state, so every create call returns the same instance.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action1;

final class ContentLoadErrorConsumer
        implements Action1<Throwable> {
    private static final ContentLoadErrorConsumer instance = new ContentLoadErrorConsumer();
    private ContentLoadErrorConsumer(){}
    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        OEdBlankboardActivity.onContentLoadError(throwable);
    }

}
