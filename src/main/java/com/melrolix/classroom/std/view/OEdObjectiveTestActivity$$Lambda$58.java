/*
 * Wraps a Func1 that binds one TestSessionDetailsDTO and, for each TestDTO it receives, returns
 * what the activity's static _lambda$null$10 yields for the two. Each factory call creates a new
 * instance, so every session value gets its own mapper.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.TestDTO;
import com.melrolix.model.TestSessionDetailsDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Func1;

final class OEdObjectiveTestActivity$$Lambda$58 implements Func1 {
    private final TestSessionDetailsDTO arg$1;
    
    private OEdObjectiveTestActivity$$Lambda$58(final TestSessionDetailsDTO dto) {
        this.arg$1 = dto;
    }
    
    private static Func1 get$Lambda(final TestSessionDetailsDTO testSessionDetailsDTO) {
        return new OEdObjectiveTestActivity$$Lambda$58(testSessionDetailsDTO);
    }
    
    public static Func1 lambdaFactory$(final TestSessionDetailsDTO testSessionDetailsDTO) {
        return new OEdObjectiveTestActivity$$Lambda$58(testSessionDetailsDTO);
    }
    
    @LambdaForm$Hidden
    @Override
    public Object call(final Object o) {
        // The captured session is passed first and the incoming test second; anything other than a
        // TestDTO fails the cast.
        return OEdObjectiveTestActivity._lambda$null$10(this.arg$1, (TestDTO)o);
    }
}
