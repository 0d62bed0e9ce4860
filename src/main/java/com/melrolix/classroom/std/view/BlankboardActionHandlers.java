/*
 * Maps intent action strings to handlers for board-session broadcasts in the blankboard activity.
 * The constructor registers one lambda per action. Each lambda reads extras from the intent and
 * calls back into the activity, chiefly its onBoardSessionEndObs observable, which the handler
 * subscribes to itself.
 */
package com.melrolix.classroom.std.view;

import android.content.Intent;
import android.util.Log;

import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.commons.utils.ExceptionUtils;

import java.util.HashMap;

class BlankboardActionHandlers extends HashMap<String, OEdPostLoginActivity.ActionHandler> {
    final OEdBlankboardActivity activity;

    BlankboardActionHandlers(OEdBlankboardActivity activity) {
        super();

        this.activity = activity;

        this.put("intent_com_melrolix_std_tm_session_ended", (Intent intent) -> {
            // The extra defaults to false, so an intent without it never triggers auto-submit.
            final boolean autoSubmitOnTmSessionEnd = intent.getBooleanExtra("intent_extra_auto_submit_on_tm_session_end", false);
            if (activity.inTmSession
                    && activity.blankBoardSetting.isAutoSubmit()
                    && autoSubmitOnTmSessionEnd) {
                // Passes null for both intent and message id, so no synchronizer message is
                // handled afterwards; errors are only logged as a warning.
                activity.onBoardSessionEndObs(null, null)
                        .subscribe(s -> {},
                                t -> {
                                    Log.w("oed.std", t);
                                });
            }
        });

        this.put("intent_com_melrolix_std_end_board_session", (Intent intent) -> {
            final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");

            activity.onBoardSessionEndObs(intent, msgUnqId)
                    .doOnTerminate(() -> OEdMsgSynchronizer.handleMsg(msgUnqId))
                    .subscribe(s -> {},
                            t -> {
                                Log.e("oed.std", ExceptionUtils.stackTraceToString(t));
                            });
        });

        this.put("intent_com_melrolix_std_update_board_session_duration", (Intent intent) -> {
        });
    }
}
