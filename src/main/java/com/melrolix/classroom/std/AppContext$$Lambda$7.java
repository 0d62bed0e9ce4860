/*
 * A stateless commons-collections4 Predicate whose evaluate casts the object to TestAnswerDTO and
 * returns the result of AppContext._lambda$restoreState$10 for it. An argument of any other type
 * throws ClassCastException. lambdaFactory$ returns one shared instance.
 */
package com.melrolix.classroom.std;

import com.melrolix.model.TestAnswerDTO;

import java.lang.invoke.LambdaForm$Hidden;

import org.apache.commons.collections4.Predicate;

final class AppContext$$Lambda$7 implements Predicate {
    private static final AppContext$$Lambda$7 instance = new AppContext$$Lambda$7();

    private AppContext$$Lambda$7() {
    }

    public static Predicate lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public boolean evaluate(Object obj) {
        return AppContext._lambda$restoreState$10((TestAnswerDTO) obj);
    }
}
