/*
 * Per-element underscore Block bound to one OEdSbjTestActivity: each value applied to it is cast
 * to BoardSessionDTO's student form, BoardSessionStudentsDTO, and passed to an instance method of
 * that activity.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.github.underscore.Block;
import com.melrolix.model.BoardSessionStudentsDTO;

final class OEdSbjTestActivity$$Lambda$56 implements Block {

    /**
     * Strong reference: the activity stays reachable for as long as this Block is held.
     */
    private final OEdSbjTestActivity activity;

    private OEdSbjTestActivity$$Lambda$56(OEdSbjTestActivity activity) {
        this.activity = activity;
    }

    private static Block get$Lambda(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$56(activity);
    }

    public static Block lambdaFactory$(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$56(activity);
    }

    @Override
    public void apply(Object students) {
        activity._lambda$null$37((BoardSessionStudentsDTO) students);
    }

}
