/*
 * Shows a student's results after submitting an objective test: the submission order, the correct,
 * wrong and right-wrong counts, and either a full-review button or a start-revise button. The test
 * session id comes from the intent extras, or from the saved state after recreation, and is kept
 * in testSessionId. onResume and several action handlers then call loadData, which starts two
 * separate retryable background requests, one for the submit order and one for the per-user
 * statistics. Both requests share the loading indicator. The user status held in AppContext
 * decides whether the back button is shown and whether back simply finishes the activity.
 */
package com.melrolix.classroom.std.view;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestObjectiveSubmittedBinding;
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

public class OEdObjectiveTestSubmittedActivity extends OEdPostLoginActivity {

    private static final String TAG = "oed.std";

    private TextView tvSubmitOrder;
    private TextView tvCorrectCount;
    private TextView tvWrongCount;
    private TextView tvRightWrongText;
    private ImageView ivUserFigure;
    private ImageView ivQuanbujiexi;
    private ViewGroup layoutRoot;

    /**
     * Zero means no session id was received. In that case nothing is loaded and the review
     * listener is never attached. The value is saved in onSaveInstanceState so it survives
     * recreation.
     */
    long testSessionId;

    private ActivityOedStdTestObjectiveSubmittedBinding binding;

    @Override
    public ViewGroup getRootLayout(){
        // Returns null until preDoOnCreate has assigned layoutRoot.
        return this.layoutRoot;
    }

    @Override
    protected void preDoOnCreate() {
        // The layout is inflated through data binding and bound to the shared user observable, so
        // user fields in the layout follow that object. layoutRoot can only be found after the
        // content view is set.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_test_objective_submitted);
        binding.setUser(AppContext.getMyInfoObs());
        this.layoutRoot = findViewById(R.id.layoutRoot);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        initUserInfoView();
        super.addToolBox();

        //如果是来自开课界面
        boolean fromClass = UserStatus.TM_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(AppContext.getUserState().getStatus())
            || UserStatus.TM_SESSION_ENDED.getName().equalsIgnoreCase(AppContext.getUserState().getStatus());

        // The back button is shown only while the user status is an in-progress or ended class
        // session. onBackPressed uses the same test.
        binding.bnBack.setVisibility(fromClass ? View.VISIBLE : View.GONE);
        binding.bnBack.setOnClickListener(v -> onBackPressed());

        tvSubmitOrder = findViewById(R.id.tvSubmitOrder);
        tvCorrectCount = findViewById(R.id.tvCorrectCount);
        tvRightWrongText = findViewById(R.id.tvRightWrongCount);
        tvWrongCount = findViewById(R.id.tvWrongCount);
        ivUserFigure = findViewById(R.id.oed_std_test_figure);
        ivUserFigure.setImageResource(UserUtils.getStdFullImageRes());
        ivQuanbujiexi = findViewById(R.id.ivQuanbujiexi);

        // After recreation the saved bundle is read instead of the intent. Both sources use the
        // same key, and a missing key yields 0.
        final Bundle extras = (savedInstanceState == null ? getIntent().getExtras() : savedInstanceState);
        if (extras != null) {
            testSessionId = extras.getLong("intent_extra_test_session_id", 0L);
            // With id 0, tapping the review image does nothing and onResume skips loading, so only
            // the warning log records the problem.
            if (testSessionId != 0L) {
                ivQuanbujiexi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The check runs at click time against the cached session.
                        // BooleanUtils.isFalse is false for a null reviewOn, so only an explicit
                        // false, or no cached session, blocks the review screen.
                        if (AppContext.getTestSession() == null || BooleanUtils.isFalse(AppContext.getTestSession().getReviewOn())) {
                            OEdToastUtils.warn(OEdObjectiveTestSubmittedActivity.this, R.string.oed_std_test_objective_test_session_review_on_hint);
                            return;
                        }

                        AppContext.toObjTestReviewActivity(testSessionId, ApiClient.ServiceType.svcEffective);
                    }
                });
            } else {
                Log.w(TAG, String.format("%s: Empty test session id in intent extras",
                        this.getClass().getSimpleName()));
            }
        } else {
            Log.w(TAG, String.format("%s: Empty intent extras",
                    this.getClass().getSimpleName()));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data reloads on every resume, so the counts refresh when the user returns from the
        // review or revise screens.
        if (testSessionId != 0L) {
            loadData(testSessionId);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The id is written under the intent-extra key so the lookup in doOnCreate reads either
        // source the same way.
        outState.putLong("intent_extra_test_session_id", testSessionId);
    }

    @Override
    protected Map<String, ActionHandler> getExtraActionHandlers() {
        // The double-brace initializer builds a new map on every call. Each entry maps an action
        // name to a handler for the matching intent.
        return new HashMap<String, ActionHandler>() {{
            put("intent_fill_ques_blank_reviewed", (intent) -> {
                // getLongExtra returns a primitive that is boxed into a Long. equals then boxes
                // the field, so the two ids are compared by value. A missing extra gives 0.
                Long tsId = intent.getLongExtra("intent_extra_test_session_id", 0L);
                if (tsId.equals(testSessionId)) {
                    loadData(testSessionId);
                }
            });
            put("intent_qa_ques_reviewed", (intent) -> {
                Long tsId = intent.getLongExtra("intent_extra_test_session_id", 0L);
                if (tsId.equals(testSessionId)) {
                    loadData(testSessionId);
                }
            });
            put("intent_com_melrolix_std_objective_test_session_review_on", (intent) -> {
                String syncMsgId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                if (!StringUtils.isNullOrWhiteSpaces(syncMsgId)) {
                    // The sync message is passed to OEdMsgSynchronizer only when its id is not
                    // blank. This happens before the session check, so it runs even for other
                    // sessions.
                    OEdMsgSynchronizer.handleMsg(syncMsgId);
                }

                // No listener needs updating here, because the review button reads reviewOn again
                // when clicked. Only the toast is limited to the current session.
                if (AppContext.getTestSession() != null && AppContext.getTestSession().getId().equals(testSessionId)) {
                    OEdToastUtils.info(OEdObjectiveTestSubmittedActivity.this,
                            R.string.oed_std_test_objective_session_review_on);
                }
            });

            put("intent_com_melrolix_std_objective_test_session_review_off", (intent) -> {
                String syncMsgId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                if (!StringUtils.isNullOrWhiteSpaces(syncMsgId)) {
                    OEdMsgSynchronizer.handleMsg(syncMsgId);
                }

                if (AppContext.getTestSession() != null && AppContext.getTestSession().getId().equals(testSessionId)) {
                    // Unlike the review-on case, this warning uses OEdToast anchored to the root
                    // layout.
                    OEdToast.warn(
                            OEdObjectiveTestSubmittedActivity.this, getRootLayout(),
                            getString(R.string.oed_std_test_objective_session_review_off));
                }
            });
        }};
    }

    /**
     * The two requests are started one after the other and are not awaited. Each sets its own view
     * when it finishes.
     */
    final void loadData(final long testSessionId) {
        getSubmitOrder(testSessionId);

        loadStatData(testSessionId);
    }

    private void getSubmitOrder(final long testSessionId) {
        new RetryableAsyncTask<Void, Void, Integer>() {
            protected void doPreExecute() {
                startLoading();
            }
            protected Integer doInBackground(Void... req) {
                Integer result;
                try {
                    HttpUtils httpUtils = AppContext.getHttpUtils();
                    // This is a GET with testSessionId and userId as query parameters. The body is
                    // expected to be a bare integer, so non-numeric text or a network error yields
                    // null.
                    final String requestData = httpUtils.httpGetForString(
                            httpUtils.formatUrl(httpUtils.getHost() + "api/a/testanswer/submitorder",
                                    new HashMap<String, Object>() {{
                                        put("testSessionId", testSessionId);
                                        put("userId", AppContext.getUserState().getUid());
                                    }}));

                    result = Integer.parseInt(requestData);
                } catch (Exception ex) {
                    Log.e(TAG, "Failed to get test submit order from server. " +
                            ExceptionUtils.stackTraceToString(ex));
                    result = null;
                }
                return result;
            }

            protected void doPostExecute(Integer answerSubmitOrder) {
                finishLoading();

                if (answerSubmitOrder == null) {
                    // A null result marks the task as failed. Its retry handler then calls
                    // loadData, which repeats both requests, not only this one.
                    setSucceed(false);
                } else {
                    tvSubmitOrder.setText(answerSubmitOrder + "");
                }
            }
        }.performExecute(new RetryHandler<Void>() {
            public void retry(Void... req) {
                loadData(testSessionId);
            }
        });
    }

    private void loadStatData(final long testSessionId) {
        new RetryableAsyncTask<Void, Void, TestSessionStatByUserDTO2>() {
            protected void doPreExecute() {
                startLoading();
            }
            protected TestSessionStatByUserDTO2 doInBackground(Void... req) {
                TestSessionStatByUserDTO2 testSessionStat;
                try {
                    HttpUtils httpUtils = AppContext.getHttpUtils();
                    String requestData = httpUtils.httpGetForString(
                            httpUtils.formatUrl(httpUtils.getHost() + "api/a/testsession/statbyuser2",
                                    new HashMap<String, Object>() {{
                                        put("userId", AppContext.getUserState().getUid());
                                        put("sessionId", testSessionId);
                                    }}));

                    // The JSON body is read into TestSessionStatByUserDTO2 with readValue. Any
                    // request or parse exception turns into null, which takes the failure path in
                    // doPostExecute.
                    testSessionStat = ConvertUtils.newObjectMapper().readValue(requestData,
                            TestSessionStatByUserDTO2.class);
                } catch (Exception ex) {
                    Log.e(TAG, "Failed to get test session statictics data. " +
                            ExceptionUtils.stackTraceToString(ex));
                    testSessionStat = null;
                }

                return testSessionStat;
            }
            protected void doPostExecute(TestSessionStatByUserDTO2 testSessionStat) {
                finishLoading();

                if (testSessionStat == null) {
                    setSucceed(false);
                } else {
                    showStat(testSessionStat);
                }
            }
        }.performExecute(new RetryHandler<Void>() {
            public void retry(Void... req) {
                loadData(testSessionId);
            }
        });
    }

    private void showStat(TestSessionStatByUserDTO2 testSessionStat) {
        if (testSessionStat != null) {
            try {
                // The correct count adds both correct kinds: for example, 7 answered correctly
                // without hesitation plus 2 with hesitation gives "9". If unboxing or reading
                // fails, the catch shows only the non-hesitating count.
                int rightNotHesitate = testSessionStat.getQuesCountAnsweredCorrectNotHesitate();
                int rightHesitate = testSessionStat.getQuesCountAnsweredCorrectAndHesitate();
                tvCorrectCount.setText((rightNotHesitate + rightHesitate) + "");
            } catch (Exception ex) {
                tvCorrectCount.setText(testSessionStat.getQuesCountAnsweredCorrectNotHesitate() + "");
                Log.e(TAG, "Failed to parse TestSessionStat integers. " +
                        ExceptionUtils.stackTraceToString(ex));
            }

            tvWrongCount.setText(testSessionStat.getQuesCountAnsweredWrong() + "");
            tvRightWrongText.setText(testSessionStat.getQuesCountAnsweredRightWrong() + "");

            TestSessionDTO testSessionDTO = AppContext.getTestSession();
            //根据是否显示全部解析按钮
            if ((testSessionStat.getQuesCountAnsweredWrong() <= 0 && testSessionStat.getQuesCountAnsweredRightWrong() <= 0) ||
                    BooleanUtils.toBoolean(testSessionStat.getReviseStatus()) || testSessionDTO == null ||
                    !BooleanUtils.isTrue(testSessionDTO.getReviseOn())) {
                binding.ivQuanbujiexi.setVisibility(View.VISIBLE);
                binding.ivStartRevise.setVisibility(View.GONE);
            } else {
                binding.ivQuanbujiexi.setVisibility(View.GONE);
                binding.ivStartRevise.setVisibility(View.VISIBLE);
                // The listener is reassigned on every load and opens the session screen for the
                // current testSessionId field.
                binding.ivStartRevise.setOnClickListener(v -> AppContext.toObjTestSessionActivity(testSessionId, null, null, ApiClient.ServiceType.svcEffective,false, true));
            }
        }
    }

    @Override
    protected void setExtraToolBarVisibility(int visible) {
        // This sets the back button directly and can override the visibility chosen in doOnCreate.
        binding.bnBack.setVisibility(visible);
    }

    @Override
    public void onBackPressed() {
        // An open dialog takes the back press first.
        if (closeDialogOnBackPressed()) {
            return;
        }

        //如果是来自开课首页
        boolean fromClass = UserStatus.TM_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(AppContext.getUserState().getStatus())
                || UserStatus.TM_SESSION_ENDED.getName().equalsIgnoreCase(AppContext.getUserState().getStatus());

        // When coming from a class session the activity just closes. Otherwise the default back
        // navigation applies.
        if (fromClass) {
            finish();
        } else {
            super.onBackPressed(); //回上一页
        }
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Unbinding releases the binding's links to the observable user object.
        if (this.binding != null) {
            this.binding.unbind();
        }
    }
}
