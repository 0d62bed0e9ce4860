/*
 * A Function1 that keeps one Integer and, for each value passed to apply, returns
 * ObjectiveQuesView._lambda$null$5 called with the kept Integer first and the argument second.
 */
package com.melrolix.classroom.std.view.question;

import com.github.underscore.Function1;

import java.lang.invoke.LambdaForm$Hidden;

final /* synthetic */ class ObjectiveQuesView$$Lambda$32 implements Function1 {
    private final Integer arg$1;

    private ObjectiveQuesView$$Lambda$32(Integer num) {
        this.arg$1 = num;
    }

    private static Function1 get$Lambda(Integer num) {
        return new ObjectiveQuesView$$Lambda$32(num);
    }

    public static Function1 lambdaFactory$(Integer num) {
        return new ObjectiveQuesView$$Lambda$32(num);
    }

    @LambdaForm$Hidden
    public Object apply(Object obj) {
        // An argument that is not an Integer fails this cast with a ClassCastException.
        return ObjectiveQuesView._lambda$null$5(this.arg$1, (Integer) obj);
    }
}
