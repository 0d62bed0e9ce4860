/*
 * underscore Function1 bound to one OEdSbjTestActivity: each value is cast to BoardSessionDTO and
 * the result of an instance method of that activity is returned unchanged.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.github.underscore.Function1;
import com.melrolix.model.BoardSessionDTO;

final class OEdSbjTestActivity$$Lambda$63 implements Function1 {

    /**
     * Strong reference: the activity stays reachable for as long as this Function1 is held.
     */
    private final OEdSbjTestActivity activity;

    private OEdSbjTestActivity$$Lambda$63(OEdSbjTestActivity activity) {
        this.activity = activity;
    }

    private static Function1 get$Lambda(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$63(activity);
    }

    public static Function1 lambdaFactory$(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$63(activity);
    }

    @Override
    public Object apply(Object boardSession) {
        return activity._lambda$null$20((BoardSessionDTO) boardSession);
    }

}
