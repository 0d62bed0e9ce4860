/*
 * Shows a student's screen after an exam is submitted: it reads the exam session id, works out the
 * student's submission rank, loads the session to fill in the class name, and switches between the
 * submitted and not-submitted views. The rank is the non-blank value from AppContext.getExamRank
 * when there is one. Otherwise it is computed from the session's student list: students with a
 * submit time after YearOf2000 are kept, sorted by submit time, and the student's one-based
 * position is taken. The binding and layoutRoot set in preDoOnCreate are used by doOnCreate,
 * loadSessionDetail and getRootLayout. The system back press is ignored, so the screen is left
 * only via btnBack or the exit message handler.
 */
package com.melrolix.classroom.std.view.exam;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.underscore.$;
import com.github.underscore.Optional;
import com.melrolix.binding.MyInfoObs;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedExamSubmittedBinding;
import com.melrolix.classroom.std.utils.OEdClassroomUtils;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.FlSchoolClassDTO;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.exam.ExamSessionDTO;
import com.melrolix.model.exam.ExamSessionStudentDTO;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

public class OEdExamSubmittedActivity extends OEdSvcAwareBaseActivity {
    private ActivityOedExamSubmittedBinding binding;
    private ViewGroup layoutRoot;
    private long examSessionId;
    private String rankStr;
    // Start of the year 2000 (UTC+8); submit times not after this count as not submitted
    private final long YearOf2000 = 946656000000L;

    @Override
    public ViewGroup getRootLayout() {
        // Stays null until preDoOnCreate has run.
        return this.layoutRoot;
    }

    @Override
    protected void preDoOnCreate() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_exam_submitted);
        MyInfoObs myInfoObs = AppContext.getMyInfoObs();
        binding.setUser(myInfoObs);
        layoutRoot = (ViewGroup) findViewById(R.id.layoutRoot);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        initUserInfoView();

        super.addToolBox();
        // Saved instance state, when it holds the session id, is read instead of the intent extras.
        Bundle bundle = savedInstanceState;
        // Falls back to the intent extras when there is no saved state or the state lacks the id.
        if(bundle == null || !bundle.containsKey("intent_extra_exam_session_id")) {
            bundle = getIntent().getExtras();
        }

        if(bundle != null) {
            // A missing id reads as 0, which leaves the statistics link without a listener and
            // makes loadSessionDetail do nothing, since it needs an id above zero.
            this.examSessionId = bundle.getLong("intent_extra_exam_session_id", 0L);
            if(this.examSessionId != 0L) {
                binding.tvLookOverStatistics.setOnClickListener((v) -> {
                    AppContext.toObjExamGraphActivity(this.examSessionId, getServiceType());
                });
            } else {
                Log.w("oed.std", String.format("%s: Empty exam session id in intent extras", this.getClass().getSimpleName()));
            }
        }

        findViewById(R.id.btnBack).setOnClickListener((v) -> {
            UserStateDTO userstate = AppContext.getUserState();
            // Passes null as the screen-lock flag when there is no user state.
            AppContext.toMainActivity(null, userstate == null ? null : userstate.getScreenLocked());
        });

        // Read before loadSessionDetail, because a non-blank stored rank skips the student-list
        // request.
        rankStr = AppContext.getExamRank();
        loadSessionDetail();
    }

    private void loadSessionDetail() {
        if(this.examSessionId > 0L) {
            // Both branches end in getExamSession, so the subscriber always gets the session. Only
            // the blank-rank branch first fetches the student list to compute rankStr.
            Observable.just(rankStr).flatMap((rkFromSp) -> {
                return !StringUtils.isNullOrWhiteSpaces(rkFromSp)? getRayServiceJackson().getExamSession(examSessionId) :
                        getRayServiceJackson().getSessionStudents(examSessionId).flatMap((students) -> {
                            // The uid must be numeric, because a parse failure inside flatMap ends
                            // the stream in the error handler.
                            Long myId = Long.parseLong(AppContext.getUid());
                            Optional<ExamSessionStudentDTO> mySessionInfo = $.find(students, (std) -> {
                                return std.getStudentId().longValue() == myId.longValue();
                            });

                            // If the student is missing or has no submit time after YearOf2000,
                            // rankStr stays blank and the not-submitted view is shown.
                            if(mySessionInfo.isPresent() && mySessionInfo.get().getSubmitTime().getTime() > (YearOf2000)) {
                                List<ExamSessionStudentDTO> filteredList =
                                        $.filter(students, (std) -> std.getSubmitTime().getTime() > YearOf2000);
                                // Orders by submit time ascending, so the earliest submitter comes
                                // first. Collections.sort is stable, so equal times keep their
                                // list order.
                                Collections.sort(filteredList, (left, right) -> {
                                        Long lft = left.getSubmitTime().getTime();
                                        Long rht = right.getSubmitTime().getTime();
                                        return lft.compareTo(rht);
                                });
                                // Example: submit times 10:02, 10:05 (this student) and 10:01 sort
                                // to 10:01, 10:02, 10:05. The student is at index 2, which gives
                                // rank "3". The student passed the filter above, so indexOf finds
                                // them.
                                rankStr = String.valueOf($.indexOf(
                                        $.map(filteredList, (std) -> std.getStudentId())
                                        , myId)
                                        + 1);
                            }
                            return getRayServiceJackson().getExamSession(examSessionId);
                        });
            }).compose(applyOEdTransformers(true)).subscribe((r) -> {
                    MyInfoObs myInfoObs = AppContext.getMyInfoObs();
                    List<FlSchoolClassDTO> schoolClassDTOS = AppContext.getClassInfo();
                    // The class name is updated only when the session's classId matches a class
                    // from AppContext.getClassInfo. Otherwise myInfoObs keeps its earlier class
                    // info.
                    Optional<FlSchoolClassDTO> className = $.find(
                            schoolClassDTOS, (sC) -> sC.getId().longValue() == r.getClassId().longValue());
                    if(className.isPresent()) {
                        myInfoObs.setClassInfo(
                                OEdClassroomUtils.getClassNameByClassInfo(className.get()));
                    }
                    binding.setUser(myInfoObs);
                    // A blank rank hides the order and submitted containers and shows
                    // noSubmittedInfo. A non-blank rank does the reverse and shows the rank text.
                    if(StringUtils.isNullOrWhiteSpaces(rankStr)) {
                        findViewById(R.id.tvSubmitOrderContainer).setVisibility(View.GONE);
                        findViewById(R.id.submittedInfoContainer).setVisibility(View.GONE);
                        findViewById(R.id.noSubmittedInfo).setVisibility(View.VISIBLE);
                    }
                    else {
                        findViewById(R.id.noSubmittedInfo).setVisibility(View.GONE);
                        findViewById(R.id.submittedInfoContainer).setVisibility(View.VISIBLE);
                        findViewById(R.id.tvSubmitOrderContainer).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.tvSubmitOrder)).setText(rankStr);
                    }
                }, (e) -> {
                    // Failures are only logged, so the views keep their layout defaults.
                    Log.e("oed.std", "Failed to load test session details. " + ExceptionUtils.stackTraceToString(e));
                });
        }
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {}

    @Override
    public void onBackPressed() {
        // Back presses are swallowed so the student cannot leave this screen that way.
        return;
    }

    @Override
    protected Map<String, OEdPostLoginActivity.ActionHandler> getExtraActionHandlers() {
        // Handlers are keyed by action name. The session-end handler only passes the sync message
        // id to OEdMsgSynchronizer, when the id is non-blank.
        return new HashMap<String, OEdPostLoginActivity.ActionHandler>() {{
            put("intent_extra_exam_session_end", (Intent intent) -> {
                String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                if(!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                    OEdMsgSynchronizer.handleMsg(msgUnqId);
                }
            });

            put("intent_extra_exam_session_exit", (Intent intent) -> {
                String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                if(!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                    OEdMsgSynchronizer.handleMsg(msgUnqId);
                }
                // Unlike session end, an exit message also sends the student to the main activity,
                // with the same screen-lock handling as btnBack.
                UserStateDTO userstate = AppContext.getUserState();
                AppContext.toMainActivity(null, userstate == null ? null : userstate.getScreenLocked());
            });
        }};
    }
}
