package com.melrolix.classroom.std.view.exam;

import android.content.Intent;

/**
 * The exam screen's intent handler map: the handlers of ExamSessionHandlers (exam end, exam exit),
 * reached through the lifted lambdas OEdExamActivity$3$$Lambda$1/2.
 */
class OEdExamActivity$3 extends ExamSessionHandlers {

    OEdExamActivity$3(OEdExamActivity activity) {
        super(activity);
        put("intent_extra_exam_session_end", OEdExamActivity$3$$Lambda$1.lambdaFactory$(this));
        put("intent_extra_exam_session_exit", OEdExamActivity$3$$Lambda$2.lambdaFactory$());
    }

    final void _lambda$new$0(Intent intent) {
        onSessionEnd(intent);
    }

    static void _lambda$new$1(Intent intent) {
        onSessionExit(intent);
    }
}
