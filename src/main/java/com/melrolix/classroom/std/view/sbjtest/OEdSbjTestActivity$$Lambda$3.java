/*
 * Adapts an OEdSbjTestActivity to RxJava's Action1 so that a Throwable passed to call reaches the
 * activity's _lambda$onStudentHeadClicked$3. Each factory call builds a new adapter bound to the
 * given activity.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final class OEdSbjTestActivity$$Lambda$3 implements Action1 {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$3(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Action1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$3(oEdSbjTestActivity);
    }

    public static Action1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$3(oEdSbjTestActivity);
    }

    @LambdaForm$Hidden
    public void call(Object obj) {
        // Any argument that is not a Throwable makes this cast throw ClassCastException, while
        // null passes through unchanged.
        this.arg$1._lambda$onStudentHeadClicked$3((Throwable) obj);
    }
}
