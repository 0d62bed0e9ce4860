/*
 * Wraps the activity as a raw RxJava Action1 that passes each Integer progress value to the
 * activity's _lambda$createUploadProgressBus$34.
 */
package com.melrolix.classroom.std.view;

import rx.functions.Action1;

final class OEdBlankboardUploadProgressAction implements Action1 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardUploadProgressAction(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static Action1 get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardUploadProgressAction(oEdBlankboardActivity);
    }

    public static Action1 lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardUploadProgressAction(oEdBlankboardActivity);
    }

    @Override
    public void call(Object value) {
        // The value is cast to Integer; any other element type throws ClassCastException before
        // the activity sees it.
        this.arg$1._lambda$createUploadProgressBus$34((Integer) value);
    }
}
