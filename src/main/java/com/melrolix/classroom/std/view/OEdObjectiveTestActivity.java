/*
 * Runs a student's objective test session. loadData fetches the session, the test, the student's
 * own answers and the favourites, and builds a flat entry list in which each synthetic question is
 * directly followed by its kept children. rebuildUI wraps these entries in questionDataSubjects
 * and opens the first or restored entry. That list and currentQuesDataIndex are the shared state
 * read by navigation, the list adapter and submission. switchToQues submits the current question's
 * pending answers before doSwitchToQues swaps the fragment, and submitTest submits them again
 * before closing the session. Quick tests go to QuickTestViewController, and timed sessions run a
 * countdown that submits on expiry.
 */
package com.melrolix.classroom.std.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.underscore.$;
import com.github.underscore.Optional;
import com.github.underscore.Predicate;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestObjectiveBinding;
import com.melrolix.classroom.std.fill.FillQuesSpan;
import com.melrolix.classroom.std.fill.OEdFillQuesView;
import com.melrolix.classroom.std.fragment.BaseObjectiveQuesFragment;
import com.melrolix.classroom.std.fragment.ObjectiveQuesFragment;
import com.melrolix.classroom.std.fragment.SyntheticQuesFragment;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.EventUtils;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.classroom.std.utils.QuickTestUtils;
import com.melrolix.classroom.std.utils.QuickTestViewController;
import com.melrolix.classroom.std.view.question.ObjectiveQuesView;
import com.melrolix.classroom.std.view.question.QuestionAnswer;
import com.melrolix.classroom.std.view.question.QuestionDataDTO;
import com.melrolix.commons.log.OEdCache;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.ObjectUtils;
import com.melrolix.commons.utils.QuestionLabelUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.commons.widget.OEdWarnDialog;
import com.melrolix.model.BasicServerInfoDTO;
import com.melrolix.model.BatchAwareData;
import com.melrolix.model.FavouriteDTO;
import com.melrolix.model.FavouriteQuestionDTO;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.QuestionType;
import com.melrolix.model.ResourceDTO;
import com.melrolix.model.SubmitTestAnswerDTO;
import com.melrolix.model.TestAnswerDTO;
import com.melrolix.model.TestDTO;
import com.melrolix.model.TestSessionDTO;
import com.melrolix.model.TestSessionDetailsDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.tuple.Triple;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

public class OEdObjectiveTestActivity extends OEdSvcAwareBaseActivity {
    /**
     * Bundle keys that carry a pending child-activity request across recreation: the id of the
     * question that launched it and its params as JSON. doOnCreate reads them back so the result
     * can still be routed to the right question view.
     */
    private static String KEY_LAST_START_ACTIVITY_QUES_ID = "key_last_start_activity_ques_id";
    private static String KEY_LAST_START_ACTIVITY_PARAMS = "key_last_start_activity_params";

    /**
     * Bundle keys for the current question's unsubmitted answer. They are written in
     * onSaveInstanceState only when needSubmitAnswer holds, and buildQuestionDataList reads them
     * back as savedQuestionId, savedUserAnswer and savedHesitate.
     */
    private static String KEY_LAST_LAST_QUESTION_ID = "key_last_question_idx";
    private static String KEY_LAST_LAST_QUESTION_ANSWER = "key_last_question_answer";
    private static String KEY_LAST_LAST_QUESTION_ANSWER_HESITATE = "key_last_question_answer_hesitate";
    private static String KEY_LAST_QUES_INDEX = "key_last_ques_index";

    private ActivityOedStdTestObjectiveBinding binding;

    private OEdWarnDialog dialogAlert;
    private ViewGroup layoutRoot;
    private LinearLayout timerLayout;
    private TextView tvTimer;
    private ListView lvQuestions;
    private TextView tvCurrentQuesIndex;
    private TextView tvQuesCount;
    private ImageView ivPreviousQues;
    private ImageView ivNextQues;
    private ImageView btSubmit;
    private ImageView ivFavourite;
    private ImageView ivFavouriteIdx;
    private ImageView ivBack;
    private ImageView ivReload;
    /**
     * True when a non-zero tm session id came in. It hides the timer, makes back submit the
     * current answer and broadcast, and makes submitTest broadcast instead of opening a result
     * screen.
     */
    private boolean fromTmActivity;
    /**
     * Countdown that exists only for a normal timed session. It is replaced by restartTimer or
     * restartTimerUsingRemainingTime and cancelled in onDestroy.
     */
    private TestSessionCountDownTimer timer;

    /**
     * Routing state for an activity launched on behalf of a question view. A question id of -1
     * means nothing is pending. The result is parked in lastStartActivityResult when the view is
     * not in the layout when the result arrives.
     */
    private StartActivityParams lastStartActivityParams;
    private long lastStartActivityQuesId = -1;
    private StartActivityResult lastStartActivityResult;

    /**
     * True when every entry's question is a favourite. It drives the favourite-all button and
     * hides the per-row stars. reloadData and rebuildUI replace it with a new subject.
     */
    private BehaviorSubject<Boolean> allFavouriteSubject = BehaviorSubject.create(false);

    /**
     * After doOnCreate reads a bundle this is 0 when the id was missing, and loading, reloading
     * and reporting are skipped for 0.
     */
    Long testSessionId;
    private boolean isPractice;
    private boolean isRevise;
    Long tmSessionId;
    private String msgUnqId;
    private QuickTestViewController quickTestViewController;
    private Subscription submitSub;

    /**
     * Position in questionDataSubjects of the entry on screen, or -1 when none is shown. A
     * restored value is only a target: rebuildUI resets it to -1 and reaches it through
     * doSwitchToQues.
     */
    private int currentQuesDataIndex = -1;
    BaseObjectiveQuesFragment<OEdObjectiveTestActivity> curFrag;
    /**
     * Measured height of the question container, taken after layout in doOnCreate. It stays 0
     * until that posted runnable runs.
     */
    private int contentHeight;
    /**
     * Unsubmitted answer restored from the saved bundle. An id of -1 means none.
     * buildQuestionDataList uses it in place of the server answer for the matching question.
     */
    private Long savedQuestionId = -1L;
    private String savedUserAnswer = "";
    private Boolean savedHesitate = false;
    /**
     * Start of this visit. It sets the lower bound for accepted state actions and is the base for
     * the durations written in onBackPressed and submitTest. It is kept across recreation through
     * the bundle.
     */
    private long startTime = System.currentTimeMillis();
    /**
     * Flat entries in display order. A synthetic parent is directly followed by its children, and
     * the code treats each entry's data.index and its top-level index as positions in this list.
     * Batch updates skip the per-entry list redraw in initDataUpdateActions.
     */
    List<BehaviorSubject<BatchAwareData<QuestionDataDTO>>> questionDataSubjects = new ArrayList<>();

    public Long getTestSessionId() {
        return testSessionId;
    }

    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }

    @Override
    protected void preDoOnCreate() {
        // Binds the layout and user info here, before doOnCreate runs, so the later findViewById
        // calls find views in the bound content.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_test_objective);
        binding.setUser(AppContext.getMyInfoObs());
        layoutRoot = (ViewGroup) findViewById(R.id.layoutRoot);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        initUserInfoView();

        super.addToolBox();
        quickTestViewController = new QuickTestViewController(this, 1);

        // Quick-test rows write answers through onUpdateAnswer. To submit a row,
        // currentQuesDataIndex is first moved to that row, so submitQuickTestQuestionAnswer sends
        // that row's answer only.
        quickTestViewController.setTestListener(new QuickTestUtils.AnswerListAdapter.TestListener() {

            @Override
            public boolean onUpdateAnswer(int position, QuestionAnswer answer) {
                return OEdObjectiveTestActivity.this.onUpdateAnswer(position, answer);
            }

            @Override
            public Observable<Void> submitCurrentQuestion(int currentPosition) {
                OEdObjectiveTestActivity.this.currentQuesDataIndex = currentPosition;
                return submitQuickTestQuestionAnswer();
            }
        });

        tvTimer = (TextView) findViewById(R.id.tvTestTimer);
        lvQuestions = (ListView) findViewById(R.id.lvQuesIndex);
        tvCurrentQuesIndex = (TextView) findViewById(R.id.tvCurQuesIndex);
        tvQuesCount = (TextView) findViewById(R.id.tvTotalQuesCount);
        ivPreviousQues = (ImageView) findViewById(R.id.ivPrevious);
        ivNextQues = (ImageView) findViewById(R.id.ivNext);
        btSubmit = (ImageView) findViewById(R.id.btSubmit);
        dialogAlert = (OEdWarnDialog) findViewById(R.id.dialogAlert);
        ivFavourite = (ImageView) findViewById(R.id.ivFavourite);
        // Stays disabled until rebuildUI has loaded data and created the real favourite subject,
        // so switchFavourite never toggles before loading.
        ivFavourite.setEnabled(false);
        ivFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFavourite();
            }
        });
        ivFavouriteIdx = (ImageView) findViewById(R.id.ivFavouriteIndex);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> onBackPressed());
        ivReload = (ImageView) findViewById(R.id.ivReload);
        ivReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing id was stored as 0, so reload is offered only for a real session.
                if (testSessionId != null && testSessionId != 0) {
                    reloadData();
                }
            }
        });
        final View content = findViewById(R.id.view_test_objective_current_ques_layout);
        // The runnable runs after layout, so the height is measured. By then testSessionId and
        // isRevise have also been read from the bundle below. putIfNotExist keeps the first start
        // ever recorded for the session, and submitTest later uses it as the base for
        // fullDuration.
        content.post(() -> {
            contentHeight = content.getHeight();
            // On recreation the bundle's startTime is kept, so a rotation does not restart this
            // visit's duration.
            if (savedInstanceState == null) {
                startTime = System.currentTimeMillis();
            }
            OEdCache cache = OEdCache.getInstance();
            cache.putIfNotExist("test_session_start_" + testSessionId, "" + startTime);
            if (isRevise) {
                cache.putIfNotExist("test_session_revise_start_" + testSessionId, "" + startTime);
            }
        });
        timerLayout = (LinearLayout) findViewById(R.id.timerContainer);
        Bundle bundle;
        // onSaveInstanceState writes under the same keys as the intent extras, so one set of reads
        // serves both a fresh start and a recreation.
        if (savedInstanceState == null) {
            bundle = getIntent().getExtras();
        } else {
            bundle = savedInstanceState;
        }
        if (bundle != null) {
            // getLong returns 0 when the key is missing, so testSessionId and tmSessionId are
            // never null once this branch has run.
            testSessionId = bundle.getLong("intent_extra_test_session_id", 0L);
            tmSessionId = bundle.getLong("intent_extra_tm_session_id", 0L);
            lastStartActivityQuesId = bundle.getLong(KEY_LAST_START_ACTIVITY_QUES_ID, -1);
            isPractice = bundle.getBoolean("intent_extra_practice", false);
            isRevise = bundle.getBoolean("intent_extra_revise", false);
            String lastStartActivityParamsString = bundle.getString(KEY_LAST_START_ACTIVITY_PARAMS);
            if (!StringUtils.isNullOrWhiteSpaces(lastStartActivityParamsString)) {
                lastStartActivityParams = JsonUtils.fromJson(lastStartActivityParamsString, StartActivityParams.class);
            }

            currentQuesDataIndex = bundle.getInt(KEY_LAST_QUES_INDEX, -1);
            savedQuestionId = bundle.getLong(KEY_LAST_LAST_QUESTION_ID, -1L);
            savedUserAnswer = bundle.getString(KEY_LAST_LAST_QUESTION_ANSWER, "");
            savedHesitate = bundle.getBoolean(KEY_LAST_LAST_QUESTION_ANSWER_HESITATE, false);
            startTime = bundle.getLong("test_session_start_time", System.currentTimeMillis());

            // A tm session id of 0 means the screen was opened directly, not from the tm flow.
            fromTmActivity = tmSessionId != 0;
            msgUnqId = bundle.getString("intent_com_melrolix_std_sync_msg_unq_id", null);

            // The countdown and a hidden back button apply only to a normal test. tm, practice and
            // revise sessions show back and no timer. Revise hides back again below.
            if (testSessionId != 0) {
                if (fromTmActivity || isPractice || isRevise) {
                    timerLayout.setVisibility(View.GONE);
                    ivBack.setVisibility(View.VISIBLE);
                } else {
                    ivBack.setVisibility(View.GONE);
                    timerLayout.setVisibility(View.VISIBLE);
                }
                // true makes loadData hand msgUnqId to OEdMsgSynchronizer once loading ends,
                // successfully or not. A reload passes false.
                loadData(true);
                reportOnline();
            } else {
                Log.w("oed.std", String.format("%s: Empty test session id in intent extras", this.getClass().getSimpleName()));
            }
        } else {
            Log.w("oed.std", String.format("%s: Empty intent extras", this.getClass().getSimpleName()));
        }

        // In revise mode the back button is hidden and onBackPressed ignores the key as well, so
        // the session is left only by submitting.
        if (isRevise) {
            ivBack.setVisibility(View.GONE);
        }
    }

    /**
     * Reports presence only for tests and revisions, never for practice. A revision also sends its
     * own event first.
     */
    private void reportOnline() {
        if (!isPractice) {
            if (isRevise) {
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_report_user_in_revise_state",
                        AppContext.getUid() + "is revising test");
            }

            // The result is ignored. A failure is only logged and reported as an event, with no
            // retry and no message to the user.
            getRayServiceJackson()
                    .reportTestSessionOnline(testSessionId, AppContext.getUid())
                    .compose(applyOEdTransformers(false, false))
                    .subscribe(result -> {
                    }, e -> {
                        Log.w("oed.std", e);
                        SupportUtils.reportEvent(AppContext.getHttpUtils(),
                                "pad_std_report_test_session_online_failed",
                                ExceptionUtils.stackTraceToString(e));
                    });
        }
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * Requests the opposite of the current all-favourite flag. Local state changes only after the
     * server accepts, so a failure leaves flag, list and cached test unchanged.
     */
    private void switchFavourite() {
        getRayService().setTestFavourite(AppContext.getTest().getId(),
                new FavouriteDTO.SetTestFavouriteRequestDTO(testSessionId, !allFavouriteSubject.getValue()))
                .compose(applyOEdTransformers())
                .subscribe(nil -> {
                            // Each entry is pushed as a batch update, so the per-entry subscribers
                            // in initDataUpdateActions skip it. The flag update alone then
                            // triggers one redraw through its own subscription.
                            boolean allInFavourite = !allFavouriteSubject.getValue();
                            EventUtils.updateBehavior(allFavouriteSubject, allInFavourite);
                            TestDTO test = AppContext.getTest();
                            for (QuestionDTO question : test.getQuestions()) {
                                question.setFavourite(allInFavourite);
                            }
                            // Every entry, children included, is marked here. The loop above marks
                            // only the cached test's top-level questions.
                            for (BehaviorSubject<BatchAwareData<QuestionDataDTO>> data : questionDataSubjects) {
                                BatchAwareData<QuestionDataDTO> bd = data.getValue();
                                bd.getData().question.setFavourite(allInFavourite);
                                EventUtils.updateBehavior(data, BatchAwareData.create(bd.getData(), true));
                            }

                            AppContext.setTest(test);

                        },
                        e -> {
                            Log.e("oed.std", "Failed to set objective test favourite. " + ExceptionUtils.stackTraceToString(e));
                            showNetworkError();
                        });
    }

    /**
     * Finds the fill-in overlay by its class-name tag in the root layout. When one is found it is
     * cancelled and removed, and the method returns true so onBackPressed treats the key as
     * handled.
     */
    final boolean cancelFillQuesView() {
        OEdFillQuesView fillQuesView = (OEdFillQuesView) getRootLayout().findViewWithTag(OEdFillQuesView.class.getSimpleName());
        if (fillQuesView != null) {
            fillQuesView.cancel();
            getRootLayout().removeView(fillQuesView);
            return true;
        }
        return false;
    }

    /**
     * Closes any open fill-in overlay before the screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        this.cancelFillQuesView();
        super.onPause();
    }

    /**
     * Reports this visit's time span only for a normal test with a known uid. Long.parseLong
     * throws NumberFormatException if the uid is not numeric.
     */
    private void updateStudentSegment() {
        String uid = AppContext.getUid();
        if (!isRevise && !isPractice && !StringUtils.isNullOrWhiteSpaces(uid)) {
            AppContext.getInstance().getEventReporter()
                    .onStudentSegment(testSessionId, null, Long.parseLong(uid), startTime, System.currentTimeMillis());
        }
    }

    @Override
    public void onBackPressed() {
        // Each of these consumes the key when it closed something: first a dialog, then the
        // fill-in overlay, then fullscreen media. Only a press with none of them open leaves the
        // screen.
        if (closeDialogOnBackPressed() || cancelFillQuesView() || exitFullscreenMediaPlayer()) {
            return;
        }
        if (isRevise) {
            return;
        }
        // tm and practice sessions submit the current answer with a loading indicator before
        // closing. On failure a warning is shown and the screen stays, so no answer is silently
        // dropped.
        if (fromTmActivity || isPractice) {
            submitCurrentQuestionAnswer()
                    .compose(applyOEdTransformers(true))
                    .subscribe(result -> {
                        if (fromTmActivity) {
                            sendBroadcast(new Intent("intent_com_melrolix_std_tm_obj_test_submit_answer"));
                        }
                        OEdCache cache = OEdCache.getInstance();
                        // Adds this visit's length to the running total per session, which
                        // submitTest later adds to the current visit.
                        cache.increaseBy("test_session_duration_" + testSessionId, System.currentTimeMillis() - startTime);
                        if (isRevise) {
                            cache.increaseBy("test_session_revise_duration_" + testSessionId, System.currentTimeMillis() - startTime);
                        }
                        finish();
                    }, t -> {
                        OEdToastUtils.warn(this, getString(R.string.oed_std_general_error_submit_answer));
                        Log.w("oed.std", t);
                    });


        } else {
            super.onBackPressed();
        }
    }

    /**
     * Records which question launched the activity, and with which params, before starting it, so
     * onActivityResult can find that question's view.
     */
    public void startActivityForResult(Long quesId, StartActivityParams params, Intent intent, int requestCode) {
        lastStartActivityQuesId = quesId;
        lastStartActivityParams = params;
        startSvcAwareActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for a recorded question are routed. The question view is found by a tag
        // equal to the question id.
        if (lastStartActivityQuesId > 0) {
            ObjectiveQuesView view = (ObjectiveQuesView) getRootLayout().findViewWithTag(lastStartActivityQuesId);
            // With the view present, the pending state is cleared first and delivery is posted to
            // the root layout, so each result reaches a view once.
            if (view != null) {
                final StartActivityParams params = lastStartActivityParams;
                lastStartActivityQuesId = -1;
                lastStartActivityParams = null;
                getRootLayout().post(() -> view.onActivityResult(params, requestCode, resultCode, data));
            } else {
                // Without the view, the id and params stay set and the result is parked.
                // consumeStartActivityResult delivers it when that question's view asks for it.
                lastStartActivityResult = new StartActivityResult();
                lastStartActivityResult.requestCode = requestCode;
                lastStartActivityResult.resultCode = resultCode;
                lastStartActivityResult.data = data;
            }
        }
    }

    /**
     * Delivers a parked result only to the view of the same question. All three fields are cleared
     * before posting, so a second call for the same question does nothing.
     */
    public void consumeStartActivityResult(QuestionDTO ques, ObjectiveQuesView quesView) {
        if (lastStartActivityQuesId > 0 && lastStartActivityQuesId == ques.getId() && lastStartActivityResult != null) {
            final StartActivityParams finalParam = lastStartActivityParams;
            final StartActivityResult finalResult = lastStartActivityResult;

            lastStartActivityQuesId = -1;
            lastStartActivityParams = null;
            lastStartActivityResult = null;
            getRootLayout().post(() -> quesView.onActivityResult(finalParam, finalResult.requestCode, finalResult.resultCode, finalResult.data));
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("intent_extra_test_session_id", testSessionId);
        outState.putLong("intent_extra_tm_session_id", tmSessionId);
        outState.putInt(KEY_LAST_QUES_INDEX, currentQuesDataIndex);
        outState.putBoolean("intent_extra_practice", isPractice);
        outState.putBoolean("intent_extra_revise", isRevise);
        outState.putLong(KEY_LAST_START_ACTIVITY_QUES_ID, lastStartActivityQuesId);
        outState.putLong("test_session_start_time", startTime);
        if (lastStartActivityParams != null) {
            outState.putString(KEY_LAST_START_ACTIVITY_PARAMS, JsonUtils.toJson(lastStartActivityParams));
        }

        // Only a valid current entry with a pending answer is saved. After recreation
        // buildQuestionDataList gives it back to that question, so an unsent change survives
        // rotation.
        if (currentQuesDataIndex >= 0 && currentQuesDataIndex < questionDataSubjects.size()) {
            QuestionDataDTO data = getQuestionDataByIndex(currentQuesDataIndex);
            if (needSubmitAnswer(data)) {
                outState.putLong(KEY_LAST_LAST_QUESTION_ID, data.question.getId());
                outState.putString(KEY_LAST_LAST_QUESTION_ANSWER, data.userAnswer.getAnswer());
                outState.putBoolean(KEY_LAST_LAST_QUESTION_ANSWER_HESITATE, data.userAnswer.isHesitate());
            }
        }
    }

    private void reloadData() {
        if (testSessionId != null && testSessionId != 0) {
            // With -1, rebuildUI finds no restored target and opens entry 0 of the new data.
            currentQuesDataIndex = -1;
            FragmentManager fragmentManager = this.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (curFrag != null) {
                fragmentTransaction.remove(curFrag);
                curFrag = null;
            }
            fragmentTransaction.addToBackStack(null);
            commitFragmentTransaction(fragmentTransaction);
            // Completing the old subjects ends the subscriptions made in initDataUpdateActions, so
            // stale entries no longer redraw the list.
            if (this.allFavouriteSubject != null) {
                this.allFavouriteSubject.onCompleted();
                allFavouriteSubject = BehaviorSubject.create(false);
            }
            $.forEach(questionDataSubjects, qs -> qs.onCompleted());
            questionDataSubjects.clear();
            // The adapter is detached before loading, so the list never reads the emptied
            // questionDataSubjects while the request runs.
            lvQuestions.setAdapter(null);
            loadData(false);
        }
    }


    private Observable<ResourceDTO> loadResourceById(Long id) {
        return getApiService().getFleafServiceJackson().getResourceById(id);
    }

    private void loadData(boolean onCreate) {
        // The test's extra-info call runs first. Its result is discarded and details go on
        // unchanged, so that call only has to finish before the session and test are stored in
        // AppContext.
        getApiService().getFleafServiceJackson()
                .getTestSessionDetails(testSessionId)
                .flatMap(details -> QuickTestUtils.getTempTestExtraInfo(
                        getApiService().getRayService(),
                        details.getTest()).map(t -> details))
                .flatMap(details -> {
                    AppContext.setTestSession(details.getTestSession());
                    QuickTestUtils.setQuickTestImageUrls(details.getTest(), getApiHost());
                    AppContext.setTest(details.getTest());
                    // Favourites are paired with the details. A failed favourites call becomes an
                    // empty list, so the test still opens with nothing marked.
                    return Observable.combineLatest(
                            Observable.just(details),
                            getRayService().getFavouriteQuestions(
                                    details.getTest().getId(),
                                    AppContext.getUserState().getUid())
                                    .onErrorResumeNext(e -> Observable.just(new ArrayList<>())),
                            Pair::new
                    );
                }).map(pair -> {
            // Favourites are matched by question id. Top-level questions found in the set are
            // marked and all others are cleared.
            Set<Long> favSet = new HashSet<>();
            for (FavouriteQuestionDTO favDTO : pair.second) {
                favSet.add(favDTO.getQuestionId());
            }
            TestDTO test = AppContext.getTest();
            for (QuestionDTO question : test.getQuestions()) {
                boolean currentStatus;
                if (favSet.contains(question.getId())) {
                    currentStatus = true;
                    question.setFavourite(true);
                } else {
                    currentStatus = false;
                    question.setFavourite(false);
                }
                // Children take their parent's status, not their own id's, so favourites work per
                // top-level question.
                if (question.getChildQuestions() != null) {
                    for (QuestionDTO child : question.getChildQuestions()) {
                        child.setFavourite(currentStatus);
                    }
                }
            }
            AppContext.setTest(test);
            return pair.first;
        }).map(details -> {
            List<QuestionDataDTO> questionData = buildQuestionDataList(details);
            boolean allFavor = isAllInFavourite(questionData);
            // The session duration becomes the test duration that restartTimer turns into
            // remaining time.
            Long duration = details.getTestSession().getDuration();
            return Triple.of(questionData, allFavor, duration);
        })
                .compose(applyOEdTransformers())
                .doOnTerminate(() -> {
                    // doOnTerminate runs on completion and on error, so a pending message is
                    // handled even when loading fails. It is handled only on the first load, not
                    // on reload.
                    if (onCreate && !StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                })
                .subscribe(result -> rebuildUI(result.getLeft(), result.getMiddle(), result.getRight()),
                        e -> {
                            Log.e("oed.std", "Failed to load test session details. " + ExceptionUtils.stackTraceToString(e));
                            showNetworkError();
                        });
    }

    @Override
    protected Map<String, OEdPostLoginActivity.ActionHandler> getExtraActionHandlers() {
        return new OEdObjectiveTestActivity$4(this);
    }

    /**
     * Test state changes made elsewhere (answer, correct state, favourite, sub-question scroll),
     * keyed by state action name. Nothing dispatches these yet.
     */
    Map<String, StateActionHandler> getStateActionHandlers() {
        return new HashMap<String, StateActionHandler>() {{
            // Applies answers set elsewhere. Like the other handlers, it drops actions older than
            // startTime or arriving while the screen is not in the foreground. A blank session id
            // or student id in the payload matches any session or student.
            put("test.question.didAnswerChange", (String action, Object state) -> {
                @SuppressWarnings({"unchecked"})
                BaseAction<TestQuestionChange> a = (BaseAction<TestQuestionChange>) state;
                if (a.getEventTime() >= startTime && OEdObjectiveTestActivity.this.isForeground) {
                    TestQuestionChange change = a.getPayload();
                    if (!StringUtils.isNullOrWhiteSpaces(change.testSessionId)
                            && testSessionId.longValue() != Long.parseLong(change.testSessionId)) {
                        return;
                    }
                    if (!StringUtils.isNullOrWhiteSpaces(change.studentId)
                            && !AppContext.getUid().equals(change.studentId)) {
                        return;
                    }

                    // A child entry is kept when any of the four checks holds. For example, with
                    // startTime 1000, start 1500 and end 900 the entry is dropped, while end 2000
                    // keeps it. Collectors.toMap throws if two kept entries share a child id.
                    if (!change.childQuestionIds.isEmpty()) {
                        Map<Long, String> childAnswerMap = change.childQuestionIds.stream()
                                .filter(v -> StringUtils.isNullOrWhiteSpaces(v.startTime)
                                        || Long.parseLong(v.startTime) <= startTime
                                        || StringUtils.isNullOrWhiteSpaces(v.endTime)
                                        || Long.parseLong(v.endTime) > startTime)
                                .collect(Collectors.toMap(k -> k.value, v -> v.answer));

                        // Scans every entry because child ids may be anywhere in the flat list.
                        // Each match gets a new answer object, so needSubmitAnswer sees it as
                        // pending.
                        for (int i = 0; i < questionDataSubjects.size(); i++) {
                            QuestionDataDTO qd = getQuestionDataByIndex(i);
                            if (childAnswerMap.containsKey(qd.question.getId())) {
                                qd.userAnswer = new QuestionAnswer(childAnswerMap.get(qd.question.getId()));
                                // Same rule as onUpdateAnswer: the answer is hesitant unless the
                                // last submitted answer was empty and not hesitant.
                                qd.userAnswer.setHesitate(!(qd.originAnswer.isEmpty() && !qd.originAnswer.isHesitate()));
                                int idx = i;
                                // idx is a copy of the loop variable that the lambda can capture.
                                // The non-batch update makes initDataUpdateActions redraw the
                                // list.
                                latchEvent("pad_std_update_question_answer_by_tm", () -> EventUtils.updateBehavior(questionDataSubjects.get(idx),
                                        BatchAwareData.create(qd, false)));
                            }
                        }
                    } else {
                        // A missing question id becomes -1. findQuestionDataById then returns null
                        // unless a question carries that id, and the handler returns.
                        Long qId = change.questionId == null ? -1 : Long.parseLong(change.questionId);
                        QuestionDataDTO data = findQuestionDataById(qId);
                        // The answer is taken only for a known question whose answer is pending
                        // locally and whose time window passes the same four-way check used for
                        // child answers.
                        if (data == null || !OEdObjectiveTestActivity.this.needSubmitAnswer(data)
                                || !(StringUtils.isNullOrWhiteSpaces(change.startTime)
                                || Long.parseLong(change.startTime) <= startTime
                                || StringUtils.isNullOrWhiteSpaces(change.endTime)
                                || Long.parseLong(change.endTime) > startTime)) {
                            return;
                        }
                        data.userAnswer = new QuestionAnswer(change.answer);
                        data.userAnswer.setHesitate(!(data.originAnswer.isEmpty() && !data.originAnswer.isHesitate()));
                        OEdObjectiveTestActivity.this.latchEvent("pad_std_update_question_answer_by_tm", () ->
                                EventUtils.updateBehavior(questionDataSubjects.get(data.index), BatchAwareData.create(data, false)));
                    }
                }
            });

            // Applies a correctness result made elsewhere. The foreground check comes first here,
            // and the time rule differs from the answer handler's.
            put("test.question.didCorrectStateChange", (String action, Object state) -> {
                if (OEdObjectiveTestActivity.this.isForeground) {
                    @SuppressWarnings({"unchecked"})
                    BaseAction<TestQuestionResponseDetailChange> a = (BaseAction<TestQuestionResponseDetailChange>) state;
                    if (a.getEventTime() >= startTime) {
                        TestQuestionResponseDetailChange change = a.getPayload();
                        if (!StringUtils.isNullOrWhiteSpaces(change.testSessionId)
                                && testSessionId.longValue() != Long.parseLong(change.testSessionId)) {
                            return;
                        }
                        if (!StringUtils.isNullOrWhiteSpaces(change.studentId)
                                && !AppContext.getUid().equals(change.studentId)) {
                            return;
                        }
                        // Dropped when the change started at or before this visit and ends after
                        // it. For example, with startTime 1000, start 800 and end 1200 it is
                        // dropped, while end 900 is applied.
                        if (!StringUtils.isNullOrWhiteSpaces(change.startTime)) {
                            if (Long.parseLong(change.startTime) <= startTime
                                    && !StringUtils.isNullOrWhiteSpaces(change.endTime)
                                    && Long.parseLong(change.endTime) > startTime
                                    && !"0".equals(change.endTime)) {
                                return;
                            }
                        }
                        Long qId = change.questionId == null ? -1 : Long.parseLong(change.questionId);
                        QuestionDataDTO data = findQuestionDataById(qId);
                        if (data != null) {
                            // updateAnswer calls doSwitchToQues only when the answer differs, so
                            // an unchanged result does not move the screen to that question.
                            QuestionAnswer newAnswer = new QuestionAnswer(change.answer, change.originAnswer, change.correctDetails);
                            OEdObjectiveTestActivity.this.latchEvent("pad_std_update_question_correct_state_by_others", () ->
                                    OEdObjectiveTestActivity.this.updateAnswer(data.index, newAnswer, () ->
                                            OEdObjectiveTestActivity.this.doSwitchToQues(data.index)));
                        }
                    }
                }
            });

            // Applies a favourite change made elsewhere to the one matching entry. A state equal
            // to the current one is ignored, and the all-favourite flag is not recomputed here.
            put("test.question.didFavouriteChange", (String action, Object state) -> {
                @SuppressWarnings({"unchecked"})
                BaseAction<TestQuestionFavouriteChange> a = (BaseAction<TestQuestionFavouriteChange>) state;
                if (a.getEventTime() >= startTime && OEdObjectiveTestActivity.this.isForeground) {
                    TestQuestionFavouriteChange change = a.getPayload();
                    if (!StringUtils.isNullOrWhiteSpaces(change.testSessionId)
                            && testSessionId.longValue() != Long.parseLong(change.testSessionId)) {
                        return;
                    }
                    if (!StringUtils.isNullOrWhiteSpaces(change.studentId)
                            && !AppContext.getUid().equals(change.studentId)) {
                        return;
                    }

                    Long qId = change.questionId == null ? -1 : Long.parseLong(change.questionId);
                    QuestionDataDTO data = findQuestionDataById(qId);
                    if (data == null
                            || data.question.isFavourite() == change.isFavourite) {
                        return;
                    }
                    data.question.setFavourite(change.isFavourite);
                    latchEvent("pad_std_update_question_fav_state_by_others", () ->
                            EventUtils.updateBehavior(questionDataSubjects.get(data.index), BatchAwareData.create(data, false)));
                }
            });

            // Scrolls a synthetic fragment to a child. The fragment is looked up by the question
            // id, and doSwitchToQues tags each fragment with its top-level question's id.
            put("test.subQuestion.didScrollVisible", (String action, Object state) -> {
                @SuppressWarnings({"unchecked"})
                BaseAction<TestSubQuestionVisibilityChange> a = (BaseAction<TestSubQuestionVisibilityChange>) state;
                if (a.getEventTime() >= startTime && OEdObjectiveTestActivity.this.isForeground) {
                    TestSubQuestionVisibilityChange change = a.getPayload();
                    if (!StringUtils.isNullOrWhiteSpaces(change.testSessionId)
                            && testSessionId.longValue() != Long.parseLong(change.testSessionId)) {
                        return;
                    }
                    if (!StringUtils.isNullOrWhiteSpaces(change.studentId)
                            && !AppContext.getUid().equals(change.studentId)) {
                        return;
                    }

                    Long qId = change.questionId == null ? -1 : Long.parseLong(change.questionId);
                    QuestionDataDTO data = findQuestionDataById(qId);
                    if (data == null) {
                        return;
                    }
                    latchEvent("pad_std_update_ques_scroll_by_others", () -> {
                        BaseObjectiveQuesFragment<OEdObjectiveTestActivity> fragment = (BaseObjectiveQuesFragment<OEdObjectiveTestActivity>)
                                getFragmentManager().findFragmentByTag("" + qId);
                        if (fragment != null) {
                            fragment.scrollSubQuestionToPosition(data.childQuestionIndex);
                        }
                    });
                }
            });
        }};
    }

    /**
     * Applies a change made elsewhere on the UI thread; the event name goes to the log.
     */
    void latchEvent(String eventName, Action0 action) {
        // runOnUiThread runs the action at once when already on the UI thread and posts it
        // otherwise, so handlers may be called from any thread.
        Log.i(TAG, eventName);
        runOnUiThread(action::call);
    }

    /**
     * Linear scan over the current values that returns the first entry whose question id equals id
     * by value, or null.
     */
    QuestionDataDTO findQuestionDataById(Long id) {
        final List<QuestionDataDTO> questionData = getQuestionDataDTOs();
        for (QuestionDataDTO dto : questionData) {
            if (dto.question.getId().equals(id)) {
                return dto;
            }
        }
        return null;
    }

    /**
     * Returns the first fill-in span of this entry with the given span id, or null when none
     * matches.
     */
    FillQuesSpan getQuestionSpanById(QuestionDataDTO data, Integer spanId) {
        for (FillQuesSpan span : data.fillQuesSpans) {
            if (spanId.equals(span.spanId)) {
                return span;
            }
        }
        return null;
    }

    /**
     * The all-favourite state shows the lit button and the single index marker. Otherwise the
     * per-row stars in the list take over.
     */
    private void refreshFavouriteAllImage() {
        if (ObjectUtils.isTrue(allFavouriteSubject.getValue())) {
            ivFavourite.setBackgroundResource(R.drawable.favourite_all_btn_on);
            ivFavouriteIdx.setVisibility(View.VISIBLE);
        } else {
            ivFavourite.setBackgroundResource(R.drawable.favourite_all_btn_off);
            ivFavouriteIdx.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Favourites are toggled per top-level question, so any entry, child or not, is redirected to
     * its top-level entry.
     */
    public void toggleFavourite(QuestionDataDTO data) {
        final List<QuestionDataDTO> questionData = getQuestionDataDTOs();
        switchQuestionFavourite(questionData.get(data.getTopLevelQuestionIndex()));
    }

    /**
     * Requests the opposite of the question's current state and changes nothing locally unless the
     * server accepts.
     */
    private void switchQuestionFavourite(QuestionDataDTO data) {
        QuestionDTO question = data.question;
        getRayService()
                .setTestQuestionFavourite(question.getId(),
                        new FavouriteDTO.SetTestQuestionFavouriteRequestDTO(testSessionId, AppContext.getTest().getId(), !question.isFavourite()))
                .compose(applyOEdTransformers())
                .subscribe(nil -> {
                    // Because allInFavourite starts as true, the flag sent at the end is true only
                    // when no top-level question of the cached test is still unfavourited.
                    boolean allInFavourite = true;
                    TestDTO test = AppContext.getTest();
                    boolean oldStatus = question.isFavourite();
                    QuestionDTO ques = $.find(test.getQuestions(), new Predicate<QuestionDTO>() {
                        @Override
                        public Boolean apply(QuestionDTO item) {
                            return item.getId().longValue() == question.getId().longValue();
                        }
                    }).get();

                    ques.setFavourite(!oldStatus);
                    if (ques.getChildQuestions() != null) {
                        for (QuestionDTO child : ques.getChildQuestions()) {
                            child.setFavourite(!oldStatus);
                        }
                    }
                    AppContext.setTest(test);

                    // Walks the entries right after the top-level one and stops at the first that
                    // belongs to another top-level question. This relies on children directly
                    // following their parent. Their updates are batch ones, so they do not redraw
                    // the list one by one.
                    for (int i = data.index + 1; i < questionDataSubjects.size(); i++) {
                        BehaviorSubject<BatchAwareData<QuestionDataDTO>> bs = questionDataSubjects.get(i);
                        QuestionDataDTO qd = bs.getValue().getData();
                        if (qd.getTopLevelQuestionIndex() != data.getTopLevelQuestionIndex()) {
                            break;
                        }
                        qd.question.setFavourite(!oldStatus);
                        EventUtils.updateBehavior(bs, BatchAwareData.create(qd, true));
                    }
                    Optional<QuestionDTO> nonFavourite = $.find(test.getQuestions(), new Predicate<QuestionDTO>() {
                        @Override
                        public Boolean apply(QuestionDTO item) {
                            return !item.isFavourite();
                        }
                    });

                    // The top-level entry itself is pushed as a non-batch update, which makes
                    // initDataUpdateActions redraw the list once.
                    EventUtils.updateBehavior(questionDataSubjects.get(data.index), BatchAwareData.create(data, false));
                    EventUtils.updateBehavior(allFavouriteSubject, nonFavourite.isPresent() ? false : allInFavourite);
                }, e -> {
                    Log.e("oed.std", "Failed to set objective test favourite. " + ExceptionUtils.stackTraceToString(e));
                    showNetworkError();
                });
    }

    /**
     * Restarts the countdown from a remaining time, without asking the server. No timer exists for
     * tm, practice or revise sessions.
     */
    final void restartTimerUsingRemainingTime(Long sessionId, Long remaining) {
        if (fromTmActivity || isPractice || isRevise) {
            return;
        }
        // The old timer is cancelled and also flagged, so a tick or finish that still runs returns
        // at once instead of submitting.
        if (timer != null) {
            timer.cancel();
            timer.markedCancelled();
        }
        TestSessionDTO testSessionDTO = AppContext.getTestSession();
        if (testSessionDTO == null) {
            OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_test_objective_session_not_exist));
            return;
        }

        // For example, 125000 ms gives 2 minutes and 5 seconds, shown as 02:05. Negative values
        // are shown as 00:00.
        long remainMinutes = remaining / 60 / 1000;
        long second = remaining / 1000 % 60;
        this.tvTimer.setText(String.format("%02d:%02d", Math.max(remainMinutes, 0), Math.max(second, 0)));
        // CountDownTimer with a zero or negative time finishes at once, which submits the test
        // with toStat set.
        timer = new TestSessionCountDownTimer(sessionId, remaining, 1000);
        timer.start();
    }

    /**
     * Computes the remaining time from server time, so a wrong device clock does not shorten or
     * lengthen the test. The server call runs in an AsyncTask with a loading indicator.
     */
    private void restartTimer(Long sessionId, Long testDuration) {
        if (fromTmActivity || isPractice || isRevise) {
            return;
        }
        if (timer != null) {
            timer.cancel();
            timer.markedCancelled();
        }
        final TestSessionDTO testSessionDTO = AppContext.getTestSession();
        if (testSessionDTO == null) {
            OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_test_objective_session_not_exist));
            return;
        }
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected void onPreExecute() {
                startLoading();
            }

            @Override
            protected Long doInBackground(Void... params) {
                Long serverTime = null;
                try {
                    HttpUtils httpUtils = AppContext.getHttpUtils();
                    // timeDelta holds the local time when the request starts. Subtracting it from
                    // the time after the reply gives the round trip.
                    long timeDelta = System.currentTimeMillis();
                    String url = getApiHost() + "api/b/server/info";
                    String result = httpUtils.httpGetForString(url);
                    BasicServerInfoDTO basicServerInfoDTO = JsonUtils.fromJson(result, BasicServerInfoDTO.class);
                    if (basicServerInfoDTO == null || basicServerInfoDTO.getCurrentTimestamp() == null) {
                        throw new Exception("Server Info DTO is invalid");
                    }
                    // Server time is advanced by the round trip. For example, a 300 ms request
                    // with a server stamp of 10000000 gives 10000300.
                    long currServertime = System.currentTimeMillis() - timeDelta + basicServerInfoDTO.getCurrentTimestamp().getTime();
                    serverTime = currServertime;
                } catch (Exception e) {
                    Log.e("oed.std", ExceptionUtils.stackTraceToString(e));
                }

                return serverTime;
            }

            @Override
            protected void onPostExecute(Long currTime) {
                finishLoading();
                if (currTime == null) {
                    OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_failed_to_get_server_time);
                    return;
                }
                // This local startTime is the session's start on the server and hides the
                // activity's startTime field.
                Long startTime = testSessionDTO.getStartTime().getTime();
                // For example, a 1800000 ms test started 600000 ms ago by server time leaves
                // 1200000 ms, shown as 20:00.
                Long duration = testDuration - (currTime - startTime);

                long remainMinutes = duration / 60 / 1000;
                long second = duration / 1000 % 60;
                tvTimer.setText(String.format("%02d:%02d", Math.max(remainMinutes, 0), Math.max(second, 0)));
                // Any timer started while the request was running is stopped before the new one
                // starts, so only one timer ticks.
                if (timer != null) {
                    timer.cancel();
                    timer.markedCancelled();
                }
                timer = new TestSessionCountDownTimer(sessionId, duration, 1000);
                timer.start();
            }
        }.execute();
    }

    /**
     * Returns the list position of the current entry's top-level entry, or 0 when nothing is
     * shown. For example, with entries S, child, child, Q and current 2, the result is 0.
     */
    private int getSelectedTopIndex() {
        List<QuestionDataDTO> questionData = getQuestionDataDTOs();

        if (currentQuesDataIndex >= 0) {
            QuestionDataDTO current = questionData.get(currentQuesDataIndex);
            int idx = current.getTopLevelQuestionIndex();
            return idx < 0 ? 0 : questionData.get(idx).index;
        }
        return 0;
    }

    private List<QuestionDataDTO> getQuestionDataDTOs() {
        return $.map(questionDataSubjects, bs -> bs.getValue().getData());
    }

    /**
     * Steps back from the current top-level entry to the nearest non-child entry. With S, child,
     * child, Q and Q current, it returns 0. switchToQues then moves on to the first child, because
     * S has children.
     */
    private int getPrevIndex() {
        List<QuestionDataDTO> questionData = getQuestionDataDTOs();

        int curIdx = getSelectedTopIndex();
        for (int i = curIdx - 1; i >= 0; i--) {
            QuestionDataDTO data = questionData.get(i);
            if (!data.isChildQuestion) {
                return data.index;
            }
        }
        return 0;
    }

    /**
     * Returns the first entry after the current top-level entry that belongs to another question.
     * With the last question current it returns the last position.
     */
    private int getNextIndex() {
        int curIdx = getSelectedTopIndex();
        List<QuestionDataDTO> questionData = getQuestionDataDTOs();
        if (questionData.size() == 0) {
            return 0;
        }

        // For example, with S, child, child, Q and the first child current, curIdx is 0 and the
        // scan returns 3 at Q.
        QuestionDataDTO curData = curIdx >= 0 ? questionData.get(curIdx) : null;
        if (curData != null) {

            for (int i = curIdx + 1; i < questionData.size(); i++) {
                QuestionDataDTO data = questionData.get(i);
                if (curData.getTopLevelQuestionIndex() != data.getTopLevelQuestionIndex()) {
                    return i;
                }
            }
            // Returning the last position on the last question means switchToQues sees the current
            // index and does nothing.
            return questionData.size() - 1;
        }
        return 0;
    }

    /**
     * Gives the displayed question number of the current top-level entry. currentQuesDataIndex
     * must already be a valid position, so doSwitchToQues sets it before calling.
     */
    private int getSelectedQuestionNumber() {
        List<QuestionDataDTO> questionData = getQuestionDataDTOs();

        QuestionDataDTO current = questionData.get(currentQuesDataIndex);
        int idx = current.getTopLevelQuestionIndex();
        return idx < 0 ? 0 : questionData.get(idx).questionIndex;
    }

    /**
     * Public entry for navigation. The target is checked, answers are submitted, and then
     * doSwitchToQues runs.
     */
    private void switchToQues(int index, boolean updateSelection) {
        List<QuestionDataDTO> questionData = getQuestionDataDTOs();

        if (index < 0 || index >= questionData.size()) {
            Log.e("oed.std", "Invalid index value " + index);
            return;
        }

        QuestionDataDTO question = questionData.get(index);
        // An entry with a child list is never shown on its own. The call moves on to the next
        // entry, its first child.
        if (question.question.getChildQuestions() != null) {
            switchToQues(index + 1, updateSelection);
            return;
        }
        // Reselecting the shown entry neither resubmits nor rebuilds anything.
        if (currentQuesDataIndex == index) {
            return;
        }
        // Only one submission at a time. While the previous one is still subscribed the tap is
        // refused with a loading message. The switch happens only after the current answers are
        // accepted, so a failed submit keeps the user on the question.
        if (submitSub == null || submitSub.isUnsubscribed()) {
            submitSub = submitCurrentQuestionAnswer()
                    .compose(applyOEdTransformers(false))
                    .subscribe(nil -> {
                                doSwitchToQues(index);
                                if (updateSelection) {
                                    updateQuestionNavSelection();
                                }
                            },
                            e -> {
                                Log.w("oed.std", e);
                                OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_general_error_submit_answer));
                            });
        } else {
            OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_submit_loading);
        }
    }

    /**
     * Moves the list to the current row. For a first child the row above, its synthetic parent, is
     * selected instead, so the header stays in view.
     */
    private void updateQuestionNavSelection() {
        List<QuestionDataDTO> questionData = getQuestionDataDTOs();

        if (currentQuesDataIndex >= 0 && currentQuesDataIndex < questionData.size()) {
            int targetSelectionIdx = currentQuesDataIndex;
            QuestionDataDTO data = questionData.get(currentQuesDataIndex);
            if (data.isChildQuestion && data.childQuestionIndex == 0) {
                targetSelectionIdx = currentQuesDataIndex - 1;
            }
            lvQuestions.setSelection(targetSelectionIdx);
        }
    }

    /**
     * Shows an entry without submitting anything. Callers handle submission first. Out-of-range
     * targets, such as -1 for an empty test, are logged and ignored.
     */
    private void doSwitchToQues(int index) {
        if (currentQuesDataIndex == index) {
            return;
        }
        if (index < 0 || index >= questionDataSubjects.size()) {
            Log.e("oed.std", "Invalid index value " + index);
            return;
        }
        List<QuestionDataDTO> questionData = getQuestionDataDTOs();

        int targetIndex = index;
        QuestionDataDTO clickedQuestion = questionData.get(index);
        int targetTopLevelIndex = clickedQuestion.getTopLevelQuestionIndex();

        int curTopLevelIndex = -1;
        if (currentQuesDataIndex >= 0) {
            QuestionDataDTO currentQues = questionData.get(currentQuesDataIndex);
            curTopLevelIndex = currentQues.getTopLevelQuestionIndex();
        }

        // The fragment is rebuilt only when the top-level question changes or none exists. Moving
        // between children of the same synthetic question only scrolls.
        if (curTopLevelIndex != targetTopLevelIndex || curFrag == null) {
            closeMedia();
            BehaviorSubject<BatchAwareData<QuestionDataDTO>> targetQuestion = questionDataSubjects.get(targetTopLevelIndex);
            FragmentManager fragmentManager = this.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (curFrag != null) {
                fragmentTransaction.remove(curFrag);
                curFrag = null;
            }
            // The fragment is created for the top-level entry and tagged with its question id,
            // which is the tag the scroll handler looks up.
            curFrag = createFragmentForQuestion(targetQuestion);
            fragmentTransaction.add(R.id.view_test_objective_current_ques_layout, curFrag, "" + targetQuestion.getValue().getData().question.getId());
            fragmentTransaction.addToBackStack(null);

            commitFragmentTransaction(fragmentTransaction);
        }
        // Must be set before getSelectedQuestionNumber, which reads the current entry.
        currentQuesDataIndex = targetIndex;

        int originalIndex = getSelectedQuestionNumber();
        tvCurrentQuesIndex.setText("" + (originalIndex + 1));
        lvQuestions.invalidateViews();
        // A child target scrolls the synthetic fragment to that child's position.
        if (clickedQuestion.isChildQuestion) {
            curFrag.scrollSubQuestionToPosition(clickedQuestion.childQuestionIndex);
        }
        // For example, in a 5-question test on number 4, zero-based, the previous arrow shows and
        // the next arrow hides.
        ivPreviousQues.setVisibility(originalIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        ivNextQues.setVisibility(originalIndex < getQuestionCount() - 1 ? View.VISIBLE : View.INVISIBLE);
        // Marks when this question was opened. submitQuestionAnswer uses it as the base for time
        // spent.
        switchToQuesTime = System.currentTimeMillis();
    }

    /**
     * True when no entry other than a synthetic parent has an empty answer. Synthetic parents are
     * skipped because their children carry the answers.
     */
    private boolean isAllQuesAnswered() {
        List<QuestionDataDTO> questionData = getQuestionDataDTOs();

        return !$.find(questionData, new Predicate<QuestionDataDTO>() {
            @Override
            public Boolean apply(QuestionDataDTO data) {
                return QuestionType.fromString(data.question.getType()) == QuestionType.SYNTHETIC ? false : data.userAnswer.isEmpty();
            }
        }).isPresent();
    }

    /**
     * Compares answer objects by identity, not by value. After a load the user answer is the
     * stored answer itself, and after a submit originAnswer is set to the sent object, so only a
     * newer object counts as pending. In revise mode a blank answer is also not sent.
     */
    final boolean needSubmitAnswer(QuestionDataDTO data) {
        boolean needed = true;
        if (!isRevise) {
            if (data.originAnswer == data.userAnswer) {
                needed = false;
            }
        } else {
            if (data.originAnswer == data.userAnswer || StringUtils.isNullOrWhiteSpaces(data.userAnswer.getAnswer())) {
                needed = false;
            }
        }
        return needed;
    }

    /**
     * Sends one entry's answer with its hesitation flag, time spent and revise flag.
     */
    final Observable<Void> submitQuestionAnswer(QuestionDataDTO data) {
        Log.i(TAG, String.format("submitting question answer for: question: question index: %d, childIndex: %d",
                data.getTopLevelQuestionIndex(), data.childQuestionIndex));
        QuestionAnswer userAnswer = data.userAnswer;

        SubmitTestAnswerDTO submitTestAnswerDTO = new SubmitTestAnswerDTO();
        submitTestAnswerDTO.setStudentId(AppContext.getUserState().getUid());
        submitTestAnswerDTO.setTestSessionId(testSessionId);
        submitTestAnswerDTO.setQuestionId(data.question.getId());
        String answer = userAnswer == null ? null : userAnswer.getAnswer();
        boolean hesitate = userAnswer != null && ObjectUtils.isTrue(userAnswer.isHesitate());
        submitTestAnswerDTO.setAnswer(answer);
        submitTestAnswerDTO.setHesitate(hesitate);
        // -1 means no question has been opened yet, so no time can be measured.
        if (switchToQuesTime == null) {
            submitTestAnswerDTO.setTimeSpent(-1L);
        } else {
            submitTestAnswerDTO.setTimeSpent(System.currentTimeMillis() - switchToQuesTime);
        }
        submitTestAnswerDTO.setRevised(BooleanUtils.toBoolean(isRevise));

        Observable<Void> ob = getRayServiceJackson().submitObjTestAnswer(submitTestAnswerDTO);
        // Temp tests go through getRayService instead of the Jackson variant.
        if (QuickTestUtils.isTempTest(AppContext.getTest())) {
            ob = getRayService().submitObjTestAnswer(submitTestAnswerDTO);
        }
        // On success originAnswer becomes the object captured when the call was made. An answer
        // changed while the request ran is a different object and stays pending.
        return ob
                .map(v -> {
                    data.originAnswer = userAnswer;
                    return v;
                });
    }

    /**
     * For a synthetic question this collects the following children with the same questionIndex
     * and ignores the entry on screen. Otherwise only the current entry is used. Entries with
     * nothing pending are skipped.
     */
    public Observable<Void> submitCurrentQuestionAnswer() {
        List<QuestionDataDTO> questionData = getQuestionDataDTOs();

        if (currentQuesDataIndex < 0) {
            return Observable.just(null);
        }
        QuestionDataDTO current = questionData.get(currentQuesDataIndex);
        QuestionDataDTO top = questionData.get(current.getTopLevelQuestionIndex());
        List<QuestionDataDTO> all = Arrays.asList(current);
        if (top.isSynthetic()) {
            all = new ArrayList<>();
            for (int i = current.getTopLevelQuestionIndex() + 1; i < questionData.size(); i++) {
                QuestionDataDTO data = questionData.get(i);
                if (data.questionIndex != current.questionIndex || !data.isChildQuestion) {
                    break;
                }
                all.add(data);
            }
        }
        final List<Observable<Void>> obsList =
                $.map($.filter(all,
                        data -> OEdObjectiveTestActivity.this.needSubmitAnswer(data)),
                        data -> OEdObjectiveTestActivity.this.submitQuestionAnswer(data));
        // With nothing to send, one null value is emitted so callers' next steps still run.
        if (obsList.isEmpty()) {
            return Observable.just(null);
        }
        // zip emits once after every submission has succeeded and fails as soon as one fails.
        return Observable.zip(obsList, v -> null);
    }

    /**
     * Quick-test variant: only the current entry is considered, with no expansion to children.
     */
    public Observable<Void> submitQuickTestQuestionAnswer() {
        List<QuestionDataDTO> questionData = getQuestionDataDTOs();

        if (currentQuesDataIndex < 0) {
            return Observable.just(null);
        }
        QuestionDataDTO current = questionData.get(currentQuesDataIndex);
        List<QuestionDataDTO> all = Arrays.asList(current);
        final List<Observable<Void>> obsList =
                $.map($.filter(all,
                        data -> OEdObjectiveTestActivity.this.needSubmitAnswer(data)),
                        data -> OEdObjectiveTestActivity.this.submitQuestionAnswer(data));

        if (obsList.isEmpty()) {
            return Observable.just(null);
        }
        return Observable.zip(obsList, v -> null);
    }

    /**
     * Null until doSwitchToQues first runs. Read by submitQuestionAnswer.
     */
    private Long switchToQuesTime = null;

    /**
     * Submits the current answers first and then the session, so a failed answer submit stops the
     * session submit.
     */
    final void submitTest(final Long sessionId, final String msgUnqId, boolean toStat) {
        Observable.just(null)
                .flatMap(nil -> submitCurrentQuestionAnswer())
                .flatMap(nil -> {
                    // Normal tests send this visit's time plus the total stored by onBackPressed,
                    // and the time since the first recorded start. For example, 300000 plus 600000
                    // gives 900000 ms spent.
                    long currentDuration = System.currentTimeMillis() - startTime;
                    Observable<TestSessionDTO> observable;
                    if (!isRevise) {
                        long historyDuration = OEdCache.getLongValue("test_session_duration_" + testSessionId, 0);
                        long firstStartTime = OEdCache.getLongValue("test_session_start_" + testSessionId, startTime);
                        long fullDuration = System.currentTimeMillis() - firstStartTime;
                        observable = getFleafService().submitTestSessionWithDuration(
                                sessionId, AppContext.getUserState().getUid(), currentDuration + historyDuration, fullDuration);
                    } else {
                        long reviseHistoryDuration = OEdCache.getLongValue("test_session_revise_duration_" + testSessionId, 0);
                        // Revisions use their own cache keys. A missing first start falls back to
                        // this visit's startTime.
                        long reviseFirstStartTime = OEdCache.getLongValue("test_session_revise_start_" + testSessionId, startTime);
                        long reviseFullDuration = System.currentTimeMillis() - reviseFirstStartTime;
                        observable = getFleafService().reviseTestSessionWithDuration(
                                sessionId, AppContext.getUserState().getUid(), currentDuration + reviseHistoryDuration, reviseFullDuration);
                    }
                    return observable;
                })
                .compose(applyOEdTransformers())
                .doOnTerminate(() -> {
                    // The message is handled whether the submit succeeds or fails.
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                })
                .subscribe(testSessionDTO -> {
                    // tm sessions only broadcast. Timer expiry passes toStat and opens the
                    // statistics screen. Practice opens the review screen, and other tests open
                    // the submitted screen.
                    if (fromTmActivity) {
                        sendBroadcast(new Intent("intent_com_melrolix_std_tm_obj_test_submit_test"));
                    } else if (toStat) {
                        AppContext.toObjTestStatActivity(sessionId, null, !fromTmActivity, getServiceType());
                    } else {
                        if (isPractice) {
                            AppContext.toObjTestReviewActivity(sessionId, isRevise ? ApiClient.ServiceType.svcEffective : ApiClient.ServiceType.svcMaster);
                        } else {
                            AppContext.toObjTestSubmittedActivity(sessionId, !fromTmActivity);
                        }
                    }
                    finish();

                }, t -> {
                    Log.w("oed.std", t);
                    OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_general_error_submit_test));
                });
    }

    /**
     * Reads the current value of the subject at a list position. List.get throws for a position
     * out of range.
     */
    private QuestionDataDTO getQuestionDataByIndex(int idx) {
        return questionDataSubjects.get(idx).getValue().getData();
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
        ivReload.setVisibility(visibility);
        ivBack.setVisibility(visibility);
    }

    @Override
    public void onDestroy() {
        // Completing the subjects ends their subscriptions. The timer is cancelled and flagged so
        // onFinish cannot submit after the screen is gone.
        allFavouriteSubject.onCompleted();
        $.forEach(questionDataSubjects, qs -> qs.onCompleted());
        updateStudentSegment();
        if (timer != null) {
            timer.cancel();
            timer.markedCancelled();
        }
        if (binding != null) {
            binding.unbind();
        }
        super.onDestroy();
    }

    @Override
    protected void doReloadData() {
        super.doReloadData();
        reloadData();
    }

    /**
     * Checks every entry, children included. An empty list counts as all favourite.
     */
    private static boolean isAllInFavourite(List<QuestionDataDTO> questions) {
        Optional<QuestionDataDTO> nonFavourite = $.find(questions, new Predicate<QuestionDataDTO>() {
            @Override
            public Boolean apply(QuestionDataDTO item) {
                return !item.question.isFavourite();
            }
        });

        return !nonFavourite.isPresent();
    }

    /**
     * Flattens the test into entries. Each top-level question gets the next questionIndex, and
     * children share their parent's questionIndex.
     */
    private List<QuestionDataDTO> buildQuestionDataList(TestSessionDetailsDTO details) {
        TestDTO test = details.getTest();
        List<QuestionDataDTO> questionList = new ArrayList<>();
        final Long studentId = AppContext.getUserState().getUid();
        // Only the current student's answers are used. A later answer for the same question
        // replaces an earlier one in the map.
        List<TestAnswerDTO> answers = $.filter(
                details.getAnswers(),
                a -> Objects.equals(a.getStudentId(), studentId));

        Map<Long, QuestionAnswer> questionAnswers = new HashMap<>();
        QuestionAnswer savedAnswer = null;
        if (savedQuestionId > 0) {
            savedAnswer = new QuestionAnswer(savedUserAnswer);
            savedAnswer.setHesitate(savedHesitate);
        }
        final QuestionAnswer finalSavedAnswer = savedAnswer;
        $.each(answers, ta -> {
            QuestionAnswer questionAnswer = new QuestionAnswer(ta);
            questionAnswers.put(ta.getQuestionId(), questionAnswer);
        });

        $.each(test.getQuestions(), q -> {
            // For example, questions A, S with two children, and B give A at 0, S and its children
            // at 1, and B at 2.
            int quesIdx = questionList.isEmpty() ? 0 : $.last(questionList).questionIndex + 1;
            addQuestion(q, quesIdx, -1, questionAnswers, finalSavedAnswer, questionList);

            if (QuestionType.SYNTHETIC.getType().equalsIgnoreCase(q.getType())) {
                boolean hasChild = false;
                if (q.getChildQuestions() != null) {
                    int lastSize = questionList.size();
                    for (QuestionDTO cq : q.getChildQuestions()) {
                        // Children take the parent's favourite state.
                        cq.setFavourite(q.isFavourite());
                        // The child index counts the children added so far. For example, with both
                        // children added it is 0 and then 1.
                        boolean added = addQuestion(cq, quesIdx,
                                questionList.size() - lastSize, questionAnswers, finalSavedAnswer, questionList);
                        if (added) {
                            hasChild = true;
                        }
                    }
                }
                // With no child added, the last entry in the list is removed, which is the
                // synthetic parent when addQuestion kept it.
                if (!hasChild) {
                    questionList.remove(questionList.size() - 1);
                }
            }
        });
        return questionList;
    }

    /**
     * Adds one entry and returns whether it did. Outside revise mode every question is added.
     */
    private boolean addQuestion(QuestionDTO q, int quesIdx, int childIdx, Map<Long, QuestionAnswer> questionAnswers,
                                QuestionAnswer finalSavedAnswer, List<QuestionDataDTO> questionList) {
        boolean added = false;
        QuestionAnswer answer = questionAnswers.get(q.getId());
        if (answer == null) {
            answer = new QuestionAnswer();
        }
        // In revise mode a question is left out when its revised flag is false and it is marked
        // correct or its correct details are all negative. A null revised flag keeps the question.
        if ((!isRevise || !BooleanUtils.isTrue(answer.isCorrect()) || !BooleanUtils.isFalse(answer.isRevised()))
                && (!isRevise || !isCorrectState(answer) || !BooleanUtils.isFalse(answer.isRevised()))) {
            QuestionAnswer userAnswer = answer;
            // A restored unsent answer takes the place of the server answer for its question, so
            // needSubmitAnswer sees it as pending.
            if (q.getId().equals(savedQuestionId)) {
                userAnswer = finalSavedAnswer;
            }
            // In revise mode the user starts from an empty answer, while originAnswer keeps the
            // server answer.
            if (isRevise) {
                userAnswer = new QuestionAnswer();
            }
            QuestionDataDTO data;
            if (childIdx < 0) {
                data = new QuestionDataDTO(q, answer, userAnswer, questionList.size(), quesIdx);
            } else {
                data = new QuestionDataDTO(q, answer, userAnswer, questionList.size(), quesIdx, childIdx);
            }
            questionList.add(data);
            added = true;
        }
        return added;
    }

    /**
     * correctDetails is a comma-separated list of integers, and the answer counts as correct only
     * when every value is negative. For example, -1,-2 is correct, while -1,0 and 3 are not. A
     * blank value counts as not correct, and a non-numeric part throws.
     */
    private boolean isCorrectState(QuestionAnswer answer) {
        boolean isCorrect = false;
        String details = answer.correctDetails;
        if (!StringUtils.isNullOrWhiteSpaces(details)) {
            if (!details.contains(",")) {
                isCorrect = Integer.parseInt(details) < 0;
            } else {
                String[] split = details.split(",");
                isCorrect = true;
                for (String s : split) {
                    int state = Integer.parseInt(s);
                    isCorrect &= (state < 0);
                }
            }
        }
        return isCorrect;
    }

    private void rebuildUI(List<QuestionDataDTO> quesData, boolean allFav, Long testDuration) {
        // Quick tests replace the navigation list with QuickTestViewController. They still get the
        // timer and the submit button but no favourites or list.
        if (QuickTestUtils.isQuickTest(AppContext.getTest())) {
            quickTestViewController.show(true);
            findViewById(R.id.ll_questions).setVisibility(View.GONE);
            // Each entry gets its own subject, which the fragments and the adapter read.
            this.questionDataSubjects = $.map(quesData, d -> EventUtils.createBatchAwareSubject(d, true));
            restartTimer(testSessionId, testDuration);
            initSubmitEvent();
            if (quesData.isEmpty()) {
                currentQuesDataIndex = -1;
            } else {
                currentQuesDataIndex = 0;
            }
            quickTestViewController.updateQuickTestView(quesData, AppContext.getTest().getImageUrls(), AppContext.getTest(), testSessionId);

        } else {
            quickTestViewController.show(false);
            findViewById(R.id.ll_questions).setVisibility(View.VISIBLE);
            this.questionDataSubjects = $.map(quesData, d -> EventUtils.createBatchAwareSubject(d, true));
            allFavouriteSubject = BehaviorSubject.create(allFav);
            restartTimer(testSessionId, testDuration);
            ivFavourite.setEnabled(true);
            refreshFavouriteAllImage();
            tvQuesCount.setText("/" + getQuestionCount());
            initQuestionNavList();
            initQuestionNavEvents();
            initSubmitEvent();
            int targetIndex = currentQuesDataIndex;
            // Resetting to -1 makes doSwitchToQues build a fragment even when the target equals
            // the restored index.
            currentQuesDataIndex = -1;
            if (targetIndex < 0 || targetIndex >= quesData.size()) {
                targetIndex = 0;
            }
            // With no entries the target is -1, which doSwitchToQues logs and ignores.
            if (quesData.isEmpty()) {
                targetIndex = -1;
            }
            doSwitchToQues(targetIndex);

            // Subscriptions start only after the first switch, so that switch does not trigger
            // extra redraws.
            initDataUpdateActions();
        }

    }

    /**
     * distinctUntilChanged redraws only when the all-favourite flag really changes. Per-entry
     * updates redraw the list only when they are not batch updates, so bulk changes cause no
     * redraw per row.
     */
    private void initDataUpdateActions() {
        allFavouriteSubject.distinctUntilChanged()
                .compose(applyOEdTransformers(false))
                .subscribe(v -> {
                    refreshFavouriteAllImage();
                    lvQuestions.invalidateViews();
                }, e -> {
                    Log.e(TAG, "error subscribe to allFavourite", e);
                });

        // Errors on entry subjects are ignored.
        $.forEach(questionDataSubjects, qs -> {
            qs.filter(s -> !s.isBatch())
                    .compose(applyOEdTransformers(false))
                    .subscribe(v -> {
                        lvQuestions.invalidateViews();
                    }, e -> {
                    });
        });
    }

    /**
     * Rows map one to one onto flat entries, so a row position is an entry index.
     */
    private void initQuestionNavList() {
        ListAdapter listAdapter = new QuesNavListAdapter(this);
        lvQuestions.setDivider(null);
        lvQuestions.setAdapter(listAdapter);
        lvQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tapped row is already visible, so the selection is not moved.
                switchToQues(position, false);
            }
        });
    }

    /**
     * Arrow buttons move the list selection along with the question.
     */
    private void initQuestionNavEvents() {
        ivPreviousQues.setOnClickListener(v -> switchToQues(getPrevIndex(), true));
        ivNextQues.setOnClickListener(v -> switchToQues(getNextIndex(), true));
    }

    /**
     * Submission always asks for confirmation. With unanswered questions the first confirm only
     * swaps in the normal prompt and keeps the dialog open, so a second confirm is needed.
     */
    private void initSubmitEvent() {
        btSubmit.setOnClickListener(v -> {
            if (isAllQuesAnswered()) {   //全部做完了
                dialogAlert.setText(getString(R.string.oed_std_test_objective_submit_hint));
                dialogAlert.setEventHandler(new OEdWarnDialog.EventHandler() {
                    @Override
                    public void confirm() {
                        dialogAlert.setVisibility(View.GONE);
                        submitTest(testSessionId, null, false);
                    }

                    @Override
                    public void cancel() {
                        dialogAlert.setVisibility(View.GONE);
                    }
                });
            } else {
                dialogAlert.setText(getString(R.string.oed_std_test_objective_submit_hint_unanswered));
                dialogAlert.setEventHandler(new OEdWarnDialog.EventHandler() {
                    @Override
                    public void confirm() {
                        // Text and handler are replaced without hiding the dialog, which then
                        // behaves like the all-answered prompt.
                        dialogAlert.setText(getString(R.string.oed_std_test_objective_submit_hint));
                        dialogAlert.setEventHandler(new OEdWarnDialog.EventHandler() {
                            @Override
                            public void confirm() {
                                dialogAlert.setVisibility(View.GONE);
                                submitTest(testSessionId, null, false);
                            }

                            @Override
                            public void cancel() {
                                dialogAlert.setVisibility(View.GONE);
                            }
                        });
                    }

                    @Override
                    public void cancel() {
                        dialogAlert.setVisibility(View.GONE);
                    }
                });
            }

            dialogAlert.setVisibility(View.VISIBLE);

            // The dialog is brought above the question content and the root is laid out again, so
            // it shows on top.
            dialogAlert.bringToFront();
            this.layoutRoot.requestLayout();
            this.layoutRoot.invalidate();
        });
    }

    /**
     * Builds the fragment for a top-level entry: a synthetic fragment with its children's
     * subjects, or a single-question fragment.
     */
    public BaseObjectiveQuesFragment<OEdObjectiveTestActivity> createFragmentForQuestion(BehaviorSubject<BatchAwareData<QuestionDataDTO>> data) {
        QuestionDTO ques = data.getValue().getData().question;
        if (QuestionType.SYNTHETIC.getType().equalsIgnoreCase(ques.getType())) {
            // Children are the following entries with the same top-level index, in list order.
            List<BehaviorSubject<BatchAwareData<QuestionDataDTO>>> childData = new ArrayList<>();
            for (int i = data.getValue().getData().index + 1; i < questionDataSubjects.size(); i++) {
                QuestionDataDTO cq = getQuestionDataByIndex(i);
                if (cq.getTopLevelQuestionIndex() != data.getValue().getData().getTopLevelQuestionIndex()) {
                    break;
                }
                childData.add(questionDataSubjects.get(i));
            }

            SyntheticQuesFragment fragment = new SyntheticQuesFragment(data, childData);
            // When the user scrolls to a child, pending answers are submitted before the index
            // moves, so the previously current child's answer is sent. The scrolled-to child then
            // becomes current.
            fragment.setSubQuestionScrollListener(cq -> submitCurrentQuestionAnswer()
                    .compose(applyOEdTransformers(false))
                    .subscribe(nil -> {
                        boolean needScroll = false;
                        if (cq != null && currentQuesDataIndex != cq.index) {
                            currentQuesDataIndex = cq.index;
                            needScroll = true;
                        }
                        lvQuestions.invalidateViews();
                        if (needScroll) {
                            // The row above the new child is selected. For example, a child at 5
                            // selects row 4.
                            lvQuestions.setSelection(currentQuesDataIndex - 1);
                        }
                    }, e -> {
                        Log.w("oed.std", e);
                        OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_general_error_submit_answer));
                    }));

            return fragment;
        } else {
            return new ObjectiveQuesFragment(data);
        }
    }

    /**
     * The callback runs only when the answer really changed.
     */
    public void updateAnswer(int dataIdx, QuestionAnswer newAnswer, Action0 cbAfterUpdate) {
        if (onUpdateAnswer(dataIdx, newAnswer)) {
            cbAfterUpdate.call();
        }
    }

    /**
     * Replaces an entry's answer without submitting. The new object makes needSubmitAnswer report
     * it as pending. Out-of-range positions are logged and refused.
     */
    public boolean onUpdateAnswer(int dataIdx, QuestionAnswer newAnswer) {
        boolean changed = false;
        List<QuestionDataDTO> questionData = getQuestionDataDTOs();

        if (dataIdx < 0 || dataIdx >= questionData.size()) {
            Log.e(TAG, "will not update question answer, invalid data index " + dataIdx);
            return false;
        }
        final QuestionDataDTO data = questionData.get(dataIdx);
        // Equality here uses QuestionAnswer.equals, so an equal answer keeps the old object and
        // nothing becomes pending.
        if (!newAnswer.equals(data.userAnswer)) {
            // The passed answer is changed in place: it is hesitant unless the last submitted
            // answer was empty and not hesitant. A first answer is therefore not hesitant, and a
            // change to an answered question is.
            newAnswer.setHesitate(true);
            if (data.originAnswer.isEmpty() && !data.originAnswer.isHesitate()) {
                newAnswer.setHesitate(false);
            }
            data.userAnswer = newAnswer;
            changed = true;
        }
        return changed;
    }

    /**
     * Navigation rows over all entries. getView reads currentQuesDataIndex and allFavouriteSubject
     * directly, so invalidateViews is enough to refresh them.
     */
    class QuesNavListAdapter extends BaseAdapter {

        private Context context;

        public QuesNavListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return questionDataSubjects.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        /**
         * Items are their own positions. getView looks up the entry through
         * getQuestionDataByIndex.
         */
        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds a row for an entry, reusing the view holder stored in convertView's tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            QuestionDataDTO data = getQuestionDataByIndex(position);
            int currentTopLevelIndex;
            // The highlight goes on the current question's top-level row, so all children of a
            // synthetic question light up their parent.
            if (currentQuesDataIndex >= 0) {
                QuestionDataDTO currentData = getQuestionDataByIndex(currentQuesDataIndex);
                currentTopLevelIndex = currentData.getTopLevelQuestionIndex();
            } else {
                currentTopLevelIndex = -1;
            }

            QuestionDTO ques = data.question;
            String label = QuestionLabelUtils.getQuesLabel(ques);
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_oed_std_test_objective_queslist_item, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            // Stars only for top-level favourites, and only while not everything is a favourite,
            // because then the single index marker is shown instead.
            if (ques.isFavourite() && !allFavouriteSubject.getValue() && ques.getParentQuestionId() == null) {
                vh.indexStar.setVisibility(View.VISIBLE);
            } else {
                vh.indexStar.setVisibility(View.INVISIBLE);
            }
            if (data.index == currentTopLevelIndex) {
                vh.quesImage.setImageResource(R.drawable.oed_std_ques_nav_current);
                vh.quesImage.setVisibility(View.VISIBLE);
                vh.quesIndex.setTextColor(Color.WHITE);
            } else {
                vh.quesImage.setVisibility(View.INVISIBLE);
                // A synthetic parent has no answer of its own, so it counts as answered when all
                // its children are.
                if (!data.userAnswer.isEmpty() || (data.isSynthetic() && isSyntheticAllAnswered(data))) {
                    vh.quesIndex.setTextColor(ContextCompat.getColor(OEdObjectiveTestActivity.this, R.color.ques_label_answered));
                } else {
                    vh.quesIndex.setTextColor(ContextCompat.getColor(OEdObjectiveTestActivity.this, R.color.ques_label_not_answered));
                }
            }
            // Child rows use smaller text and show the triangle only on the exact current child.
            // Top-level rows drop the triangle from layout.
            if (ques.getParentQuestionId() != null) {
                vh.quesIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize(20));
                if (currentQuesDataIndex == data.index) {
                    vh.triangle.setVisibility(View.VISIBLE);
                } else {
                    vh.triangle.setVisibility(View.INVISIBLE);
                }
            } else {
                vh.quesIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize(30));
                vh.triangle.setVisibility(View.GONE);
            }
            // A label of -1 falls back to the entry's own question number.
            if ("-1".equals(label)) {
                vh.quesIndex.setText(data.getQuestionNumber());
            } else {
                vh.quesIndex.setText(label);
            }
            return convertView;
        }

        /**
         * Checks the children following a synthetic entry and stops at the first non-child or
         * other question. An entry with no children counts as answered.
         */
        private boolean isSyntheticAllAnswered(QuestionDataDTO data) {
            for (int i = data.index + 1; i < questionDataSubjects.size(); i++) {
                QuestionDataDTO cd = getQuestionDataByIndex(i);
                if (!cd.isChildQuestion || cd.getTopLevelQuestionIndex() != data.index) {
                    break;
                }
                if (cd.userAnswer.isEmpty()) {
                    return false;
                }
            }
            return true;
        }

        /**
         * Caches the row's views so findViewById runs once per inflated row.
         */
        private class ViewHolder {
            ImageView quesImage;
            TextView quesIndex;
            ImageView indexStar;
            ImageView triangle;

            ViewHolder(View convertView) {
                this.quesImage = (ImageView) convertView.findViewById(R.id.ques_nav_image);
                this.quesIndex = (TextView) convertView.findViewById(R.id.ques_nav_index);
                this.indexStar = (ImageView) convertView.findViewById(R.id.ques_nav_index_star);
                this.triangle = (ImageView) convertView.findViewById(R.id.childChecked);
            }
        }
    }

    /**
     * Count of top-level questions: the last entry's questionIndex plus one, or 0 for no entries.
     * For example, A, S with two children, and B give 3.
     */
    private int getQuestionCount() {
        return (questionDataSubjects.isEmpty() ? 0 : $.last(questionDataSubjects).getValue().getData().questionIndex) + 1;
    }

    /**
     * Countdown for a timed session. It remembers its session so expiry submits the right one.
     */
    class TestSessionCountDownTimer extends CountDownTimer {
        private boolean cancelled;
        private Long sessionId;

        public TestSessionCountDownTimer(Long sessionId, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.sessionId = sessionId;
        }

        /**
         * CountDownTimer.cancel does not stop a callback that is already running, so this flag
         * makes onTick and onFinish return early.
         */
        public void markedCancelled() {
            this.cancelled = true;
        }

        /**
         * For example, 59999 ms left shows 00:59.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            if (cancelled) {
                return;
            }
            long remainMinutes = millisUntilFinished / 60 / 1000;
            long second = millisUntilFinished / 1000 % 60;
            tvTimer.setText(String.format("%02d:%02d", remainMinutes, second));
        }

        /**
         * On expiry the user is warned and the test is submitted with toStat set, which opens the
         * statistics screen.
         */
        @Override
        public void onFinish() {
            if (cancelled) {
                return;
            }
            OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getResources().getString(R.string.oed_std_test_objective_timeout));
            submitTest(sessionId, null, true);
        }
    }

    /**
     * File paths passed to a child activity. They are stored as JSON in the saved bundle so a
     * result after recreation still has them.
     */
    public static class StartActivityParams {
        public String currentImgFilePath;
        public String currentVideoFilePath;
    }

    /**
     * A child activity's result kept until the matching question view consumes it.
     */
    public static class StartActivityResult {
        public int requestCode;
        public int resultCode;
        public Intent data;
    }
}
