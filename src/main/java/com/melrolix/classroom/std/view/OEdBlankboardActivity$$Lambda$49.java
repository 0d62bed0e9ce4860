/*
 * Stateless RxJava Action1 that casts each value to BoardSessionDetailsForStudentDTO and passes it
 * to the static OEdBlankboardActivity._lambda$null$51.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.BoardSessionDetailsForStudentDTO;

import java.lang.invoke.LambdaForm$Hidden;

import rx.functions.Action1;

final /* synthetic */ class OEdBlankboardActivity$$Lambda$49 implements Action1 {
    /**
     * Built once when the class initialises; lambdaFactory$ returns this same object to every
     * caller.
     */
    private static final OEdBlankboardActivity$$Lambda$49 instance = new OEdBlankboardActivity$$Lambda$49();

    private OEdBlankboardActivity$$Lambda$49() {
    }

    @Override
    @LambdaForm$Hidden
    public void call(Object obj) {
        OEdBlankboardActivity._lambda$null$51((BoardSessionDetailsForStudentDTO) obj);
    }

    public static Action1 lambdaFactory$() {
        return instance;
    }
}
