/*
 * Func1 that casts each emitted value to BoardContentInteractsMDTO and returns the result of an
 * instance method of the bound OEdSbjTestActivity.
 */
package com.melrolix.classroom.std.view.sbjtest;

import com.melrolix.model.BoardContentInteractsMDTO;

import rx.functions.Func1;

final class OEdSbjTestActivity$$Lambda$9 implements Func1 {

    /**
     * Strong reference: the activity stays reachable while an rx chain keeps this function.
     */
    private final OEdSbjTestActivity activity;

    private OEdSbjTestActivity$$Lambda$9(OEdSbjTestActivity activity) {
        this.activity = activity;
    }

    private static Func1 get$Lambda(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$9(activity);
    }

    public static Func1 lambdaFactory$(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$9(activity);
    }

    @Override
    public Object call(Object interacts) {
        return activity._lambda$loadLatestBoardContent$11((BoardContentInteractsMDTO) interacts);
    }

}
