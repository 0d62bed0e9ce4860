/*
 * Action0 that runs an instance method of the bound OEdSbjTestActivity with no arguments each time
 * it is called.
 */
package com.melrolix.classroom.std.view.sbjtest;

import rx.functions.Action0;

final class OEdSbjTestActivity$$Lambda$7 implements Action0 {

    /**
     * Strong reference: the activity stays reachable while an rx chain keeps this action.
     */
    private final OEdSbjTestActivity activity;

    private OEdSbjTestActivity$$Lambda$7(OEdSbjTestActivity activity) {
        this.activity = activity;
    }

    private static Action0 get$Lambda(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$7(activity);
    }

    public static Action0 lambdaFactory$(OEdSbjTestActivity activity) {
        return new OEdSbjTestActivity$$Lambda$7(activity);
    }

    @Override
    public void call() {
        activity._lambda$showQuestionAndAnalyze$7();
    }

}
