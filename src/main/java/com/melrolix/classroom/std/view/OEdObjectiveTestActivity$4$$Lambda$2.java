/*
 * Broadcast handler that forwards each Intent to _lambda$new$1 of its handler map, registered
 * under the force-submit action. There the test is submitted when the intent's session id matches
 * the activity's; otherwise a non-blank sync message id is still handed to the message
 * synchronizer.
 */
package com.melrolix.classroom.std.view;

import android.content.Intent;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestActivity$4$$Lambda$2 implements OEdPostLoginActivity.ActionHandler {
    private final OEdObjectiveTestActivity$4 arg$1;
    
    private OEdObjectiveTestActivity$4$$Lambda$2(final OEdObjectiveTestActivity$4 handlers) {
        this.arg$1 = handlers;
    }
    
    private static OEdPostLoginActivity.ActionHandler get$Lambda(final OEdObjectiveTestActivity$4 oEdObjectiveTestActivity$4) {
        return new OEdObjectiveTestActivity$4$$Lambda$2(oEdObjectiveTestActivity$4);
    }
    
    public static OEdPostLoginActivity.ActionHandler lambdaFactory$(final OEdObjectiveTestActivity$4 oEdObjectiveTestActivity$4) {
        return new OEdObjectiveTestActivity$4$$Lambda$2(oEdObjectiveTestActivity$4);
    }
    
    @LambdaForm$Hidden
    @Override
    public void onReceive(final Intent intent) {
        // The Intent is passed through unchanged; all checks on its extras happen in the handler
        // map.
        this.arg$1._lambda$new$1(intent);
    }
}
