/*
 * Passes any Throwable from the writing-pad upload to a static error handler on the question view.
 * With no state, one shared instance is returned by create.
 */
package com.melrolix.classroom.std.view.question;

import rx.functions.Action1;

final class WritingPadUploadErrorAction implements Action1<Throwable> {

    private static final WritingPadUploadErrorAction instance = new WritingPadUploadErrorAction();

    private WritingPadUploadErrorAction() {
    }

    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        ObjectiveQuesView.onWritingPadUploadError(throwable);
    }
}
