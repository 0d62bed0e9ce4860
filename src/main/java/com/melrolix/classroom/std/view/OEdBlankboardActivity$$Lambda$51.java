/*
 * Adapts an OEdBlankboardActivity and a List to an Apache Commons Collections Closure. Each
 * executed String is passed, together with that same List, to _lambda$null$46.
 */
package com.melrolix.classroom.std.view;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import org.apache.commons.collections4.Closure;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$51 implements Closure {
    private final OEdBlankboardActivity arg$1;
    private final List arg$2;

    private OEdBlankboardActivity$$Lambda$51(OEdBlankboardActivity activity, List list) {
        this.arg$1 = activity;
        this.arg$2 = list;
    }

    @Override
    @LambdaForm$Hidden
    public void execute(Object obj) {
        // Every execution shares the same List reference, so any change the activity method makes
        // to that List stays visible to later calls.
        this.arg$1._lambda$null$46(this.arg$2, (String) obj);
    }

    private static Closure get$Lambda(OEdBlankboardActivity activity, List list) {
        return new OEdBlankboardActivity$$Lambda$51(activity, list);
    }

    public static Closure lambdaFactory$(OEdBlankboardActivity activity, List list) {
        return new OEdBlankboardActivity$$Lambda$51(activity, list);
    }
}
