/*
 * Builds an underscore Function1 that stores one Integer and, for each input cast to Integer,
 * returns the result of static ExamQuesView._lambda$null$5 called with the stored value first and
 * the input second.
 */
package com.melrolix.classroom.std.view.exam;

import com.github.underscore.Function1;

import java.lang.invoke.LambdaForm$Hidden;

final class ExamQuesView$$Lambda$28 implements Function1 {
    private final Integer arg$1;

    private ExamQuesView$$Lambda$28(Integer num) {
        this.arg$1 = num;
    }

    private static Function1 get$Lambda(Integer num) {
        return new ExamQuesView$$Lambda$28(num);
    }

    public static Function1 lambdaFactory$(Integer num) {
        return new ExamQuesView$$Lambda$28(num);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // A non-Integer input makes the cast throw ClassCastException before the target method
        // runs.
        return ExamQuesView._lambda$null$5(this.arg$1, (Integer) obj);
    }
}
