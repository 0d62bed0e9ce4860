/*
 * A Predicate over FlSchoolClassDTO elements that is bound to one ClassSessionDTO. apply casts
 * each element and returns the result of AppContext._lambda$updateClassInfo$9 for that session and
 * element. Unlike the stateless variants, both lambdaFactory$ and get$Lambda build a new instance
 * on every call, because each instance holds its own session.
 */
package com.melrolix.classroom.std;

import com.github.underscore.Predicate;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.FlSchoolClassDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class AppContext$$Lambda$6 implements Predicate {
    private final ClassSessionDTO arg$1;

    private AppContext$$Lambda$6(ClassSessionDTO classSessionDTO) {
        this.arg$1 = classSessionDTO;
    }

    private static Predicate get$Lambda(ClassSessionDTO classSessionDTO) {
        return new AppContext$$Lambda$6(classSessionDTO);
    }

    public static Predicate lambdaFactory$(ClassSessionDTO classSessionDTO) {
        return new AppContext$$Lambda$6(classSessionDTO);
    }

    @Override
    @LambdaForm$Hidden
    public Object apply(Object flSchoolClassDTO) {
        return AppContext._lambda$updateClassInfo$9(this.arg$1, (FlSchoolClassDTO) flSchoolClassDTO);
    }
}
