/*
 * Combines two values into an android.util.Pair of test session details and a List, as a stateless
 * Func2 whose one shared instance is returned by the factory.
 */
package com.melrolix.classroom.std.view;

import android.util.Pair;

import com.melrolix.model.TestSessionDetailsDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

import rx.functions.Func2;

final class OEdObjectiveTestActivity$$Lambda$57 implements Func2 {
    private static final OEdObjectiveTestActivity$$Lambda$57 instance;
    
    static {
        instance = new OEdObjectiveTestActivity$$Lambda$57();
    }
    
    private OEdObjectiveTestActivity$$Lambda$57() {
    }
    
    public static Func2 lambdaFactory$() {
        return OEdObjectiveTestActivity$$Lambda$57.instance;
    }
    
    @LambdaForm$Hidden
    @Override
    public Object call(final Object o, final Object o2) {
        // The casts fix the argument order: the first value must be the TestSessionDetailsDTO and
        // the second the List, otherwise a ClassCastException is thrown.
        return new Pair<>((TestSessionDetailsDTO)o, (List)o2);
    }
}
