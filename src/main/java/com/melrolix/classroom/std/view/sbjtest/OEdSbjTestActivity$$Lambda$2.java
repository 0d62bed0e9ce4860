/*
 * Wraps the activity in an RxJava Action1 that forwards each BoardContentInteractsMDTO to
 * _lambda$onStudentHeadClicked$2, preceded by two Long values fixed at construction; nothing is
 * returned.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.model.BoardContentInteractsMDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$2 implements Action1 {
    private final OEdSbjTestActivity arg$1;
    private final Long arg$2;
    private final Long arg$3;

    /**
     * The two Long values are passed in this stored order on every call, so swapping them at the
     * factory swaps them in the activity method.
     */
    private OEdSbjTestActivity$$Lambda$2(OEdSbjTestActivity oEdSbjTestActivity, Long firstId, Long secondId) {
        this.arg$1 = oEdSbjTestActivity;
        this.arg$2 = firstId;
        this.arg$3 = secondId;
    }

    private static Action1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity, Long firstId, Long secondId) {
        return new OEdSbjTestActivity$$Lambda$2(oEdSbjTestActivity, firstId, secondId);
    }

    public static Action1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity, Long firstId, Long secondId) {
        return new OEdSbjTestActivity$$Lambda$2(oEdSbjTestActivity, firstId, secondId);
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        // A value of any other type makes the cast throw ClassCastException before the activity
        // method runs.
        this.arg$1._lambda$onStudentHeadClicked$2(this.arg$2, this.arg$3, (BoardContentInteractsMDTO) obj);
    }
}
