/*
 * Provides a shared underscore Function1 that maps a SchoolClassStudentDTO to the result of the
 * static _lambda$reloadAllStdStates$55.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.github.underscore.Function1;
import com.melrolix.model.SchoolClassStudentDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdSbjTestActivity$$Lambda$43 implements Function1 {
    /**
     * The function holds no state, so one instance made at class load serves every mapping.
     */
    private static final OEdSbjTestActivity$$Lambda$43 instance = new OEdSbjTestActivity$$Lambda$43();

    private OEdSbjTestActivity$$Lambda$43() {
    }

    public static Function1 lambdaFactory$() {
        return instance;
    }

    @LambdaForm$Hidden
    public Object apply(Object obj) {
        return OEdSbjTestActivity._lambda$reloadAllStdStates$55((SchoolClassStudentDTO) obj);
    }
}
