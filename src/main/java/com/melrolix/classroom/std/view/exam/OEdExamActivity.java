/*
 * Runs a timed exam session for one student. It loads the session, the student's stored answers
 * and the whole exam from the server, then flattens parts and questions into one ordered list that
 * is shown one question at a time in a fragment beside a navigation list. Each list entry lives in
 * its own BehaviorSubject, so question views, the nav adapter and the answer and favourite updates
 * all read and write the same live data. Moving to another question first submits any changed
 * answer for the current one, and the final submit sends the last answers plus time spent before
 * opening the result screen. A countdown synced to server time, plus saved-state keys for a
 * pending image or video result and an unsubmitted answer, let the screen carry on after
 * recreation.
 */
package com.melrolix.classroom.std.view.exam;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.github.underscore.$;
import com.github.underscore.Optional;
import com.github.underscore.Predicate;
import com.github.underscore.Tuple;
import com.melrolix.binding.MyInfoObs;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdExamBinding;
import com.melrolix.classroom.std.fill.OEdFillQuesView;
import com.melrolix.classroom.std.fragment.BaseObjectiveQuesFragment;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.EventUtils;
import com.melrolix.classroom.std.utils.OEdClassroomUtils;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.commons.log.OEdCache;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.ObjectUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.commons.widget.OEdWarnDialog;
import com.melrolix.model.BatchAwareData;
import com.melrolix.model.FavouriteDTO;
import com.melrolix.model.FlSchoolClassDTO;
import com.melrolix.model.QaQuestionAnswerDTO;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.QuestionType;
import com.melrolix.model.TestDTO;
import com.melrolix.model.exam.ExamAnswerDTO;
import com.melrolix.model.exam.ExamDTO;
import com.melrolix.model.exam.ExamParts;
import com.melrolix.model.exam.ExamQuestionDetail;
import com.melrolix.model.exam.ExamSessionDTO;
import com.melrolix.model.exam.ExamWholeDetailsDTO;
import com.melrolix.model.exam.SubmitExamAnswerDTO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.functions.Action0;
import rx.subjects.BehaviorSubject;

/**
 * Two index spaces run through this class. The flat position (ExamQuestionDataDTO.index) counts
 * parents and children alike. questionIndex is the top-level question number, which children share
 * with their synthetic parent. doSwitchToQues sets currentQuesDataIndex from the top-level
 * numbering, while the favourite and child walks step through flat positions.
 */
public class OEdExamActivity extends OEdSvcAwareBaseActivity {
    /**
     * Keys for the saved-state bundle. onSaveInstanceState writes them and doOnCreate reads them
     * back; the params key is written only when params exist, and the answer keys only when the
     * open question has a pending change.
     */
    private static String KEY_LAST_START_ACTIVITY_QUES_ID = "key_last_start_activity_ques_id";
    private static String KEY_LAST_START_ACTIVITY_PARAMS = "key_last_start_activity_params";
    private static String KEY_LAST_LAST_QUESTION_ID = "key_last_question_idx";
    private static String KEY_LAST_LAST_QUESTION_ANSWER = "key_last_question_answer";
    private static String KEY_LAST_LAST_QUESTION_ANSWER_HESITATE = "key_last_question_answer_hesitate";
    private static String KEY_LAST_QUES_INDEX = "key_last_ques_index";

    /**
     * 考生已提交的答案
     */
    private List<ExamAnswerDTO> answers;

    /**
     * 绑定用户信息数据
     */
    private ActivityOedStdExamBinding binding;

    /**
     * 计时器
     */
    private ExamSessionCountDownTimer timer;

    /**
     * 提交按钮
     */
    private ImageView btSubmit;

    /**
     * 内容区高度
     */
    private int contentHeight;

    /**
     * 当前题目模块
     */
    BaseObjectiveQuesFragment<OEdExamActivity> curFrag;

    /**
     * 题目数据
     */
    private List<BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>>> questionDataSubjects = new ArrayList<>();

    /**
     * A single overlay confirmation dialog serves both submit prompts; each tap on submit replaces
     * its event handler.
     */
    private OEdWarnDialog dialogAlert;

    /**
     * Set inside the first step of loadData. restartTimer reads its start time and the submit
     * dialog reads its id, so both need a successful load first.
     */
    private ExamSessionDTO examSessionDTO;

    /**
     * 图标：收藏
     * 返回
     * 重新加载
     * 上一题
     * 下一题
     */
    private ImageView ivFavourite, ivBack, ivReload, ivPreviousQues, ivNextQues;

    /**
     * 题目列表
     */
    private ListView lvQuestions;

    /**
     * 布局
     * 整体布局
     * 用时布局
     */
    private ViewGroup layoutRoot;
    /**
     * Made visible only when a session id is present.
     */
    private LinearLayout timerLayout;

    /**
     * 考试标题
     * 考试日期
     * 考试倒计时
     */
    private TextView tvExamTitle, tvExamDate, tvTimer;

    /**
     * 总分
     * 当前题号
     * 问题总数
     */
    private TextView tvTotalScore, tvCurrentQuesIndex, tvQuesCount;

    /**
     * 考试总分
     */
    private float examTotalScore;
    private ImageView ivFavouriteIdx;

    /**
     * Null or 0 means there is no session: back is allowed, reloadData returns at once and nothing
     * is loaded.
     */
    Long examSessionId;
    /**
     * Sync message id taken from the launch bundle; OEdMsgSynchronizer handles it after the first
     * load terminates.
     */
    private String msgUnqId;
    /**
     * Question id whose image or video activity is still pending; -1 means none. It is kept across
     * recreation so a late result can still reach its question.
     */
    private long lastStartActivityQuesId = -1;
    /**
     * Top-level number of the open question, or -1 before the first switch. rebuildUI uses it to
     * reopen the same question after a reload or recreation.
     */
    private int currentQuesDataIndex = -1;
    private boolean fromTmActivity;
    /**
     * When positive, buildQuestionDataList gives this question a new answer object built from
     * savedUserAnswer and savedHesitate, so needSubmitAnswer treats it as pending.
     */
    private Long savedQuestionId = -1L;
    private String savedUserAnswer = "";
    private Boolean savedHesitate = false;
    /**
     * Start of this visit. It is replaced by a saved value on recreation and reset in the layout
     * callback on a fresh launch; the final submit measures the current duration from it.
     */
    private long startTime = System.currentTimeMillis();
    private StartActivityParams lastStartActivityParams;
    /**
     * An activity result that arrived while its question view or fragment did not exist. It is
     * held only in memory until consumeStartActivityResult delivers it.
     */
    private StartActivityResult lastStartActivityResult;

    @Override
    public ViewGroup getRootLayout() {
        // Hosts the fill-question overlays and the tagged question views that are found with
        // findViewWithTag.
        return layoutRoot;
    }

    @Override
    protected void preDoOnCreate() {
        // Inflates through data binding so the layout's user fields follow MyInfoObs. This must
        // run before doOnCreate looks up views in this layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_exam);
        MyInfoObs myInfoObs = AppContext.getMyInfoObs();
        binding.setUser(myInfoObs);
        layoutRoot = (ViewGroup) findViewById(R.id.layoutRoot);
    }

    @Override
    protected void doOnCreate(final Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        initUserInfoView();

        tvTimer = (TextView) findViewById(R.id.tvTestTimer);
        lvQuestions = (ListView) findViewById(R.id.lvQuesIndex);
        tvExamTitle = (TextView) findViewById(R.id.tvExamTitle);
        tvExamDate = (TextView) findViewById(R.id.tvExamDate);
        tvTotalScore = (TextView) findViewById(R.id.tvTotalScore);
        tvCurrentQuesIndex = (TextView) findViewById(R.id.tvCurQuesIndex);
        tvQuesCount = (TextView) findViewById(R.id.tvTotalQuesCount);
        ivPreviousQues = (ImageView) findViewById(R.id.ivPrevious);
        ivNextQues = (ImageView) findViewById(R.id.ivNext);
        btSubmit = (ImageView) findViewById(R.id.btSubmit);
        dialogAlert = (OEdWarnDialog) findViewById(R.id.dialogAlert);
        ivFavourite = (ImageView) findViewById(R.id.ivFavourite);
        // Disabled until rebuildUI has data; its click handler is empty, and toggleFavourite does
        // the actual switching.
        ivFavourite.setEnabled(false);
        ivFavourite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        ivFavouriteIdx = (ImageView) findViewById(R.id.ivFavouriteIndex);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> onBackPressed());
        ivReload = (ImageView) findViewById(R.id.ivReload);
        ivReload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reloadData();
            }
        });

        View content = findViewById(R.id.view_test_objective_current_ques_layout);
        // Posted so it runs after the first layout pass, when the content frame has a real height.
        // By then the bundle code below has set examSessionId, which the cache key uses.
        content.post(() -> {
            contentHeight = content.getHeight();
            // Only a fresh launch resets the start time; a recreated screen keeps the value
            // restored from the bundle.
            if (savedInstanceState == null) {
                startTime = System.currentTimeMillis();
            }
            //Start session only once
            OEdCache.getInstance().putIfNotExist("test_session_start_" + examSessionId, "" + startTime);
        });
        timerLayout = (LinearLayout) findViewById(R.id.timerContainer);

        // Saved state wins over intent extras, so a recreated screen restores its own position,
        // pending launch and unsubmitted answer instead of the launch values.
        Bundle bundle = (savedInstanceState == null) ? getIntent().getExtras() : savedInstanceState;
        if (bundle != null) {
            examSessionId = bundle.getLong("intent_extra_exam_session_id", 0);
            lastStartActivityQuesId = bundle.getLong(KEY_LAST_START_ACTIVITY_QUES_ID, -1);
            String lastStartActivityParamsString = bundle.getString(KEY_LAST_START_ACTIVITY_PARAMS);
            if (!StringUtils.isNullOrWhiteSpaces(lastStartActivityParamsString)) {
                // Params travel through the bundle as JSON text.
                lastStartActivityParams = JsonUtils.fromJson(lastStartActivityParamsString, StartActivityParams.class);
            }
            currentQuesDataIndex = bundle.getInt(KEY_LAST_QUES_INDEX, -1);
            savedQuestionId = bundle.getLong(KEY_LAST_LAST_QUESTION_ID, -1);
            savedUserAnswer = bundle.getString(KEY_LAST_LAST_QUESTION_ANSWER, "");
            savedHesitate = bundle.getBoolean(KEY_LAST_LAST_QUESTION_ANSWER_HESITATE, false);
            startTime = bundle.getLong("test_session_start_time", System.currentTimeMillis());
            msgUnqId = bundle.getString("intent_com_melrolix_std_sync_msg_unq_id", null);
            // With a session id the back button is hidden and the timer shown; loadData(true) also
            // enables the sync-message handling for this first load.
            if (examSessionId != 0) {
                ivBack.setVisibility(View.GONE);
                timerLayout.setVisibility(View.VISIBLE);
                loadData(true);
            } else {
                Log.w("oed.std", String.format("%s: Empty test session id in intent extras", this.getClass().getSimpleName()));
            }
        } else {
            Log.w("oed.std", String.format("%s: Empty intent extras", this.getClass().getSimpleName()));
        }
    }

    /**
     * Measured in the posted callback after the first layout pass; it reads 0 before that.
     */
    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * 关闭填空题视图
     */
    private boolean cancelFillQuesView() {
        // Finds the overlay by its class-name tag. It returns true when an overlay was dismissed,
        // so back handling stops there.
        OEdFillQuesView fillQuesView = (OEdFillQuesView) getRootLayout().findViewWithTag(OEdFillQuesView.class.getSimpleName());
        if (fillQuesView != null) {
            fillQuesView.cancel();
            getRootLayout().removeView(fillQuesView);
            return true;
        }
        return false;
    }

    @Override
    protected void onPause() {
        // Dismisses any open fill overlay before the screen leaves the foreground.
        cancelFillQuesView();
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Short-circuits: when a dialog was closed, the fill view is left open for this press.
        boolean closedFillQuesView = closeDialogOnBackPressed() || cancelFillQuesView();
        // During an exam the back button is hidden and back stays on the screen.
        if (!closedFillQuesView && !exitFullscreenMediaPlayer() && (examSessionId == null || examSessionId == 0)) {
            super.onBackPressed();
        }
    }

    /**
     * Records which question and params the launched activity belongs to before starting it, so
     * onActivityResult can route the result back.
     */
    public void startActivityForResult(Long quesId, StartActivityParams params, Intent intent, int requestCode) {
        lastStartActivityQuesId = quesId;
        lastStartActivityParams = params;
        startSvcAwareActivityForResult(intent, requestCode);
    }

    /**
     * 点击图片或视频等按钮返回。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results only matter while a question launch is pending; any other result is dropped.
        if (lastStartActivityQuesId > 0) {
            // Searches every flat entry, parents and children, for the pending question id.
            Optional<BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>>> qes =
                    $.find(questionDataSubjects,
                            q -> q.getValue().getData().question.getId() == lastStartActivityQuesId);
            // Results for synthetic questions go through the current fragment; results for other
            // questions go to their view, which is found by its id tag.
            if (qes.isPresent() && qes.get().getValue().getData().questionType.equals(QuestionType.SYNTHETIC)) {
                if (curFrag != null) {
                    StartActivityParams params = lastStartActivityParams;
                    lastStartActivityQuesId = -1;
                    lastStartActivityParams = null;
                    ((SyntheticExamQuesFragment) curFrag).onActivityResult(params, requestCode, resultCode, data);
                } else {
                    // With no fragment yet, the result is kept so consumeStartActivityResult can
                    // hand it over once the question is shown again.
                    lastStartActivityResult = new StartActivityResult();
                    lastStartActivityResult.requestCode = requestCode;
                    lastStartActivityResult.resultCode = resultCode;
                    lastStartActivityResult.data = data;
                }
            } else {
                // Question views are tagged with their question id, so this finds the view that
                // made the request.
                ExamQuesView view = (ExamQuesView) getRootLayout().findViewWithTag(lastStartActivityQuesId);
                if (view != null) {
                    StartActivityParams params = lastStartActivityParams;
                    lastStartActivityQuesId = -1;
                    lastStartActivityParams = null;
                    // Params are copied first because the pending fields are cleared at once. The
                    // call is posted so it runs after the current layout work.
                    getRootLayout().post(() -> view.onActivityResult(params, requestCode, resultCode, data));
                } else {
                    lastStartActivityResult = new StartActivityResult();
                    lastStartActivityResult.requestCode = requestCode;
                    lastStartActivityResult.resultCode = resultCode;
                    lastStartActivityResult.data = data;
                }
            }
        }
    }

    /**
     * Called by a question view once it is ready. A stored result is delivered only when it
     * belongs to this question, and clearing all three pending fields before dispatch makes
     * delivery happen once.
     */
    public void consumeStartActivityResult(QuestionDTO ques, ExamQuesView quesView) {
        if (lastStartActivityQuesId > 0 && lastStartActivityQuesId == ques.getId() && lastStartActivityResult != null) {
            final StartActivityParams finalParam = lastStartActivityParams;
            final StartActivityResult finalResult = lastStartActivityResult;
            lastStartActivityQuesId = -1;
            lastStartActivityParams = null;
            lastStartActivityResult = null;

            // Synthetic results go to the current fragment, others to the view that asked.
            if (QuestionType.fromString(ques.getType()) == QuestionType.SYNTHETIC) {
                ((SyntheticExamQuesFragment) curFrag).onActivityResult(finalParam,
                        finalResult.requestCode, finalResult.resultCode, finalResult.data);
            } else {
                getRootLayout().post(() -> quesView.onActivityResult(finalParam,
                        finalResult.requestCode, finalResult.resultCode, finalResult.data));
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A null id is stored as 0, which doOnCreate treats as having no session.
        outState.putLong("intent_extra_exam_session_id", examSessionId == null ? 0L : examSessionId);
        outState.putInt(KEY_LAST_QUES_INDEX, currentQuesDataIndex);
        outState.putLong(KEY_LAST_START_ACTIVITY_QUES_ID, lastStartActivityQuesId);
        outState.putLong("test_session_start_time", startTime);
        if (lastStartActivityParams != null) {
            outState.putString(KEY_LAST_START_ACTIVITY_PARAMS, JsonUtils.toJson(lastStartActivityParams));
        }
        // Only an answer that still differs from the server copy is saved. An edit made since the
        // last submit therefore survives recreation and is submitted on the next switch.
        if (currentQuesDataIndex >= 0 && currentQuesDataIndex < questionDataSubjects.size()) {
            // Looks up the entry by top-level number, which matches how currentQuesDataIndex is
            // set.
            ExamQuestionDataDTO data = getQuestionDataByIndex2(currentQuesDataIndex);
            if (needSubmitAnswer(data)) {
                outState.putLong(KEY_LAST_LAST_QUESTION_ID, data.question.getId());
                outState.putString(KEY_LAST_LAST_QUESTION_ANSWER, data.userAnswer.getAnswer());
                outState.putBoolean(KEY_LAST_LAST_QUESTION_ANSWER_HESITATE, data.userAnswer.isHesitate());
            }
        }
    }

    /**
     * 重新加载数据
     */
    final void reloadData() {
        // Without a session there is nothing to reload.
        if (examSessionId == null || examSessionId == 0) {
            return;
        }
        // Reset so that rebuildUI falls back to the first question.
        currentQuesDataIndex = -1;
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The old fragment is removed first because its subjects are completed below.
        if (curFrag != null) {
            fragmentTransaction.remove(curFrag);
            curFrag = null;
        }
        fragmentTransaction.addToBackStack(null);
        commitFragmentTransaction(fragmentTransaction);

        // Completing each subject ends the subscriptions bound to the old data before the list is
        // emptied.
        $.forEach(questionDataSubjects, qs -> qs.onCompleted());
        questionDataSubjects.clear();
        lvQuestions.setAdapter(null);

        loadData(false);
    }

    /**
     * Chains four steps: the session, then this student's stored answers, then the whole exam,
     * then building the flat list; rebuildUI receives the list together with the exam, which
     * supplies the duration. examSessionDTO and answers are set as side effects along the way, and
     * buildQuestionDataList reads answers, so the order of the steps matters.
     */
    private void loadData(boolean onCreate) {
        getApiService()
                .getRayServiceJackson()
                .getExamSession(examSessionId)
                .flatMap(examSessionDTO -> {
                    //更新班级信息
                    MyInfoObs myInfoObs = AppContext.getMyInfoObs();
                    List<FlSchoolClassDTO> schoolClassDTOS = AppContext.getClassInfo();
                    // Matches the session's class among the cached classes to refresh the class
                    // name shown with the user info; with no match the name stays as it was.
                    Optional<FlSchoolClassDTO> className = $.find(schoolClassDTOS, schoolClass -> schoolClass.getId().longValue() == examSessionDTO.getClassId().longValue());
                    if (className.isPresent())
                        myInfoObs.setClassInfo(OEdClassroomUtils.getClassNameByClassInfo(className.get()));
                    binding.setUser(myInfoObs);
                    this.examSessionDTO = examSessionDTO;
                    return getApiService().getRayServiceJackson().getStdAnswers(examSessionId, AppContext.getUserState().getUid());
                })
                .flatMap(currentAns -> {
                    answers = new ArrayList<>();
                    answers.addAll(currentAns);
                    return getApiService().getRayServiceJackson().getExamWholeData(examSessionDTO.getExamId());
                })
                .map(details -> {
                    List<ExamQuestionDataDTO> questionData = buildQuestionDataList(details);
                    ExamDTO examDTO = details.getExamWithTags().getExam();
                    return Tuple.create(questionData, examDTO);
                })
                .compose(applyOEdTransformers())
                .doOnTerminate(() -> {
                    if (onCreate && !StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                    reportOnline();
                })
                .subscribe(
                        result -> {
                            rebuildUI(result.fst(), false, result.snd());
                        }, e -> {
                            Log.e("oed.std", "Failed to load test session details. " + ExceptionUtils.stackTraceToString(e));
                            showNetworkError();
                        });
    }

    /**
     * Tells the server this student is present in the session. A failure is logged and reported as
     * an event but is not shown to the user.
     */
    private void reportOnline() {
        List<Long> uids = new ArrayList<>();
        uids.add(Long.parseLong(AppContext.getUid()));
        getRayServiceJackson()
                .reportExamSessionOnline(examSessionId, uids)
                .compose(applyOEdTransformers(false, false))
                .subscribe(
                        res -> {
                        },
                        err -> {
                            Log.w("oed.std", err);
                            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_report_test_session_online_failed", ExceptionUtils.stackTraceToString(err));
                        }
                );
    }

    @Override
    protected Map<String, OEdPostLoginActivity.ActionHandler> getExtraActionHandlers() {
        Map<String, OEdPostLoginActivity.ActionHandler> result = new OEdExamActivity$3(this);
        // A take-test action that arrives while this screen is open reloads the session data in
        // place.
        result.put(TakeExamActionHandler.ACTION_TAKE_TEST,
                (args) -> {
                    reloadData();
                });
        return result;
    }

    /**
     * 切换收藏状态
     */
    public void toggleFavourite(ExamQuestionDataDTO data) {
        // Resolves the entry's top-level question, so toggling a child acts on its synthetic
        // parent.
        List<ExamQuestionDataDTO> questionData = getQuestionDataDTOs();
        switchQuestionFavourite(questionData.get(data.getTopLevelQuestionIndex()));
    }

    /**
     * 收藏题目
     */
    private void switchQuestionFavourite(ExamQuestionDataDTO data) {
        QuestionDTO question = data.question;

        // Requests the opposite of the parent's current flag; a null flag counts as not favourite,
        // so it becomes true.
        getRayService()
                .setTestQuestionFavourite(
                        question.getId(),
                        new FavouriteDTO.SetTestQuestionFavouriteRequestDTO(
                                examSessionId,
                                AppContext.getTest().getId(),
                                !Boolean.TRUE.equals(question.isFavourite())
                        )
                )
                .compose(applyOEdTransformers())
                .subscribe(ignored -> {
                            // On success the cached test is updated too: the matching question and
                            // all of its children flip to the new state before the test is stored
                            // back.
                            TestDTO test = AppContext.getTest();
                            boolean oldStatus = Boolean.TRUE.equals(question.isFavourite());
                            QuestionDTO ques = $.find(test.getQuestions(), new Predicate<QuestionDTO>() {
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

                            // should fix child ques data if this is a parent ques data
                            for (int i = data.index + 1; i < questionDataSubjects.size(); i++) {
                                BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> bs = questionDataSubjects.get(i);
                                ExamQuestionDataDTO qd = bs.getValue().getData();
                                // Children directly follow their parent in the flat list, so the
                                // first entry with another top-level index ends the run of
                                // children.
                                if (qd.getTopLevelQuestionIndex() != data.getTopLevelQuestionIndex()) {
                                    break;
                                }
                                qd.question.setFavourite(!oldStatus);
                                EventUtils.updateBehavior(bs, BatchAwareData.create(qd, true));
                            }

                            // notify list adapter to change fav selection state
                            $.find(test.getQuestions(), new Predicate<QuestionDTO>() {
                                public Boolean apply(QuestionDTO item) {
                                    return item.isFavourite() == false;
                                }
                            });
                            // Finally re-emits the parent entry so that views bound to it refresh.
                            EventUtils.updateBehavior(questionDataSubjects.get(data.index), BatchAwareData.create(data, false));
                        },
                        e -> {
                            Log.e("oed.std", "Failed to set objective test favourite. " + ExceptionUtils.stackTraceToString(e));
                            showNetworkError();
                        });
    }

    /**
     * 重置倒计时
     */
    private void restartTimer(Long sessionId, Long testDuration) {
        // Stops any running timer first. If the server-time call then fails, no new timer starts
        // and the display keeps its last text.
        if (timer != null) {
            timer.cancel();
            timer.markedCancelled();
        }

        getRayService()
                .getServerInfo()
                .compose(applyOEdTransformers())
                .subscribe(
                        res -> {
                            // Marks when the callback began; adding the time elapsed since then
                            // keeps the server-clock estimate current.
                            long timeDelta = System.currentTimeMillis();
                            if (res == null || res.getCurrentTimestamp() == null)
                                return;

                            Long currServerTime = System.currentTimeMillis() - timeDelta + res.getCurrentTimestamp().getTime();
                            // Remaining milliseconds are the exam length minus the time since the
                            // session started, by server clock. Example: a 60-minute exam started
                            // 15 minutes ago gives 3,600,000 − 900,000 = 2,700,000 ms, shown as
                            // 45:00.
                            Long duration = testDuration * 60 * 1000 - (currServerTime - examSessionDTO.getStartTime().getTime());
                            long remainMinutes = duration / 60 / 1000;
                            long second = ((duration) / 1000) % 60;

                            // Negative remaining time is clamped, so an overdue session shows
                            // 00:00 instead of negative digits.
                            tvTimer.setText(String.format("%02d:%02d", Math.max(remainMinutes, 0), Math.max(second, 0)));

                            // restart counter
                            if (OEdExamActivity.this.timer != null) {
                                OEdExamActivity.this.timer.cancel();
                                OEdExamActivity.this.timer.markedCancelled();
                            }
                            OEdExamActivity.this.timer = new ExamSessionCountDownTimer(sessionId, duration, 1000);
                            OEdExamActivity.this.timer.start();
                        },
                        err -> {
                            OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_failed_to_get_server_time);
                            SupportUtils.reportEvent(AppContext.getHttpUtils(), "oed_std_failed_to_get_server_time", err.getMessage());
                        }
                );
    }

    /**
     * 获取选择题目的顶级索引
     */
    private int getSelectedTopIndex() {
        // Returns the flat position of the current entry's top-level question; a negative
        // top-level index maps to 0.
        List<ExamQuestionDataDTO> questionData = getQuestionDataDTOs();
        ExamQuestionDataDTO current = questionData.get(currentQuesDataIndex);
        int idx = current.getTopLevelQuestionIndex();
        return idx < 0 ? 0 : questionData.get(idx).index;
    }

    private List<ExamQuestionDataDTO> getQuestionDataDTOs() {
        // Data of every entry, parents and children, in flat list order.
        return $.map(questionDataSubjects, qs -> qs.getValue().getData());
    }

    private List<ExamQuestionDataDTO> getQuestionDataDTOs2() {
        // Top-level entries only. Top-level questions are numbered 0, 1, 2 in order, so a position
        // in this list equals questionIndex.
        return $
                .map(
                        $.filter(questionDataSubjects, q -> !q.getValue().getData().isChildQuestion),
                        qs -> qs.getValue().getData());
    }

    /**
     * 返回上一个 question 的index
     */
    private int getPrevIndex() {
        // Clamped at 0; switchToQues ignores a move to the question already open.
        return currentQuesDataIndex <= 0 ? 0 : currentQuesDataIndex - 1;
    }

    /**
     * 返回下一个 question 的index
     */
    private int getNextIndex() {
        // Moves on only when some entry has a higher top-level number. On the last question it
        // returns the current number, which switchToQues then ignores.
        Optional<ExamQuestionDataDTO> opt = $.find(getQuestionDataDTOs(), eq -> eq.questionIndex > currentQuesDataIndex);
        return opt.isPresent() ? currentQuesDataIndex + 1 : currentQuesDataIndex;
    }

    /**
     * 获取main question number .
     * for Fill/QA, it is the main question number.
     * for Synthetic, it is the parent question number.
     */
    private int getSelectedQuestionNumber() {
        // Same lookup as getSelectedTopIndex, but it returns the top-level question number instead
        // of the flat position.
        List<ExamQuestionDataDTO> questionData = getQuestionDataDTOs();
        ExamQuestionDataDTO current = questionData.get(currentQuesDataIndex);
        int idx = current.getTopLevelQuestionIndex();
        return idx < 0 ? 0 : questionData.get(idx).questionIndex;
    }


    /**
     * if updateSelection = true, update question nav status.
     */
    private void switchToQues(int index, boolean updateSelection) {
        // Bounds are checked against the top-level questions only, because index is a top-level
        // number.
        List<ExamQuestionDataDTO> questionData = getQuestionDataDTOs2();
        if (index < 0 || index >= questionData.size()) {
            Log.e("oed.std", "Invalid index value " + index);
        } else if (currentQuesDataIndex != index) {
            // The current question's changed answers are submitted first. The switch happens only
            // after every submit succeeds; a failure keeps the user on the current question and
            // shows a toast.
            submitCurrentQuestionAnswer()
                    .compose(applyOEdTransformers(false))
                    .subscribe(res -> {
                                doSwitchToQues(index);
                                if (updateSelection) {
                                    updateQuestionNavSelection();
                                }
                            },
                            e -> {
                                Log.w("oed.std", e);
                                OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_general_error_submit_answer));
                            });
        }
    }


    /**
     * 更新题目选中状态
     */
    private void updateQuestionNavSelection() {
        // update look and feel
        List<ExamQuestionDataDTO> questionData = getQuestionDataDTOs();
        if (currentQuesDataIndex >= 0 && currentQuesDataIndex < questionData.size()) {
            int targetSelectionIdx = currentQuesDataIndex;
            ExamQuestionDataDTO data = questionData.get(currentQuesDataIndex);
            // Moves the list selection one row back when the current entry is the first child of a
            // synthetic question.
            if (data.isChildQuestion && data.childQuestionIndex == 0)
                targetSelectionIdx = currentQuesDataIndex - 1;
            lvQuestions.setSelection(targetSelectionIdx);
        }
    }

    /**
     * 开始切换题目
     */
    private void doSwitchToQues(int index) {
        // Does nothing for the question already open; rebuildUI resets the field to -1 so this
        // check does not block a rebuild.
        if (currentQuesDataIndex == index) {
            return;
        }

        if (index < 0 || index >= questionDataSubjects.size()) {
            Log.e("oed.std", "Invalid index value " + index);
            return;
        }

        getQuestionDataDTOs();
        int targetIndex = index;
        // Looks up by top-level number. Children share that number, and the parent comes before
        // them, so the first match is the top-level entry.
        ExamQuestionDataDTO clickedQuestion = getQuestionDataByIndex2(index);
        tvExamTitle.setText(clickedQuestion.questionPartsTitle);
        // A new fragment is built only when the top-level question changes or no fragment exists
        // yet.
        if ((currentQuesDataIndex >= 0 && currentQuesDataIndex != clickedQuestion.questionIndex)
                || curFrag == null) {
            closeMedia();

            //Find question data behavior
            BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> targetQuestion =
                    (BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>>)
                            $.find(questionDataSubjects,
                                    q -> clickedQuestion != null && q.getValue().getData().questionIndex == clickedQuestion.questionIndex)
                                    .get();

            FragmentManager fragmentManager = this.getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            if (curFrag != null) {
                fragmentTransaction.remove(curFrag);
                curFrag = null;
            }
            // A synthetic question's fragment also receives the subjects of its children.
            curFrag = createFragmentForQuestion(targetQuestion);
            fragmentTransaction.replace(
                    R.id.view_test_objective_current_ques_layout,
                    curFrag,
                    "" + targetQuestion.getValue().getData().question.getId());
            fragmentTransaction.show(curFrag);
            fragmentTransaction.addToBackStack(null);
            commitFragmentTransaction(fragmentTransaction);
        }

        // update look and feel
        currentQuesDataIndex = targetIndex;
        getSelectedQuestionNumber();
        lvQuestions.invalidateViews();

        boolean showNextBtn = false, showPrevBtn = false;
        // Next is shown when a later top-level question exists; previous is shown whenever this is
        // not the first question.
        boolean hasAfterQues = $.find(getQuestionDataDTOs(), eq -> eq.questionIndex > targetIndex).isPresent();
        if (hasAfterQues)
            showNextBtn = true;
        if (targetIndex >= 1)
            showPrevBtn = true;
        ivPreviousQues.setVisibility(showPrevBtn ? View.VISIBLE : View.INVISIBLE);
        ivNextQues.setVisibility(showNextBtn ? View.VISIBLE : View.INVISIBLE);

        // Start time for the time-spent value sent with this question's next submit.
        switchToQuesTime = System.currentTimeMillis();
    }

    /**
     * Null until the first switch.
     */
    private Long switchToQuesTime = null;

    //是否所有题目都已作答
    private boolean isAllQuesAnswered() {
        // True when no entry is missing an answer. Synthetic parents are skipped. A QA or FILL
        // child with no answer of its own counts as unanswered only when its parent entry's answer
        // is empty too.
        List<ExamQuestionDataDTO> questionData = getQuestionDataDTOs();
        return !$
                .find(
                        questionData,
                        data -> {
                            if (QuestionType.fromString(data.question.getType()) == QuestionType.SYNTHETIC) {
                                return false;
                            }
                            if (data.isChildQuestion
                                    && data.userAnswer.isEmpty()
                                    && (data.questionType.equals(QuestionType.QA) || data.questionType.equals(QuestionType.FILL))) {
                                ExamQuestionDataDTO parent = getQuestionDataByIndex2(data.getTopLevelQuestionIndex());
                                return parent != null && parent.userAnswer.isEmpty();
                            }
                            return data.userAnswer.isEmpty();
                        })
                .isPresent();
    }

    final boolean needSubmitAnswer(ExamQuestionDataDTO data) {
        // Compares by reference. Any new answer object, whether set by onUpdateAnswer or restored
        // from saved state, counts as pending until a successful submit makes originAnswer that
        // same object.
        return data.originAnswer != data.userAnswer;
    }

    final Observable<Void> submitQuestionAnswer(ExamQuestionDataDTO data) {
        Log.i(TAG,
                String.format("submitting question answer for: question: question index: %d, childIndex: %d", data.getTopLevelQuestionIndex(), data.childQuestionIndex));
        // Captured now, so only this answer becomes originAnswer; an edit made while the request
        // runs stays pending.
        ExamQuestionAnswer userAnswer = data.userAnswer;
        SubmitExamAnswerDTO submitExamAnswerDTO = new SubmitExamAnswerDTO();
        submitExamAnswerDTO.setQuestionId(data.question.getId());
        submitExamAnswerDTO.setSessionId(examSessionId);
        String answer = userAnswer == null ? null : userAnswer.getAnswer();
        // A missing answer and a null hesitate flag both send false.
        Boolean hesitate = userAnswer != null && ObjectUtils.isTrue(userAnswer.isHesitate());
        submitExamAnswerDTO.setAnswer(answer);
        submitExamAnswerDTO.setHesitate(hesitate);
        // Time since the last switch to a question.
        submitExamAnswerDTO.setTimeSpent(System.currentTimeMillis() - switchToQuesTime);
        // Blank answers to synthetic, QA and FILL questions are sent as the JSON of a new
        // QaQuestionAnswerDTO instead of null or blank text.
        if ((data.questionType.equals(QuestionType.SYNTHETIC) || data.questionType.equals(QuestionType.QA) || data.questionType.equals(QuestionType.FILL))
                && StringUtils.isNullOrWhiteSpaces(submitExamAnswerDTO.getAnswer())) {
            QaQuestionAnswerDTO emptyItems = new QaQuestionAnswerDTO();
            emptyItems.getItems();
            submitExamAnswerDTO.setAnswer(ConvertUtils.toJson(emptyItems));
        }
        Observable<ExamAnswerDTO> ob = getApiService().getRayServiceJackson().submitExamAnswer(examSessionId, submitExamAnswerDTO);
        return ob
                .map(result -> {
                    data.originAnswer = userAnswer;
                    return null;
                });
    }



    final Observable<Void> submitCurrentQuestionAnswer() {
        // Gathers the current top-level entry and, for a synthetic question, its children, then
        // submits those with pending changes in parallel. When nothing is pending it emits a
        // single null.
        List<ExamQuestionDataDTO> questionDataOnlyTop = getQuestionDataDTOs2();
        List<ExamQuestionDataDTO> questionData = getQuestionDataDTOs();
        Observable observable;
        // No question is open yet, so there is nothing to submit.
        if (currentQuesDataIndex < 0) {
            observable = Observable.just(null);
        } else {
            // currentQuesDataIndex is a top-level number, so it indexes the top-only list.
            ExamQuestionDataDTO current = questionDataOnlyTop.get(currentQuesDataIndex);
            ExamQuestionDataDTO top = questionData.get(current.getTopLevelQuestionIndex());
            List<ExamQuestionDataDTO> all = new ArrayList<>();
            all.add(current);
            if (top.isSynthetic()) {
                // Children follow their parent in the flat list; collection stops at the first
                // entry of another question or at the first non-child.
                for (int i = current.getTopLevelQuestionIndex() + 1; i < questionData.size(); i++) {
                    ExamQuestionDataDTO data = questionData.get(i);
                    if (data.questionIndex != current.questionIndex)
                        break;
                    if (!data.isChildQuestion)
                        break;
                    all.add(data);
                }
            }
            List<Observable<Void>> obsList =
                    $.map($.filter(all, data -> needSubmitAnswer(data)),
                            data -> submitQuestionAnswer(data));
            observable =
                    obsList.isEmpty() ?
                            Observable.just(null) :
                            Observable.zip(
                                    obsList,
                                    v -> null);
        }
        return observable;
    }



    /**
     * 提交确认
     */
    final void submitConfirm(Long examSessionId, String msgUnqId) {
        // Submits the current question's pending answers, then closes the session with two
        // durations, then opens the result screen and finishes this one; a failure only shows a
        // toast and reports an event.
        Observable
                .just(null)
                .flatMap(ignored -> submitCurrentQuestionAnswer())
                .flatMap(ignored -> {
                    // Time on this screen plus any duration cached for earlier visits under the
                    // session key.
                    long currentDuration = System.currentTimeMillis() - startTime;
                    long historyDuration = OEdCache.getLongValue("test_session_duration_" + examSessionId, 0L);
                    // fullDuration counts from the first start, which was cached once per session;
                    // without a cached value it falls back to startTime and equals
                    // currentDuration.
                    long firstStartTime = OEdCache.getLongValue("test_session_start_" + examSessionId, startTime);
                    long fullDuration = System.currentTimeMillis() - firstStartTime;
                    return getRayServiceJackson()
                            .submitTestSessionWithDuration(
                                    examSessionId,
                                    AppContext.getUserState().getUid(),
                                    currentDuration + historyDuration,
                                    fullDuration);
                })
                .compose(applyOEdTransformers())
                .doOnTerminate(() -> {
                    if(!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                })
                .subscribe(
                        success -> {
                            // The rank from the response is stored globally before the screen
                            // changes.
                            AppContext.setExamRank(String.valueOf(success.getRank()));
                            AppContext.toObjExamSubmittedActivity(examSessionId,getServiceType());
                            finish();
                        }, err -> {
                            OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_general_error_submit_test);
                            SupportUtils.reportEvent(AppContext.getHttpUtils(), "oed_std_general_error_submit_test", err.getMessage());
                        });
    }

    /**
     * Lookup by flat position.
     */
    private ExamQuestionDataDTO getQuestionDataByIndex(int idx) {
        return questionDataSubjects.get(idx).getValue().getData();
    }

    /**
     * Lookup by top-level number. It returns the first matching entry, which is the parent for a
     * synthetic question, or null.
     */
    private ExamQuestionDataDTO getQuestionDataByIndex2(int idx) {
        Optional<BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>>> op =
                $.find(questionDataSubjects,
                        q -> q.getValue().getData().questionIndex == idx);
        return op.isPresent() ? op.get().getValue().getData() : null;
    }

    /**
     * First child entry with the given top-level number, or null.
     */
    private ExamQuestionDataDTO getChildQuestionDataByParentIndex(int idx) {
        Optional<BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>>> op =
                $.find(questionDataSubjects,
                        q -> q.getValue().getData().questionIndex == idx
                                && q.getValue().getData().isChildQuestion);
        return op.isPresent() ? op.get().getValue().getData() : null;
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
        ivReload.setVisibility(visibility);
        ivBack.setVisibility(visibility);
    }

    @Override
    public void onDestroy() {
        // Completes all subjects and stops the timer, so no callback touches this screen's views
        // after teardown.
        $.forEach(questionDataSubjects, qs -> qs.onCompleted());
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
     * Builds the flat list. Example: a part holding question A and synthetic question B with two
     * children gives A (index 0, questionIndex 0), B (1, 1), child one (2, 1, child 0) and child
     * two (3, 1, child 1); the next question gets questionIndex 2.
     */
    private List<ExamQuestionDataDTO> buildQuestionDataList(ExamWholeDetailsDTO details) {
        // Recomputed on every build from point2 of each top-level question; children add nothing.
        examTotalScore = 0;
        List<ExamQuestionDataDTO> questionList = new ArrayList<>();
        AppContext.getUserState().getUid();
        Map<Long, ExamQuestionAnswer> questionAnswers = new HashMap<>();
        // Built only when saved state held a question id.
        ExamQuestionAnswer savedAnswer = null;
        if (savedQuestionId > 0) {
            savedAnswer = new ExamQuestionAnswer(savedUserAnswer);
            savedAnswer.setHesitate(savedHesitate);
        }

        final ExamQuestionAnswer finalSavedAnswer = savedAnswer;

        // Parts are ordered by ascending sort value.
        Collections.sort(details.getExamPartDetails(), new Comparator<ExamParts>() {
            @Override
            public int compare(ExamParts examParts, ExamParts t1) {
                return examParts.getPart().getSort() == t1.getPart().getSort() ? 0
                        : (examParts.getPart().getSort() < t1.getPart().getSort() ? -1 : 1);
            }
        });

        $.each(details.getExamPartDetails(), p -> {
            // Questions inside each part are ordered the same way.
            Collections.sort(p.getQuestionDetails(), new Comparator<ExamQuestionDetail>() {
                @Override
                public int compare(ExamQuestionDetail examQuestionDetail, ExamQuestionDetail t1) {
                    return examQuestionDetail.getSort().longValue() == t1.getSort().longValue() ? 0
                            : (examQuestionDetail.getSort() < t1.getSort() ? -1 : 1);
                }
            });
        });

        // build user answer map
        $.each(answers, answerDto -> {
            // Keyed by question id; a later answer for the same id replaces an earlier one.
            ExamQuestionAnswer questionAnswer = new ExamQuestionAnswer(answerDto);
            questionAnswers.put(answerDto.getQuestionId(), questionAnswer);
        });

        for (int partIndex = 0; partIndex < details.getExamPartDetails().size(); partIndex++) {
            final int currPartIndex = partIndex;
            ExamParts examParts = details.getExamPartDetails().get(partIndex);
            final String examPartName = examParts.getPart().getName();
            $.each(examParts.getQuestionDetails(), examQuestionDetail -> {
                examTotalScore += examQuestionDetail.getQuestion().getPoint2();

                // One past the last entry's top-level number, whether that last entry was a parent
                // or a child.
                int quesIdx = questionList.isEmpty() ? 0 : $.last(questionList).questionIndex + 1;
                addQuestion(examQuestionDetail.getQuestion(), quesIdx, -1, questionAnswers, finalSavedAnswer, questionList);

                // set part title
                if (!StringUtils.isNullOrWhiteSpaces(examPartName) && !questionList.isEmpty()) {
                    // The last entry is the question just added, before any of its children, so
                    // the part title and part position are set on top-level entries only.
                    questionList.get(questionList.size() - 1).questionPartsTitle = examPartName;
                    questionList.get(questionList.size() - 1).questionPartIndex = currPartIndex;
                }

                // build synthetic question data
                if (QuestionType.SYNTHETIC.getType().equalsIgnoreCase(examQuestionDetail.getQuestion().getType())) {
                    boolean hasChild = false;
                    if (examQuestionDetail.getQuestion().getChildQuestions() != null) {
                        int lastSize = questionList.size();
                        for (QuestionDTO cq : examQuestionDetail.getQuestion().getChildQuestions()) {
                            // Children inherit the parent's favourite flag.
                            cq.setFavourite(examQuestionDetail.getQuestion().isFavourite());
                            // childIdx counts the children added so far for this parent: 0, 1, 2
                            // and so on.
                            boolean added = addQuestion(
                                    cq,
                                    quesIdx,
                                    questionList.size() - lastSize,
                                    questionAnswers,
                                    finalSavedAnswer,
                                    questionList);
                            if (added)
                                hasChild = true;
                        }
                    }

                    // A synthetic question whose child list is null or empty is removed again.
                    if (!hasChild)
                        questionList.remove(questionList.size() - 1); // empty synthetic
                }
            });
        }

        return questionList;
    }

    private boolean addQuestion(QuestionDTO q,
                                int quesIdx,
                                int childIdx,
                                Map<Long, ExamQuestionAnswer> questionAnswers,
                                ExamQuestionAnswer finalSavedAnswer,
                                List<ExamQuestionDataDTO> questionList) {
        // A question with no stored server answer gets an empty one.
        ExamQuestionAnswer answer = questionAnswers.get(q.getId());
        if (answer == null) {
            answer = new ExamQuestionAnswer();
        }
        ExamQuestionAnswer userAnswer = answer;
        // The saved answer replaces userAnswer only and leaves answer as the origin. Because the
        // two differ, the saved text is submitted on the next switch.
        if (q.getId().equals(savedQuestionId))
            userAnswer = finalSavedAnswer;
        ExamQuestionDataDTO data;
        if (childIdx < 0) {
            // A negative childIdx marks a top-level entry. The list size before adding becomes the
            // entry's flat position.
            data = new ExamQuestionDataDTO(
                    q,
                    answer,
                    userAnswer,
                    questionList.size(),
                    quesIdx);
        } else {
            data = new ExamQuestionDataDTO(
                    q,
                    answer,
                    userAnswer,
                    questionList.size(),
                    quesIdx,
                    childIdx);
        }
        questionList.add(data);
        return true;
    }


    /**
     * Correct when correctDetails holds one or more comma-separated integers that are all
     * negative. Example: -1 or -1,-2 gives true, -1,0 gives false, and blank text gives false.
     */
    private boolean isCorrectState(ExamQuestionAnswer t) {
        boolean isCorrect = false;
        String details = t.correctDetails;
        if (!StringUtils.isNullOrWhiteSpaces(details)) {
            if (!details.contains(",")) {
                isCorrect = Integer.parseInt(details) < 0;
            } else {
                String[] split = details.split(",");
                isCorrect = true;
                for (String s : split) {
                    int state = Integer.parseInt(s);
                    isCorrect &= state < 0;
                }
            }
        }
        return isCorrect;
    }

    /**
     * 重新构建页面
     */
    private void rebuildUI(List<ExamQuestionDataDTO> quesData, boolean allFav, ExamDTO examDTO) {
        // The title shows today's device date.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        tvExamDate.setText("考试(" + dateFormat.format(new Date()) + ")");
        // Truncated to an int: a total of 99.5 shows as 99.
        tvTotalScore.setText("总分" + String.valueOf((int) examTotalScore));
        // Replaces the list with new subjects, each seeded with its entry.
        questionDataSubjects = $.map(quesData, d -> EventUtils.createBatchAwareSubject(d, true));
        // restartTimer takes the exam duration in minutes.
        restartTimer(examSessionId, examDTO.getDuration());
        ivFavourite.setEnabled(true);
        tvQuesCount.setText("/" + getQuestionCount());

        initQuestionNavList();
        initQuestionNavEvents();
        initSubmitEvent();

        // Reopens the question that was open before a reload or recreation, falling back to the
        // first one. Setting the field to -1 lets doSwitchToQues act even for the same index. An
        // empty exam passes -1, which doSwitchToQues only logs.
        int targetIndex = currentQuesDataIndex;
        currentQuesDataIndex = -1;
        if (targetIndex < 0 || targetIndex >= quesData.size())
            targetIndex = 0;
        if (quesData.isEmpty())
            targetIndex = -1;
        doSwitchToQues(targetIndex);
    }

    private void initQuestionNavList() {
        ListAdapter listAdapter = new QuesNavListAdapter(this);
        lvQuestions.setDivider(null);
        lvQuestions.setAdapter(listAdapter);
        lvQuestions.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Row positions are top-level numbers because child rows are not counted;
                        // passing false leaves the list selection where the tap put it.
                        switchToQues(position, false);
                    }
                });
    }

    private void initQuestionNavEvents() {
        // Arrow navigation also moves the list selection to the new question.
        ivPreviousQues.setOnClickListener(v -> switchToQues(getPrevIndex(), true));
        ivNextQues.setOnClickListener(v -> switchToQues(getNextIndex(), true));
    }

    private void initSubmitEvent() {
        btSubmit.setOnClickListener(
                v -> {
                    // When every question is answered, one confirm submits. Otherwise the first
                    // confirm about unanswered questions swaps in the normal prompt, so submitting
                    // takes two confirms.
                    if (isAllQuesAnswered()) {
                        dialogAlert.setText(getString(R.string.oed_std_test_objective_submit_hint));
                        dialogAlert.setEventHandler(
                                new OEdWarnDialog.EventHandler() {
                                    @Override
                                    public void confirm() {
                                        dialogAlert.setVisibility(View.GONE);
                                        submitConfirm(examSessionDTO.getId(), null);
                                    }

                                    @Override
                                    public void cancel() {
                                        dialogAlert.setVisibility(View.GONE);
                                    }
                                });
                    } else {
                        dialogAlert.setText(getString(R.string.oed_std_test_objective_submit_hint_unanswered));
                        dialogAlert.setEventHandler(
                                new OEdWarnDialog.EventHandler() {
                                    @Override
                                    public void confirm() {
                                        dialogAlert.setText(getString(R.string.oed_std_test_objective_submit_hint));
                                        dialogAlert.setEventHandler(
                                                new OEdWarnDialog.EventHandler() {
                                                    @Override
                                                    public void confirm() {
                                                        dialogAlert.setVisibility(View.GONE);
                                                        submitConfirm(examSessionDTO.getId(), null);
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
                    // Shown on top, and the root is laid out again so the overlay draws above the
                    // question content.
                    dialogAlert.setVisibility(View.VISIBLE);
                    dialogAlert.bringToFront();
                    layoutRoot.requestLayout();
                    layoutRoot.invalidate();
                });
    }

    /**
     * A synthetic question gets a fragment holding the subjects of every following entry that
     * shares its top-level index; any other question gets a plain fragment.
     */
    public BaseObjectiveQuesFragment<OEdExamActivity> createFragmentForQuestion(BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>> data) {
        QuestionDTO ques = data.getValue().getData().question;
        if (QuestionType.SYNTHETIC.getType().equalsIgnoreCase(ques.getType())) {
            List<BehaviorSubject<BatchAwareData<ExamQuestionDataDTO>>> childData = new ArrayList<>();
            for (int i = data.getValue().getData().index + 1; i < questionDataSubjects.size(); i++) {
                ExamQuestionDataDTO cq = getQuestionDataByIndex(i);
                if (cq.getTopLevelQuestionIndex() != data.getValue().getData().getTopLevelQuestionIndex()) {
                    break;
                }
                childData.add(questionDataSubjects.get(i));
            }
            return new SyntheticExamQuesFragment(data, childData);
        } else {
            return new ExamQuesFragment(data);
        }
    }

    /**
     * Update question answer with nav data item index.
     * cbAfterUpdate is called when the answer has changed.
     */
    public void updateAnswer(int dataIdx, ExamQuestionAnswer newAnswer, Action0 cbAfterUpdate) {
        if (onUpdateAnswer(dataIdx, newAnswer)) {
            cbAfterUpdate.call();
        }
    }


    /**
     * dataIdx is a flat position, and an equal answer changes nothing. A new answer starts as
     * hesitant and is cleared only when the server copy is empty and not hesitant, so a first
     * answer to an untouched question is not hesitant while a change to an existing one is.
     */
    public boolean onUpdateAnswer(int dataIdx, ExamQuestionAnswer newAnswer) {
        boolean changed = false;
        List<ExamQuestionDataDTO> questionData = getQuestionDataDTOs();
        if (dataIdx < 0 || dataIdx >= questionData.size()) {
            Log.e(TAG, "will not update question answer, invalid data index " + dataIdx);
        } else {
            ExamQuestionDataDTO data = questionData.get(dataIdx);
            if (!newAnswer.equals(data.userAnswer)) {
                newAnswer.setHesitate(true);
                if (data.originAnswer.isEmpty() && !data.originAnswer.isHesitate())
                    newAnswer.setHesitate(false);
                data.userAnswer = newAnswer;
                changed = true;
            }
        }
        return changed;
    }

    private int getQuestionCount() {
        // Top-level count taken from the last entry's number: entries numbered up to 4 give 5.
        return (questionDataSubjects.isEmpty() ? 0 : $.last(questionDataSubjects).getValue().getData().questionIndex) + 1;
    }

    /**
     * Written to saved state as JSON, so its fields stay plain strings.
     */
    public static class StartActivityParams {
        public String currentImgFilePath;
        public String currentVideoFilePath;
    }

    /**
     * Held in memory only; onSaveInstanceState does not write it.
     */
    public static class StartActivityResult {
        public int requestCode;
        public int resultCode;
        public Intent data;

    }

    /**
     * Counts down the remaining exam time into the timer text once per second. The cancelled flag
     * stops a callback that arrives after cancel() from writing over the next timer's text.
     */
    class ExamSessionCountDownTimer extends CountDownTimer {

        private Long sessionId;
        private boolean cancelled;

        public ExamSessionCountDownTimer(Long sessionId, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            this.sessionId = sessionId;
        }

        public void markedCancelled() {
            cancelled = true;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            if (cancelled)
                return;
            // Example: 2,725,000 ms gives 45 minutes and 25 seconds, shown as 45:25.
            long remainMinutes = millisUntilFinished / 60 / 1000;
            long second = ((millisUntilFinished) / 1000) % 60;

            tvTimer.setText(String.format("%02d:%02d", remainMinutes, second));
        }

        @Override
        public void onFinish() {
            if (cancelled)
                return;

            // Time-up only shows a toast and 00:00; nothing here submits.
            OEdToastUtils.info(AppContext.getInstance(), AppContext.getInstance().getResources().getString(R.string.oed_std_test_objective_timeout));
            tvTimer.setText("00:00");
        }
    }

    //加载左侧考题数据： 加载考题，题目状态初始化
    class QuesNavListAdapter extends BaseAdapter {
        private Context context;

        public QuesNavListAdapter(Context context) {
            this.context = context;
        }

        /**
         * One row per top-level question; child entries are not counted.
         */
        @Override
        public int getCount() {
            return $.filter(OEdExamActivity.this.questionDataSubjects, s -> !s.getValue().getData().isChildQuestion).size();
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
            // position is a top-level number, so for a synthetic question this returns the parent
            // entry.
            ExamQuestionDataDTO data = OEdExamActivity.this.getQuestionDataByIndex2(position);
            // The row whose number matches the open question gets the current-question marker.
            int currentTopLevelIndex = OEdExamActivity.this.currentQuesDataIndex >= 0 ? OEdExamActivity.this.getQuestionDataByIndex2(OEdExamActivity.this.currentQuesDataIndex).questionIndex : -1;
            QuestionDTO ques = data.question;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_oed_std_test_objective_queslist_item, null);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder vh = (ViewHolder) convertView.getTag();
            vh.indexStar.setVisibility(View.GONE);
            if (data.questionIndex == currentTopLevelIndex) {
                vh.quesImage.setImageResource(R.drawable.oed_std_ques_nav_current);
                vh.quesImage.setVisibility(View.VISIBLE);
                vh.quesIndex.setTextColor(Color.WHITE);
            } else {
                vh.quesImage.setVisibility(View.INVISIBLE);
                // A non-synthetic row counts as answered by its own answer; a synthetic row counts
                // as answered only when every child is answered.
                if ((!data.userAnswer.isEmpty() && !data.isSynthetic())
                        || (data.isSynthetic() && isSyntheticAllAnswered(data))) {
                    vh.quesIndex.setTextColor(ContextCompat.getColor(OEdExamActivity.this, R.color.ques_label_answered));
                } else {
                    vh.quesIndex.setTextColor(ContextCompat.getColor(OEdExamActivity.this, R.color.ques_label_not_answered));
                }
            }

            // Rows for questions with a parent id get smaller text, plus the triangle marker when
            // that entry's flat position equals the current index.
            if (ques.getParentQuestionId() != null) {
                vh.quesIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize(20));
                if (OEdExamActivity.this.currentQuesDataIndex == data.index) {
                    vh.triangle.setVisibility(View.VISIBLE);
                } else {
                    vh.triangle.setVisibility(View.INVISIBLE);
                }
            } else {
                vh.quesIndex.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize(30));
                vh.triangle.setVisibility(View.GONE);
            }

            vh.quesIndex.setText(data.getQuestionNumber());
            if (data.isChildQuestion)
                convertView.setVisibility(View.GONE);

            // Part banner: the first row shows the part title without the divider, and later rows
            // show it only when the previous row belongs to a differently named part.
            if (!StringUtils.isNullOrWhiteSpaces(data.questionPartsTitle)) {
                ExamQuestionDataDTO prevData = position == 0 ? null : OEdExamActivity.this.getQuestionDataByIndex2(position - 1);
                vh.dividerContainer.setVisibility(View.VISIBLE);
                vh.partTitleBanner.setVisibility(View.VISIBLE);
                if (position == 0) {
                    //First item: show container and title
                    vh.dividerContainer.setVisibility(View.GONE);
                    vh.partTitleContainer.setVisibility(View.VISIBLE);
                    vh.partTitle.setText(getDataPartIndex(data));
                } else if (prevData != null && !prevData.questionPartsTitle.equalsIgnoreCase(data.questionPartsTitle)) {
                    //part name not equal: show container and title
                    vh.partTitleContainer.setVisibility(View.VISIBLE);
                    vh.partTitle.setText(getDataPartIndex(data));
                } else if (prevData == null) {
                    //previous item not found
                    vh.partTitleContainer.setVisibility(View.VISIBLE);
                    vh.partTitle.setText(getDataPartIndex(data));
                } else {
                    vh.partTitleContainer.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        /**
         * Maps part positions 0 to 9 to the Chinese numerals one to ten inside the label pattern;
         * any higher position leaves the numeral empty.
         */
        private String getDataPartIndex(ExamQuestionDataDTO data) {
            String formatter = "第%s题";
            String s;
            switch (data.questionPartIndex) {
                case 0:
                    s = String.format(formatter, "一");
                    break;
                case 1:
                    s = String.format(formatter, "二");
                    break;
                case 2:
                    s = String.format(formatter, "三");
                    break;
                case 3:
                    s = String.format(formatter, "四");
                    break;
                case 4:
                    s = String.format(formatter, "五");
                    break;
                case 5:
                    s = String.format(formatter, "六");
                    break;
                case 6:
                    s = String.format(formatter, "七");
                    break;
                case 7:
                    s = String.format(formatter, "八");
                    break;
                case 8:
                    s = String.format(formatter, "九");
                    break;
                case 9:
                    s = String.format(formatter, "十");
                    break;
                default:
                    s = String.format(formatter, "");
                    break;
            }
            return s;
        }

        /**
         * Checks each child that follows the parent: QA and FILL children are judged by the parent
         * entry's answer, others by their own. Returns true when no check fails, including when
         * there are no children.
         */
        private boolean isSyntheticAllAnswered(ExamQuestionDataDTO data) {
            boolean result = false;
            for (int i = data.index + 1; i < OEdExamActivity.this.questionDataSubjects.size(); i++) {
                ExamQuestionDataDTO cd = OEdExamActivity.this.getQuestionDataByIndex(i);
                if (!cd.isChildQuestion || cd.questionIndex != data.questionIndex) {
                    break;
                }

                if (cd.questionType.equals(QuestionType.FILL) || cd.questionType.equals(QuestionType.QA)) {
                    if (data.userAnswer.isEmpty())
                        return result;
                } else {
                    if (cd.userAnswer.isEmpty()) {
                        return result;
                    }
                }
            }
            return true;
        }

        /**
         * Holds the row's subviews so recycled rows skip the findViewById lookups.
         */
        private class ViewHolder {
            ImageView quesImage, indexStar, triangle;
            TextView quesIndex, partTitle;
            FrameLayout partTitleContainer, partTitleBanner;
            ViewGroup dividerContainer;

            ViewHolder(View convertView) {
                quesImage = (ImageView) convertView.findViewById(R.id.ques_nav_image);
                quesIndex = (TextView) convertView.findViewById(R.id.ques_nav_index);
                indexStar = (ImageView) convertView.findViewById(R.id.ques_nav_index_star);
                triangle = (ImageView) convertView.findViewById(R.id.childChecked);
                partTitleContainer = (FrameLayout) convertView.findViewById(R.id.partTitleContainer);
                partTitleBanner = (FrameLayout) convertView.findViewById(R.id.partTitleBanner);
                partTitle = (TextView) convertView.findViewById(R.id.partTitle);
                dividerContainer = (ViewGroup) convertView.findViewById(R.id.dividerContainer);
            }
        }
    }
}
