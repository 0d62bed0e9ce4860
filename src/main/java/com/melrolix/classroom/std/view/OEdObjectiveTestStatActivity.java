/*
 * Shows one student's result summary for an objective test session: the score, the rank, the
 * counts of correct, wrong and right-wrong answers, and buttons to review the answers, open a
 * statistics graph, or start revising. The session id is read from the intent extras or the saved
 * state in doOnCreate, then loadData fetches the per-user statistics on a background AsyncTask and
 * showStat fills the views on the UI thread. Action handlers from getExtraActionHandlers reload
 * the statistics when questions of this session are reviewed, and show a notice when review is
 * turned on or off. Sync message ids are passed to OEdMsgSynchronizer.handleMsg once each is
 * handled.
 */
package com.melrolix.classroom.std.view;

import android.databinding.DataBindingUtil;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestObjectiveStatBinding;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.classroom.std.utils.UserUtils;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToast;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.TestSessionDTO;
import com.melrolix.model.TestSessionStatByUserDTO2;
import com.melrolix.model.UserStatus;

import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;

public class OEdObjectiveTestStatActivity extends OEdSvcAwareBaseActivity {
    private ActivityOedStdTestObjectiveStatBinding binding;
    /**
     * Zero means no session. The field is set in doOnCreate, stored by onSaveInstanceState and
     * compared against incoming intents by the action handlers.
     */
    long testSessionId;

    private ViewGroup layoutRoot;
    private TextView tvPoint;
    private TextView tvRank;
    private ImageView ivUserFigure;
    private TextView tvCorrectCount;
    private TextView tvRightWrongCount;
    private TextView tvWrongCount;
    private ImageView ivQuanbujiexi;
    private ImageView ivTongjitubiao;

    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }

    @Override
    protected void preDoOnCreate() {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_test_objective_stat);
        binding.setUser(AppContext.getMyInfoObs());
        // Kept in a field so getRootLayout can hand it to the base class and to the review-off
        // toast.
        layoutRoot = (ViewGroup) findViewById(R.id.layoutRoot);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        initUserInfoView();
        super.addToolBox();

        // Status names are compared case-insensitively. The in-app back button is shown only while
        // the user's status is TM_SESSION_IN_PROGRESS or TM_SESSION_ENDED, and onBackPressed
        // repeats the same test.
        final boolean inTmSession = UserStatus.TM_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(AppContext.getUserState().getStatus())
                || UserStatus.TM_SESSION_ENDED.getName().equalsIgnoreCase(AppContext.getUserState().getStatus());
        binding.bnBack.setVisibility(inTmSession ? View.VISIBLE : View.GONE);
        binding.bnBack.setOnClickListener(v -> onBackPressed());

        ivUserFigure = (ImageView) findViewById(R.id.oed_std_test_figure);
        ivUserFigure.setImageResource(UserUtils.getStdFullImageRes());
        tvPoint = (TextView) findViewById(R.id.tvPoint);
        tvRank = (TextView) findViewById(R.id.tvRank);
        tvCorrectCount = (TextView) findViewById(R.id.tvCorrectCount);
        tvRightWrongCount = (TextView) findViewById(R.id.tvRightWrongCount);
        tvWrongCount = (TextView) findViewById(R.id.tvWrongCount);
        ivQuanbujiexi = (ImageView) findViewById(R.id.ivQuanbujiexi);
        ivTongjitubiao = (ImageView) findViewById(R.id.ivTongjitubiao);

        // On recreation the saved bundle is used. onSaveInstanceState writes only the session id,
        // so the sync message id is not read back from it.
        Bundle bundle = (savedInstanceState == null) ? getIntent().getExtras() : savedInstanceState;
        if (bundle != null) {
            testSessionId = bundle.getLong("intent_extra_test_session_id", 0L);
            String msgUnqId = bundle.getString("intent_com_melrolix_std_sync_msg_unq_id", null);
            // With an id of zero no click listeners are attached and nothing is loaded, so both
            // buttons do nothing.
            if (testSessionId != 0L) {
                ivQuanbujiexi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // BooleanUtils.isNotFalse is true for null as well as TRUE, so review
                        // opens unless AppContext has no session or reviewOn is explicitly false.
                        if (AppContext.getTestSession() == null || !BooleanUtils.isNotFalse(AppContext.getTestSession().getReviewOn())) {
                            OEdToastUtils.warn(OEdObjectiveTestStatActivity.this, R.string.oed_std_test_objective_test_session_review_on_hint);
                            return;
                        }
                        AppContext.toObjTestReviewActivity(testSessionId, getServiceType());
                    }
                });
                ivTongjitubiao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppContext.toObjTestStatGraphActivity(testSessionId);
                    }
                });
                loadData(testSessionId, msgUnqId);
            } else {
                Log.w("oed.std", String.format("%s: Empty test session id in intent extras", getClass().getSimpleName()));
            }
        } else {
            Log.w("oed.std", String.format("%s: Empty intent extras", getClass().getSimpleName()));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("intent_extra_test_session_id", testSessionId);
    }

    @Override
    protected Map<String, OEdPostLoginActivity.ActionHandler> getExtraActionHandlers() {
        // Each key is an intent action. The matching handler receives the intent that carried it.
        return new HashMap<String, OEdPostLoginActivity.ActionHandler>() {{
            put("intent_fill_ques_blank_reviewed", (intent) -> {
                // The primitive long from getLongExtra is boxed to Long, and equals boxes
                // testSessionId too, so the ids are compared by value. A missing extra gives 0.
                Long sessionId = intent.getLongExtra("intent_extra_test_session_id", 0L);
                if (sessionId.equals(testSessionId)) {
                    // The message id is passed as null, so a reload caused by review acknowledges
                    // no sync message.
                    loadData(testSessionId,null);
                }
            });
            put("intent_qa_ques_reviewed", (intent) -> {
                Long sessionId = intent.getLongExtra("intent_extra_test_session_id", 0L);
                if (sessionId.equals(testSessionId)) {
                    loadData(testSessionId, null);
                }
            });
            put("intent_com_melrolix_std_objective_test_session_review_on", (intent) -> {
                String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                // The sync message is acknowledged before the notice is shown. This happens even
                // when the message concerns a different session.
                if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                    OEdMsgSynchronizer.handleMsg(msgUnqId);
                }
                // The notice is shown only when AppContext's current session is the one this
                // screen displays.
                if (AppContext.getTestSession() != null && AppContext.getTestSession().getId().equals(testSessionId)) {
                    OEdToastUtils.info(OEdObjectiveTestStatActivity.this, R.string.oed_std_test_objective_session_review_on);
                }
            });
            put("intent_com_melrolix_std_objective_test_session_review_off", (intent) -> {
                String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                    OEdMsgSynchronizer.handleMsg(msgUnqId);
                }
                if (AppContext.getTestSession() != null && AppContext.getTestSession().getId().equals(testSessionId)) {
                    OEdToast.warn(OEdObjectiveTestStatActivity.this, getRootLayout(), getString(R.string.oed_std_test_objective_session_review_off));
                }
            });
        }};
    }

    /**
     * The parameter shadows the field. The request and the listeners use the value passed in.
     */
    final void loadData(long testSessionId, String msgUnqId) {
        new AsyncTask<Void, Void, TestSessionStatByUserDTO2>() {
            @Override
            protected void onPreExecute() {
                // startLoading runs on the UI thread before the request, and onPostExecute always
                // pairs it with finishLoading.
                startLoading();
            }

            @Override
            protected TestSessionStatByUserDTO2 doInBackground(Void... voids) {
                TestSessionStatByUserDTO2 rt;
                try {
                    HttpUtils httpUtils = AppContext.getHttpUtils();
                    // GET to api/a/testsession/statbyuser2 with the current user's uid and the
                    // session id, sent through formatUrl.
                    String result = httpUtils.httpGetForString(httpUtils.formatUrl(httpUtils.getHost() + "api/a/testsession/statbyuser2",
                            new HashMap<String, Object>() {{
                                put("userId", AppContext.getUserState().getUid());
                                put("sessionId", testSessionId);
                            }}));
                    rt = ConvertUtils.newObjectMapper().readValue(result, TestSessionStatByUserDTO2.class);
                } catch (Exception e) {
                    Log.e("oed.std", "Failed to get test session statictics data. " + ExceptionUtils.stackTraceToString(e));
                    rt = null;
                }
                return rt;
            }

            @Override
            protected void onPostExecute(TestSessionStatByUserDTO2 result) {
                if (result == null) {
                    // A null result shows a generic loading-error toast and leaves the previous
                    // values in the views.
                    OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_general_error_loading_data));
                } else {
                    showStat(result);
                }
                finishLoading();
                // The sync message is acknowledged after the load finishes, whether it succeeded
                // or not.
                if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                    OEdMsgSynchronizer.handleMsg(msgUnqId);
                }
            }
        }.execute();
    }

    private void showStat(TestSessionStatByUserDTO2 testSessionStat) {
        if (testSessionStat == null) {
            return;
        }
        // A null total shows "0.0". Otherwise the value gets one decimal, so 92.46 becomes "92.5",
        // formatted with the default locale.
        String pointStr = testSessionStat.getPointTotalStd() == null ? "0.0" : String.format("%.1f", testSessionStat.getPointTotalStd().floatValue());
        tvPoint.setText(pointStr);
        // A null rank is displayed as "1".
        tvRank.setText(testSessionStat.getRank() == null ? "1" : ""+testSessionStat.getRank());

        // The correct count adds correct answers without hesitation to correct answers with
        // hesitation, so 8 and 2 show "10". If the sum can't be computed, the catch shows only the
        // first count and logs the error.
        try {
            int correct = testSessionStat.getQuesCountAnsweredCorrectNotHesitate();
            int hesitate = testSessionStat.getQuesCountAnsweredCorrectAndHesitate();
            tvCorrectCount.setText("" + (correct + hesitate));
        } catch (Exception e) {
            tvCorrectCount.setText("" + testSessionStat.getQuesCountAnsweredCorrectNotHesitate());
            Log.e("oed.std", "Failed to parse TestSessionStat integers. " + ExceptionUtils.stackTraceToString(e));
        }
        tvWrongCount.setText("" + testSessionStat.getQuesCountAnsweredWrong());
        tvRightWrongCount.setText("" + testSessionStat.getQuesCountAnsweredRightWrong());

        // The revise button replaces the review button only when there are mistakes left to revise and revision is on
        TestSessionDTO testSessionDTO= AppContext.getTestSession();
        // With no wrong and no right-wrong answers there is nothing to revise, so the else branch
        // always shows review.
        if((testSessionStat.getQuesCountAnsweredWrong() > 0 )||
                (testSessionStat.getQuesCountAnsweredRightWrong() > 0 ))
        {
            // Review stays if revision is already done (reviseStatus true), if AppContext has no
            // session, or if reviseOn is not true. For example, 3 wrong answers with reviseStatus
            // false and reviseOn true shows the revise button instead.
            if((BooleanUtils.toBoolean(testSessionStat.getReviseStatus())||
                    testSessionDTO==null||!BooleanUtils.isTrue(testSessionDTO.getReviseOn())))
            {
                binding.ivQuanbujiexi.setVisibility(View.VISIBLE);
                binding.ivStartRevise.setVisibility(View.GONE);
            }
            else
            {
                binding.ivQuanbujiexi.setVisibility(View.GONE);
                binding.ivStartRevise.setVisibility(View.VISIBLE);
                binding.ivStartRevise.setOnClickListener(v -> {
                    // Revision always opens with ApiClient.ServiceType.svcEffective, not with this
                    // activity's getServiceType().
                    AppContext.toObjTestSessionActivity(testSessionId, null, null, ApiClient.ServiceType.svcEffective,false,true);
                });
            }
        }
        else
        {
            binding.ivQuanbujiexi.setVisibility(View.VISIBLE);
            binding.ivStartRevise.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the base class hide or show the back button, which can override the visibility chosen
     * in doOnCreate.
     */
    @Override
    protected void setExtraToolBarVisibility(int visibility) {
        binding.bnBack.setVisibility(visibility);
    }

    @Override
    public void onBackPressed() {
        // An open dialog is closed first, and that consumes the back press.
        if (closeDialogOnBackPressed()) {
            return;
        }
        final boolean inTmSession = UserStatus.TM_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(AppContext.getUserState().getStatus())
                || UserStatus.TM_SESSION_ENDED.getName().equalsIgnoreCase(AppContext.getUserState().getStatus());
        if (inTmSession) {
            // During a TM session the activity finishes directly instead of using the base class's
            // back handling.
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null only if preDoOnCreate never ran.
        if (binding != null) {
            binding.unbind();
        }
    }
}
