/*
 * Forwards any Throwable raised by the upload to a static error handler on the question view. It
 * keeps no state, so one shared instance is handed out.
 */
package com.melrolix.classroom.std.view.question;

import rx.functions.Action1;

/**
 * The constructor is private, so create is the only way to obtain the shared instance.
 */
final class UploadToTalErrorAction implements Action1<Throwable> {

    private static final UploadToTalErrorAction instance = new UploadToTalErrorAction();

    private UploadToTalErrorAction() {
    }

    public static Action1<Throwable> create() {
        return instance;
    }

    @Override
    public void call(Throwable throwable) {
        ObjectiveQuesView.onUploadToTalError(throwable);
    }
}
