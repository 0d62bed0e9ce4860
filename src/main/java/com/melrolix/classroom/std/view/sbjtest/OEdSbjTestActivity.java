/*
 * Runs a student's view of a subjective-test board session. loadData chains several requests: the
 * board session, the class roster and groups, then either this session's test or every sibling
 * sub-group session with its test and snapshot, and finally each session's students. Results go
 * into synchronized maps that the student panel and interacts fragments read through the public
 * getters. After loading ends, whether it succeeds or fails, two interval timers poll student
 * states every 20 s and new interacts every 5 s, and the panel fragment is added. Push broadcasts,
 * bravo toggles and reloads run on demand through the same merge path into the maps and fragments.
 */
package com.melrolix.classroom.std.view.sbjtest;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.github.underscore.$;
import com.melrolix.blankboard.sketchpadview.SketchPadViewDTO;
import com.melrolix.blankboard.utils.BitmapUtil;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdSbjTestBinding;
import com.melrolix.classroom.std.resource.FleafServiceJackson;
import com.melrolix.classroom.std.resource.RayServiceJackson;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.BlankboardUtils;
import com.melrolix.classroom.std.utils.OEdAnalyzeUtils;
import com.melrolix.classroom.std.utils.ScreenParams;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.base.OEdFragment;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.classroom.std.widget.OEdSubjTestAnalyzeView;
import com.melrolix.commons.utils.BitmapUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BlankBoardSetting;
import com.melrolix.model.BoardContentDTO;
import com.melrolix.model.BoardContentInteractsMDTO;
import com.melrolix.model.BoardSessionDTO;
import com.melrolix.model.BoardSessionInteractsMDTO;
import com.melrolix.model.BoardSessionStudentStateDTO;
import com.melrolix.model.BoardSessionStudentsDTO;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.SchoolClassStudentDTO;
import com.melrolix.model.SubjectiveQuestionDTO;
import com.melrolix.model.SubjectiveTestDTO;
import com.melrolix.model.UserIdListDTO;
import com.melrolix.model.group.StudentGroupDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.BooleanUtils;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;

public class OEdSbjTestActivity extends OEdSvcAwareBaseActivity {

    /**
     * Set in preDoOnCreate, before doOnCreate runs. Supplies layoutRoot as the host for fragments,
     * dialogs and the analyze view, and is unbound in onDestroy.
     */
    private ActivityOedStdSbjTestBinding binding;

    /**
     * True when the loaded board session has a positive parentId. In that case every sibling
     * session under that parent is loaded and polled instead of only this one.
     */
    private boolean isInSubGroupBoardSession;

    /**
     * Tag of the base panel fragment. getCurrentFragment falls back to it when the back stack is
     * empty.
     */
    private static final String FRAG_STD_PANEL = "OEdSbjTestStdPanelFrag";
    /**
     * Used both as the fragment tag and as the back-stack entry name, so getCurrentFragment can
     * find the top fragment by the entry's name.
     */
    private static final String FRAG_INTERACTS = "OEdSbjTestInteractsFrag";

    /**
     * Read from the intent or from saved state. A value of 0 means it is missing, and doOnCreate
     * then stops before loading.
     */
    private long boardSessionId;

    /**
     * Polling periods in seconds for the states timer (20) and the interacts timer (5).
     */
    private static final long refreshStdStatesInterval   = 20L;
    private static final long refreshStdInteractsInterval = 5L;

    /**
     * Kept so that a second init call unsubscribes the earlier timer before starting a new one.
     */
    private Subscription subRetrieveStatus;
    private Subscription subRetrieveInteracts;

    /**
     * Class groups keyed by group id. Cleared and refilled on each group load.
     */
    private Map<Long, StudentGroupDTO> classGroupData = Collections.synchronizedMap(new ArrayMap<>());

    /**
     * Full class roster. Its uids form the request for state polling.
     */
    private List<SchoolClassStudentDTO> listClassStudents = new ArrayList<>();

    /**
     * Roster uids. applyFilterInvalidStds keeps only session students whose id is in this set, so
     * the roster must load before session students.
     */
    private Set<Long> setStudentIds = new HashSet<>();

    /**
     * Session-student record keyed by student id. In sub-group mode it tells which sibling session
     * a student belongs to; if a student appears in two sessions, the later load wins.
     */
    private Map<Long, BoardSessionStudentsDTO> mapBoardSessionStudents = Collections.synchronizedMap(new ArrayMap<>());

    /**
     * Latest interacts per student id, from any session, replaced on every reload for that
     * student.
     */
    private Map<Long, BoardContentInteractsMDTO> mapUserInteracts = Collections.synchronizedMap(new ArrayMap<>());

    /**
     * Latest polled state per student id.
     */
    private Map<Long, BoardSessionStudentStateDTO> mapUserStates = Collections.synchronizedMap(new ArrayMap<>());

    /**
     * Board sessions keyed by id: one entry normally, or every sibling in sub-group mode. Its key
     * set decides which sessions reloadInteracts polls and which pushes are acted on.
     */
    Map<Long, BoardSessionDTO> mapBoardSession = Collections.synchronizedMap(new ArrayMap<>());

    /**
     * Filtered session students, listed per board session id.
     */
    private Map<Long, List<BoardSessionStudentsDTO>> mapBoardSessionStudentsBySessionId = Collections.synchronizedMap(new ArrayMap<>());

    /**
     * Subjective test keyed by board session id. showAnalyzeAndBoardContent reads it.
     */
    private Map<Long, SubjectiveTestDTO> mapSbjTest = Collections.synchronizedMap(new ArrayMap<>());

    /**
     * Server query time in milliseconds per session, passed back to the next interacts poll. It is
     * absent (null) before the first poll that returns one.
     */
    private Map<Long, Long> mapLastInteractsQueryTime = Collections.synchronizedMap(new ArrayMap<>());

    /**
     * Per-session sorted set of interacts that have content, ordered by the
     * getSortedBoardSessionInteracts comparator.
     */
    private Map<Long, Set<BoardContentInteractsMDTO>> mapSetInteracts = Collections.synchronizedMap(new ArrayMap<>());

    /**
     * Created only after a valid boardSessionId is read, so it stays null when doOnCreate returns
     * early; onBackPressed checks for this.
     */
    private OEdAnalyzeUtils analyzeUtils;

    /**
     * Set on each resume. onPause reports the span from this time to the pause time.
     */
    private long startTime;

    /**
     * Non-zero only while an analysis with real content is shown. onBackPressed reports the
     * viewing span and resets it to 0.
     */
    private long viewAnalysisStartTime;

    @Override
    protected void preDoOnCreate() {
        // Inflates the layout before doOnCreate, so binding is ready before any code that reads
        // the root layout.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_sbj_test);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // Transition and base setup run before the bundle check, so the activity still opens with
        // its base behaviour even when loading is skipped.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        super.doOnCreate(savedInstanceState);
        Bundle bundle;
        // Saved state takes priority because onSaveInstanceState writes the id under the same key
        // the intent uses, so a recreated activity keeps its session.
        if (savedInstanceState == null)
            bundle = getIntent().getExtras();
        else
            bundle = savedInstanceState;

            // With no bundle, or with an id of 0, the activity stays open and only shows an error
            // toast; no data loads, no timers start and no fragment is added.
            if (bundle == null) {
                OEdToastUtils.error(this, R.string.toast_warning_internal_error);
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_sbj_test_null_bundle", "bundle is null");
                return;
            }

            boardSessionId = bundle.getLong("intent_extra_board_session_id", 0L);
            if (boardSessionId == 0) {
                OEdToastUtils.error(this, R.string.toast_warning_internal_error);
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_sbj_test_null_board_session_id",
                        "board session id is null");
                return;
            }

            analyzeUtils = new OEdAnalyzeUtils(boardSessionId);

        // Reached only with a non-zero boardSessionId and analyzeUtils already created.
        loadData();
    }

    @Override
    public void onResume() {
        super.onResume();
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        String uid = AppContext.getUid();
        // Only reports when a uid is set and a session id is known. The uid must parse as a long,
        // or parseLong throws.
        if (!StringUtils.isNullOrWhiteSpaces(uid) && boardSessionId > 0) {
            AppContext.getInstance().getEventReporter().onStudentSocial("summary", boardSessionId, Long.parseLong(uid),
                    startTime, System.currentTimeMillis());
        }
    }

    /** Broadcast when a classmate's board in a session shown here got new interacts (a push). */
    public static final String ACTION_NEW_BOARDSESSION_INTERACTS = "intent_com_melrolix_std_new_boardsession_interacts";

    /**
     * Shows a pushed message over the root layout: the hint string named hintResName, formatted
     * with the sender's name, then the message. With confirmOnly the dialog has only a yes button.
     */
    void showPushDialog(boolean confirmOnly, String fromName, String hintResName, String message) {
        final ViewGroup root = getRootLayout();
        if (root == null || isCurrActivityDead()) return;
        // getIdentifier returns 0 when no string resource has that name; the sender's name alone
        // then serves as the hint.
        int hintId = getResources().getIdentifier(hintResName, "string", getPackageName());
        String hint = hintId == 0 ? fromName : getString(hintId, fromName);
        final OEdAlertDialog dialog = new OEdAlertDialog(this);
        // The message is shown on a second line only when it has non-blank text.
        dialog.setText(StringUtils.isNullOrWhiteSpaces(message) ? hint : hint + "\n" + message);
        if (confirmOnly) dialog.hideNoBtn();
        // Both buttons only remove the dialog from the root layout; neither starts any other
        // action.
        dialog.setYesBtnHandler(() -> root.removeView(dialog));
        dialog.setNoBtnHandler(() -> root.removeView(dialog));
        root.addView(dialog);
        // Keeps the dialog above fragments and views already added to the same root.
        dialog.bringToFront();
    }

    @Override
    protected Map<String, OEdPostLoginActivity.ActionHandler> getExtraActionHandlers() {
        // The handler map is built in an instance initializer of the returned object, keyed by
        // broadcast action.
        return new OEdSbjTestActivity$1(this) {{
            // 接收到了新的白板
            this.put(ACTION_NEW_BOARDSESSION_INTERACTS, action -> {
                if (isCurrActivityDead()) return;
                Bundle b = action.getExtras();
                // StudentId and BoardSessionId are parsed from the custom payload. If either key
                // is missing or not numeric, parseLong throws.
                String message = b.getString(PushConstants.EXTRA_MESSAGE);
                String custom = b.getString(PushConstants.EXTRA_CUSTOM);
                Map<String, String> mapCustom = SchoolCircleUtils.parsePushMessageCustom(custom);
                final Long studentId = Long.parseLong(mapCustom.get("StudentId"));
                final Long bsId = Long.parseLong(mapCustom.get("BoardSessionId"));
                // Interacts are reloaded only for a board session loaded here. The dialog at the
                // end is shown for every push that reaches this handler.
                if (mapBoardSession.containsKey(bsId))
                {
                    // 查询这个同学的最新的interacts信息
                    getFleafServiceJackson().loadBoardSessionInteractsOfUser(bsId, studentId)
                        .compose(applyOEdTransformers(false))
                        .subscribe(newInteracts -> {
                            // 结果可能为空，需要判断一下
                            if (newInteracts != null && newInteracts.getBoard() != null) {
                                // 更新本地的状态
                                onBoardContentInteractsReloaded(Collections.singletonList(newInteracts.getBoard()));
                            }
                        }, e -> {
                            Log.w("oed.std", e);
                            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_sbj_test_load_user_interacts_failed",
                                    ExceptionUtils.stackTraceToString(e));
                        });
                }
                // The sender name fills the hint resource, and the push message is appended below
                // it.
                showPushDialog(true, mapCustom.get("StudentName"), "hint_got_new_push_message_from", message);
            });
        }};
    }

    /**
     * Finds the clicked student's own board session, which matters in sub-group mode. It uses
     * cached interacts if present, otherwise fetches them. The gallery fragment opens only when at
     * least one content entry exists; otherwise a "not submitted" toast is shown.
     */
    public void onStudentHeadClicked(SchoolClassStudentDTO student) {
        Long studentId = student.getUid();
        final Long boardSessionId = mapBoardSessionStudents.get(studentId).getBoardSessionId();
        // Wrapping in just(1).flatMap puts the cache-or-fetch choice inside one stream, so both
        // branches share the transformer and error handling.
        Observable.just(1)
                .flatMap(result -> {
                    if (mapUserInteracts.containsKey(studentId)) // 如果得到了之前该学生回馈的详情
                    {
                        return Observable.just(mapUserInteracts.get(studentId));
                    } else // 否则，根据 bsid 和 studentid 查询
                    {
                        final FleafServiceJackson fleafService = getApiService().getFleafServiceJackson();
                        return fleafService.loadBoardSessionInteractsOfUser(boardSessionId, studentId).map(interacts -> interacts.getBoard());
                    }
                })
                .compose(applyOEdTransformers(true))
                .subscribe(interacts -> {
                    if (interacts == null || interacts.getContentList() == null || interacts.getContentList().isEmpty()) {

                        OEdToastUtils.warn(this, R.string.sbj_test_gallery_not_submitted_yet);
                        return;
                    }

                    showInteractsFrag(boardSessionId, studentId);

                }, e -> {
                    Log.w("oed.std", e);
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_sbj_test_load_user_interacts_failed",
                            ExceptionUtils.stackTraceToString(e));
                    OEdToastUtils.warn(this, R.string.oed_std_general_error_loading_data);
                });
    }

    public void resubmitBoard() {
        // Opens the board editor on this activity's board session, with content drawn from the
        // server and with reload and default submit enabled.
        BlankBoardSetting blankBoardSetting = new BlankBoardSetting.Builder()
                .exitHandler(BlankBoardSetting.ExitHandler.BOARD_EXIT_FINISH_WITH_REMOVE)
                .reloadHandler(BlankBoardSetting.ReloadHandler.BOARD_ENABLE_RELOAD)
                .submitHandler(BlankBoardSetting.SubmitHandler.BOARD_ENABLE_SUBMIT_WITH_DEFAULT_SUBMIT_HANDLER)
                .drawBoardContentFromServer(true)
                .build();

        AppContext.toBoardActivity(boardSessionId, null, false,
                blankBoardSetting, getServiceType());
    }

    /**
     * Refused with a toast unless the session's interactsOn flag is true. After a successful
     * bravo, the owner's interacts are fetched again so the panel and gallery show the change.
     */
    public void toggleBravo(Long boardSessionId, Long ownerId, Long studentId) {
        if (!ensureInteractsOn(boardSessionId)) {
            OEdToastUtils.warn(this,
                    R.string.oed_std_test_subjective_board_session_interacts_off_hint);
            return;
        }
        getFleafServiceJackson()
                .boardContentBravo(boardSessionId, ownerId, studentId)
                .compose(applyOEdTransformers(true))
                .subscribe(nil -> {
                    // 重新刷新本地 Interacts 数据
                    refreshBoardSessionInteractsOfUserNow(boardSessionId, ownerId);
                }, e -> {
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_sbj_test_bravo_failed",
                            ExceptionUtils.stackTraceToString(e));
                    OEdToastUtils.warn(this, R.string.toast_warning_subjective_test_session_bravo_error);
                });
    }

    /**
     * Returns false for a session that is not loaded and for a null flag, because
     * BooleanUtils.isTrue treats null as false.
     */
    public boolean ensureInteractsOn(Long boardSessionId) {
        BoardSessionDTO boardSession = mapBoardSession.get(boardSessionId);
        return boardSession != null && BooleanUtils.isTrue(boardSession.getInteractsOn());
    }

    /**
     * A null reviewOn flag counts as off. Only an explicit true lets the analysis open.
     */
    public void showAnalyzeAndBoardContent(Long boardSessionId, Bitmap boardContent) {
        BoardSessionDTO boardSession = mapBoardSession.get(boardSessionId);
        SubjectiveTestDTO sbjTest = mapSbjTest.get(boardSessionId);
        if (boardSession.getReviewOn() == null || !boardSession.getReviewOn()) {
            OEdToastUtils.warn(this,
                    R.string.oed_std_test_subjective_board_session_analyze_off_hint);
            return;
        }

        doShowAnalyzeAndBoardContent(boardSessionId, sbjTest, boardContent);
    }

    /**
     * The view is tagged with its simple class name so onBackPressed can find and remove it. It
     * stays hidden until the analysis text is checked.
     */
    private void doShowAnalyzeAndBoardContent(Long boardSessionId, SubjectiveTestDTO sbjTest, Bitmap bitmap) {

        OEdSubjTestAnalyzeView analyzeView = new OEdSubjTestAnalyzeView(this, bitmap);
        analyzeView.setTag(OEdSubjTestAnalyzeView.class.getSimpleName());
        analyzeView.setExitListener(()-> {onBackPressed();});

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        binding.layoutRoot.addView(analyzeView, params);

        try {
            analyzeView.setVisibility(View.GONE);

            String analyze = StringUtils.trim(sbjTest.getQuestion().getAnswerDetails(), "<p>", "</p>");
            String plainAnalyze = Html.fromHtml(analyze).toString();
            // Remove nbsp
            plainAnalyze = plainAnalyze.replaceAll("\u00a0", " ").trim();
            // Image, video or audio tags count as content even when no visible text remains.
            boolean containsMedia = (analyze != null && (analyze.toLowerCase().contains("<img")
                    || analyze.toLowerCase().contains("<video") || analyze.toLowerCase().contains("<audio")));
            // With an empty analysis the view stays added but hidden, and the viewing start time
            // is left unchanged, so closing it reports nothing.
            if (StringUtils.isNullOrWhiteSpaces(plainAnalyze) && !containsMedia) {
                analyzeView.setAnalyzeText("");
                analyzeView.setVisibility(View.GONE);
                OEdToastUtils.warn(this, R.string.oed_std_test_subjective_analyze_content_empty);
            } else {
                analyze = StringUtils.trim(analyze, "<p>", "</p>");
                analyzeView.setAnalyzeText(analyze);
                analyzeView.setVisibility(View.VISIBLE);
                viewAnalysisStartTime = System.currentTimeMillis();
            }

            // Question text and board snapshot are set in both branches, including when the
            // analysis is empty.
            SubjectiveQuestionDTO question = sbjTest.getQuestion();
            String questionStr = StringUtils.trim(question.getQuestion(), "<p>", "</p>");
            analyzeView.setQuestionText(questionStr);
            analyzeView.showBlankBoard(true);
            analyzeView.setBlankboardSnapshot(boardSessionId);
        } catch (Exception e) {
            Log.w("oed.std", e);
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_sbj_test_view_analyze_failed",
                    ExceptionUtils.stackTraceToString(e));
            OEdToastUtils.warn(this, R.string.toast_warning_internal_error);
        }
    }

    public void showQuestionAndAnalyze() {
        // Delegates to analyzeUtils, which calls showNetworkError through the callback on failure.
        analyzeUtils.showAnalyzeViewWithoutCompare(this, () -> {
            showNetworkError();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on request code 10001 with a result intent whose dirty flag is true, and then
        // refreshes the cached analysis for this session.
        if (requestCode == 10001 && data != null) {
            boolean isDirty = data.getBooleanExtra("request_key_is_dirty", false);
            if (isDirty) {
                OEdAnalyzeUtils.refreshAnalyze(boardSessionId);
            }
        }
    }

    /**
     * Emits the student's newest board as a full-screen bitmap. The last entry of the content list
     * counts as the latest, and empty stored content emits null. An empty content list makes
     * get(-1) throw, so the stream ends with an error.
     */
    private Observable<Bitmap> loadLatestBoardContent(Long boardSessionId, Long studentId) {
        return Observable.just(1)
                .flatMap(result -> {
                    if (mapUserInteracts.containsKey(studentId)) // 如果得到了之前该学生回馈的详情
                    {
                        return Observable.just(mapUserInteracts.get(studentId));
                    } else // 否则，根据 bsid 和 studentid 查询
                    {
                        final FleafServiceJackson fleafService = getFleafServiceJackson();
                        return fleafService.loadBoardSessionInteractsOfUser(boardSessionId, studentId)
                                .map(interacts -> interacts.getBoard());
                    }
                })
                .flatMap(interacts -> {
                    BoardContentDTO latestBoard = interacts.getContentList().get(interacts.getContentList().size() - 1);
                    return getFleafServiceJackson().getBoardContent(latestBoard.getId())
                            .map(board -> {
                                if (TextUtils.isEmpty(board.getBoardContent()))
                                    return null;
                                Bitmap bitmapContent = BitmapUtil.bitmapFromString(board.getBoardContent());
                                return BitmapUtils.getFullScreenBitmap(bitmapContent);
                            });
                });
    }

    /**
     * Clears the per-session maps rebuilt below. Order matters: the roster loads before session
     * students, because applyFilterInvalidStds reads setStudentIds.
     */
    private void loadData() {
        mapSbjTest.clear();
        mapBoardSession.clear();
        mapSetInteracts.clear();
        final FleafServiceJackson fleafService = getApiService().getFleafServiceJackson();
        fleafService
                .getBoardSession(boardSessionId)
                .flatMap(bs -> loadSchoolClassStudents(bs))
                .flatMap(bs -> loadSchoolClassGroupsInfo(bs))
                .flatMap(bs -> {
                    // A positive parentId marks a sub-group session, whose siblings are all shown.
                    this.isInSubGroupBoardSession = bs.getParentId() != null && bs.getParentId() > 0;
                    if( !this.isInSubGroupBoardSession ) {
                        // 根据 boardsessiondto 的 testSessionId 查询 testsession
                        return fleafService
                                .getTestSession(bs.getTestSessionId())
                                // 根据 testsesison 的 testId 查询 testdto
                                .flatMap(ts -> fleafService.getSbjTest(ts.getTestId()))
                                .flatMap(test -> {
                                    // Normal mode: each map gets one entry under this session's
                                    // id, and a one-element list goes on to load the session's
                                    // students.
                                    mapBoardSession.put(bs.getId(),bs);
                                    mapSbjTest.put(bs.getId(), test);
                                    // 更新 mapSetInteracts
                                    mapSetInteracts.put(bs.getId(), getSortedBoardSessionInteracts());
                                    return Observable.just(Arrays.asList(bs));
                                });
                    } else {
                        return fleafService.getSubGroupBoardSessions(bs.getParentId())
                                .flatMap(listBs -> {
                                    // Every sibling is registered, with an empty sorted set,
                                    // before its test loads. Tests and snapshots then load in
                                    // parallel, and merge plus toList waits for all of them.
                                    $.each(listBs, b -> {
                                        mapBoardSession.put(b.getId(),b);
                                        mapSetInteracts.put(b.getId(), getSortedBoardSessionInteracts());
                                    });
                                    List<Observable<BoardSessionDTO>> listObs
                                            = $.map(listBs, b -> loadBoardSessionTestAndGenerateSnapshot(b));
                                    return Observable.merge(listObs).toList();
                                });
                    }
                })
                .flatMap(listBs ->
                {
                    // Loads the students of every session in parallel, then emits once all of them
                    // are done.
                    List<Observable<BoardSessionDTO>> listObs
                            = $.map(listBs, bs -> loadBoardSessionStudents(bs));
                    return Observable.merge(listObs).toList();
                })
                .compose(applyOEdTransformers())
                .doOnTerminate(() -> {
                    initStatusTimer();
                    initInteractsTimer();

                    // 显示学生面板
                    showStdPanelFrag();
                })
                .subscribe( v -> {},e -> {
                    OEdToastUtils.warn(this, R.string.oed_std_general_error_loading_data);
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_sbj_test_load_data_error",
                            ExceptionUtils.stackTraceToString(e));
                });
    }

    private Observable<BoardSessionDTO> loadSchoolClassGroupsInfo(BoardSessionDTO bs){
        final FleafServiceJackson fleafService = getApiService().getFleafServiceJackson();
        final RayServiceJackson rayService = getApiService().getRayServiceJackson();
        ClassSessionDTO classSessionDTO = AppContext.getClassSession();
        // The class id comes from the app's current class session if there is one, otherwise from
        // the test session's class session.
        return Observable
                    .just(classSessionDTO)
                    .flatMap(classSession -> classSession == null
                        ? fleafService.getTestSession(bs.getTestSessionId())
                        .flatMap( testSession -> fleafService.getClassSession(testSession.getClassSessionId()))
                        .map(classSessionDTO1 -> classSessionDTO1.getClassId())
                        : Observable.just(classSession.getClassId()))
                    .flatMap(classId -> rayService.getClassGroups(classId))
                    .map(classGroups -> {
                        // Cleared first so that a reload replaces the group list instead of
                        // merging into it.
                        classGroupData.clear();
                        $.each(classGroups, group -> {
                            StudentGroupDTO dto = classGroupData.put(group.getId(), group);
                        });
                        return bs;
                    });
    }

    private Observable<BoardSessionDTO> loadSchoolClassStudents(BoardSessionDTO bs) {
        final FleafServiceJackson fleafService = getApiService().getFleafServiceJackson();
        ClassSessionDTO classSessionDTO = AppContext.getClassSession();
        // Resolves the class id the same way as loadSchoolClassGroupsInfo, then replaces the
        // roster list and adds its uids to setStudentIds.
        return Observable.just(classSessionDTO)
                        .flatMap(classSession -> classSession == null
                                ? fleafService.getTestSession(bs.getTestSessionId())
                                        .flatMap(testSession -> fleafService.getClassSession(testSession.getClassSessionId()))
                                        .map(classSessionDTO1 -> classSessionDTO1.getClassId())
                                        : Observable.just(classSession.getClassId()))
                        .flatMap(classId -> fleafService.getClassStudents(classId))
                        .map(classStudents -> {
                            listClassStudents.clear();
                            listClassStudents.addAll(classStudents);
                            $.each(classStudents, std -> setStudentIds.add(std.getUid()));
                            return bs;
                        });
    }

    private Observable<BoardSessionDTO> loadBoardSessionStudents(BoardSessionDTO bs) {
        // Session students outside the roster are dropped. The filtered list is stored per
        // session, and each student is stored by student id.
        return getApiService().getRayServiceJackson().getBoardSessionStudents(bs.getId())
                .map(this::applyFilterInvalidStds)
                .map(listStd -> {
                    mapBoardSessionStudentsBySessionId.put(bs.getId(), listStd);
                    $.each(listStd, std -> {
                        BoardSessionStudentsDTO dto = mapBoardSessionStudents.put(std.getStudentId(), std);
                    });
                    return bs;
                });
    }

    final List<BoardSessionStudentsDTO> applyFilterInvalidStds(List<BoardSessionStudentsDTO> boardSessionStudentsDTOS) {
        return $.filter(boardSessionStudentsDTOS, boardSessionStudent -> setStudentIds.contains(boardSessionStudent.getStudentId()));
    }

    private Observable<BoardSessionDTO> loadBoardSessionTestAndGenerateSnapshot(BoardSessionDTO bs) {
        // zip waits for both the test and the snapshot, so if either fails the whole sibling load
        // fails. The bitmap is kept only through the side effect in generateBoardSnapshot.
        return Observable.zip(
                getApiService()
                        .getRayServiceJackson()
                        .getSubjectiveTest(bs.getTestId()),

                generateBoardSnapshot(bs),

                (test, bitmap) -> {
                    mapSbjTest.put(bs.getId(), test);
                    return bs;
                });
    }

    private Observable<Bitmap> generateBoardSnapshot(BoardSessionDTO bs) {
        // Parses the base board JSON, loads its widgets through the shared image cache, renders a
        // screen-sized snapshot and stores it in AppContext under the session id.
        SketchPadViewDTO viewDTO = JsonUtils.fromJson(bs.getBaseBoardContent(), SketchPadViewDTO.class);
        return BlankboardUtils.loadWidgets(viewDTO, this, AppContext.getInstance().getBoardImageCache())
                .map(padViewDTO -> BlankboardUtils.getSnapshotBitmap(padViewDTO,
                        ScreenParams.getScreenWidth(this), ScreenParams.getScreenHeight(this)))
                .map(bitmap -> {
                    AppContext.getInstance().setOriginalTestSnapshot(bitmap, bs.getId());
                    return bitmap;
                });
    }

    private void initStatusTimer() {
        if (subRetrieveStatus != null) {
            subRetrieveStatus.unsubscribe();
            subRetrieveStatus = null;
        }
        // An initial delay of 0 polls at once. reloadAllStdStates turns request errors into empty
        // lists, so the interval keeps running after a failed poll.
        subRetrieveStatus = Observable.interval(0, refreshStdStatesInterval, TimeUnit.SECONDS)
          // Drop the specific observable ticks after the downstream acts long than the interval period so that it never stack up.
          .onBackpressureDrop()
          .flatMap(nil -> reloadAllStdStates())
          .compose(applyOEdTransformers(false))
          .subscribe(this::onUserStatusReloaded, e -> {});
    }

    private void initInteractsTimer() {
        if (subRetrieveInteracts != null) {
            subRetrieveInteracts.unsubscribe();
            subRetrieveInteracts = null;
        }
        // Polls immediately and then every 5 s. A failed session fetch becomes null and is
        // filtered out in reloadInteracts, so the timer keeps running.
        subRetrieveInteracts = Observable.interval(0, refreshStdInteractsInterval, TimeUnit.SECONDS)
          // Drop the specific observable ticks after the downstream acts long than the interval period
          // so that it never stack up.
          .onBackpressureDrop()
          .flatMap(nil -> reloadInteracts())
          .compose(applyOEdTransformers(false))
          .subscribe(this::onBoardSessionInteractsReloaded, e -> {});
    }

    final void onUserStatusReloaded(List<BoardSessionStudentStateDTO> userStateDTOs) {
        // An empty poll, or a poll that arrives after the activity is dead, changes nothing.
        if (userStateDTOs == null || userStateDTOs.isEmpty() || isCurrActivityDead())
            return;

        $.each(userStateDTOs, st -> {
            BoardSessionStudentStateDTO dto = mapUserStates.put(st.getStudentId(), st);
        });

        // update the UI
        binding.layoutRoot.post(() -> {
            if (isCurrActivityDead())
                return;

            OEdSbjTestStdPanelFrag fragStdPanel = (OEdSbjTestStdPanelFrag) getFragmentManager()
              .findFragmentByTag(FRAG_STD_PANEL);
            if (fragStdPanel != null && fragStdPanel.isAdded())
                fragStdPanel.refreshStdStates(userStateDTOs);
        });
    }

    public void refreshBoardSessionInteractsOfUserNow(Long boardSessionId, Long ownerId) {
        // The current user's uid fills both user arguments. The single returned board is merged
        // through the same path as polled interacts.
        getFleafServiceJackson()
          .loadDetailedBoardSessionInteractsOfUser(boardSessionId, ownerId, AppContext.getUserState().getUid(), AppContext.getUserState().getUid())
          .compose(applyOEdTransformers(false))
          .subscribe(interacts -> {
              List<BoardContentInteractsMDTO> listInteracts = new ArrayList<>();
              listInteracts.add(interacts.getBoard());
              onBoardContentInteractsReloaded(listInteracts);
          }, e -> {
              SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_sbj_test_refresh_user_interacts_failed",
                      ExceptionUtils.stackTraceToString(e));
          });
    }

    final void onBoardSessionInteractsReloaded(List<BoardSessionInteractsMDTO> listInteracts) {
        if (listInteracts == null || listInteracts.isEmpty() || isCurrActivityDead())
            return;

        List<BoardContentInteractsMDTO> listBoardContentInteracts = new ArrayList<>();
        $.each(listInteracts, interacts -> {
            // Stores each session's server query time in milliseconds, or null when absent, so the
            // next poll asks only for interacts since that time. All sessions' interacts are then
            // merged in one pass.
            Long boardSessionId = interacts.getBoardSession().getId();
            Long lastInteractsQueryTime = null;
            if (interacts.getLastInteractsQueryTime() != null) {
                lastInteractsQueryTime = interacts.getLastInteractsQueryTime().getTime();
            }
            mapLastInteractsQueryTime.put(boardSessionId, lastInteractsQueryTime);
            listBoardContentInteracts.addAll(interacts.getInteracts());
        });

        onBoardContentInteractsReloaded(listBoardContentInteracts);
    }

    /**
     * Keys each entry by the session and student in its student record and always replaces the
     * student's latest interacts. Only entries with content go into the session's sorted set. All
     * entries go to the panel; only those with content go to the gallery.
     */
    private void onBoardContentInteractsReloaded(List<BoardContentInteractsMDTO> listInteracts) {
        if (listInteracts == null || listInteracts.isEmpty() || isCurrActivityDead())
            return;

        List<BoardContentInteractsMDTO> listsAllContentInteracts = new ArrayList<>();
        List<BoardContentInteractsMDTO> listNonEmptyContentInteracts = new ArrayList<>();
        $.each(listInteracts, interacts -> {
            Long boardSessionId = interacts.getStudent().getBoardSessionId();
            Long studentId =  interacts.getStudent().getStudentId();
            BoardContentInteractsMDTO existing = mapUserInteracts.get(studentId);
            mapUserInteracts.put(studentId, interacts);
                // The old entry must be removed before the new one is added. TreeSet matches
                // elements by comparator, and add ignores an element that compares equal to one
                // already present, so without the removal an older object would stay in the set.
                if (interacts.getContentList() != null && !interacts.getContentList().isEmpty()) {
                    // 更新本地数据
                    if( existing != null ) {
                        // 先删除，然后再添加就可以实现更新整个 item 的目的
                        mapSetInteracts.get(boardSessionId).remove(existing);
                    }

                    mapSetInteracts.get(boardSessionId).add(interacts);
                    // 只记录有内容的 interacts
                    listNonEmptyContentInteracts.add(interacts);
                }
                listsAllContentInteracts.add(interacts);

        });

        // show all the interacts data
        if (!isCurrActivityDead()) {
            // Fragments are looked up by tag on every merge, so updates are skipped while a
            // fragment is not added.
            OEdSbjTestStdPanelFrag fragStdPanel = (OEdSbjTestStdPanelFrag) getFragmentManager()
                    .findFragmentByTag(FRAG_STD_PANEL);
            if (fragStdPanel != null && fragStdPanel.isAdded())
                fragStdPanel.refreshStdInteracts(listsAllContentInteracts);

            // update gallery interacts cache
            OEdSbjTestInteractsFrag fragInteracts = (OEdSbjTestInteractsFrag) getFragmentManager()
                    .findFragmentByTag(FRAG_INTERACTS);
            if (fragInteracts != null && fragInteracts.isAdded()) {
                // The gallery is told about a new submission once per merge, then gets each entry
                // that has content.
                fragInteracts.onNewUserSubmittedBoard();
                $.each(listNonEmptyContentInteracts, i -> fragInteracts.onUserInteractsUpdated(i));
            }
        }
        }

    public void showStdPanelFrag() {
        // Added without a back-stack entry, so it stays as the base that getCurrentFragment falls
        // back to.
        OEdFragment<OEdSbjTestActivity> fragStdPanel = new OEdSbjTestStdPanelFrag();
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.add(R.id.layoutRoot, fragStdPanel, FRAG_STD_PANEL);
        syncCommitFragmentTransaction(fragmentManager, trans);
    }

    public void showInteractsFrag(Long boardSessionId, Long currentUserId) {
        Fragment fragInteracts = new OEdSbjTestInteractsFrag();
        Bundle bundle = new Bundle();
        // The session id and selected student travel as fragment arguments under these keys.
        bundle.putLong("key_board_session_id", boardSessionId);
        bundle.putLong("Key_selected_student_id", currentUserId);

        fragInteracts.setArguments(bundle);
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction trans = fragmentManager.beginTransaction();
        trans.add(R.id.layoutRoot, fragInteracts, FRAG_INTERACTS);

        // 添加到后退事务中
        trans.addToBackStack(FRAG_INTERACTS);

        syncCommitFragmentTransaction(fragmentManager, trans);
    }

    private Set<BoardContentInteractsMDTO> getSortedBoardSessionInteracts() {
        // Orders entries that have a first board before those without. Among entries with boards,
        // the earlier first submit time comes first, with ties broken by owner uid. Entries
        // without boards sort only by owner uid. For example, submit times 3 and 5 put the time-3
        // entry first; equal times fall back to the uids' natural order.
        return Collections.synchronizedSortedSet(new TreeSet<>((BoardContentInteractsMDTO left, BoardContentInteractsMDTO right) -> {
            int ret = 0;
            BoardContentDTO leftBoard = null,rightBoard = null;
            if( left != null && !left.getContentList().isEmpty()) {
                leftBoard = left.getContentList().get(0);
            }
            if( right != null && !right.getContentList().isEmpty()) {
                rightBoard = right.getContentList().get(0);
            }

            if( leftBoard == null && rightBoard == null ) {
                ret = left.getOwner().getUid().compareTo(right.getOwner().getUid());
            } else if ( leftBoard != null && rightBoard == null ) {
                ret = -1;
            } else if ( rightBoard != null && leftBoard == null ) {
                ret = 1;
            } else {
                ret = leftBoard.getSubmitTime().compareTo(rightBoard.getSubmitTime());
                if( ret == 0 ) {
                    ret = left.getOwner().getUid().compareTo(right.getOwner().getUid());
                }
            }
            return ret;
        }));
    }

    public Set<BoardContentInteractsMDTO> getBoardSessionInteracts(Long boardSessionId) {
        // For an unknown session this returns a new empty sorted set that is not stored, so later
        // merges will not appear in it.
        return !mapSetInteracts.containsKey(boardSessionId) ? getSortedBoardSessionInteracts() : mapSetInteracts.get(boardSessionId);
    }

    /**
     * These getters return the fields themselves, so callers see later updates made by the polls.
     */
    public boolean isInSubGroupBoardSession() {
        return isInSubGroupBoardSession;
    }

    public List<SchoolClassStudentDTO> getListClassStudents() {
        return listClassStudents;
    }

    public Map<Long, BoardSessionDTO> getMapBoardSession() {
        return mapBoardSession;
    }

    public Map<Long, SubjectiveTestDTO> getMapSbjTest() {
        return mapSbjTest;
    }

    public Map<Long, List<BoardSessionStudentsDTO>> getMapBoardSessionStudentsBySessionId() {
        return mapBoardSessionStudentsBySessionId;
    }

    public long getBoardSessionId() {
        return boardSessionId;
    }

    public Map<Long, StudentGroupDTO> getClassGroupData() {
        return classGroupData;
    }

    /**
     * 重新加载所有同学的状态。
     *
     * @return 所有同学的最新状态。
     */
    private Observable<List<BoardSessionStudentStateDTO>> reloadAllStdStates() {
        Observable<List<BoardSessionStudentStateDTO>> observable;
        // The request asks about the whole roster, not only session students, and always for this
        // activity's boardSessionId. An empty roster gives an empty list without a request.
        if (listClassStudents != null && listClassStudents.size() > 0) {
            List<Long> uidList = $.map(listClassStudents,std -> std.getUid());
            observable = doReloadUserStatus(boardSessionId, uidList)
                    .onErrorReturn(e -> {
                        Log.e(TAG, "refresh std status failed!", e);
                        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_sbj_test_refresh_states_failed",
                                ExceptionUtils.stackTraceToString(e));
                        return new ArrayList<>();
                    });
        } else {
            observable = Observable.just(new ArrayList<>());
        }
        return observable;
    }

    private Observable<List<BoardSessionStudentStateDTO>> doReloadUserStatus(Long boardSessionId, List<Long> stdList) {
        final UserIdListDTO userIdListDTO = new UserIdListDTO();
        userIdListDTO.setUidList(stdList);
        return getFleafServiceJackson().getBoardSessionStdStates(boardSessionId, userIdListDTO);
    }

    private Observable<List<BoardSessionInteractsMDTO>> reloadInteracts() {
        // Queries every known session in parallel, each since its own stored query time. toList
        // waits for all of them. With no sessions the list is empty.
        return Observable.from(mapBoardSession.values())
                .flatMap(bs -> {
                    Long lastInteractsQueryTime = mapLastInteractsQueryTime.get(bs.getId());
                    return doReloadInteracts(bs, lastInteractsQueryTime);
                })
                .toList()
                .map(listInteracts -> {
                    // Drops failed fetches (null), results without a query time and results with
                    // no new interacts. The stored query time of a dropped session stays as it
                    // was.
                    return $.filter(listInteracts, interacts -> {
                        return interacts != null
                                && interacts.getLastInteractsQueryTime() != null
                                && !interacts.getInteracts().isEmpty();
                    });
                });
    }

    private Observable<BoardSessionInteractsMDTO> doReloadInteracts(BoardSessionDTO bs, Long lastInteractsQueryTime) {
        // lastInteractsQueryTime is null until a poll for this session stores one.
        return getRayServiceJackson()
                .getBoardSessionInteractsSince(
                        bs.getId(),
                        lastInteractsQueryTime,
                        AppContext.getUserState().getUid(),
                        AppContext.getUserState().getUid())
                .onErrorReturn(e -> {
                    Log.e(TAG, "refresh std interacts failed!", e);
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_sbj_test_refresh_interacts_failed",
                            ExceptionUtils.stackTraceToString(e));
                    return null;
                });
    }

    public void reloadStdStatesAndInteracts(Action0 postAction) {
        // One-off combined refresh: states and interacts load in parallel and go through the same
        // handlers as the timers. postAction runs on success and on error, so callers are always
        // called back.
        Observable.zip(
                        reloadAllStdStates(),
                        reloadInteracts(),
                        (listStates, listInteracts) ->
                                Pair.create(listStates, listInteracts))
                .compose(applyOEdTransformers(false))
                .subscribe(pair -> {
                    onUserStatusReloaded(pair.first);
                    onBoardSessionInteractsReloaded(pair.second);
                    if (postAction != null)
                        postAction.call();
                }, e -> {
                    if (postAction != null)
                        postAction.call();
                });
    }

    public void viewInteracts(BoardContentInteractsMDTO boardInteractsDTO, boolean showLoading, Action0 postAction) {
        BoardSessionStudentsDTO bs = boardInteractsDTO.getStudent();
        // Records that the current user viewed a student's interacts. The result is ignored, and
        // postAction runs either way.
        getFleafServiceJackson()
                .viewInteracts(bs.getBoardSessionId(), bs.getStudentId(), AppContext.getUserState().getUid())
                .compose(applyOEdTransformers(showLoading))
                .subscribe(result -> {
                    if (postAction != null)
                        postAction.call();
                }, e -> {
                    if (postAction != null)
                        postAction.call();
                });
    }

    public void viewBoard(Long boardContentId, Action1<BoardContentDTO> postAction) {
        // Both calls run in parallel. Only the second call's board is passed to postAction, which
        // gets null when either call fails.
        Observable
                .zip(getFleafServiceJackson().viewBoard(boardContentId, AppContext.getUserState().getUid()),
                        getFleafServiceJackson().viewBoardm(boardContentId, AppContext.getUserState().getUid()),
                        (viewRecord, board) -> Pair.create(viewRecord, board))
                .compose(applyOEdTransformers(false))
                .subscribe(pair -> {
                    if (postAction != null)
                        postAction.call(pair.second);
                }, e -> {
                    if (postAction != null)
                        postAction.call(null);
                });
    }

    private OEdFragment getCurrentFragment() {
        OEdFragment fragment;
        String fragmentTag;
        Fragment currentFragment;
        FragmentManager fragmentManager = getFragmentManager();
        // The top back-stack entry's name is used as a fragment tag; this works because
        // showInteractsFrag uses the same string for both. With an empty stack the panel is
        // returned.
        if (fragmentManager.getBackStackEntryCount() > 0) {
            fragmentTag = fragmentManager
                    .getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1)
                    .getName();
            currentFragment = getFragmentManager().findFragmentByTag(fragmentTag);
            fragment = (OEdFragment) currentFragment;
        } else {
            fragment = (OEdFragment) getFragmentManager()
                    .findFragmentByTag(FRAG_STD_PANEL);
        }
        return fragment;
    }

    @Override
    public void onBackPressed() {
        // Back presses are handled in this order: an open fullscreen media player, then the
        // analyze view, then analyzeUtils, then the visible current fragment, and finally the
        // default behaviour.
        if (isScreenLocked()) {
            return;
        }

        if (!exitFullscreenMediaPlayer()) {
            OEdSubjTestAnalyzeView analyzeView = (OEdSubjTestAnalyzeView) binding.layoutRoot.findViewWithTag(OEdSubjTestAnalyzeView.class.getSimpleName());
            if (analyzeView != null) {
                closeMedia();
                binding.layoutRoot.removeView(analyzeView);

                // 提交阅读记录消息
                String uid = AppContext.getUid();
                // The reading time is reported only if the analysis was shown with content, and
                // the start time is then reset to 0 so the same viewing is not reported again.
                if (boardSessionId > 0 && viewAnalysisStartTime != 0 && !StringUtils.isNullOrWhiteSpaces(uid)) {
                    long now = System.currentTimeMillis();
                    // 这里只上报单个学生 ID
                    AppContext.getInstance().getEventReporter().onAnalysisViews(null, null, boardSessionId,
                            Long.parseLong(uid), viewAnalysisStartTime, now);
                    AppContext.getInstance().getEventReporter().onStudentSocial("analysis", boardSessionId,
                            Long.parseLong(uid), viewAnalysisStartTime, now);
                    viewAnalysisStartTime = 0;
                }
            } else {
                // analyzeUtils is null when doOnCreate returned early, so the back press goes
                // straight to the fragments. A fragment that does not consume the press falls
                // through to the default.
                if (analyzeUtils == null || !analyzeUtils.doOnBackPressed(this)) {
                    OEdFragment fragCurrent = getCurrentFragment();
                    if (fragCurrent != null && fragCurrent.isVisible()) {
                        if (!fragCurrent.onBackPressed())
                            super.onBackPressed();
                    } else {
                        super.onBackPressed();
                    }
                }
            }
        }
    }

    @Override
    public ViewGroup getRootLayout() {
        // Also the parent that showPushDialog adds its dialogs to.
        return binding.layoutRoot;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same key doOnCreate reads, so a recreated activity restores the session id.
        outState.putLong("intent_extra_board_session_id", boardSessionId);
    }

    @Override
    protected boolean exitOnDoublePressBack() {
        return false;
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
        // The panel is updated only while it is visible. OEdAnalyzeUtils is always told.
        OEdSbjTestStdPanelFrag fragTestStart = (OEdSbjTestStdPanelFrag) getFragmentManager()
                .findFragmentByTag(FRAG_STD_PANEL);
        if (fragTestStart != null && fragTestStart.isVisible()) {
            fragTestStart.setExtraToolBarVisibility(visibility);
        }
        OEdAnalyzeUtils.setExtraToolBarVisibility(visibility);
    }

    @Override
    public void onDestroy() {
        // Unbinds before super.onDestroy, and only when preDoOnCreate ran and set the binding.
        if (binding != null) {
            binding.unbind();
        }

        super.onDestroy();
    }

}
