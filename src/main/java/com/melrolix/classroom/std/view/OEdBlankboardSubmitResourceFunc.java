/*
 * Wraps the activity as a raw RxJava Func1 that combines one SubmitBoardContentDTO captured at
 * build time with each ResourceDTO passed in, via the activity's _lambda$submitBoardContent$39.
 */
package com.melrolix.classroom.std.view;

import com.melrolix.model.ResourceDTO;
import com.melrolix.model.SubmitBoardContentDTO;

import rx.functions.Func1;

final class OEdBlankboardSubmitResourceFunc implements Func1 {
    private final OEdBlankboardActivity arg$1;
    /**
     * Fixed for the life of this function, so every incoming resource is joined with the same
     * submit object; a new submission needs a new function from lambdaFactory$.
     */
    private final SubmitBoardContentDTO arg$2;

    private OEdBlankboardSubmitResourceFunc(OEdBlankboardActivity oEdBlankboardActivity, SubmitBoardContentDTO submitBoardContentDTO) {
        this.arg$1 = oEdBlankboardActivity;
        this.arg$2 = submitBoardContentDTO;
    }

    private static Func1 get$Lambda(OEdBlankboardActivity oEdBlankboardActivity, SubmitBoardContentDTO submitBoardContentDTO) {
        return new OEdBlankboardSubmitResourceFunc(oEdBlankboardActivity, submitBoardContentDTO);
    }

    public static Func1 lambdaFactory$(OEdBlankboardActivity oEdBlankboardActivity, SubmitBoardContentDTO submitBoardContentDTO) {
        return new OEdBlankboardSubmitResourceFunc(oEdBlankboardActivity, submitBoardContentDTO);
    }

    @Override
    public Object call(Object value) {
        // The captured DTO goes first and the incoming resource second, matching the activity
        // method, and its return value becomes the result.
        return this.arg$1._lambda$submitBoardContent$39(this.arg$2, (ResourceDTO) value);
    }
}
