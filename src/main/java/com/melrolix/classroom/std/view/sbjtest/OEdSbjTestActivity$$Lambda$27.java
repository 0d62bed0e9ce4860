/*
 * Provides an RxJava Func1 that maps each SketchPadViewDTO to the value returned by the activity's
 * _lambda$generateBoardSnapshot$41, keeping only the activity reference as state.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.blankboard.sketchpadview.SketchPadViewDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$27 implements Func1 {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$27(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$27(oEdSbjTestActivity);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$27(oEdSbjTestActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object call(Object obj) {
        // A null element passes the cast as null, while any other type throws ClassCastException.
        return this.arg$1._lambda$generateBoardSnapshot$41((SketchPadViewDTO) obj);
    }
}
