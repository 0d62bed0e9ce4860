/*
 * Routes broadcast intents to the post-login activity that owns this receiver. Each broadcast is
 * logged and reported first; an action with an entry in the activity's extra handler map goes only
 * to that handler, and all other actions need a non-null root layout before being matched against
 * a fixed chain of action strings. Most branches first pass the intent's sync message id to
 * OEdMsgSynchronizer, then show a toast, update the store, or add and remove overlay views on the
 * root layout. The activity's quizDialog, voteDialog, pickStudentDialog and isForeground fields
 * are shared state read and changed here, and the vote and quiz-result branches fetch details
 * asynchronously through the API service before showing a dialog.
 */
package com.melrolix.classroom.std.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Global;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.redux.actions.ClassSessionEndAction;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.widget.OEdInfoDialog;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.UserStateDTO;

import java.util.Map;

/**
 * Handles the broadcasts received by {@link OEdPostLoginActivity}.
 */
class OEdPostLoginActivityReceiver extends BroadcastReceiver {
    /**
     * The activity is set once by the constructor. Every branch reads or changes its fields, such
     * as the dialogs and the foreground flag, or calls its methods.
     */
    final OEdPostLoginActivity activity;

    OEdPostLoginActivityReceiver(OEdPostLoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Runs for each broadcast delivered to this receiver. At most one branch runs per intent. The
     * extra handler map is checked before the built-in chain, and the root layout is checked
     * before any built-in branch.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        final String action = intent.getAction();

        Log.i("oed.std", "Received broadcast " + action);

        // The report is sent before any dispatch, so broadcasts that are later dropped because the
        // root layout is null are still recorded.
        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_post_login_activity_broadcast_received", String.format("Activity: %s, broadcast: %s", activity.getClass().getSimpleName(), action));

        // An action present in the map is handled only by its handler and never reaches the
        // built-in chain below. An entry for a built-in action therefore replaces the built-in
        // behaviour for that action.
        final Map<String, OEdPostLoginActivity.ActionHandler> extraActionHandlers = activity.getExtraActionHandlers();
        if (extraActionHandlers.containsKey(action)) {
            extraActionHandlers.get(action).onReceive(intent);
        } else {
            final ViewGroup layoutRoot = activity.getRootLayout();
            // With a null root layout, every built-in action is dropped after a warning and a
            // report. This includes actions that never touch the layout, such as the toast
            // branches, and their sync message ids are not handled either.
            if (layoutRoot == null) {
                Log.w("oed.std", "getRootLayout() returns null. Activity: " + activity.getClass().getSimpleName());
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_post_login_activity_null_root_layout", String.format("%s.getRootLayout() returns null", activity.getClass().getSimpleName()));
            } else {
                // Matching uses equalsIgnoreCase on the literal strings as written. A null action
                // makes every comparison return false, so nothing in the chain runs for it.
                if ("intent_message_reconncted".equalsIgnoreCase(action)) {
                    activity.showMessageError(false);
                } else if ("intent_message_disconnted".equalsIgnoreCase(action)) {
                    activity.showMessageError(true);
                } else if ("intent_com_melrolix_std_lock_screen".equalsIgnoreCase(action)) {
                    activity.lockScreen();
                } else if ("intent_com_melrolix_std_unlock_screen".equalsIgnoreCase(action)) {
                    activity.unlockScreen();
                } else if ("intent_com_melrolix_std_unlock_behavior".equalsIgnoreCase(action)) {
                    // The unlock-behavior action does exactly the same as the unlock-screen
                    // action.
                    activity.unlockScreen();
                } else if ("intent_com_melrolix_std_tm_session_ended".equalsIgnoreCase(action)) {
                    // This is the sync step repeated in most later branches. A missing, empty or
                    // whitespace-only id is skipped; any other id goes to
                    // OEdMsgSynchronizer.handleMsg before the branch's visible effect.
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    // The message is synced even when the activity is in the background; only the
                    // toast depends on isForeground.
                    if (activity.isForeground) {
                        OEdToastUtils.info(AppContext.getInstance(), R.string.tm_session_toast_end);
                    }
                } else if ("intent_com_melrolix_std_board_session_interacts_on".equalsIgnoreCase(action)) {
                    if (activity.isForeground) {
                        OEdToastUtils.info(AppContext.getInstance(), R.string.oed_std_test_subjective_board_session_interacts_on);
                    }
                } else if ("intent_com_melrolix_std_board_session_interacts_off".equalsIgnoreCase(action)) {
                    if (activity.isForeground) {
                        OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_test_subjective_board_session_interacts_off);
                    }
                } else if ("intent_com_melrolix_std_subjective_test_analyze_on".equalsIgnoreCase(action)) {
                    if (activity.isForeground) {
                        OEdToastUtils.info(AppContext.getInstance(), R.string.oed_std_test_subjective_analyze_on);
                    }
                } else if ("intent_com_melrolix_std_subjective_test_analyze_off".equalsIgnoreCase(action)) {
                    if (activity.isForeground) {
                        OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_test_subjective_analyze_off);
                    }
                } else if ("intent_com_melrolix_std_end_class".equalsIgnoreCase(action)) {
                    // The store is told that the session ended before the extras are examined. The
                    // state change therefore happens even when the extras or the session id are
                    // missing.
                    Global.store.dispatch(new ClassSessionEndAction());
                    final Bundle bundle = intent.getExtras();
                    if (bundle != null) {
                        final long classSessionId = bundle.getLong("intent_extra_class_session_id", 0);
                        final String msgUnqId = bundle.getString("intent_com_melrolix_std_sync_msg_unq_id", null);
                        // 0 is the default for a missing id and is treated as absent. With a real
                        // id, the sync id is passed on to the end-class task instead of being handled
                        // here.
                        if (classSessionId != 0) {
                            new OEdPostLoginActivity$1$1(this, layoutRoot, classSessionId, msgUnqId).execute();
                        } else {
                            if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                                OEdMsgSynchronizer.handleMsg(msgUnqId);
                            }
                            Log.w("oed.std", String.format("%s: Empty class session id in INTENT_END_CLASS intent extras", getClass().getSimpleName()));
                        }
                    } else {
                        // Without extras, the sync message id cannot be read either, because it
                        // lives in the same bundle. In that case no message is handled at all.
                        Log.w("oed.std", String.format("%s: Empty INTENT_END_CLASS intent extras", getClass().getSimpleName()));
                    }
                } else if ("com.melrolix.classroom.std.video".equalsIgnoreCase(action)) {
                    // The boolean tells handleMediaPlayIntent which kind of media this is: true
                    // for the video action and false for the audio action below.
                    activity.handleMediaPlayIntent(intent, true);
                } else if ("com.melrolix.classroom.std.audio".equalsIgnoreCase(action)) {
                    activity.handleMediaPlayIntent(intent, false);
                } else if ("intent_com_melrolix_std_objective_test_session_review_on".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    if (activity.isForeground) {
                        OEdToastUtils.info(AppContext.getInstance(), R.string.oed_std_test_objective_session_review_on);
                    }
                } else if ("intent_com_melrolix_std_objective_test_session_review_off".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    if (activity.isForeground) {
                        OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_test_objective_session_review_off);
                    }
                } else if ("intent_join_vote".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    // A missing vote id defaults to 0, and the detail request is still sent with
                    // 0. On success the dialog shows the fetched option. On failure the dialog is
                    // still shown, with the fixed option value 4, and the stack trace is reported.
                    Long voteSessionId = intent.getLongExtra("intent_extra_vote_id", 0L);
                    AppContext.getApiService()
                            .getRayService()
                            .getVoteDetail(voteSessionId)
                            .subscribe(vote -> activity.showVoteDialog(context, layoutRoot, voteSessionId, vote.getVoteOption(), false),
                                    e -> {
                                        activity.showVoteDialog(context, layoutRoot, voteSessionId, 4, false);
                                        SupportUtils.reportEvent(AppContext.getHttpUtils(), "get_std_vote_detail_failed",
                                                ExceptionUtils.stackTraceToString(e));
                                    });
                } else if ("intent_join_vote_new".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    // This is the same flow as intent_join_vote, except that the last argument to
                    // showVoteDialog is true in both callbacks.
                    Long voteSessionId = intent.getLongExtra("intent_extra_vote_id", 0L);
                    AppContext.getApiService()
                            .getRayService()
                            .getVoteDetail(voteSessionId)
                            .subscribe(vote -> activity.showVoteDialog(context, layoutRoot, voteSessionId, vote.getVoteOption(), true),
                                    e -> {
                                        activity.showVoteDialog(context, layoutRoot, voteSessionId, 4, true);
                                        SupportUtils.reportEvent(AppContext.getHttpUtils(), "get_std_vote_detail_failed",
                                                ExceptionUtils.stackTraceToString(e));
                                    });
                } else if ("intent_end_vote".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    // The vote overlay is removed from the root layout and the layout is redrawn.
                    // If voteDialog is not a child of layoutRoot, removeView finds no index and
                    // the layout is unchanged.
                    if (activity.voteDialog != null) {
                        layoutRoot.removeView(activity.voteDialog);
                        layoutRoot.requestLayout();
                        layoutRoot.invalidate();
                    }
                } else if ("intent_end_vote_new".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    // This is identical to intent_end_vote. Both the old and new vote variants
                    // share the single voteDialog field.
                    if (activity.voteDialog != null) {
                        layoutRoot.removeView(activity.voteDialog);
                        layoutRoot.requestLayout();
                        layoutRoot.invalidate();
                    }
                } else if ("intent_start_quiz".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    // This relies on activity.quizDialog already existing. A missing session id
                    // defaults to 0. Every setter runs before show(), and this branch differs from
                    // intent_start_quiz_new only in setNewVersion(false).
                    final Long quizSessionId = intent.getLongExtra("intent_quiz_session_id", 0L);
                    activity.quizDialog.setQuizSessionId(quizSessionId);
                    activity.quizDialog.setQuizBg(true, false);
                    activity.quizDialog.setQuizBtnClick(true);
                    activity.quizDialog.setNewVersion(false);
                    activity.quizDialog.setQuizInfo(activity.getString(R.string.oed_start_quiz_session));
                    activity.quizDialog.setBgClick(false);
                    activity.quizDialog.show();
                } else if ("intent_start_quiz_new".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    final Long quizSessionId = intent.getLongExtra("intent_quiz_session_id", 0L);
                    activity.quizDialog.setQuizSessionId(quizSessionId);
                    activity.quizDialog.setQuizBg(true, false);
                    activity.quizDialog.setQuizBtnClick(true);
                    activity.quizDialog.setNewVersion(true);
                    activity.quizDialog.setQuizInfo(activity.getString(R.string.oed_start_quiz_session));
                    activity.quizDialog.setBgClick(false);
                    activity.quizDialog.show();
                } else if ("intent_end_quiz".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    // A positive extra names the winning student directly and is compared with the
                    // current user id parsed as a long. For example, extra 1024 with uid "1024"
                    // shows the success text with setQuizBg(true, false), while uid "77" shows the
                    // fail text with setQuizBg(false, true). A non-numeric uid makes
                    // Long.parseLong throw NumberFormatException.
                    final Long quizSuccessStudentId = intent.getLongExtra("intent_quiz_success_student_id", 0);
                    if (quizSuccessStudentId > 0){
                        if(quizSuccessStudentId.equals(Long.parseLong(AppContext.getUid()))){
                            activity.quizDialog.setQuizBg(true, false);
                            activity.quizDialog.setBgClick(false);
                            activity.quizDialog.setQuizInfo(activity.getString(R.string.oed_end_quiz_session_success));
                            activity.quizDialog.show();
                        }else {
                            activity.quizDialog.setQuizBg(false, true);
                            activity.quizDialog.setBgClick(false);
                            activity.quizDialog.setQuizInfo(activity.getString(R.string.oed_end_quiz_session_fail));
                            activity.quizDialog.show();
                        }
                    }else {
                        // A missing or non-positive winner id falls back to the quiz id stored in
                        // the user state. When that is null or not positive, nothing is shown.
                        // Otherwise the server's selected student decides the outcome, and a null
                        // selected student counts as a fail.
                        UserStateDTO userStateDTO = AppContext.getUserState();
                        if (userStateDTO.getQuizId() != null && userStateDTO.getQuizId() > 0) {
                            AppContext.getApiService()
                                    .getRayService()
                                    .getQuizDetail(userStateDTO.getQuizId())
                                    .subscribe(r -> {
                                                // The dialog calls are posted with runOnUiThread, so
                                                // they run on the main thread whatever thread the
                                                // response callback arrives on.
                                                activity.runOnUiThread(() -> {
                                                    if (r.getSelectedStudentId() != null && r.getSelectedStudentId().equals(Long.parseLong(AppContext.getUid()))) {
                                                        activity.quizDialog.setQuizBg(true, false);
                                                        activity.quizDialog.setBgClick(false);
                                                        activity.quizDialog.setQuizInfo(activity.getString(R.string.oed_end_quiz_session_success));
                                                        activity.quizDialog.show();
                                                    } else {
                                                        activity.quizDialog.setQuizBg(false, true);
                                                        activity.quizDialog.setBgClick(false);
                                                        activity.quizDialog.setQuizInfo(activity.getString(R.string.oed_end_quiz_session_fail));
                                                        activity.quizDialog.show();
                                                    }
                                                });
                                            },
                                            e -> {
                                                // When the detail request fails, the error is only
                                                // reported. No result dialog is shown.
                                                SupportUtils
                                                        .reportEvent(AppContext.getHttpUtils(), "get_std_quiz_detail_failed",
                                                                ExceptionUtils.stackTraceToString(e));
                                            });
                        }
                    }
                }
                else if ("intent_end_quiz_new".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    // This mirrors intent_end_quiz step for step, except that setBgClick(true) is
                    // passed on every path, including the server fallback.
                    final Long quizSuccessStudentId = intent.getLongExtra("intent_quiz_success_student_id", 0);
                    if (quizSuccessStudentId > 0){
                        if(quizSuccessStudentId.equals(Long.parseLong(AppContext.getUid()))){
                            activity.quizDialog.setQuizBg(true, false);
                            activity.quizDialog.setBgClick(true);
                            activity.quizDialog.setQuizInfo(activity.getString(R.string.oed_end_quiz_session_success));
                            activity.quizDialog.show();
                        }else {
                            activity.quizDialog.setQuizBg(false, true);
                            activity.quizDialog.setBgClick(true);
                            activity.quizDialog.setQuizInfo(activity.getString(R.string.oed_end_quiz_session_fail));
                            activity.quizDialog.show();
                        }
                    }else {
                        UserStateDTO userStateDTO = AppContext.getUserState();
                        if (userStateDTO.getQuizId() != null && userStateDTO.getQuizId() > 0) {
                            AppContext.getApiService()
                                    .getRayService()
                                    .getQuizDetail(userStateDTO.getQuizId())
                                    .subscribe(r -> {
                                                activity.runOnUiThread(() -> {
                                                    if (r.getSelectedStudentId() != null && r.getSelectedStudentId().equals(Long.parseLong(AppContext.getUid()))) {
                                                        activity.quizDialog.setQuizBg(true, false);
                                                        activity.quizDialog.setBgClick(true);
                                                        activity.quizDialog.setQuizInfo(activity.getString(R.string.oed_end_quiz_session_success));
                                                        activity.quizDialog.show();
                                                    } else {
                                                        activity.quizDialog.setQuizBg(false, true);
                                                        activity.quizDialog.setBgClick(true);
                                                        activity.quizDialog.setQuizInfo(activity.getString(R.string.oed_end_quiz_session_fail));
                                                        activity.quizDialog.show();
                                                    }
                                                });
                                            },
                                            e -> {
                                                SupportUtils
                                                        .reportEvent(AppContext.getHttpUtils(), "get_std_quiz_detail_failed",
                                                                ExceptionUtils.stackTraceToString(e));
                                            });
                        }
                    }
                }
                else if ("intent_quiz_session_fetched_new".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    // The quiz overlay is detached only while it has a parent. A dialog that was
                    // never shown, or that has already been removed, is left alone.
                    if (activity.quizDialog != null && activity.quizDialog.getParent() != null) {
                        activity.getRootLayout().removeView(activity.quizDialog);
                    }
                } else if ("intent_session_type_end".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    // Ending the session detaches the pick-student and quiz overlays if they are
                    // attached. The vote overlay is not touched by this action.
                    if (activity.pickStudentDialog != null && activity.pickStudentDialog.getParent() != null) {
                        activity.getRootLayout().removeView(activity.pickStudentDialog);
                    }
                    if (activity.quizDialog != null && activity.quizDialog.getParent() != null) {
                        activity.getRootLayout().removeView(activity.quizDialog);
                    }
                } else if ("intent_extra_exam_session_end".equalsIgnoreCase(action)) {
                    // Exam end and exit only sync their message; they change nothing on screen.
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                } else if ("intent_extra_exam_session_exit".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                } else if ("intent_pick_student_chosen".equalsIgnoreCase(action)) {
                    final String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    // The pick-student dialog is created and configured once and then reused. Its
                    // size comes from dimension resources, its font size is 35 and its confirm
                    // button has its own text and colour. Later broadcasts skip this setup and
                    // only reattach the same instance.
                    if (activity.pickStudentDialog == null) {
                        activity.pickStudentDialog = new OEdInfoDialog(activity);
                        activity.pickStudentDialog.setDialogSize(activity.getResources().getDimensionPixelOffset(R.dimen.dp550),
                                activity.getResources().getDimensionPixelOffset(R.dimen.dp300),
                                activity.getResources().getDimensionPixelOffset(R.dimen.dp280));
                        activity.pickStudentDialog.setInfo(activity.getString(R.string.oed_pick_student_chosen));
                        activity.pickStudentDialog.setInfoFontSize(35);
                        activity.pickStudentDialog.setConfirmBtnInfo(activity.getString(R.string.oed_i_know));
                        activity.pickStudentDialog.setConfirmBtnInfoColor(activity.getResources().getColor(R.color.confirm_btn));
                        activity.pickStudentDialog.setConfirmBtnEvent();
                    }
                    // addView requires the dialog to have no parent. A ViewGroup throws
                    // IllegalStateException otherwise, so a dialog that is still attached is
                    // kept where it is and only brought to the front again.
                    if (activity.pickStudentDialog.getParent() == null) {
                        activity.getRootLayout().addView(activity.pickStudentDialog);
                    }
                    // bringToFront reorders the dialog above its siblings in its parent, whether
                    // it was just added or already attached. requestLayout and invalidate then
                    // make the new order take effect.
                    activity.pickStudentDialog.bringToFront();
                    activity.pickStudentDialog.requestLayout();
                    activity.pickStudentDialog.invalidate();
                }
            }
        }
    }
}
