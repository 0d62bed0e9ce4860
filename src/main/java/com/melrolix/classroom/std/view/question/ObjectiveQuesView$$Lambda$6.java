/*
 * A single shared Func2, returned by every lambdaFactory$ call, that casts its two arguments to
 * FlowLayout and Integer and returns ObjectiveQuesView._lambda$buildConnQuesLeftOpts$6 for them.
 */
package com.melrolix.classroom.std.view.question;

import com.wefika.flowlayout.FlowLayout;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func2;

final /* synthetic */ class ObjectiveQuesView$$Lambda$6 implements Func2 {
    /**
     * It captures nothing, so one instance serves every caller.
     */
    private static final ObjectiveQuesView$$Lambda$6 instance = new ObjectiveQuesView$$Lambda$6();

    private ObjectiveQuesView$$Lambda$6() {
    }

    public static Func2 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public Object call(Object obj, Object obj2) {
        return ObjectiveQuesView._lambda$buildConnQuesLeftOpts$6((FlowLayout) obj, (Integer) obj2);
    }
}
