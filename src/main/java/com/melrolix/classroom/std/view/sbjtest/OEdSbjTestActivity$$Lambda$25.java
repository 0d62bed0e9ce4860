/*
 * Adapts the activity into an underscore Predicate: each BoardSessionStudentsDTO tested is passed
 * to the activity's _lambda$applyFilterInvalidStds$39, and that method's return value is the
 * predicate's answer.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.github.underscore.Predicate;
import com.melrolix.model.BoardSessionStudentsDTO;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class OEdSbjTestActivity$$Lambda$25 implements Predicate {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$25(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Predicate get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$25(oEdSbjTestActivity);
    }

    public static Predicate lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$25(oEdSbjTestActivity);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // An element of any other type makes the cast throw ClassCastException while the predicate
        // is being applied.
        return this.arg$1._lambda$applyFilterInvalidStds$39((BoardSessionStudentsDTO) obj);
    }
}
