/*
 * Shared, stateless Func1 that casts each value to BoardSessionInteractsOfUserMDTO and returns the
 * result of a static OEdSbjTestActivity method applied to it.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.model.BoardSessionInteractsOfUserMDTO;

import rx.functions.Func1;

final class OEdSbjTestActivity$$Lambda$71 implements Func1 {

    /**
     * Created once at class load; every lambdaFactory$ call returns this object.
     */
    private static final OEdSbjTestActivity$$Lambda$71 instance = new OEdSbjTestActivity$$Lambda$71();

    private OEdSbjTestActivity$$Lambda$71() {
        // left empty intentionally
    }

    public static Func1 lambdaFactory$() {
        return instance;
    }

    @Override
    public Object call(Object interacts) {
        return OEdSbjTestActivity._lambda$null$0((BoardSessionInteractsOfUserMDTO) interacts);
    }

}
