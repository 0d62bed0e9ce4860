/*
 * Lets an underscore-java Block feed each item it receives into the activity's
 * _lambda$onUserStatusReloaded$47, cast to BoardSessionStudentStateDTO. Both factories create a
 * fresh Block holding the given activity.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.github.underscore.Block;
import com.melrolix.model.BoardSessionStudentStateDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdSbjTestActivity$$Lambda$35 implements Block {
    private final OEdSbjTestActivity arg$1;

    private OEdSbjTestActivity$$Lambda$35(OEdSbjTestActivity oEdSbjTestActivity) {
        this.arg$1 = oEdSbjTestActivity;
    }

    private static Block get$Lambda(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$35(oEdSbjTestActivity);
    }

    public static Block lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity) {
        return new OEdSbjTestActivity$$Lambda$35(oEdSbjTestActivity);
    }

    @LambdaForm$Hidden
    public void apply(Object obj) {
        // Block.apply returns nothing, so this line only forwards the item, and an item of any
        // other type throws ClassCastException.
        this.arg$1._lambda$onUserStatusReloaded$47((BoardSessionStudentStateDTO) obj);
    }
}
