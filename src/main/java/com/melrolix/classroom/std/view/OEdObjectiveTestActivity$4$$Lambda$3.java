/*
 * Broadcast handler that forwards each Intent to _lambda$new$2 of its handler map, registered
 * under the session-duration update action. There the activity's timer is restarted from the
 * intent's remaining-time extra, but only when the intent's session id equals the activity's
 * non-zero test session id.
 */
package com.melrolix.classroom.std.view;

import android.content.Intent;

import java.lang.invoke.LambdaForm$Hidden;

final class OEdObjectiveTestActivity$4$$Lambda$3 implements OEdPostLoginActivity.ActionHandler {
    private final OEdObjectiveTestActivity$4 arg$1;
    
    private OEdObjectiveTestActivity$4$$Lambda$3(final OEdObjectiveTestActivity$4 handlers) {
        this.arg$1 = handlers;
    }
    
    private static OEdPostLoginActivity.ActionHandler get$Lambda(final OEdObjectiveTestActivity$4 oEdObjectiveTestActivity$4) {
        return new OEdObjectiveTestActivity$4$$Lambda$3(oEdObjectiveTestActivity$4);
    }
    
    public static OEdPostLoginActivity.ActionHandler lambdaFactory$(final OEdObjectiveTestActivity$4 oEdObjectiveTestActivity$4) {
        return new OEdObjectiveTestActivity$4$$Lambda$3(oEdObjectiveTestActivity$4);
    }
    
    @LambdaForm$Hidden
    @Override
    public void onReceive(final Intent intent) {
        // The Intent is passed through unchanged; extras default to 0 in the handler when absent.
        this.arg$1._lambda$new$2(intent);
    }
}
