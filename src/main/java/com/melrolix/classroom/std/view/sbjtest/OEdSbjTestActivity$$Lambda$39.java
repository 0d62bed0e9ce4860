/*
 * Underscore Block that pairs a List captured at creation with each BoardSessionInteractsMDTO it
 * is applied to, then hands both to the activity's _lambda$onBoardSessionInteractsReloaded$51.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.github.underscore.Block;
import com.melrolix.model.BoardSessionInteractsMDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class OEdSbjTestActivity$$Lambda$39 implements Block {
    private final OEdSbjTestActivity arg$1;
    /**
     * Holds the captured list reference, so every apply call receives this same list object.
     */
    private final List arg$2;

    private OEdSbjTestActivity$$Lambda$39(OEdSbjTestActivity oEdSbjTestActivity, List list) {
        this.arg$1 = oEdSbjTestActivity;
        this.arg$2 = list;
    }

    private static Block get$Lambda(OEdSbjTestActivity oEdSbjTestActivity, List list) {
        return new OEdSbjTestActivity$$Lambda$39(oEdSbjTestActivity, list);
    }

    public static Block lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity, List list) {
        return new OEdSbjTestActivity$$Lambda$39(oEdSbjTestActivity, list);
    }

    @LambdaForm$Hidden
    public void apply(Object obj) {
        // Argument order matters here: the captured list goes first and the received item second.
        this.arg$1._lambda$onBoardSessionInteractsReloaded$51(this.arg$2, (BoardSessionInteractsMDTO) obj);
    }
}
