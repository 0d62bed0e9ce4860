/*
 * Error callback for the board content stream. Any Throwable is forwarded to the static
 * OEdBlankboardActivity.onBoardContentError, and create hands out one shared stateless instance.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action1;

final class BoardContentErrorConsumer
        implements Action1<Throwable> {
    private static final BoardContentErrorConsumer instance = new BoardContentErrorConsumer();
    private BoardContentErrorConsumer(){}
    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        OEdBlankboardActivity.onBoardContentError(throwable);
    }

}
