/*
 * Per-element underscore Block bound to one OEdSbjTestActivity: each applied value is cast to
 * SchoolClassStudentDTO and passed to an instance method of that activity.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.github.underscore.Block;
import com.melrolix.model.SchoolClassStudentDTO;

final class OEdSbjTestActivity$$Lambda$57 implements Block {

    /**
     * Strong reference: the activity stays reachable for as long as this Block is held.
     */
    private final OEdSbjTestActivity activity;

    private OEdSbjTestActivity$$Lambda$57(OEdSbjTestActivity activity) {
        this.activity = activity;
    }

    private static Block get$Lambda(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$57(activity);
    }

    public static Block lambdaFactory$(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$57(activity);
    }

    @Override
    public void apply(Object student) {
        activity._lambda$null$35((SchoolClassStudentDTO) student);
    }

}
