/*
 * Routes exam-session intents to handlers through a map keyed by intent extra names, filled in the
 * constructor with a handler for session end and one for session exit. The end handler depends on
 * the owning exam activity's current session id, while the exit handler uses only static app
 * state.
 */
package com.melrolix.classroom.std.view.exam;

import android.content.Intent;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.UserStateDTO;

import java.util.HashMap;

class ExamSessionHandlers extends HashMap<String, OEdPostLoginActivity.ActionHandler> {

    final OEdExamActivity activity;

    ExamSessionHandlers(OEdExamActivity activity) {
        this.activity = activity;
        // Bound to this instance because it reads activity.examSessionId and calls submitConfirm
        // on the same activity.
        put("intent_extra_exam_session_end", this::onSessionEnd);
        put("intent_extra_exam_session_exit", ExamSessionHandlers::onSessionExit);
    }

    final void onSessionEnd(final Intent intent) {
        final Long intentExamSessionId = intent.getLongExtra("intent_extra_exam_session_id", 0);
        final boolean autoSubmitOnTmSessionEnd =
                intent.getBooleanExtra("intent_extra_auto_submit_on_tm_session_end", false);
        // The id defaults to 0 when the extra is missing, so a missing id never matches. An intent
        // for session 42 only triggers auto-submit while the activity holds session 42 and the
        // auto-submit flag is true.
        if (0 != intentExamSessionId && intentExamSessionId.equals(activity.examSessionId)) {
            if (autoSubmitOnTmSessionEnd) {
                String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                activity.submitConfirm(activity.examSessionId, msgUnqId);
            }
        }
    }

    static void onSessionExit(final Intent intent) {
        String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
        // A sync message id is handled only when it is non-blank, so exit intents without one skip
        // synchronization and still navigate.
        if (!StringUtils.isNullOrWhiteSpaces(msgUnqId))
            OEdMsgSynchronizer.handleMsg(msgUnqId);

        UserStateDTO userstate = AppContext.getUserState();
        // Passes null for the screen-locked state when no user state is available.
        AppContext.toMainActivity(null, userstate == null ? null : userstate.getScreenLocked());
    }

}
