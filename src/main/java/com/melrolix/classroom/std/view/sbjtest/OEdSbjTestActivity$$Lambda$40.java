/*
 * Underscore Block that carries an activity and two Lists. For each BoardContentInteractsMDTO it
 * receives, it calls the activity's _lambda$onBoardContentInteractsReloaded$52 with both lists and
 * the item.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.github.underscore.Block;
import com.melrolix.model.BoardContentInteractsMDTO;

import java.lang.invoke.LambdaForm$Hidden;
import java.util.List;

final class OEdSbjTestActivity$$Lambda$40 implements Block {
    private final OEdSbjTestActivity arg$1;
    private final List arg$2;
    /**
     * Holds list2 from the factory, and the forwarded call keeps the lists in order with list
     * before list2.
     */
    private final List arg$3;

    private OEdSbjTestActivity$$Lambda$40(OEdSbjTestActivity oEdSbjTestActivity, List list, List list2) {
        this.arg$1 = oEdSbjTestActivity;
        this.arg$2 = list;
        this.arg$3 = list2;
    }

    private static Block get$Lambda(OEdSbjTestActivity oEdSbjTestActivity, List list, List list2) {
        return new OEdSbjTestActivity$$Lambda$40(oEdSbjTestActivity, list, list2);
    }

    public static Block lambdaFactory$(OEdSbjTestActivity oEdSbjTestActivity, List list, List list2) {
        return new OEdSbjTestActivity$$Lambda$40(oEdSbjTestActivity, list, list2);
    }

    @LambdaForm$Hidden
    public void apply(Object obj) {
        // The same two list objects go to every apply call, whichever item is being processed.
        this.arg$1._lambda$onBoardContentInteractsReloaded$52(this.arg$2, this.arg$3, (BoardContentInteractsMDTO) obj);
    }
}
