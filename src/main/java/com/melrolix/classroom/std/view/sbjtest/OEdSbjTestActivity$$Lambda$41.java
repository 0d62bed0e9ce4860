/*
 * Underscore Block bound to an OEdSbjTestInteractsFrag rather than the activity. It forwards each
 * BoardContentInteractsMDTO, together with that fragment, to the static
 * _lambda$onBoardContentInteractsReloaded$53.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.github.underscore.Block;
import com.melrolix.model.BoardContentInteractsMDTO;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdSbjTestActivity$$Lambda$41 implements Block {
    /**
     * The fragment is the only captured state, and no activity instance is held, so the target is
     * a static method.
     */
    private final OEdSbjTestInteractsFrag arg$1;

    private OEdSbjTestActivity$$Lambda$41(OEdSbjTestInteractsFrag oEdSbjTestInteractsFrag) {
        this.arg$1 = oEdSbjTestInteractsFrag;
    }

    private static Block get$Lambda(OEdSbjTestInteractsFrag oEdSbjTestInteractsFrag) {
        return new OEdSbjTestActivity$$Lambda$41(oEdSbjTestInteractsFrag);
    }

    public static Block lambdaFactory$(OEdSbjTestInteractsFrag oEdSbjTestInteractsFrag) {
        return new OEdSbjTestActivity$$Lambda$41(oEdSbjTestInteractsFrag);
    }

    @LambdaForm$Hidden
    public void apply(Object obj) {
        OEdSbjTestActivity._lambda$onBoardContentInteractsReloaded$53(this.arg$1, (BoardContentInteractsMDTO) obj);
    }
}
