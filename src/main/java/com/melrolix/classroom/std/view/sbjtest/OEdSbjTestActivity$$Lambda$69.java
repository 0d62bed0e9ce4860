/*
 * Shared, stateless Func1 that casts each value to BoardContentDTO and returns the result of a
 * static OEdSbjTestActivity method applied to it.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.model.BoardContentDTO;

import rx.functions.Func1;

final class OEdSbjTestActivity$$Lambda$69 implements Func1 {

    /**
     * Created once at class load; every lambdaFactory$ call returns this object.
     */
    private static final OEdSbjTestActivity$$Lambda$69 instance = new OEdSbjTestActivity$$Lambda$69();

    private OEdSbjTestActivity$$Lambda$69() {
        // left empty intentionally
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object content) {
        return OEdSbjTestActivity._lambda$null$10((BoardContentDTO) content);
    }

}
