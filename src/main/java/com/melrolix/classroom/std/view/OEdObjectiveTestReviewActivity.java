/*
 * Shows a student's review of a finished test session, one question at a time, with a side
 * navigation list that marks each question as right, wrong, partly right, unanswered or awaiting
 * review. loadTestSessionForReview fetches the session, its extra test info and the student's
 * favourite questions, stamps favourite flags on the questions, then hands the result to
 * loadObjectiveTestReview. That method flattens the questions into a navigation list, builds one
 * review fragment per top-level question, shares each synthetic question's fragment with its
 * children, and selects a question through switchToQues. Favourite toggles, per-question view-time
 * reporting and broadcast-driven reloads all work on the same shared lists, maps and index fields,
 * so a reload rebuilds every one of them together.
 */
package com.melrolix.classroom.std.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.robotpen.utils.log.CLog;

import com.github.underscore.$;
import com.github.underscore.Optional;
import com.github.underscore.Predicate;
import com.google.gson.Gson;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestObjectiveReviewBinding;
import com.melrolix.classroom.std.fill.FillQuesUtils;
import com.melrolix.classroom.std.fragment.BaseObjectiveQuesFragment;
import com.melrolix.classroom.std.fragment.ObjectiveQuesReviewFragment;
import com.melrolix.classroom.std.fragment.SyntheticQuesReviewFragment;
import com.melrolix.classroom.std.utils.QuickTestUtils;
import com.melrolix.classroom.std.utils.QuickTestViewController;
import com.melrolix.classroom.std.view.question.Reviewable;
import com.melrolix.commons.log.Action;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.QuestionLabelUtils;
import com.melrolix.commons.utils.QuestionUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.FavouriteDTO;
import com.melrolix.model.FavouriteQuestionDTO;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.QuestionType;
import com.melrolix.model.ResourceDTO;
import com.melrolix.model.TestAnswerDTO;
import com.melrolix.model.TestDTO;
import com.melrolix.model.TestQuestionReviewDTO;
import com.melrolix.model.TestSessionStatForReviewDTO;
import com.melrolix.model.wrongbook.WrongBookDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang3.BooleanUtils;

import rx.Observable;

/**
 * Receives the Reviewable callbacks from the question fragments. Only the favourite toggle for a
 * QuestionDTO does work here; the wrong-book callbacks have empty bodies.
 */
public class OEdObjectiveTestReviewActivity extends OEdSvcAwareBaseActivity implements Reviewable {

    private ActivityOedStdTestObjectiveReviewBinding binding;
    private ViewGroup layoutRoot;

    private ImageView ivBack;
    private TextView tvTestStatus;
    private TextView tvTimer;
    private ListView lvQuestions;
    private TextView tvCurrentQuesIndex;
    private TextView tvQuesCount;
    private ImageView ivPreviousQues;
    private ImageView ivNextQues;

    private ImageView ivReviewFavourite;
    private ImageView ivReviewFavouriteIdx;
    /**
     * True when every question of the test is a favourite. It picks the "favourite all" button
     * image, shows the index star, and hides the per-row stars in the navigation list.
     */
    private boolean allInFavourite = false;

    private QuickTestViewController quickTestViewController;

    /**
     * Flat navigation list: top-level questions in test order, each synthetic question followed by
     * its kept children. Positions in the ListView and currentQuesIndex all index into this list.
     */
    private List<QuestionDTO> supportedQuesList = new ArrayList<>();
    /**
     * Top-level questions only, without children, in the same order as supportedQuesList.
     * Previous/next buttons, the "current/total" counter and view-time reporting count positions
     * in this list.
     */
    private List<QuestionDTO> supportedOriginalQuesList = new ArrayList<>();

    /**
     * A synthetic question and each of its kept children map to the same
     * SyntheticQuesReviewFragment. Every other kept question maps to its own
     * ObjectiveQuesReviewFragment.
     */
    private Map<QuestionDTO, BaseObjectiveQuesFragment> quesFragmentMap = new HashMap<>();
    /**
     * Records which fragments have already been added to the question container. switchToQues uses
     * it to choose between show and add, so each fragment is added at most once per load.
     */
    private Map<BaseObjectiveQuesFragment, Boolean> addedFragMap = new HashMap<>();
    /**
     * Review record for each kept question, used by the list adapter to mark answers. Synthetic
     * parents map to null, and a question with no matching review record also maps to null.
     */
    private Map<QuestionDTO, TestQuestionReviewDTO> quesReviewMap = new HashMap<>();

    // question scroll pos values, [question id - scroll pos]
    private Map<Long, Integer> quesScrollPosMap = new HashMap<>();
    /**
     * Position in supportedQuesList of the shown top-level question, or -1 before anything is
     * selected. When a child is chosen, this holds its parent's position, not the child's.
     */
    private int currentQuesIndex = -1;
    /**
     * Position of the selected child within its synthetic parent, as computed by
     * QuestionUtils.getChildQuestionIndex, or -1 when a top-level question is selected. It is also
     * set by the synthetic fragment's scroll listener.
     */
    private int currentSubQuesIndex = -1;
    /**
     * Keeps currentQuesIndex across a reload, so the same list position is selected again after
     * the lists are rebuilt.
     */
    private int lastQuesSelectedIndex = -1;

    private TestSessionStatForReviewDTO sessionReview;
    long testSessionId;
    /**
     * When true, questions whose stored answer equals the correct answer (ignoring case) are left
     * out, so only the questions still to work on are listed.
     */
    private boolean filterCorrectQues;
    private boolean fromWritingPad;

    /**
     * Maps the id of the question being viewed to the time in milliseconds its view started. Each
     * entry is reported and cleared whenever the selection changes or the activity is destroyed.
     * It is saved with the instance state so the timing survives a recreation.
     */
    private HashMap<Long, Long> eventTime;
    /**
     * Taken from the test while loading, and passed to each ObjectiveQuesReviewFragment.
     */
    private boolean inPaperMode = false;
    
    @Override
    public void onBackPressed() {
        // Each of the three helpers gets a chance to handle the back press first. The activity
        // finishes only when all three return false.
        if (!closeDialogOnBackPressed() && !isScreenLocked() && !exitFullscreenMediaPlayer()) {
            finish();
        }
    }

    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The keys match the intent extras, so doOnCreate can read either bundle the same way.
        outState.putLong("intent_extra_test_session_id", testSessionId);
        outState.putBoolean("intent_extra_filter_correct_ques", filterCorrectQues);
        outState.putSerializable("view_analysis_start_time", eventTime);
    }

    @Override
    protected void preDoOnCreate() {
        // Binds the layout and user info before the base class continues. layoutRoot is what
        // getRootLayout hands back to the base activity.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_test_objective_review);
        binding.setUser(AppContext.getMyInfoObs());
        layoutRoot = (ViewGroup) findViewById(R.id.layoutRoot);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        initUserInfoView();
        super.addToolBox();

        quickTestViewController = new QuickTestViewController(this, 2);

        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvTestStatus = (TextView) findViewById(R.id.tvTestStatus);
        tvTimer = (TextView) findViewById(R.id.tvTestTimer);
        lvQuestions = (ListView) findViewById(R.id.lvQuesIndex);
        tvCurrentQuesIndex = (TextView) findViewById(R.id.tvCurQuesIndex);
        tvQuesCount = (TextView) findViewById(R.id.tvTotalQuesCount);
        ivPreviousQues = (ImageView) findViewById(R.id.ivPrevious);
        ivNextQues = (ImageView) findViewById(R.id.ivNext);
        ivReviewFavourite = (ImageView) findViewById(R.id.ivReviewFavourite);
        // Stays disabled until loadObjectiveTestReview runs, because switchFavourite reads
        // sessionReview, which is null until a load succeeds.
        ivReviewFavourite.setEnabled(false);
        ivReviewFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFavourite();
            }
        });
        ivReviewFavouriteIdx = (ImageView) findViewById(R.id.ivReviewFavouriteIndex);

        // After a recreation the saved state holds the same three keys as the intent extras, so it
        // takes priority over the intent.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (bundle == null) {
            OEdToastUtils.error(this, getString(R.string.oed_std_general_internal_error_prefix) + "null bundle");
            return;
        }

        // A restored map carries the start time of the question that was on screen before
        // recreation. A fresh start begins with an empty map.
        eventTime = (HashMap<Long, Long>) bundle.getSerializable("view_analysis_start_time");
        if (eventTime == null) {
            eventTime = new HashMap<Long, Long>();
        }

        // Zero is both the default and a rejected value. On either error path the method returns
        // before loading, so the activity stays empty with the favourite button disabled.
        testSessionId = bundle.getLong("intent_extra_test_session_id", 0);
        if (testSessionId == 0) {
            OEdToastUtils.error(this, getString(R.string.oed_std_general_internal_error_prefix) + "test session id is 0");
            return;
        }

        filterCorrectQues = bundle.getBoolean("intent_extra_filter_correct_ques", false);

        // The first load shows the loading indicator. Broadcast-driven reloads pass false and
        // refresh silently.
        loadTestSessionForReview(true);
    }

    @Override
    protected Map<String, ActionHandler> getExtraActionHandlers() {
        // Registers broadcast handlers keyed by action name. Each handler acts only when the
        // broadcast's session id, or the current test session's id, matches this activity's
        // testSessionId.
        return new HashMap<String, ActionHandler>() {
            {
                // A teacher's grading of fill-in-blank or Q&A answers changes the right/wrong
                // marks, so the whole review is reloaded without a loading indicator.
                put("intent_fill_ques_blank_reviewed", (ActionHandler) intent -> {
                    Long sessionId = intent.getLongExtra("intent_extra_test_session_id", 0);
                    if (sessionId.equals(testSessionId)) {
                        loadTestSessionForReview(false);
                    }
                });

                put("intent_qa_ques_reviewed", (ActionHandler) intent -> {
                    Long sessionId = intent.getLongExtra("intent_extra_test_session_id", 0);
                    if (sessionId.equals(testSessionId)) {
                        loadTestSessionForReview(false);
                    }
                });

                // Acknowledges the synchronised message through its unique id when one is present.
                // It then shows an informational toast only if the active test session is the one
                // under review.
                put("intent_com_melrolix_std_objective_test_session_review_on", (ActionHandler) intent -> {
                    String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }

                    if (AppContext.getTestSession() != null && AppContext.getTestSession().getId().equals(testSessionId)) {
                        OEdToastUtils.info(OEdObjectiveTestReviewActivity.this,
                                R.string.oed_std_test_objective_session_review_on);
                    }
                });

                // Acknowledges the message the same way as the review-on handler, and closes the
                // screen only when review is turned off for this same session.
                put("intent_com_melrolix_std_objective_test_session_review_off", (ActionHandler) intent -> {
                    String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }

                    if (AppContext.getTestSession() != null && AppContext.getTestSession().getId().equals(testSessionId)) {
                        // prevent from reviewing this session
                        finish();
                    }
                });
            }
        };
    }

    private Observable<ResourceDTO> loadResourceById(Long id) {
        return getApiService().getFleafServiceJackson().getResourceById(id);
    }

    /**
     * Runs the whole load as one Rx chain: session review, then extra test info, then favourites,
     * then stamping favourite flags. Any failure in any step reaches the single error handler,
     * which shows a toast and logs the stack trace. If the activity is already dead when the
     * result arrives, the result is dropped.
     */
    final void loadTestSessionForReview(boolean showLoading) {
        getApiService().getRayServiceJackson()
                .getTestSessionForReview(AppContext.getUserState().getUid(), testSessionId)
                .flatMap(o -> {
                    TestSessionStatForReviewDTO sessionStat2 = (TestSessionStatForReviewDTO) o;
                    // The extra-info result is thrown away by the map. The step only has to finish
                    // before the chain passes the same session object on.
                    return QuickTestUtils.getTempTestExtraInfo(getApiService().getRayService(), sessionStat2.getTest())
                            .map(obj -> sessionStat2);
                })
                .flatMap(o -> {
                    TestSessionStatForReviewDTO details = (TestSessionStatForReviewDTO) o;
                    // A null paper-mode flag counts as false because BooleanUtils.isTrue is used.
                    inPaperMode = BooleanUtils.isTrue(details.getTest().getInPaperMode());
                    QuickTestUtils.setQuickTestImageUrls(details.getTest(), getApiHost());
                    // Pairs the session with the favourites list. Observable.just emits once, so
                    // the combined stream emits once for each favourites emission.
                    return Observable.combineLatest(Observable.just(details),
                            getRayService().getFavouriteQuestions(details.getTest().getId(),
                                    AppContext.getUserState().getUid()), (sessionStat3, favs) ->
                            new Pair<TestSessionStatForReviewDTO, List<FavouriteQuestionDTO>>(sessionStat3, favs));
                })
                .map(o -> {
                    Pair<TestSessionStatForReviewDTO, List<FavouriteQuestionDTO>> pair = o;
                    // Builds a set of favourite question ids so each question is checked in
                    // constant time instead of scanning the favourites list.
                    Set<Long> favSet = new HashSet<>();
                    for (FavouriteQuestionDTO favDTO : pair.second) {
                        favSet.add(favDTO.getQuestionId());
                    }

                    TestDTO test = pair.first.getTest();
                    for (QuestionDTO question : test.getQuestions()) {
                        // Children are not looked up on their own; each child takes its parent's
                        // favourite status. For example, if parent 7 is in the set, every child of
                        // 7 is marked favourite.
                        boolean currentStatus = false;
                        if (favSet.contains(question.getId())) {
                            currentStatus = true;
                            question.setFavourite(true);
                        } else {
                            question.setFavourite(false);
                        }
                        if (question.getChildQuestions() != null) {
                            for (QuestionDTO child : question.getChildQuestions()) {
                                child.setFavourite(currentStatus);
                            }
                        }
                    }
                    return pair.first;
                })
                .compose(applyOEdTransformers(showLoading))
                .subscribe(result -> {
                    if (!isCurrActivityDead()) {
                        loadObjectiveTestReview((TestSessionStatForReviewDTO) result);
                    }
                }, e -> {
                    OEdToastUtils.warn(AppContext.getInstance(),
                            AppContext.getInstance().getString(R.string.oed_std_general_error_loading_data));
                    Log.e("oed.std", "Failed to load test session review detail. "
                            + ExceptionUtils.stackTraceToString(e));
                });
    }

    @Override
    public void deleteWrongBookQuestion(WrongBookDTO wrongBook, ReviewListener listener) {
    }

    @Override
    public void revertWrongBookQuestion(WrongBookDTO wrongBook, ReviewListener listener) {
    }

    @Override
    public void toggleFavourite(QuestionDTO question) {
        // A favourite on a child question is applied to its top-level parent, found in
        // supportedOriginalQuesList by parent id. So favouriting any child toggles the whole
        // synthetic question.
        final QuestionDTO realQuestion = question.getParentQuestionId() != null ?
                $.find(supportedOriginalQuesList, new Predicate<QuestionDTO>() {
                    @Override
                    public Boolean apply(QuestionDTO item) {
                        return item.getId().longValue() == question.getParentQuestionId().longValue();
                    }
                }).get() : question;
        switchQuestionFavourite(realQuestion);
    }

    @Override
    public void toggleFavourite(WrongBookDTO question) {
    }

    private void switchFavourite() {
        // Asks the server to set every question of the test to the opposite of allInFavourite.
        // Local flags change only after the request succeeds, so a failed request leaves the UI as
        // it was.
        getRayService().setTestFavourite(sessionReview.getTest().getId(),
                new FavouriteDTO.SetTestFavouriteRequestDTO(testSessionId, !allInFavourite))
                .compose(applyOEdTransformers())
                .subscribe(nil -> {
                    allInFavourite = !allInFavourite;
                    for (QuestionDTO question : supportedQuesList) {
                        question.setFavourite(allInFavourite);
                    }
                    // currentQuesIndex is -1 before the first selection. In that case there is no
                    // fragment whose star needs refreshing.
                    if (currentQuesIndex != -1) {
                        QuestionDTO currentQues = supportedQuesList.get(currentQuesIndex);
                        BaseObjectiveQuesFragment currentFrag = quesFragmentMap.get(currentQues);
                        currentFrag.refreshFavouriteImage();
                    }

                    refreshFavouriteAllImage();
                    lvQuestions.invalidateViews();
                }, e -> {
                    Log.e("oed.std", "Failed to set objective test favourite. "
                            + ExceptionUtils.stackTraceToString(e));
                    showNetworkError();
                });
    }

    /**
     * When the whole test is a favourite, the index star is shown and the per-row stars in the
     * navigation list are hidden by the adapter.
     */
    private void refreshFavouriteAllImage() {
        if (allInFavourite) {
            ivReviewFavourite.setBackgroundResource(R.drawable.favourite_all_btn_on);
            ivReviewFavouriteIdx.setVisibility(View.VISIBLE);
        } else {
            ivReviewFavourite.setBackgroundResource(R.drawable.favourite_all_btn_off);
            ivReviewFavouriteIdx.setVisibility(View.INVISIBLE);
        }
    }

    private void switchQuestionFavourite(final QuestionDTO question) {
        // The request carries the negated current status. The success handler reads the status
        // again before flipping it, so both use the value from before the change.
        getRayService().setTestQuestionFavourite(question.getId(),
                new FavouriteDTO.SetTestQuestionFavouriteRequestDTO(testSessionId, sessionReview.getTest().getId(),
                        !question.isFavourite()))
                .compose(applyOEdTransformers())
                .subscribe(nil -> {
                    // update question object
                    boolean oldStatus = question.isFavourite();
                    // Updates the copy of the question inside the test first. The "all favourite"
                    // check further down scans that same list.
                    QuestionDTO ques = $.find(sessionReview.getTest().getQuestions(), new Predicate<QuestionDTO>() {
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

                    // A parent's new status is copied onto its kept children in the navigation
                    // list. A plain question is looked up and flipped on its own.
                    if (question.getChildQuestions() != null) {
                        for (QuestionDTO child : supportedQuesList) {
                            Long pId = child.getParentQuestionId();
                            if (pId != null && pId.longValue() == question.getId().longValue()) {
                                child.setFavourite(!oldStatus);
                            }
                        }
                    } else {
                        ques = $.find(supportedQuesList, new Predicate<QuestionDTO>() {
                            @Override
                            public Boolean apply(QuestionDTO item) {
                                return item.getId().longValue() == question.getId().longValue();
                            }
                        }).get();
                        ques.setFavourite(!oldStatus);
                    }

                    // The favourite toggle comes from a shown fragment, so currentQuesIndex points
                    // at a selected entry here.
                    QuestionDTO currentQues = supportedQuesList.get(currentQuesIndex);
                    BaseObjectiveQuesFragment currentFrag = quesFragmentMap.get(currentQues);
                    currentFrag.refreshFavouriteImage();

                    // Recomputes allInFavourite from the test's full question list. For example,
                    // with three questions all favourite except one that was just un-favourited,
                    // the result is false.
                    Optional<QuestionDTO> nonFavourite = $.find(sessionReview.getTest().getQuestions(),
                            new Predicate<QuestionDTO>() {
                                @Override
                                public Boolean apply(QuestionDTO item) {
                                    return !item.isFavourite();
                                }
                            });
                    if (!nonFavourite.isPresent()) {
                        allInFavourite = true;
                    } else {
                        allInFavourite = false;
                    }
                    refreshFavouriteAllImage();
                    lvQuestions.invalidateViews();
                }, e -> {
                    Log.e("oed.std", "Failed to set objective test favourite. "
                            + ExceptionUtils.stackTraceToString(e));
                    showNetworkError();
                });
    }

    /**
     * Rebuilds all navigation state from a freshly loaded session. The order is: favourite-all
     * status, save scroll positions, clear lists and maps, filter and flatten the questions into
     * new fragments, then choose between the quick-test view and the navigation list. On a reload
     * it reselects the previously selected position.
     */
    private void loadObjectiveTestReview(TestSessionStatForReviewDTO sessionReview) {
        CLog.d("loadObjectiveTestReview:"+new Gson().toJson(sessionReview));
        this.sessionReview = sessionReview;

        ivReviewFavourite.setEnabled(true);

        // Sets allInFavourite to true when no question in the test is outside the favourites.
        Optional<QuestionDTO> nonFavourite = $.find(sessionReview.getTest().getQuestions(),
                new Predicate<QuestionDTO>() {
                    @Override
                    public Boolean apply(QuestionDTO item) {
                        return !item.isFavourite();
                    }
                });
        if (!nonFavourite.isPresent()) {
            allInFavourite = true;
            refreshFavouriteAllImage();
        }

        // Lets the old fragments store their scroll positions before the maps that hold them are
        // cleared. This keeps the reading position across a reload.
        for (BaseObjectiveQuesFragment frag : quesFragmentMap.values()) {
            frag.saveScrollPosition();
        }

        // Every list and map is cleared here, and all are rebuilt below, so nothing from the
        // previous load stays linked to the new question objects.
        supportedOriginalQuesList.clear();
        supportedQuesList.clear();
        quesReviewMap.clear();
        quesFragmentMap.clear();
        addedFragMap.clear();

        // Remembers the old selection before currentQuesIndex is reset. The container's views are
        // removed because new fragments will be added into it.
        lastQuesSelectedIndex = currentQuesIndex;
        currentQuesIndex = -1;
        ((FrameLayout) findViewById(R.id.view_test_objective_current_ques_layout)).removeAllViews();

        TestDTO test = sessionReview.getTest();
        for (int i = 0; i < test.getQuestions().size(); ++i) {
            QuestionDTO ques = test.getQuestions().get(i);
            // Question types that QuestionType does not recognise are skipped, so they appear
            // neither in navigation nor in the counter.
            if (QuestionType.fromString(ques.getType()) == null) {
                continue;
            }

            // A synthetic question with a null child list is dropped entirely. Otherwise the
            // parent is always kept, even when the filter removes all of its children.
            if (QuestionType.SYNTHETIC.getType().equalsIgnoreCase(ques.getType())) {
                List<QuestionDTO> children = ques.getChildQuestions();
                if (children == null) {
                    continue;
                }

                supportedOriginalQuesList.add(ques);
                supportedQuesList.add(ques);
                quesReviewMap.put(ques, null);
                // The synthetic fragment gets the zero-based test position i, while plain
                // questions get i + 1. It also receives the full review list so it can find
                // reviews for its own children.
                SyntheticQuesReviewFragment pFrag = new SyntheticQuesReviewFragment(ques, i, sessionReview.getQuesReviewDTOList());
                // Scrolling inside the synthetic fragment updates the selected child, and redraws
                // the list so the child's pointer follows it.
                pFrag.setSubQuestionScrollListener(position -> {
                    currentSubQuesIndex = position;
                    lvQuestions.invalidateViews();
                });
                quesFragmentMap.put(ques, pFrag);

                for (QuestionDTO child : children) {
                    TestQuestionReviewDTO childReview = $.find(sessionReview.getQuesReviewDTOList(), item ->
                            item.getQuestion().getId().equals(child.getId())).orNull();
                    // A child is left out only when filtering is on, a review with an answer
                    // exists, and that answer equals the child's correct answer ignoring case. An
                    // unanswered child is always kept.
                    if (filterCorrectQues && childReview != null && childReview.getAnswer() != null
                            && StringUtils.equalsIgnoreCase(childReview.getAnswer().getAnswer(), child.getAnswer())) {
                        continue;
                    }
                    supportedQuesList.add(child);
                    quesReviewMap.put((QuestionDTO) child, childReview);
                    quesFragmentMap.put((QuestionDTO) child, (BaseObjectiveQuesFragment) pFrag);
                }
            } else {
                // Questions other than single and multi vote need a non-blank correct answer to be
                // marked, so they are skipped without one. Vote questions are kept regardless,
                // because they have no right answer.
                if (!QuestionType.SINGLEVOTE.getType().equalsIgnoreCase(ques.getType())
                        && !QuestionType.MULTIVOTE.getType().equalsIgnoreCase(ques.getType())
                        && StringUtils.isNullOrWhiteSpaces(ques.getAnswer())) {
                    Log.d("oed.std", String.format("Correct answer of question %d is empty, skip", ques.getId()));
                    continue;
                }
                TestQuestionReviewDTO questionReview = $.find(sessionReview.getQuesReviewDTOList(), item ->
                        item.getQuestion().getId().equals(ques.getId())).orNull();

                // Same filter rule as for children. With filtering off every question passes; with
                // it on, a question passes when it has no review, has no answer, or its answer
                // differs from the correct one.
                if (!filterCorrectQues || (questionReview == null || questionReview.getAnswer() == null
                        || !StringUtils.equalsIgnoreCase(questionReview.getAnswer().getAnswer(), ques.getAnswer()))) {
                    supportedQuesList.add(ques);
                    supportedOriginalQuesList.add(ques);
                    quesReviewMap.put(ques, questionReview);

                    ObjectiveQuesReviewFragment frag = new ObjectiveQuesReviewFragment(ques,
                            i + 1, questionReview, inPaperMode);
                    quesFragmentMap.put(ques, frag);
                }
            }
        }

        // A quick test shows its own view, built from the first question's children, and hides the
        // navigation list. The previous/next buttons are not wired in that branch.
        if (QuickTestUtils.isQuickTest(test)) {
            quickTestViewController.updateQuickTestViewForReview(test.getQuestions().get(0).getChildQuestions(), quesReviewMap,
                    test.getImageUrls(), test, testSessionId, false);
            quickTestViewController.show(true);
            findViewById(R.id.ll_questions_review).setVisibility(View.GONE);
        } else {
            quickTestViewController.show(false);
            findViewById(R.id.ll_questions_review).setVisibility(View.VISIBLE);
            // A new adapter is created on every load, so its lazily built label array is rebuilt
            // for the new list.
            ListAdapter listAdapter = new QuesNavListAdapter(this);
            lvQuestions.setDivider(null);
            lvQuestions.setAdapter(listAdapter);
            lvQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    switchToQues(position);
                }
            });

            if (supportedQuesList.isEmpty()) {
                Log.w("oed.std", "No supported type of questions");
            } else {
                // The total counts top-level questions only. For example, one plain, one synthetic
                // with two children and another plain question show "/3", while the list has five
                // rows.
                tvQuesCount.setText("/" + supportedOriginalQuesList.size());
                // Previous/next step through top-level questions, then translate back to a row.
                // With original [A, S, B], rows [A, S, c1, c2, B] and c2 selected, "next" goes to
                // original index 2, which is B at row 4, and "previous" goes to A at row 0.
                ivPreviousQues.setOnClickListener(v -> {
                    int targetPlainIndex = getSelectedQuestionIndex(supportedOriginalQuesList) - 1;
                    if (targetPlainIndex >= 0) {
                        int targetIndex = $.indexOf(supportedQuesList, supportedOriginalQuesList.get(targetPlainIndex));
                        // A synthetic parent with kept children is never shown as the target
                        // itself. Navigation moves on to its first child row.
                        if (isParentOfNextEntry(targetIndex)) {
                            targetIndex++;
                        }
                        switchToQues(targetIndex);
                        lvQuestions.setSelection(targetIndex);
                    }
                });
                ivNextQues.setOnClickListener(v -> {
                    int targetPlainIndex = getSelectedQuestionIndex(supportedOriginalQuesList) + 1;
                    if (targetPlainIndex < supportedOriginalQuesList.size()) {
                        int targetIndex = $.indexOf(supportedQuesList, supportedOriginalQuesList.get(targetPlainIndex));
                        if (isParentOfNextEntry(targetIndex)) {
                            targetIndex++;
                        }
                        switchToQues(targetIndex);
                        lvQuestions.setSelection(targetIndex);
                    }
                });

                // After a reload the previous row position is selected again. It is a position,
                // not a question id, so it can point at a different question if the list changed
                // length.
                if (lastQuesSelectedIndex != -1) {
                    switchToQues(lastQuesSelectedIndex);
                } else {
                    switchToQues(0);
                }
            }
        }
    }

    /**
     * Returns the position in list of the selected entry, mapping a child to its parent through
     * QuestionUtils.findParent. It reads supportedQuesList at currentQuesIndex, so it must only be
     * called after a question has been selected.
     */
    private int getSelectedQuestionIndex(List<QuestionDTO> list) {
        QuestionDTO current = supportedQuesList.get(currentQuesIndex);
        int indexOf;
        if (current.getParentQuestionId() != null) {
            QuestionDTO pQues = QuestionUtils.findParent(list, current);
            indexOf = $.indexOf(list, pQues);
        } else {
            indexOf = $.indexOf(list, current);
        }
        return indexOf;
    }

    /**
     * Logs a view-analysis action with the question hash. switchToQues calls it only when a
     * top-level entry is chosen.
     */
    private void view(QuestionDTO questionDTO) {
        if (questionDTO != null) {
            Map<String, Object> logParams = new HashMap<>();
            logParams.put("question_hash", questionDTO.getHash());
            AppContext.getInstance().getLogger().logDetail(this.getClass().getSimpleName(),
                    Action.VIEW_ANALYSIS, logParams);
        }
    }

    /**
     * A synthetic question whose first kept child follows it in supportedQuesList.
     */
    private boolean isParentOfNextEntry(int index) {
        // With rows [A, S, c1], index 1 gives true because S has a child list and c1 has a parent
        // id. Index 0 gives false, and so does the last index, because the bounds check fails
        // first. Callers pass a non-negative index.
        return index + 1 < supportedQuesList.size()
                && supportedQuesList.get(index).getChildQuestions() != null
                && supportedQuesList.get(index + 1).getParentQuestionId() != null;
    }

    /**
     * Selects the row at index: swaps the shown fragment if needed, reports the view time, updates
     * the counter, list highlight and button visibility, and scrolls the fragment to the selected
     * child.
     */
    private void switchToQues(int index) {
        // A parent row forwards to its first child. The nested call sets currentQuesIndex to the
        // parent's position as returned by QuestionUtils.getParentQuestionIndex. When that equals
        // index, the check just below makes this outer call return without doing more.
        if (index >= 0 && isParentOfNextEntry(index)) {
            switchToQues(index+1);
        }

        // Selecting the already-shown top-level row does nothing. This also ends the outer call
        // after a parent forwarded to its child.
        if (currentQuesIndex == index) {
            return;
        }

        // Bounds check for clicks, navigation targets and a stale lastQuesSelectedIndex after a
        // reload that shortened the list.
        if (index < 0 || index >= supportedQuesList.size()) {
            Log.e("oed.std", "Invalid index value " + index);
            return;
        }

        BaseObjectiveQuesFragment prevQuesFrag = null;
        boolean needSwitchFrag = true;
        // put current index into parent's question index
        int targetIndex = index;
        QuestionDTO clickedQuestion = supportedQuesList.get(index);
        // A child row is shown inside its parent's fragment, so the parent's position becomes the
        // current index. Moving between children of the same parent keeps the fragment and only
        // scrolls it.
        if (clickedQuestion.getParentQuestionId() != null) {
            targetIndex = QuestionUtils.getParentQuestionIndex(supportedQuesList, clickedQuestion);
            currentSubQuesIndex = QuestionUtils.getChildQuestionIndex(supportedQuesList, clickedQuestion);
            if (currentQuesIndex == targetIndex) {
                needSwitchFrag = false;
            }
        } else {
            currentSubQuesIndex = -1;
            view(clickedQuestion);
        }

        // Looks up the outgoing fragment before currentQuesIndex is overwritten, so it can be
        // hidden.
        if (currentQuesIndex != -1) {
            QuestionDTO prevQues = supportedQuesList.get(currentQuesIndex);
            prevQuesFrag = quesFragmentMap.get(prevQues);
        }
        currentQuesIndex = targetIndex;

        QuestionDTO currentQues = supportedQuesList.get(currentQuesIndex);
        BaseObjectiveQuesFragment currentFrag = quesFragmentMap.get(currentQues);
        // Only logs a null fragment. Later lines still call methods on currentFrag.
        if (currentFrag == null) {
            Log.e("oed.std", String.format(
                    "Internal error: empty ObjectiveQuesReviewFragment for question index %d", currentQuesIndex));
        }

        if (needSwitchFrag) {
            // replace fragment to show
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            // Fragments are hidden and shown rather than replaced, so a question viewed before
            // keeps its state. An already-added fragment only needs its favourite image refreshed,
            // because the flag may have changed while it was hidden.
            if (prevQuesFrag != null) {
                fragmentTransaction.hide(prevQuesFrag);
            }
            if (addedFragMap.containsKey(currentFrag)
                    && addedFragMap.get(currentFrag).booleanValue()) {
                fragmentTransaction.show(currentFrag);
                currentFrag.refreshFavouriteImage();
            } else {
                // The tag is the question id, as a string.
                fragmentTransaction.add(R.id.view_test_objective_current_ques_layout, currentFrag, "" + currentQues.getId());
                addedFragMap.put(currentFrag, true);
            }

            // Each switch is added to the back stack before being committed through the base
            // activity's helper.
            fragmentTransaction.addToBackStack(null);
            commitFragmentTransaction(fragmentTransaction);
        }

        // Reports the view time for the previous question and starts timing the top-level question
        // now shown. A child selection is timed against its parent.
        int originalIndex = getSelectedQuestionIndex(supportedOriginalQuesList);
        updateViewEvents(supportedOriginalQuesList.get(originalIndex));

        // The counter is one-based over top-level questions. For example, selecting either child
        // of the second top-level question shows "2".
        tvCurrentQuesIndex.setText("" + (originalIndex + 1));
        lvQuestions.invalidateViews();
        // scroll the question to the target position
        currentFrag.smoothScrollToPosition(lvQuestions, currentQuesIndex);
        // Only set for child rows. It makes the synthetic fragment scroll to that child.
        if (currentSubQuesIndex != -1) {
            currentFrag.scrollSubQuestionToPosition(currentSubQuesIndex);
        }

        // set invisible if prev question is first question
        ivPreviousQues.setVisibility(originalIndex > 0 ? View.VISIBLE : View.INVISIBLE);
        // set invisible if next question is last question
        ivNextQues.setVisibility(originalIndex < (supportedOriginalQuesList.size() - 1) ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Reports every timed view from its start time to now, then starts timing question when it is
     * not null. With a uid that is blank, nothing is reported or cleared. The uid is passed on as
     * a long, so it must be numeric.
     */
    private void updateViewEvents(QuestionDTO question) {
        final String uid = AppContext.getUid();
        if (StringUtils.isNullOrWhiteSpaces(uid)) {
            return;
        }

        // Normally the map holds at most one entry, because it is cleared before each new entry is
        // added.
        for (long quesId : eventTime.keySet()) {
            AppContext.getInstance().getEventReporter().onAnalysisViews(testSessionId, quesId, null,
                    Long.parseLong(uid), eventTime.get(quesId), System.currentTimeMillis());
        }
        eventTime.clear();
        if (question != null) {
            eventTime.put(question.getId(), System.currentTimeMillis());
        }
    }

    public Integer getScrollPos(Long quesId) {
        return quesScrollPosMap.get(quesId);
    }

    public void saveScrollPos(Long quesId, Integer pos) {
        quesScrollPosMap.put(quesId, pos);
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
        ivBack.setVisibility(visibility);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null flushes the last question's view time without starting a new one.
        updateViewEvents(null);
        if (binding != null) {
            binding.unbind();
        }
    }

    /**
     * Builds one row per supportedQuesList entry, drawn from the activity's current lists, maps
     * and index fields. Callers redraw it with invalidateViews after those change.
     */
    class QuesNavListAdapter extends BaseAdapter {
        private Context context;

        /**
         * Built once, on the first getView, from the list as it is then. A reload replaces the
         * whole adapter rather than this array.
         */
        private String[] labels;

        public QuesNavListAdapter(Context context) {
            this.context = context;
        }

        @Override
        public int getCount() {
            return supportedQuesList.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (labels == null) {
                labels = QuestionLabelUtils.getQuestionLabels(supportedQuesList);
            }

            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(
                        R.layout.view_oed_std_test_objective_queslist_item_review, null);
            }

            ImageView ivQuesNavBg = (ImageView) convertView.findViewById(R.id.ivQuesNavBg);
            TextView tvQuesNavIndex = (TextView) convertView.findViewById(R.id.tvQuesNavIndex);
            ImageView ivQuesNavRightOrWrong = (ImageView) convertView.findViewById(R.id.ivQuesNavRightOrWrong);
            ImageView ivQuesReview = ((ImageView) convertView.findViewById(R.id.ivQuesReview));
            ImageView triangle = (ImageView) convertView.findViewById(R.id.childChecked);
            ivQuesReview.setVisibility(View.GONE);

            // Only the top-level row at currentQuesIndex is highlighted. A selected child is
            // marked by its triangle pointer below instead.
            if (position == currentQuesIndex) {
                ivQuesNavBg.setImageResource(R.drawable.oed_std_ques_nav_current);
                ivQuesNavBg.setVisibility(View.VISIBLE);
                tvQuesNavIndex.setTextColor(Color.WHITE);
            } else {
                ivQuesNavBg.setVisibility(View.INVISIBLE);
                tvQuesNavIndex.setTextColor(Color.rgb(30,87,145));
            }

            QuestionDTO ques = supportedQuesList.get(position);
            TestQuestionReviewDTO review = quesReviewMap.get(ques);
            String label = QuestionLabelUtils.getQuesLabel(ques);
            ImageView indexStar = (ImageView) convertView.findViewById(R.id.review_ques_nav_index_star);
            // Per-row stars appear only on top-level favourites, and only when not every question
            // is a favourite, since the index star already covers that case.
            if (ques.isFavourite() && !allInFavourite && ques.getParentQuestionId() == null) {
                indexStar.setVisibility(View.VISIBLE);
            } else {
                indexStar.setVisibility(View.INVISIBLE);
            }
            // Answers are compared as comma-separated option sets, ignoring order. With correct
            // "A,C": user "C,A" is right, "A" is partly right (vx), and "A,B" is wrong.
            if (QuestionType.MULTICHOICE.getType().equalsIgnoreCase(ques.getType())
                    || QuestionType.CONNECT.getType().equalsIgnoreCase(ques.getType())) {
                boolean answered = false;
                if (review == null || review.getAnswer() == null) {
                    answered = false;
                } else {
                    String correctAnswer = ques.getAnswer();
                    String userAnswer = review.getAnswer().getAnswer();
                    // Both lists start empty, so a blank answer yields an empty list. containsAll
                    // of an empty list is true, but the unanswered image below then replaces
                    // whatever was set.
                    List<String> userOpts = new ArrayList<>();
                    if (!StringUtils.isNullOrWhiteSpaces(userAnswer)
                            && userAnswer.split(",") != null) {
                        userOpts = Arrays.asList(userAnswer.split(","));
                    }
                    List<String> correctOpts = new ArrayList<>();
                    if (!StringUtils.isNullOrWhiteSpaces(correctAnswer)
                            && correctAnswer.split(",") != null) {
                        correctOpts = Arrays.asList(correctAnswer.split(","));
                    }
                    if (correctOpts.containsAll(userOpts)) {
                        if (correctOpts.size() == userOpts.size()) {
                            ivQuesNavRightOrWrong.setImageResource(R.drawable.oed_std_right_small);
                        } else {
                            ivQuesNavRightOrWrong.setImageResource(R.drawable.vx);
                        }
                    } else {
                        ivQuesNavRightOrWrong.setImageResource(R.drawable.oed_std_wrong_small);
                    }

                    answered = !StringUtils.isNullOrWhiteSpaces(userAnswer);
                }

                if (!answered) {
                    ivQuesNavRightOrWrong.setImageResource(R.drawable.oed_std_unanswered);
                }
            } else if (QuestionType.FILL.getType().equalsIgnoreCase(ques.getType())) {
                // The fill-question rules come from the blank counts. Mixed right and wrong gives
                // vx; right plus pending equal to the total gives right; wrong plus pending equal
                // to the total gives wrong. For example, 3 blanks with 2 right and 1 pending show
                // right. Any other case clears the image.
                FillQuesUtils.FillQuesReviewDetails details = FillQuesUtils.getFillQuesReviewDetails(
                        ques.getAnswer(), review == null ? null : review.getAnswer());
                if (!details.answered) {
                    ivQuesNavRightOrWrong.setImageResource(R.drawable.oed_std_unanswered);
                } else if (details.blankRightCount > 0 && details.blankWrongCount > 0) {
                    ivQuesNavRightOrWrong.setImageResource(R.drawable.vx);
                } else if (details.blankRightCount > 0 && (details.blankRightCount + details.blankPendingReviewCount
                        == details.blankTotalCount)) {
                    ivQuesNavRightOrWrong.setImageResource(R.drawable.oed_std_right_small);
                } else if (details.blankWrongCount > 0 && (details.blankWrongCount + details.blankPendingReviewCount
                        == details.blankTotalCount)) {
                    ivQuesNavRightOrWrong.setImageResource(R.drawable.oed_std_wrong_small);
                } else {
                    ivQuesNavRightOrWrong.setImageBitmap(null);
                }
                // The review badge appears only when the question has blanks needing manual review
                // and at least one of them was answered. It shows the need-review image while any
                // blank is still pending.
                if (details.needReview && details.anyReviewBlankAnswered) {
                    ivQuesReview.setVisibility(View.VISIBLE);
                    if (details.blankPendingReviewCount > 0) {
                        ivQuesReview.setImageResource(R.drawable.fill_blank_need_review);
                    } else {
                        ivQuesReview.setImageBitmap(null);
                    }
                }
            } else if (QuestionType.QA.getType().equalsIgnoreCase(ques.getType())) {

                TestAnswerDTO userAnswer = review.getAnswer();
                boolean answered = userAnswer != null
                        && !StringUtils.isNullOrWhiteSpaces(userAnswer.getAnswer());
                // The teacher's mark is read from correctDetails as an integer: 0 wrong, 1 right,
                // 2 partial. A missing or unparsable value stays -1, which clears the mark and
                // shows the need-review badge.
                int correct = -1;
                if (answered && !StringUtils.isNullOrWhiteSpaces(userAnswer.getCorrectDetails())) {
                    try {
                        correct = Integer.parseInt(userAnswer.getCorrectDetails());
                    } catch (NumberFormatException e) {
                        Log.w("oed.std", e);
                    }
                }
                if (!answered) {
                    ivQuesNavRightOrWrong.setImageResource(R.drawable.oed_std_unanswered);
                } else if (correct == 0) {
                    ivQuesNavRightOrWrong.setImageResource(R.drawable.oed_std_wrong_small);
                } else if (correct == 1) {
                    ivQuesNavRightOrWrong.setImageResource(R.drawable.oed_std_right_small);
                } else if (correct == 2) {
                    ivQuesNavRightOrWrong.setImageResource(R.drawable.vx);
                } else if (correct == -1) {
                    ivQuesNavRightOrWrong.setImageBitmap(null);
                    ivQuesReview.setVisibility(View.VISIBLE);
                    ivQuesReview.setImageResource(R.drawable.fill_blank_need_review);
                }
            } else {
                // This branch covers every other type. Vote questions count as right once
                // answered, since they have no right answer; all other types must equal the
                // correct answer string exactly.
                boolean correct = false;
                boolean answered = false;
                if (review != null && review.getAnswer() != null) {
                    String correctAnswer = ques.getAnswer();
                    String userAnswer = review.getAnswer().getAnswer();
                    if (QuestionType.SINGLEVOTE.getType().equalsIgnoreCase(ques.getType())
                            || QuestionType.MULTIVOTE.getType().equalsIgnoreCase(ques.getType())) {
                        correct = true;
                    } else {
                        correct = StringUtils.equals(correctAnswer, userAnswer);
                    }

                    answered = !StringUtils.isNullOrWhiteSpaces(userAnswer);
                }
                if (!answered) {
                    ivQuesNavRightOrWrong.setImageResource(R.drawable.oed_std_unanswered);
                } else if (correct) {
                    ivQuesNavRightOrWrong.setImageResource(R.drawable.oed_std_right_small);
                } else {
                    ivQuesNavRightOrWrong.setImageResource(R.drawable.oed_std_wrong_small);
                }
            }

            // A synthetic parent row never shows a mark of its own; its children carry the marks.
            if (ques.getChildQuestions() != null) {
                ivQuesNavRightOrWrong.setImageBitmap(null);
            }

            // Child rows use smaller text. The triangle appears only on the child whose position
            // within its parent equals currentSubQuesIndex, and only while that parent is the
            // current question.
            if (ques.getParentQuestionId() != null) {
                tvQuesNavIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize(20));
                if (currentSubQuesIndex == QuestionUtils.getChildQuestionIndex(supportedQuesList, ques)
                        && currentQuesIndex == QuestionUtils.getParentQuestionIndex(supportedQuesList, ques)) {
                    triangle.setVisibility(View.VISIBLE);
                } else {
                    triangle.setVisibility(View.INVISIBLE);
                }
            } else {
                tvQuesNavIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize(30));
                triangle.setVisibility(View.GONE);
            }
            // A label of "-1" from getQuesLabel falls back to the label computed for this row's
            // position over the whole list.
            if ("-1".equals(label)) {
                tvQuesNavIndex.setText(labels[position]);
            } else {
                tvQuesNavIndex.setText(label);
            }
            return convertView;
        }
    }
}
