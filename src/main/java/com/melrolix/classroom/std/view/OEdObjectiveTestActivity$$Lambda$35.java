/*
 * Makes an RxJava Action1 that passes each emitted TestSessionDTO to the activity's
 * _lambda$submitTest$31. A boolean flag and a Long, both fixed at creation, go along with it.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.TestSessionDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdObjectiveTestActivity$$Lambda$35 implements Action1 {
    private final OEdObjectiveTestActivity arg$1;
    /**
     * A flag captured at creation; as a primitive it can never be null, unlike arg$3.
     */
    private final boolean arg$2;
    private final Long arg$3;

    /**
     * Parameters come in the order activity, flag, Long, matching the field numbering and the
     * order the target method takes flag and Long.
     */
    private OEdObjectiveTestActivity$$Lambda$35(OEdObjectiveTestActivity activity, boolean z, Long l) {
        this.arg$1 = activity;
        this.arg$2 = z;
        this.arg$3 = l;
    }

    private static Action1 get$Lambda(OEdObjectiveTestActivity activity, boolean z, Long l) {
        return new OEdObjectiveTestActivity$$Lambda$35(activity, z, l);
    }

    public static Action1 lambdaFactory$(OEdObjectiveTestActivity activity, boolean z, Long l) {
        return new OEdObjectiveTestActivity$$Lambda$35(activity, z, l);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A value that is not a TestSessionDTO fails the cast with ClassCastException before the
        // activity method runs.
        this.arg$1._lambda$submitTest$31(this.arg$2, this.arg$3, (TestSessionDTO) obj);
    }
}
