/*
 * Forwards each progress value reported to this ProgressRequestBody.Listener to the static
 * ObjTestWritingPad._lambda$uploadTestAnswerInImage$57, with no pad instance involved.
 */
package com.melrolix.writingpad;

import com.melrolix.classroom.std.utils.ProgressRequestBody;

import java.lang.invoke.LambdaForm$Hidden;

final class ObjTestWritingPad$$Lambda$35 implements ProgressRequestBody.Listener {
    /**
     * The adapter holds no state, so this one instance is shared and lambdaFactory$ returns it
     * every time.
     */
    private static final ObjTestWritingPad$$Lambda$35 instance = new ObjTestWritingPad$$Lambda$35();

    private ObjTestWritingPad$$Lambda$35() {
    }

    public static ProgressRequestBody.Listener lambdaFactory$() {
        return instance;
    }

    @Override
    @LambdaForm$Hidden
    public void onProgress(int i) {
        ObjTestWritingPad._lambda$uploadTestAnswerInImage$57(i);
    }
}
