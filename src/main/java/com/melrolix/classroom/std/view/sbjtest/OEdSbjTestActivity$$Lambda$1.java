/*
 * Adapts the activity into an RxJava Func1: each Integer it receives is handed to the activity's
 * _lambda$onStudentHeadClicked$1 along with two Long values fixed at construction, and the
 * function returns whatever that method returns.
 */
package com.melrolix.classroom.std.view.sbjtest;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$1 implements Func1 {
    private final OEdSbjTestActivity arg$1;
    private final Long arg$2;
    private final Long arg$3;

    /**
     * Both Long values are stored as given, null included, and the same pair is reused on every
     * call made through this instance.
     */
    private OEdSbjTestActivity$$Lambda$1(OEdSbjTestActivity oEdSbjTestActivity, Long firstId, Long secondId) {
        this.arg$1 = oEdSbjTestActivity;
        this.arg$2 = firstId;
        this.arg$3 = secondId;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity, Long firstId, Long secondId) {
        return new OEdSbjTestActivity$$Lambda$1(oEdSbjTestActivity, firstId, secondId);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity, Long firstId, Long secondId) {
        return new OEdSbjTestActivity$$Lambda$1(oEdSbjTestActivity, firstId, secondId);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A value that is not an Integer makes the cast throw ClassCastException before the
        // activity method is reached.
        return this.arg$1._lambda$onStudentHeadClicked$1(this.arg$2, this.arg$3, (Integer) obj);
    }
}
