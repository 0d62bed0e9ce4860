/*
 * Wraps the activity as a raw RxJava Action1 that passes each Throwable to the activity's
 * _lambda$createUploadProgressBus$35.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action1;

final class OEdBlankboardUploadErrorAction implements Action1 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardUploadErrorAction(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static Action1 get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardUploadErrorAction(oEdBlankboardActivity);
    }

    public static Action1 lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardUploadErrorAction(oEdBlankboardActivity);
    }

    @Override
    public void call(Object value) {
        // Only Throwable values fit the cast; any other argument throws ClassCastException before
        // the activity method runs.
        this.arg$1._lambda$createUploadProgressBus$35((Throwable) value);
    }
}
