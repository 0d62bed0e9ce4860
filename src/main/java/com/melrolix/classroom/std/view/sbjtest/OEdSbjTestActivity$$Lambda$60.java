/*
 * Per-element underscore Block bound to one OEdSbjTestActivity: each applied value is cast to
 * StudentGroupDTO and passed to an instance method of that activity.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.github.underscore.Block;
import com.melrolix.model.group.StudentGroupDTO;

final class OEdSbjTestActivity$$Lambda$60 implements Block {

    /**
     * Strong reference: the activity stays reachable for as long as this Block is held.
     */
    private final OEdSbjTestActivity activity;

    private OEdSbjTestActivity$$Lambda$60(OEdSbjTestActivity activity) {
        this.activity = activity;
    }

    private static Block get$Lambda(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$60(activity);
    }

    public static Block lambdaFactory$(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$60(activity);
    }

    @Override
    public void apply(Object group) {
        activity._lambda$null$29((StudentGroupDTO) group);
    }

}
