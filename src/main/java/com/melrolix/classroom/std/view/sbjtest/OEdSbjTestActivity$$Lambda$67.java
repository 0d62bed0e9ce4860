/*
 * Per-element underscore Block bound to one OEdSbjTestActivity: each applied value is cast to
 * BoardSessionDTO and passed to an instance method of that activity.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.github.underscore.Block;
import com.melrolix.model.BoardSessionDTO;

final class OEdSbjTestActivity$$Lambda$67 implements Block {

    /**
     * Strong reference: the activity stays reachable for as long as this Block is held.
     */
    private final OEdSbjTestActivity activity;

    private OEdSbjTestActivity$$Lambda$67(OEdSbjTestActivity activity) {
        this.activity = activity;
    }

    private static Block get$Lambda(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$67(activity);
    }

    public static Block lambdaFactory$(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$67(activity);
    }

    @Override
    public void apply(Object boardSession) {
        activity._lambda$null$16((BoardSessionDTO) boardSession);
    }

}
