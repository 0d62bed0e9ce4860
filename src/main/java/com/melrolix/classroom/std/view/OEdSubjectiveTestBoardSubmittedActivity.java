/*
 * Shows a student's confirmation screen after a subjective board answer has been submitted. A
 * board session id is taken from the intent or the saved state. Two retryable background tasks
 * then fetch the board session and the student's submit order, and fill in the status hint and the
 * order text. Two buttons lead on: one to peer interactions, allowed only while the session's
 * interacts flag is on, and one to an analysis view, hidden for temp tests. A session-end
 * broadcast handler updates the hint for the matching session and always acknowledges the synced
 * message.
 */
package com.melrolix.classroom.std.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestSubjectiveBoardSubmittedBinding;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.classroom.std.utils.OEdAnalyzeUtils;
import com.melrolix.classroom.std.utils.UserUtils;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.commons.widget.ShadowTextView;
import com.melrolix.model.BoardSessionDTO;
import com.melrolix.model.UserStatus;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;

import rx.Observable;

public class OEdSubjectiveTestBoardSubmittedActivity extends OEdSvcAwareBaseActivity {

    private ViewGroup layoutRoot;
    private FrameLayout layoutGotoComments;
    TextView tvStatusHint;
    private ShadowTextView tvGoToComments, tvGoToAnalyze;
    private TextView tvSubmitOrder;
    private ImageView ivUserFigure;

    private ActivityOedStdTestSubjectiveBoardSubmittedBinding binding;
    /**
     * Zero means no session was passed. The URLs, the broadcast match and the saved state are all
     * keyed to this id.
     */
    long boardSessionId;
    /**
     * Stays null when boardSessionId is 0, which is why onBackPressed null-checks it.
     */
    OEdAnalyzeUtils analyzeUtils;

    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }

    @Override
    protected void preDoOnCreate(){
        // doOnCreate and setExtraToolBarVisibility dereference binding, and getRootLayout returns
        // layoutRoot, so both are assigned here.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_test_subjective_board_submitted);
        binding.setUser(AppContext.getMyInfoObs());
        layoutRoot = (ViewGroup)findViewById(R.id.layoutRoot);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The base class reads the master/effective service flag from the same bundle source as
        // below.
        super.doOnCreate(savedInstanceState);
        initUserInfoView();

        // This is the same status test that onBackPressed uses. The back button is shown only
        // while the teaching session is in progress or ended.
        boolean isCheckin =
                UserStatus.TM_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(AppContext.getUserState().getStatus()) ||
                        UserStatus.TM_SESSION_ENDED.getName().equalsIgnoreCase(AppContext.getUserState().getStatus());
        binding.bnBack.setVisibility(isCheckin ? View.VISIBLE : View.GONE);
        binding.bnBack.setOnClickListener(v -> onBackPressed());

        tvStatusHint = (TextView)findViewById(R.id.tvStatusHint);
        tvSubmitOrder = (TextView)findViewById(R.id.tvSubmitOrder);
        ivUserFigure = (ImageView)findViewById(R.id.oed_std_test_figure);
        ivUserFigure.setImageResource(UserUtils.getStdFullImageRes());

        // On recreation the saved state holds the id written by onSaveInstanceState, so the same
        // session is reloaded instead of the original intent being re-read.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (bundle != null) {
            boardSessionId = bundle.getLong("intent_extra_board_session_id", 0);
            // With a missing id (0), no click listeners are set and nothing is loaded.
            if (boardSessionId != 0) {

                analyzeUtils = new OEdAnalyzeUtils(boardSessionId);

                layoutGotoComments = (FrameLayout)findViewById(R.id.layoutGotoComments);

                tvGoToComments = (ShadowTextView)findViewById(R.id.tvGotoComments);
                tvGoToComments.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The board session may still be null before loadBoardSession finishes.
                        // getInteractsOn is checked with BooleanUtils.isTrue, so a null flag
                        // counts as off and shows the warning toast.
                        if(AppContext.getBoardSession() != null && BooleanUtils.isTrue(AppContext.getBoardSession().getInteractsOn())) {
                            // Interactions are always opened on the effective service, whatever
                            // service type this activity uses.
                            AppContext.toSbjTestInteractsActivity(boardSessionId, ApiClient.ServiceType.svcEffective);
                        } else {
                            OEdToastUtils.warn(OEdSubjectiveTestBoardSubmittedActivity.this, R.string.oed_std_test_subjective_board_session_interacts_off_hint);
                        }
                    }
                });

                tvGoToAnalyze = (ShadowTextView)findViewById(R.id.tvGotoAnalyze);
                tvGoToAnalyze.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // showNetworkError is passed in as the callback the analysis helper can
                        // invoke.
                        analyzeUtils.showAnalyzeViewWithoutCompare(OEdSubjectiveTestBoardSubmittedActivity.this,()-> showNetworkError());
                    }
                });

                // isTemp defaults to true, so when no subjective test is cached the analyze button
                // stays hidden and the missing test is reported as an event.
                boolean isTemp = true;
                if(AppContext.getSubjTest() != null)
                     isTemp = BooleanUtils.toBoolean(AppContext.getSubjTest().getIsTemp());
                else
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "subject_test_is_null", "boardSessionId: " + boardSessionId);
                tvGoToAnalyze.setVisibility(isTemp ? View.GONE : View.VISIBLE);

                // Both loads run as separate tasks, each calling startLoading and finishLoading on
                // its own.
                loadBoardSession();
                loadData();
            }
        }
    }

    @Override
    protected Map<String, ActionHandler> getExtraActionHandlers() {
        return new HashMap<String, ActionHandler>(){{
            // When the board session ends, update the hint and acknowledge the synced message
            put("intent_com_melrolix_std_end_board_session", intent -> {
                String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                // Both branches emit msgUnqId and complete. doOnTerminate then calls
                // OEdMsgSynchronizer.handleMsg, so the message is acknowledged even when it
                // belongs to another session or an error occurs.
                Observable.<String>create(subscriber -> {
                    long boardSessionId4Msg = intent.getLongExtra("intent_extra_board_session_id", 0);
                    // A missing extra reads as 0 and never matches. For example, a message for
                    // session 7 while showing session 9 leaves the hint unchanged.
                    if (boardSessionId4Msg != 0 && boardSessionId4Msg == boardSessionId) {
                       tvStatusHint.setText(R.string.oed_std_board_submit_on_session_end);
                       subscriber.onNext(msgUnqId);
                       subscriber.onCompleted();
                    } else {
                        subscriber.onNext(msgUnqId);
                        subscriber.onCompleted();
                    }
                }).doOnTerminate(() -> OEdMsgSynchronizer.handleMsg(msgUnqId))
                        .subscribe(s->{}, t -> Log.e("oed.std", ExceptionUtils.stackTraceToString(t)));
            });
        }};
    }

    public void refreshUI(){
        // Analyze is enabled only when a board session is cached and its review flag is on.
        if( AppContext.getBoardSession()!=null && AppContext.getBoardSession().getReviewOn()) {
            tvGoToAnalyze.setEnabled(true);
        } else {
            tvGoToAnalyze.setEnabled(false);
        }
    }

    private void loadBoardSession() {
        new RetryableAsyncTask<Void, Void, BoardSessionDTO>() {
            @Override
            protected void doPreExecute() {
                startLoading();
            }

            @Override
            protected BoardSessionDTO doInBackground(Void... params) {
                BoardSessionDTO boardSession = null;
                try {
                    HttpUtils httpUtils = AppContext.getHttpUtils();
                    // The id is appended to the path. For id 42 the request is host +
                    // "api/a/boardsession/42".
                    String json = httpUtils.httpGetForString(httpUtils.getHost() + "api/a/boardsession/" + boardSessionId);
                    boardSession = JsonUtils.fromJson(json, BoardSessionDTO.class);
                } catch (Exception ex) {
                    // Any network or parse failure leaves boardSession null, which doPostExecute
                    // treats as failure.
                    Log.e("oed.std", "Failed to get board session from server. " + ExceptionUtils.stackTraceToString(ex));
                }
                return boardSession;
            }

            @Override
            protected void doPostExecute(BoardSessionDTO result) {
                finishLoading();
                if (result == null) {
                    // A retry, through the RetryHandler below, calls loadBoardSession again and so
                    // builds a fresh task.
                    setSucceed(false);
                } else {
                    // Caching the session in AppContext lets the interactions button and refreshUI
                    // read its flags.
                    AppContext.setBoardSession(result);
                    // A null end time means the session is still running and shows the success
                    // hint. Otherwise the session-end hint is shown.
                    tvStatusHint.setText(result.getEndTime() == null ? R.string.oed_std_board_sumbit_success : R.string.oed_std_board_submit_on_session_end);
                }
            }
        }.performExecute(new RetryHandler<Void>() {
            @Override
            public void retry(Void... args) {
                loadBoardSession();
            }
        }, new Void[]{});
    }


    private void loadData() {
        new RetryableAsyncTask<String, Void, Integer>() {
            @Override
            protected void doPreExecute() {
                startLoading();
            }

            @Override
            protected Integer doInBackground(String... params) {
                Integer submitOrder = null;
                try {
                    HttpUtils httpUtils = AppContext.getHttpUtils();
                    // sessionId and uid are passed as query parameters through formatUrl.
                    String json = httpUtils.httpGetForString(httpUtils.formatUrl(httpUtils.getHost() + "api/a/boardcontent/submitorder", new HashMap<String,Object>(){{
                        put("sessionId", boardSessionId);
                        put("uid", AppContext.getMyInfo().uid);
                    }}));
                    // The response body must be a bare integer. Text such as "abc" throws
                    // NumberFormatException, which is caught and leaves submitOrder null.
                    submitOrder = Integer.parseInt(json);
                } catch (Exception ex) {
                    Log.e("oed.std", "Failed to get board session details from server. " + ExceptionUtils.stackTraceToString(ex));
                }
                return submitOrder;
            }

            @Override
            protected void doPostExecute(Integer result) {
                finishLoading();
                if (result == null) {
                    setSucceed(false);
                } else {
                    // The number is shown as plain text. For example, 3 becomes "3".
                    OEdSubjectiveTestBoardSubmittedActivity.this.tvSubmitOrder.setText(""+result);


                }
            }
        }.performExecute(new RetryHandler<String>() {
            @Override
            public void retry(String... args) {
                loadData();
            }
        }, new String[]{});

    }

    @Override
    public void onBackPressed() {
        // The checks short-circuit in order: screen lock, then full-screen media, then the
        // analysis view. The first one that handles back consumes it, and nothing else happens.
        if(isScreenLocked() || exitFullscreenMediaPlayer() || (analyzeUtils != null && analyzeUtils.doOnBackPressed(this))){

        } else if (UserStatus.TM_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(AppContext.getUserState().getStatus()) ||
                UserStatus.TM_SESSION_ENDED.getName().equalsIgnoreCase(AppContext.getUserState().getStatus())) {
            // During a teaching session the activity just finishes instead of running the base
            // back behaviour.
            finish();
        } else {
            super.onBackPressed();
        }
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in doOnCreate so a recreated activity keeps the same session.
        outState.putLong("intent_extra_board_session_id", boardSessionId);
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
        binding.bnBack.setVisibility(visibility);
        // The analysis helper's toolbar is toggled together with the back button.
        OEdAnalyzeUtils.setExtraToolBarVisibility(visibility);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guarded because binding is null if preDoOnCreate never set it.
        if (binding != null)
            binding.unbind();
    }

}
