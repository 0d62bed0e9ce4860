/*
 * A Func0 that keeps a List and a Func2 from lambdaFactory$ and, each time call runs, returns
 * ObjectiveQuesView._lambda$buildConnQuesLeftOpts$7 for that pair.
 */
package com.melrolix.classroom.std.view.question;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func0;
import rx.functions.Func2;

final /* synthetic */ class ObjectiveQuesView$$Lambda$7 implements Func0 {
    private final List arg$1;
    private final Func2 arg$2;

    private ObjectiveQuesView$$Lambda$7(List list, Func2 func2) {
        this.arg$1 = list;
        this.arg$2 = func2;
    }

    private static Func0 get$Lambda(List list, Func2 func2) {
        return new ObjectiveQuesView$$Lambda$7(list, func2);
    }

    public static Func0 lambdaFactory$(List list, Func2 func2) {
        return new ObjectiveQuesView$$Lambda$7(list, func2);
    }

    @LambdaForm$Hidden
    public Object call() {
        // The list is held by reference, so changes made to it between calls are seen by later
        // calls.
        return ObjectiveQuesView._lambda$buildConnQuesLeftOpts$7(this.arg$1, this.arg$2);
    }
}
