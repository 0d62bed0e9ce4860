/*
 * Wraps the activity as a raw RxJava Action2 that hands a sketch pad and a board content body to
 * the activity's _lambda$new$19.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.blankboard.sketchpadview.SketchPadViewDTO;
import com.melrolix.model.BoardContentBodyDTO;

import rx.functions.Action2;

final class OEdBlankboardNew19Action implements Action2 {
    private final OEdBlankboardActivity arg$1;

    private OEdBlankboardNew19Action(OEdBlankboardActivity oEdBlankboardActivity) {
        this.arg$1 = oEdBlankboardActivity;
    }

    private static Action2 get$Lambda(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardNew19Action(oEdBlankboardActivity);
    }

    public static Action2 lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity) {
        return new OEdBlankboardNew19Action(oEdBlankboardActivity);
    }

    @Override
    public void call(Object sketchPad, Object body) {
        // The two Object arguments are cast in order to SketchPadViewDTO and BoardContentBodyDTO;
        // passing them swapped or of other types throws ClassCastException here before the
        // activity is reached.
        this.arg$1._lambda$new$19((SketchPadViewDTO) sketchPad, (BoardContentBodyDTO) body);
    }
}
