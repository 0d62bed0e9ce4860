/*
 * Holds the objective test screen's broadcast handlers as a map from intent action to
 * ActionHandler, filled in the constructor, with each handler reaching back into the enclosing
 * activity through this$0. The session-end and force-submit actions submit the test when the
 * intent's id matches the activity's. The duration action restarts the timer from a remaining-time
 * extra, and the span-click action opens an overlay editor for one blank of a fill-in question.
 * The editor reports back through two callbacks: one stores the typed answer and rebuilds the
 * question's answer JSON, the other clears the editing flags and republishes the question to its
 * subject.
 */
package com.melrolix.classroom.std.view;

import android.content.Intent;

import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.fill.FillQuesAnswerDTO;
import com.melrolix.classroom.std.fill.FillQuesSpan;
import com.melrolix.classroom.std.fill.FillQuesSpanMode;
import com.melrolix.classroom.std.fill.OEdFillQuesView;
import com.melrolix.classroom.std.utils.EventUtils;
import com.melrolix.classroom.std.view.question.QuestionAnswer;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.BatchAwareData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.subjects.BehaviorSubject;

class OEdObjectiveTestActivity$4 extends HashMap<String, OEdPostLoginActivity.ActionHandler> {
    /**
     * Enclosing activity whose ids, question subjects, root layout, and submit and timer methods
     * the handlers use.
     */
    final OEdObjectiveTestActivity this$0;

    // Maps broadcast intent actions to their handlers in the test activity.
    OEdObjectiveTestActivity$4(OEdObjectiveTestActivity oEdObjectiveTestActivity) {
        this.this$0 = oEdObjectiveTestActivity;
        // Keys are raw action strings; as with any HashMap, putting the same key again would
        // replace the earlier handler.
        put("intent_com_melrolix_std_tm_session_ended", OEdObjectiveTestActivity$4$$Lambda$1.lambdaFactory$(this));
        put("intent_obj_test_force_submit", OEdObjectiveTestActivity$4$$Lambda$2.lambdaFactory$(this));
        put("intent_com_melrolix_std_update_test_session_duration", OEdObjectiveTestActivity$4$$Lambda$3.lambdaFactory$(this));
        put("intent_com_melrolix_std_fill_ques_span_clicked", OEdObjectiveTestActivity$4$$Lambda$4.lambdaFactory$(this));
    }

    /**
     * The id extra defaults to 0, so an intent without it never matches. Example: extra 42,
     * activity tmSessionId 42 and auto-submit true submit the test; auto-submit false, or activity
     * id 43, does nothing. Long.equals is also false when the activity's tmSessionId is null.
     */
    final void _lambda$new$0(Intent intent) {
        Long tmSessionId = Long.valueOf(intent.getLongExtra("intent_extra_tm_session_id", 0));
        boolean autoSubmit = intent.getBooleanExtra("intent_extra_auto_submit_on_tm_session_end", false);
        if (tmSessionId.longValue() != 0 && tmSessionId.equals(this.this$0.tmSessionId) && autoSubmit) {
            // Submits the activity's test session, not a value from the intent, and passes no sync
            // message id.
            this.this$0.submitTest(this.this$0.testSessionId, null, true);
        }
    }

    /**
     * Forced submit. Example: intent id 7 while the activity holds 9, or a missing id (0), skips
     * submission, but a non-blank sync message id is still passed to OEdMsgSynchronizer.handleMsg.
     * A matching id submits the test along with that sync id.
     */
    final void _lambda$new$1(Intent intent) {
        Long testSessId = Long.valueOf(intent.getLongExtra("intent_extra_test_session_id", 0));
        String syncMsgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
        if (testSessId.longValue() == 0 || !testSessId.equals(this.this$0.testSessionId)) {
            if (!StringUtils.isNullOrWhiteSpaces(syncMsgUnqId)) {
                OEdMsgSynchronizer.handleMsg(syncMsgUnqId);
            }
        } else {
            this.this$0.submitTest(testSessId, syncMsgUnqId, true);
        }
    }

    /**
     * Both extras default to 0 when absent. The activity's testSessionId is unboxed here, so it
     * must be non-null when this handler fires, and a stored 0 never matches.
     */
    final void _lambda$new$2(Intent intent) {
        long testSessId = intent.getLongExtra("intent_extra_test_session_id", 0);
        long remainingTime = intent.getLongExtra("intent_extra_oed_std_test_session_remaining_time", 0);
        if (this.this$0.testSessionId.longValue() != 0 && this.this$0.testSessionId.longValue() == testSessId) {
            this.this$0.restartTimerUsingRemainingTime(testSessId, remainingTime);
        }
    }

    /**
     * Both ids use -1 to mean absent; the editor opens only when both extras are present and the
     * question and span are both found, otherwise the intent is ignored.
     */
    final void _lambda$new$6(Intent intent) {
        Long quesId = Long.valueOf(intent.getLongExtra("intent_extra_oed_std_fill_ques_id", -1));
        Integer spanId = Integer.valueOf(intent.getIntExtra("intent_extra_oed_std_fill_span_id", -1));
        if (quesId.longValue() != -1 && spanId.intValue() != -1) {
            QuestionDataDTO data = this.this$0.findQuestionDataById(quesId);
            if (data != null) {
                FillQuesSpan span = this.this$0.getQuestionSpanById(data, spanId);
                if (span != null) {
                    // The editing flags are set and pushed into the question's BehaviorSubject at
                    // data.index before the overlay is built, so subscribers see the editing state
                    // first.
                    data.editing = true;
                    span.mode = FillQuesSpanMode.Editing;
                    EventUtils.updateBehavior((BehaviorSubject) this.this$0.questionDataSubjects.get(data.index), BatchAwareData.create(data));
                    // The editor receives the answer callback at construction and the done
                    // callback right after, both bound to this same question and span.
                    OEdFillQuesView fillQuesView = new OEdFillQuesView(this.this$0, data, span, OEdObjectiveTestActivity$4$$Lambda$5.lambdaFactory$(this, span, data));
                    fillQuesView.setTag(OEdFillQuesView.class.getSimpleName());
                    fillQuesView.onDone(OEdObjectiveTestActivity$4$$Lambda$6.lambdaFactory$(this, data, span));
                    // The view is added, raised above its siblings, and a layout pass and redraw
                    // are requested so the overlay appears on top.
                    this.this$0.getRootLayout().addView(fillQuesView);
                    fillQuesView.bringToFront();
                    this.this$0.getRootLayout().requestLayout();
                    this.this$0.getRootLayout().invalidate();
                    // Focus is requested through a runnable posted 300 ms later rather than
                    // immediately.
                    this.this$0.getRootLayout().postDelayed(OEdObjectiveTestActivity$4$$Lambda$7.lambdaFactory$(fillQuesView), (long) 300);
                }
            }
        }
    }

    /**
     * The editor is closed before the new text is stored on the clicked span, so the loop below
     * already sees the new answer. Each placeholder span adds one single-element array, in span
     * order, with null answers written as empty strings.
     */
    final void _lambda$null$3(FillQuesSpan span, QuestionDataDTO data, String spanAnswer) {
        this.this$0.cancelFillQuesView();
        boolean allEmpty = true;
        List<String[]> answerList = new ArrayList<>();
        span.answer = spanAnswer;
        for (FillQuesSpan sp : data.fillQuesSpans) {
            if (sp.isPlaceHolder) {
                String[] strArr = new String[1];
                strArr[0] = sp.answer == null ? "" : sp.answer;
                answerList.add(strArr);
                // allEmpty stays true only while every placeholder so far is null or whitespace;
                // after one filled answer it stays false. Example: answers null and "x" give
                // [[""],["x"]] with allEmpty false, while null and " " give [[""],[" "]] with
                // allEmpty true.
                if (allEmpty && StringUtils.isNullOrWhiteSpaces(sp.answer)) {
                    allEmpty = true;
                } else {
                    allEmpty = false;
                }
            }
        }
        FillQuesAnswerDTO answerDTO = new FillQuesAnswerDTO();
        answerDTO.setAnswer(answerList);
        // When every blank is empty, the activity receives a null answer instead of JSON made of
        // blanks.
        QuestionAnswer qa = new QuestionAnswer(allEmpty ? null : JsonUtils.toJson(answerDTO));
        this.this$0.onUpdateAnswer(data.index, qa);
    }

    /**
     * Runs when the editor reports done, undoing the flags set when the editor was opened and
     * republishing the question so its subject holds the normal state again.
     */
    final void _lambda$null$4(QuestionDataDTO data, FillQuesSpan span) {
        data.editing = false;
        span.mode = FillQuesSpanMode.Normal;
        EventUtils.updateBehavior((BehaviorSubject) this.this$0.questionDataSubjects.get(data.index), BatchAwareData.create(data));
    }

    /**
     * Static because it needs only the view, which gets focus when the delayed post fires.
     */
    static void _lambda$null$5(OEdFillQuesView fillQuesView) {
        fillQuesView.focus();
    }
}
