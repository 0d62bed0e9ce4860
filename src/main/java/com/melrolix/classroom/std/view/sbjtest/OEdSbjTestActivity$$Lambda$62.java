/*
 * Shared, stateless Func1 that casts each value to ClassSessionDTO and returns the result of a
 * static OEdSbjTestActivity method applied to it.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.model.ClassSessionDTO;

import rx.functions.Func1;

final class OEdSbjTestActivity$$Lambda$62 implements Func1 {

    /**
     * Created once at class load; every lambdaFactory$ call returns this object.
     */
    private static final OEdSbjTestActivity$$Lambda$62 instance = new OEdSbjTestActivity$$Lambda$62();

    private OEdSbjTestActivity$$Lambda$62() {
        // left empty intentionally
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object classSession) {
        return OEdSbjTestActivity._lambda$null$26((ClassSessionDTO) classSession);
    }

}
