/*
 * Runs the paper-test screen as Rx chains over shared activity state. Creation reads the session
 * from extras or saved state and wires the pen and buttons. It then loads the details, the pages
 * sorted by sort, optional games and per-paper area descriptions, and shows page currentPage. Pen
 * events collect, per stroke, the indexes of currentAreas the pen crossed, and pen up merges them
 * into writtenAreas and sets dirty. Leaving a dirty page or submitting keeps that page in
 * storedPages by page index; submit then crops every kept page, submits the crops as answers,
 * hands them to the paper service and ends the session, and the submitting flag blocks page
 * changes and repeat submits until that chain ends.
 */
package com.melrolix.writingpad;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.underscore.$;
import com.google.gson.Gson;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.resource.AliyunLogSTSService;
import com.melrolix.classroom.std.resource.TalwebHttp;
import com.melrolix.classroom.std.utils.ProgressRequestBody;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.ResourceDTO;
import com.melrolix.model.SubmitTestAnswerDTO;
import com.melrolix.model.TestAnswerDTO;
import com.melrolix.model.TestQuestionReviewDTO;
import com.melrolix.model.TestSessionDTO;
import com.melrolix.model.TestSessionDetailsDTO;
import com.melrolix.model.TestSessionStatForReviewDTO;
import com.melrolix.writingpad.model.AnswerCutDataDTO;
import com.melrolix.writingpad.model.RenderJudgementDTO;
import com.melrolix.writingpad.model.TalPaperInfoDTO;
import com.melrolix.writingpad.model.TemporaryStorageUploadDTO;
import com.melrolix.writingpad.model.TestWritingPadPaperDTO;
import com.melrolix.writingpad.model.UploadBase64StrDTO;
import com.melrolix.writingpad.model.UploadBase64ToTalDTO;
import com.melrolix.writingpad.model.UploadCuttedStrResultDTO;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A test answered on printed paper with the writing pad (started by
 * AppContext.toWritingPadActivityAnswerPaper, extras "TEST_SESSION_ENTRANCE" and the sync msg id).
 * Each page of the paper is shown with the answer areas the paper service gives for it; what is
 * written is kept per page (a picture with the paper, one with the writing alone, the areas
 * written in). Submit crops every written area, uploads it as the answer of its question (and to
 * the paper service), then submits the test.
 */
public class ObjTestWritingPad extends OEdSvcAwareBaseActivity {
    private static final String TAG = "ObjTestWritingPad";

    /** One answer area of the current page, in view pixels. */
    private static class Area {
        /**
         * One-based question index from the paper service; questionIdOf maps it to the test's
         * question at qidx - 1.
         */
        int qidx;
        /**
         * Null when the test has no question at qidx; such an area is still drawn and kept, but
         * review marks skip it and its crop is left out of the answer upload.
         */
        Long questionId;
        /**
         * The paper service's own question id, sent back to it with the crop.
         */
        String talQuestionId;
        String type;
        /**
         * View-pixel bounds; the area's position in currentAreas is the index that writtenAreas,
         * strokeAreas and the kept cut data refer to.
         */
        Rect rect;
    }

    private ViewGroup layoutRoot;
    private WritingPadView padView;
    private TextView tvTestName;
    private TextView tvPage;
    private LinearLayout layoutGames;

    /**
     * 0 when absent from the bundle; used in every request, in kept file names and in the
     * force-submit match.
     */
    private Long testSessionId;
    /**
     * Taken from the bundle, but this class never saves it, so after recreation it is null and the
     * message is not acknowledged a second time.
     */
    private String msgUnqId;
    /**
     * Epoch milliseconds of the first opening; saved across recreation so the submitted duration
     * spans the whole visit.
     */
    private long startTime;
    /**
     * Set by the first loading step; questionIdOf and the later steps read it, so they rely on
     * loading having got that far.
     */
    private TestSessionDetailsDTO details;
    /**
     * Pages in ascending sort; currentPage indexes this list.
     */
    private final List<TestWritingPadPaperDTO> papers = new ArrayList<>();
    private final List<TestWritingPadGame> games = new ArrayList<>();
    /**
     * Keyed by paper id, so pages cut from the same paper share one description.
     */
    private final Map<Long, TalPaperInfoDTO> paperInfos = new HashMap<>();
    /**
     * Kept pages by page index; as a LinkedHashMap it uploads in the order pages were first kept,
     * and keeping a page again replaces its entry in place.
     */
    private final Map<Integer, TemporaryStorageUploadDTO> storedPages = new LinkedHashMap<>();
    private int currentPage = 0;
    private final List<Area> currentAreas = new ArrayList<>();
    /**
     * Indexes into currentAreas written on the shown page, each once; restored from the kept page
     * when that page is shown again.
     */
    private final List<Integer> writtenAreas = new ArrayList<>();
    /**
     * Areas the stroke in progress has crossed; merged into writtenAreas on pen up.
     */
    private final List<Integer> strokeAreas = new ArrayList<>();
    /**
     * Set by each finished stroke and cleared when a page is shown or kept; only a dirty page is
     * kept.
     */
    private boolean dirty = false;
    /**
     * Blocks page switches and further submits from the start of an upload until it succeeds or
     * fails.
     */
    private boolean submitting = false;
    private STSCallback stsCallback;
    /**
     * Review results; renderJudgements matches them against whichever page is shown, so the marks
     * follow page switches.
     */
    private final List<RenderJudgementDTO> judgements = new ArrayList<>();
    /**
     * Client for the paper service, built once in doOnCreate.
     */
    private TalwebHttp talwebHttp;

    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }

    @Override
    protected void preDoOnCreate() {
        // The content view is set here because the findViewById calls in doOnCreate need it in
        // place.
        setContentView(R.layout.activity_oed_writing_pad_paper);
        layoutRoot = (ViewGroup) findViewById(R.id.layoutRoot);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        // Saved state takes precedence over the launch extras.
        Bundle bundle = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        // Without a bundle, or while finishing, nothing is wired or loaded.
        if (bundle == null || isFinishing()) {
            return;
        }
        testSessionId = bundle.getLong("TEST_SESSION_ENTRANCE", 0);
        msgUnqId = bundle.getString("intent_com_melrolix_std_sync_msg_unq_id");
        // On first opening the extras normally lack this key, so the time of opening is used.
        startTime = bundle.getLong("test_session_start_time", System.currentTimeMillis());

        padView = (WritingPadView) findViewById(R.id.writingPadPaperView);
        tvTestName = (TextView) findViewById(R.id.tvWritingPadTestName);
        tvPage = (TextView) findViewById(R.id.tvWritingPadPage);
        layoutGames = (LinearLayout) findViewById(R.id.layoutWritingPadGames);
        padView.setPenListener(this::onPenPositionChanged);
        // switchToPage ignores out-of-range indexes, so these buttons do nothing on the first and
        // last page.
        findViewById(R.id.btWritingPadPrevPage).setOnClickListener(v -> switchToPage(currentPage - 1));
        findViewById(R.id.btWritingPadNextPage).setOnClickListener(v -> switchToPage(currentPage + 1));
        // A submit from the button acknowledges no sync message.
        findViewById(R.id.btWritingPadSubmit).setOnClickListener(v -> uploadCurrentFragments(true, null));

        // Calls on this client subscribe on the io scheduler.
        talwebHttp = new Retrofit.Builder()
                .baseUrl(getString(R.string.writing_pad_paper_service_host))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TalwebHttp.class);

        setupSLSClient();
        // The sync message is acknowledged only on first creation, not after recreation.
        loadNecessaryData(savedInstanceState == null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A missing session id is saved as 0, and doOnCreate reads it back as 0.
        outState.putLong("TEST_SESSION_ENTRANCE", testSessionId == null ? 0 : testSessionId);
        outState.putLong("test_session_start_time", startTime);
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
    }

    @Override
    protected Map<String, ActionHandler> getExtraActionHandlers() {
        Map<String, ActionHandler> handlers = new HashMap<>();
        handlers.put("intent_obj_test_force_submit", intent -> {
            long sid = intent.getLongExtra("intent_extra_test_session_id", 0);
            String syncMsgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");
            // Only an intent naming this session submits, passing its msg id to be acknowledged
            // after the submit; an intent for another session just has its message acknowledged at
            // once.
            if (sid != 0 && testSessionId != null && sid == testSessionId) {
                uploadCurrentFragments(true, syncMsgUnqId);
            } else if (syncMsgUnqId != null && !syncMsgUnqId.trim().isEmpty()) {
                OEdMsgSynchronizer.handleMsg(syncMsgUnqId);
            }
        });
        // Fetches the review and marks the shown page.
        handlers.put("intent_com_melrolix_std_objective_test_session_review_on", intent -> renderStudentAnswerReview());
        return handlers;
    }

    @Override
    public <T> Observable.Transformer<T, T> applyOEdTransformers(boolean showLoading, boolean hideLoadingOnTerminate) {
        return ObjTestWritingPad$$Lambda$43.lambdaFactory$(this, showLoading, hideLoadingOnTerminate);
    }

    final Observable _lambda$applyOEdTransformers$69(boolean showLoading, boolean hideLoadingOnTerminate, Observable obs) {
        // The upstream work subscribes on io because the subscribeOn nearest the source wins,
        // while the later subscribeOn(main) makes the doOnSubscribe step, and so startLoading, run
        // on the main thread. Results arrive on main and stop at DESTROY, errors are logged and
        // passed on, and loading is hidden on completion or error when asked.
        return obs
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(ObjTestWritingPad$$Lambda$44.lambdaFactory$(this, showLoading))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnError(ObjTestWritingPad$$Lambda$45.lambdaFactory$())
                .doOnTerminate(ObjTestWritingPad$$Lambda$46.lambdaFactory$(this, hideLoadingOnTerminate));
    }

    final void _lambda$null$65(boolean showLoading) {
        // Loading is shown only when the caller asked for it.
        if (showLoading) {
            startLoading();
        }
    }

    static void _lambda$null$66(Throwable e) {
        // Only logs; the error still reaches the subscriber's own error handler.
        Log.w(TAG, "request failed", e);
    }

    final void _lambda$null$67() {
        finishLoading();
    }

    final void _lambda$null$68(boolean hideLoadingOnTerminate) {
        // Skipped when not asked or when the root layout is missing; the work is posted to that
        // view instead of running here.
        if (hideLoadingOnTerminate && getRootLayout() != null) {
            getRootLayout().post(ObjTestWritingPad$$Lambda$47.lambdaFactory$(this));
        }
    }

    // ---- loading

    /**
     * Details of the session, its paper pages, its games and the paper service's description of
     * each paper; then the first page. The sync message is acknowledged once, when opened.
     */
    private void loadNecessaryData(boolean onCreate) {
        // Each flatMap step starts once the previous one has produced its result. A failure in the
        // details or page requests fails the whole load, while the games and single paper
        // descriptions are recovered. The doOnTerminate placed after the transformer acknowledges
        // the message on the main thread whether loading succeeded or failed.
        getApiService().getFleafServiceJackson()
                .getTestSessionDetails(testSessionId)
                .flatMap(LoadNecessaryDataFunc.lambdaFactory$(this))
                .flatMap(LoadNecessaryDataListFunc.lambdaFactory$(this))
                .flatMap(LoadNecessaryDataSecondListFunc.lambdaFactory$(this))
                .map(LoadNecessaryDataThirdListFunc.lambdaFactory$(this))
                .compose(applyOEdTransformers(true, true))
                .doOnTerminate(LoadNecessaryDataAction.lambdaFactory$(this, onCreate))
                .subscribe(LoadNecessaryDataResultAction.lambdaFactory$(this), LoadNecessaryDataErrorAction.lambdaFactory$(this));
    }

    /**
     * Stores details before anything reads it and publishes the session and test to AppContext;
     * the next request needs the test id.
     */
    final Observable _lambda$loadNecessaryData$15(TestSessionDetailsDTO details) {
        this.details = details;
        AppContext.setTestSession(details.getTestSession());
        AppContext.setTest(details.getTest());
        return getRayService().getTestPagesInfo(details.getTest().getId());
    }

    /**
     * A null list leaves no pages.
     */
    final Observable _lambda$loadNecessaryData$16(List list) {
        papers.clear();
        if (list != null) {
            papers.addAll(list);
        }
        // Ascending by sort: sorts 3, 1, 2 become page indexes 0, 1, 2 holding sorts 1, 2, 3.
        Collections.sort(papers, (a, b) -> a.getSort() - b.getSort());
        // Games are optional: a failed request yields an empty list and loading goes on.
        return getRayServiceJackson().getGames(details.getTest().getId())
                .onErrorReturn(e -> new ArrayList<>());
    }

    final Observable _lambda$loadNecessaryData$18(List list) {
        games.clear();
        if (list != null) {
            games.addAll(list);
        }
        List<Long> paperIds = getPaperIds();
        // With no paper ids an empty list still reaches the next step, which then clears the
        // descriptions.
        if (paperIds.isEmpty()) {
            return Observable.just(new ArrayList<>());
        }
        // concatMap fetches one paper after another in page order; a failed fetch becomes a null
        // entry in the list, which the next step skips.
        return Observable.from(paperIds)
                .concatMap(pid -> talwebHttp.getPaperAll(pid)
                        .onErrorReturn(e -> {
                            Log.w(TAG, "no paper info for paper " + pid, e);
                            return null;
                        }))
                .toList();
    }

    /**
     * Returns null because the subscriber only needs completion.
     */
    final Object _lambda$loadNecessaryData$21(List list) {
        paperInfos.clear();
        if (list != null) {
            for (Object item : list) {
                TalPaperInfoDTO info = (TalPaperInfoDTO) item;
                // Entries without a paper id are dropped.
                if (info != null && info.getPaper_id() != null) {
                    paperInfos.put(info.getPaper_id(), info);
                }
            }
        }
        return null;
    }

    final void _lambda$loadNecessaryData$22(boolean onCreate) {
        // Only on first creation and with a non-blank id.
        if (onCreate && msgUnqId != null && !msgUnqId.trim().isEmpty()) {
            OEdMsgSynchronizer.handleMsg(msgUnqId);
        }
    }

    final void _lambda$loadNecessaryData$23(Object result) {
        // Shows the page at currentPage, which starts at 0, also after recreation, since the index
        // is not saved.
        if (details.getTest() != null) {
            tvTestName.setText(details.getTest().getName());
        }
        showGames();
        loadCurrentPage();
    }

    final void _lambda$loadNecessaryData$24(Throwable e) {
        // No page is loaded; the network error view is shown instead.
        Log.e(TAG, "failed to load the paper test", e);
        Toast.makeText(this, R.string.writing_pad_load_failed, Toast.LENGTH_SHORT).show();
        showNetworkError();
    }

    /**
     * The paper ids of the pages, each once, in page order.
     */
    private List<Long> getPaperIds() {
        // Keeps a page's paper id only when no earlier page has it: page ids 7, 7, 9 give [7, 9].
        List<Long> ids = new ArrayList<>();
        for (int i = 0; i < papers.size(); i++) {
            Long paperId = papers.get(i).getPaperId();
            if (paperId != null
                    && $.filter(papers.subList(0, i), GetPaperIdsPredicate.lambdaFactory$(paperId.intValue())).isEmpty()) {
                ids.add(paperId);
            }
        }
        return ids;
    }

    static Boolean _lambda$getPaperIds$36(int paperId, TestWritingPadPaperDTO paper) {
        // Compares the ids by their int values.
        return paper.getPaperId() != null && paper.getPaperId().intValue() == paperId;
    }

    private void showGames() {
        // Cleared first so loading again does not repeat buttons.
        layoutGames.removeAllViews();
        $.forEach(games, ShowGamesBlock.lambdaFactory$(this));
    }

    final void _lambda$showGames$13(TestWritingPadGame game) {
        // Games without a URL get no button.
        if (game == null || game.getUrl() == null) {
            return;
        }
        Button button = new Button(this);
        button.setText(game.getName());
        button.setOnClickListener(v -> {
            // When no activity can open the URL, the failure is logged instead of ending the app.
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(game.getUrl())));
            } catch (Exception e) {
                Log.w(TAG, "cannot open game " + game.getUrl(), e);
            }
        });
        layoutGames.addView(button);
    }

    // ---- pages

    private void switchToPage(int page) {
        // Ignored outside 0..size-1, for the shown page, and during a submit, so kept pages do not
        // change under the upload.
        if (page < 0 || page >= papers.size() || page == currentPage || submitting) {
            return;
        }
        // Keeping must finish before currentPage moves, since it reads currentPage, the pad and
        // writtenAreas; it runs synchronously, so it does.
        if (checkIfNeedSaveData()) {
            doTemporaryStorageUploadData();
        }
        currentPage = page;
        loadCurrentPage();
    }

    /**
     * True when the current page exists and something was written on it since it was kept.
     */
    private boolean checkIfNeedSaveData() {
        if (!dirty || currentPage < 0 || currentPage >= papers.size()) {
            return false;
        }
        // The current page matches its own sort, so once the guard passes the result is true.
        int sort = papers.get(currentPage).getSort();
        return !$.filter(papers, CheckIfNeedSaveDataPredicate.lambdaFactory$(sort)).isEmpty();
    }

    static Boolean _lambda$checkIfNeedSaveData$25(int sort, TestWritingPadPaperDTO paper) {
        return paper != null && paper.getSort() == sort;
    }

    private void loadCurrentPage() {
        // With no pages only the page label is blanked.
        if (papers.isEmpty()) {
            tvPage.setText("");
            return;
        }
        // One-based: the first of 3 pages formats with 1 and 3.
        String pageText = getString(R.string.writing_pad_page, currentPage + 1, papers.size());
        // The doOnSubscribe after the transformer clears the pad at once on the calling thread;
        // the image is fetched on io and shown on main.
        Observable.just(papers.get(currentPage))
                .map(LoadCurrentPageFunc.lambdaFactory$(this))
                .compose(applyOEdTransformers(true, true))
                .doOnSubscribe(LoadCurrentPageAction.lambdaFactory$(this))
                .subscribe(LoadCurrentPageResultAction.lambdaFactory$(this, pageText), LoadCurrentPageErrorAction.lambdaFactory$(this));
    }

    final void _lambda$loadCurrentPage$26() {
        // Clears marks, writing, written areas and dirty so nothing of the previous page remains;
        // writing there survives only if it was kept.
        padView.setMarks(null);
        padView.clear();
        writtenAreas.clear();
        dirty = false;
    }

    /**
     * The page's paper image (null without one).
     */
    final Object _lambda$loadCurrentPage$27(TestWritingPadPaperDTO paper) {
        // Runs on the io thread; without an image uuid the page is shown with no paper.
        if (paper.getPaperImageUuid() == null) {
            return null;
        }
        String url = getApiHost() + "resource/uuid/" + paper.getPaperImageUuid() + "/src";
        try (InputStream in = new URL(url).openStream()) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // Wrapped so the failure reaches the page's error handler.
            throw new RuntimeException("failed to load " + url, e);
        }
    }

    final void _lambda$loadCurrentPage$28(String pageText, Object paperImage) {
        tvPage.setText(pageText);
        Bitmap bitmap = (Bitmap) paperImage;
        padView.setPaperBitmap(bitmap);
        // Areas are rebuilt before the restore because the restored indexes point into
        // currentAreas; a rebuild from the same description lists the areas in the same order.
        buildCurrentAreas(bitmap);
        TemporaryStorageUploadDTO stored = storedPages.get(currentPage);
        // A kept page brings back its writing over the whole view and its written areas.
        if (stored != null && stored.getImgWithOnlyWritingPath() != null) {
            Bitmap writing = BitmapFactory.decodeFile(stored.getImgWithOnlyWritingPath());
            padView.setWritingBitmap(writing, writing == null ? null : new Rect(0, 0, writing.getWidth(), writing.getHeight()));
            writtenAreas.addAll(stored.getAreas());
        }
        // Review marks are drawn again for this page's areas.
        renderJudgements();
    }

    final void _lambda$loadCurrentPage$29(Throwable e) {
        // The page label is not updated on failure.
        Log.e(TAG, "failed to load page " + currentPage, e);
        Toast.makeText(this, R.string.writing_pad_load_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * The answer areas of the current page: the paper service's questions whose index lies in
     * the page's range, scaled from paper pixels to the view.
     */
    private void buildCurrentAreas(Bitmap paperImage) {
        // Scaling: a 2480-pixel-wide paper on a 1240-pixel view gives 0.5, so "100,200,300,400"
        // becomes 50,100,150,200.
        currentAreas.clear();
        TestWritingPadPaperDTO paper = papers.get(currentPage);
        TalPaperInfoDTO info = paper.getPaperId() == null ? null : paperInfos.get(paper.getPaperId());
        // No description, or a view not yet laid out (width 0), leaves the page without areas.
        if (info != null && padView.getWidth() > 0) {
            // Paper width comes from the description, else the image, else the view (scale 1).
            int paperWidth = info.getWidth() > 0 ? info.getWidth() : (paperImage != null ? paperImage.getWidth() : padView.getWidth());
            float scale = (float) padView.getWidth() / paperWidth;
            for (TalPaperInfoDTO.Question q : info.getQuestions()) {
                // The page's question range is inclusive at both ends.
                if (q.getQidx() < paper.getQuestionIndexStart() || q.getQidx() > paper.getQuestionIndexEnd()) {
                    continue;
                }
                List<Integer> location = tryToGetLocationsByPaperInfo(scale, q.getLocation());
                // Anything but four numbers drops the area.
                if (location.size() != 4) {
                    continue;
                }
                Area area = new Area();
                area.qidx = q.getQidx();
                area.talQuestionId = q.getQuestion_id();
                area.type = q.getType();
                area.rect = new Rect(location.get(0), location.get(1), location.get(2), location.get(3));
                area.questionId = questionIdOf(q.getQidx());
                currentAreas.add(area);
            }
        }
        List<Rect> rects = new ArrayList<>();
        for (Area area : currentAreas) {
            rects.add(area.rect);
        }
        // Handed over in currentAreas order, so rect i on the pad is area i.
        padView.setAreas(rects);
    }

    /**
     * "left,top,right,bottom" in paper pixels to view pixels; empty when unreadable.
     */
    private static List<Integer> tryToGetLocationsByPaperInfo(float scale, String location) {
        // One unreadable number drops the whole location.
        if (location == null) {
            return new ArrayList<>();
        }
        try {
            return $.map(Arrays.asList(location.split(",")), TryToGetLocationsFunction.lambdaFactory$(scale));
        } catch (NumberFormatException e) {
            Log.w(TAG, "bad area location " + location);
            return new ArrayList<>();
        }
    }

    static Integer _lambda$tryToGetLocationsByPaperInfo$11(float scale, String value) {
        // Math.round rounds half up: "101" at scale 0.5 gives 50.5, then 51.
        return Math.round(Float.parseFloat(value.trim()) * scale);
    }

    // ---- pen

    final void onPenPositionChanged(int x, int y, int pressure, int state) {
        // Pen down starts a new stroke; every reported position inside an area adds that area
        // once.
        if (state == WritingPadView.PEN_DOWN) {
            strokeAreas.clear();
        }
        // Positions outside all areas are ignored.
        int index = areaIndexAt(x, y);
        if (index >= 0 && !$.any(strokeAreas, ObjTestWritingPad$$Lambda$42.lambdaFactory$(index))) {
            strokeAreas.add(index);
        }
        if (state == WritingPadView.PEN_UP) {
            // Pen up commits the stroke.
            judgeOneDraw();
        }
    }

    static Boolean _lambda$onPenPositionChanged$64(int index, Integer areaIndex) {
        return areaIndex != null && areaIndex == index;
    }

    /**
     * A finished stroke marks the page as changed and each area it went through as written.
     */
    private void judgeOneDraw() {
        // Set even when the stroke crossed no area, so such a page is still kept when left.
        dirty = true;
        for (Integer index : strokeAreas) {
            if (!$.any(writtenAreas, ObjTestWritingPad$$Lambda$41.lambdaFactory$(index))) {
                writtenAreas.add(index);
            }
        }
        strokeAreas.clear();
    }

    static Boolean _lambda$judgeOneDraw$63(int index, Integer areaIndex) {
        return areaIndex != null && areaIndex == index;
    }

    private int areaIndexAt(int x, int y) {
        // Where rects overlap, the first area in list order wins; Rect.contains excludes the right
        // and bottom edges.
        for (int i = 0; i < currentAreas.size(); i++) {
            if (currentAreas.get(i).rect.contains(x, y)) {
                return i;
            }
        }
        return -1;
    }

    // ---- keeping a page

    private void doTemporaryStorageUploadData() {
        // With no scheduler the whole keep, PNG writes included, runs before subscribe returns; on
        // failure the page's earlier kept entry, if any, stays and dirty is not cleared.
        temporaryStorageUploadData()
                .subscribe(DoTemporaryStorageUploadAction.lambdaFactory$(this), DoTemporaryStorageUploadErrorAction.lambdaFactory$(this));
    }

    /**
     * Keeps the current page: its two pictures on file, its areas and, per written area, where to
     * crop it. Runs on the calling thread.
     */
    private Observable temporaryStorageUploadData() {
        // writtenAreas is copied into a set, so each index appears once but in set order; the step
        // uses the set it captured and ignores the emitted one.
        return Observable.just(new HashSet<>(writtenAreas))
                .map(TemporaryStorageUploadDataFunc.lambdaFactory$(this, new HashSet<>(writtenAreas)))
                .map(TemporaryStorageUploadFunc.lambdaFactory$(this));
    }

    final Object _lambda$temporaryStorageUploadData$34(HashSet areas, Object ignored) {
        TemporaryStorageUploadDTO dto = new TemporaryStorageUploadDTO();
        TestWritingPadPaperDTO paper = papers.get(currentPage);
        // A page without a paper id records 0.
        dto.setPaperId(paper.getPaperId() == null ? 0 : paper.getPaperId().intValue());
        // Session 12, page 1 at time t gives paper_12_1_t.png and paper_12_1_t_writing.png; the
        // time keeps the names apart.
        String stamp = testSessionId + "_" + currentPage + "_" + System.currentTimeMillis();
        // Both pictures must be saved or the whole keep fails.
        try {
            dto.setImgWithBGPath(saveBitmap(padView.getCompositeBitmap(), "paper_" + stamp + ".png"));
            dto.setImgWithOnlyWritingPath(saveBitmap(padView.getWritingBitmap(), "paper_" + stamp + "_writing.png"));
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        dto.setAreas(areas);
        Map<Long, String> types = new HashMap<>();
        Map<Long, String> talIds = new HashMap<>();
        Map<Integer, AnswerCutDataDTO> cuts = new HashMap<>();
        List<Integer> points = new ArrayList<>();
        for (Object item : areas) {
            int index = (Integer) item;
            Area area = currentAreas.get(index);
            // Four view-pixel coordinates per written area, in set order.
            points.addAll(Arrays.asList(area.rect.left, area.rect.top, area.rect.right, area.rect.bottom));
            // Type and paper-service id are recorded only for areas that map to a test question.
            if (area.questionId != null) {
                types.put(area.questionId, area.type);
                talIds.put(area.questionId, area.talQuestionId);
            }
            // The cut keeps left, top, bottom, width and height with qidx; the crop step rebuilds
            // the rect as left, top, left + width, bottom, so 50,100,150,200 is stored as left 50
            // and width 100 and comes back unchanged.
            AnswerCutDataDTO cut = new AnswerCutDataDTO();
            cut.setmBitWidth(padView.getWidth());
            cut.setmBitheight(padView.getHeight());
            cut.setFinalScaleWidth(area.rect.width());
            cut.setmTop(area.rect.top);
            cut.setmBottom(area.rect.bottom);
            cut.setmRealBitHeight(area.rect.height());
            cut.setPrePosition(area.rect.left);
            cut.setCurPosition(area.qidx);
            cuts.put(index, cut);
        }
        dto.setPoints(points);
        dto.setAnswerIdTypeMaps(types);
        dto.setAnswerIdMapTalQuestionId(talIds);
        dto.setCuttedData(cuts);
        return dto;
    }

    final Object _lambda$temporaryStorageUploadData$35(Object dto) {
        // Replaces any earlier keep of this page index.
        storedPages.put(currentPage, (TemporaryStorageUploadDTO) dto);
        dirty = false;
        return null;
    }

    final void _lambda$doTemporaryStorageUploadData$30(Void nil) {
        // The keep ran synchronously, so currentPage is still the kept page.
        Log.i(TAG, "page " + currentPage + " kept");
    }

    final void _lambda$doTemporaryStorageUploadData$31(Throwable e) {
        Log.e(TAG, "failed to keep page " + currentPage, e);
        Toast.makeText(this, R.string.writing_pad_save_page_failed, Toast.LENGTH_SHORT).show();
    }

    private String saveBitmap(Bitmap bitmap, String name) throws IOException {
        // A missing picture fails the keep.
        if (bitmap == null) {
            throw new IOException("no picture to keep");
        }
        // External app storage when available, else internal storage.
        File dir = getExternalFilesDir("writingpad");
        if (dir == null) {
            dir = new File(getFilesDir(), "writingpad");
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    // ---- submitting

    /**
     * Keeps the current page, uploads every kept page and, when submit is true, submits the test
     * (acknowledging msgUnqId, if any, when done).
     */
    private void uploadCurrentFragments(boolean submit, String syncMsgUnqId) {
        // A second call during an upload is dropped.
        if (submitting) {
            return;
        }
        submitting = true;
        // Nothing built here runs yet: when the chain is subscribed, the transformer's subscribeOn
        // makes the keep run on io, and its last step puts the current page in storedPages before
        // the flatMap copies the entries.
        Observable keep = checkIfNeedSaveData() ? temporaryStorageUploadData() : Observable.just(null);
        keep.flatMap(UploadCurrentFragmentsFunc.lambdaFactory$(this))
                .map(UploadCurrentFragmentsResultFunc.lambdaFactory$(this))
                .compose(applyOEdTransformers(true, true))
                .subscribe(UploadCurrentFragmentsAction.lambdaFactory$(this, submit, syncMsgUnqId),
                        ObjTestWritingPad$$Lambda$34.lambdaFactory$(this));
    }

    final Object _lambda$uploadCurrentFragments$53(Object nil) {
        // Copies the kept pages only once the keep has finished.
        return dealUploadData(new ArrayList<>(storedPages.values()));
    }

    final Object _lambda$uploadCurrentFragments$54(Void nil) {
        return null;
    }

    final void _lambda$uploadCurrentFragments$55(boolean submit, String syncMsgUnqId, Void nil) {
        // Kept pages are dropped after a full upload so they are not sent twice; the test is
        // submitted only when asked.
        submitting = false;
        storedPages.clear();
        if (submit) {
            onTestEndNow(syncMsgUnqId);
        }
    }

    final void _lambda$uploadCurrentFragments$56(Throwable e) {
        // Kept pages stay, so submitting again uploads all of them anew.
        submitting = false;
        Log.e(TAG, "failed to upload the answers", e);
        Toast.makeText(this, R.string.writing_pad_submit_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Per kept page: crop each written area, upload the crops as answers, then hand them to the
     * paper service.
     */
    private Observable dealUploadData(List<TemporaryStorageUploadDTO> pages) {
        // The per-page results are reduced to a single null.
        return Observable.just(pages)
                .flatMap(DealUploadDataFunc.lambdaFactory$(this))
                .map(DealUploadDataPassThroughFunc.lambdaFactory$());
    }

    final Observable _lambda$dealUploadData$51(List pages) {
        // With no kept page a single null lets the submit go on.
        if (pages.isEmpty()) {
            return Observable.just(null);
        }
        // Pages go through one after another, and the steps link by their types: a page becomes
        // (page, crops), then (crops, paper-service items); the answers are then uploaded and the
        // items handed over. A failed answer upload fails the submit, but refused hand-overs do
        // not.
        return Observable.from(pages)
                .map(ObjTestWritingPad$$Lambda$48.lambdaFactory$(this))
                .map(ObjTestWritingPad$$Lambda$51.lambdaFactory$(this))
                .concatMap(ObjTestWritingPad$$Lambda$50.lambdaFactory$(this))
                .concatMap(ObjTestWritingPad$$Lambda$49.lambdaFactory$(this))
                .toList();
    }

    static Object _lambda$dealUploadData$52(Object result) {
        return null;
    }

    /**
     * A kept page and the Base64 crops of its written areas, one per question.
     */
    final Pair _lambda$null$41(TemporaryStorageUploadDTO page) {
        // Without the writing picture on file the page gives no crops.
        List<UploadBase64StrDTO> crops = new ArrayList<>();
        Bitmap writing = BitmapFactory.decodeFile(page.getImgWithOnlyWritingPath());
        if (writing != null) {
            Map<Long, String> talIds = page.getAnswerIdMapTalQuestionId();
            for (Map.Entry<Integer, AnswerCutDataDTO> entry : page.getCuttedData().entrySet()) {
                AnswerCutDataDTO cut = entry.getValue();
                // Rebuilds the area from the kept cut data.
                Rect rect = new Rect(cut.getPrePosition(), cut.getmTop(),
                        cut.getPrePosition() + cut.getFinalScaleWidth(), cut.getmBottom());
                // intersect clips to the picture, e.g. left 950 with width 100 on a 1000-pixel
                // picture keeps 950..1000; an area wholly outside is skipped.
                if (!rect.intersect(0, 0, writing.getWidth(), writing.getHeight())) {
                    continue;
                }
                Bitmap crop = Bitmap.createBitmap(writing, rect.left, rect.top, rect.width(), rect.height());
                // The question id is derived again from qidx, not read from the page's maps.
                Long questionId = questionIdOf(cut.getCurPosition());
                UploadBase64StrDTO dto = new UploadBase64StrDTO(cut.getCurPosition(), toBase64(crop), questionId,
                        page.getImgWithBGPath(), page.getImgWithOnlyWritingPath());
                dto.setType(questionId == null ? null : page.getAnswerIdTypeMaps().get(questionId));
                // The area's index on its page when it was kept.
                dto.setIndex((long) entry.getKey());
                dto.setThird_party_id(questionId == null ? null : talIds.get(questionId));
                // The page's paper id as text.
                dto.setThird_party(String.valueOf(page.getPaperId()));
                crops.add(dto);
            }
        }
        return new Pair<>(page, crops);
    }

    /**
     * The id of the test's question with this one-based index; null when there is none.
     */
    private Long questionIdOf(int qidx) {
        List<QuestionDTO> questions = details.getTest() == null ? null : details.getTest().getQuestions();
        // Null without a test or questions, or for qidx below 1 or above the count; qidx 3 takes
        // questions.get(2).
        if (questions == null || qidx < 1 || qidx > questions.size()) {
            return null;
        }
        return questions.get(qidx - 1).getId();
    }

    /**
     * The crops (to upload as answers) and the same crops as the paper service takes them.
     */
    final Pair _lambda$null$49(Pair pagePair) {
        TemporaryStorageUploadDTO page = (TemporaryStorageUploadDTO) pagePair.first;
        List<UploadBase64StrDTO> crops = (List<UploadBase64StrDTO>) pagePair.second;
        // One paper-service item per crop in the same order, including crops without a question
        // id.
        List<UploadBase64ToTalDTO> talItems = new ArrayList<>();
        for (UploadBase64StrDTO crop : crops) {
            UploadBase64ToTalDTO tal = new UploadBase64ToTalDTO();
            tal.setPaper_id(String.valueOf(page.getPaperId()));
            tal.setQidx(String.valueOf(crop.getQidx()));
            tal.setQuestion_id(crop.getThird_party_id());
            tal.setSession_id(String.valueOf(testSessionId));
            tal.setStudent_id(AppContext.getUid());
            // The student name is null when AppContext holds no own info.
            tal.setStudent_name(AppContext.getMyInfo() == null ? null : AppContext.getMyInfo().name);
            tal.setData(crop.getData());
            talItems.add(tal);
        }
        return new Pair<>(crops, talItems);
    }

    /**
     * Uploads every crop as its question's answer; emits the pair on when all are done.
     */
    final Observable _lambda$null$45(Pair pair) {
        // Only crops with a question id are answered.
        List<UploadBase64StrDTO> crops = $.filter((List<UploadBase64StrDTO>) pair.first, c -> c.getQuestion_id() != null);
        List done = new ArrayList();
        List uploads = $.map(crops, ObjTestWritingPad$$Lambda$55.lambdaFactory$(this, done));
        // With no answerable crop the pair passes on untouched.
        if (uploads.isEmpty()) {
            return Observable.just(pair);
        }
        // zip subscribes to every upload and emits once each has produced a value; one failure
        // fails it.
        return Observable.zip((Iterable) uploads, ObjTestWritingPad$$Lambda$56.lambdaFactory$(this, pair));
    }

    final Observable _lambda$null$43(List done, UploadBase64StrDTO crop) {
        return uploadTestAnswerInImage(crop).map(ObjTestWritingPad$$Lambda$57.lambdaFactory$(done, crop));
    }

    static Object _lambda$null$42(List done, UploadBase64StrDTO crop, Void nil) {
        // Appends each finished crop to the shared list.
        done.add(crop);
        return null;
    }

    final Object _lambda$null$44(Pair pair, Object[] results) {
        // Upload results are dropped; the pair passes on for the hand-over.
        return pair;
    }

    /**
     * Hands the crops to the paper service; a failed hand-over is logged and does not stop the
     * submit.
     */
    final Observable _lambda$null$50(Pair pair) {
        List<UploadBase64ToTalDTO> talItems = (List<UploadBase64ToTalDTO>) pair.second;
        List done = new ArrayList();
        List uploads = $.map(talItems, ObjTestWritingPad$$Lambda$52.lambdaFactory$(this, done));
        // With nothing to hand over a single null passes on.
        if (uploads.isEmpty()) {
            return Observable.just(null);
        }
        // zip waits for every hand-over; each one is recovered, so all of them produce a value.
        return Observable.zip((Iterable) uploads, ObjTestWritingPad$$Lambda$53.lambdaFactory$(this));
    }

    final Observable _lambda$null$47(List done, UploadBase64ToTalDTO tal) {
        return talwebHttp.uploadBase64Str(tal)
                .onErrorReturn(e -> {
                    // A refusal becomes null so the other hand-overs and the submit go on.
                    Log.w(TAG, "paper service refused the answer of question " + tal.getQidx(), e);
                    return null;
                })
                .map(ObjTestWritingPad$$Lambda$54.lambdaFactory$(done, tal));
    }

    static Object _lambda$null$46(List done, UploadBase64ToTalDTO tal, UploadCuttedStrResultDTO result) {
        // The result is null for a refused hand-over.
        done.add(tal);
        return result;
    }

    final Object _lambda$null$48(Object[] results) {
        return null;
    }

    private static String toBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // NO_WRAP leaves no line breaks, matching the NO_WRAP decode in uploadTestAnswerInImage.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }

    /**
     * Uploads one crop as a resource and submits it as the answer of its question (a QA answer
     * with that image).
     */
    private Observable<Void> uploadTestAnswerInImage(UploadBase64StrDTO crop) {
        // Turns the crop back into PNG bytes for the multipart upload.
        byte[] png = Base64.decode(crop.getData(), Base64.NO_WRAP);
        RequestBody body = new ProgressRequestBody(RequestBody.create(MediaType.parse("image/png"), png),
                ObjTestWritingPad$$Lambda$35.lambdaFactory$());
        // Field "file", with a name like writingpad_42_3.png for question 42 at qidx 3.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file",
                "writingpad_" + crop.getQuestion_id() + "_" + crop.getQidx() + ".png", body);
        // The answer is submitted only after the resource upload has returned its description.
        return getApiService().getFleafServiceJackson().uploadResource(false, part)
                .flatMap(ObjTestWritingPad$$Lambda$36.lambdaFactory$(this, crop));
    }

    static void _lambda$uploadTestAnswerInImage$57(int progress) {
        Log.v(TAG, "upload " + progress + "%");
    }

    final Observable _lambda$uploadTestAnswerInImage$58(UploadBase64StrDTO crop, ResourceDTO resource) {
        // LinkedHashMaps keep the JSON keys in insertion order, giving
        // {"items":[{"fileType":…,"resourceUUID":…,"resourceName":…,"suffix":…}]}, with
        // resourceUUID holding the resource's md5 value.
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("fileType", resource.getFileType());
        item.put("resourceUUID", resource.getMd5());
        item.put("resourceName", resource.getResourceName());
        item.put("suffix", resource.getSuffix());
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("items", Collections.singletonList(item));
        return submitQuestionAnswer(crop.getQuestion_id(), new Gson().toJson(answer));
    }

    private Observable<Void> submitQuestionAnswer(Long questionId, String answer) {
        SubmitTestAnswerDTO dto = new SubmitTestAnswerDTO();
        // Submitted as not hesitated and not revised, with time spent -1.
        dto.setStudentId(AppContext.getUserState().getUid());
        dto.setTestSessionId(testSessionId);
        dto.setQuestionId(questionId);
        dto.setAnswer(answer);
        dto.setHesitate(false);
        dto.setTimeSpent(-1L);
        dto.setRevised(false);
        // Failures are logged here and still fail the caller's chain.
        return getRayServiceJackson().submitObjTestAnswer(dto)
                .map(ObjTestWritingPad$$Lambda$37.lambdaFactory$())
                .doOnError(ObjTestWritingPad$$Lambda$38.lambdaFactory$());
    }

    static Void _lambda$submitQuestionAnswer$59(Void nil) {
        return null;
    }

    static void _lambda$submitQuestionAnswer$60(Throwable e) {
        Log.w(TAG, "failed to submit a writing pad answer", e);
    }

    /**
     * Submits the test with this visit's duration and opens the submitted screen.
     */
    private void onTestEndNow(String syncMsgUnqId) {
        // The doOnTerminate after the transformer acknowledges the message on success or failure;
        // success opens the submitted screen.
        Observable.just(null)
                .flatMap(OnTestEndNowFunc.lambdaFactory$(this))
                .compose(applyOEdTransformers(true, true))
                .doOnTerminate(OnTestEndNowAction.lambdaFactory$(syncMsgUnqId))
                .subscribe(OnTestEndNowSessionAction.lambdaFactory$(this), ObjTestWritingPad$$Lambda$4.lambdaFactory$());
    }

    final Observable _lambda$onTestEndNow$0(Object nil) {
        // Milliseconds since startTime: 25 minutes after opening gives 1,500,000, which is sent as
        // both duration arguments.
        long duration = System.currentTimeMillis() - startTime;
        return getFleafService().submitTestSessionWithDuration(testSessionId, AppContext.getUserState().getUid(),
                duration, duration);
    }

    static void _lambda$onTestEndNow$1(String syncMsgUnqId) {
        if (syncMsgUnqId != null && !syncMsgUnqId.trim().isEmpty()) {
            OEdMsgSynchronizer.handleMsg(syncMsgUnqId);
        }
    }

    final void _lambda$onTestEndNow$2(TestSessionDTO session) {
        AppContext.toObjTestSubmittedActivity(testSessionId, true);
        // The paper screen closes after opening the submitted one.
        finish();
    }

    static void _lambda$onTestEndNow$3(Throwable e) {
        Log.e(TAG, "failed to submit the paper test", e);
        // Uses the application context because this static handler has no activity.
        Toast.makeText(AppContext.getInstance(), R.string.writing_pad_submit_failed, Toast.LENGTH_SHORT).show();
    }

    // ---- review

    /**
     * With review on, marks each answer area of the shown page right or wrong.
     */
    private void renderStudentAnswerReview() {
        // No loading is shown for the review.
        getRayServiceJackson().getTestSessionForReview(AppContext.getUserState().getUid(), testSessionId)
                .map(ObjTestWritingPad$$Lambda$5.lambdaFactory$(this))
                .compose(applyOEdTransformers(false, true))
                .subscribe(nil -> renderJudgements(), e -> Log.w(TAG, "failed to load the review", (Throwable) e));
    }

    final Object _lambda$renderStudentAnswerReview$5(TestSessionStatForReviewDTO review) {
        // Replaces earlier judgements.
        judgements.clear();
        if (review.getQuesReviewDTOList() != null) {
            for (TestQuestionReviewDTO item : review.getQuesReviewDTOList()) {
                TestAnswerDTO answer = item.getAnswer();
                // Entries without a question or an answer are skipped.
                if (item.getQuestion() == null || answer == null) {
                    continue;
                }
                // A correct flag of null or false counts as wrong.
                String type = Boolean.TRUE.equals(answer.getCorrect()) ? "right" : "wrong";
                judgements.add(new RenderJudgementDTO(type, answer.getAnswer(), item.getQuestion().getId(), null, null));
            }
        }
        return null;
    }

    private void renderJudgements() {
        List<WritingPadView.Mark> marks = new ArrayList<>();
        // Each judgement is matched against every area, so a question with two areas on the page
        // gets two marks.
        for (RenderJudgementDTO judgement : judgements) {
            for (Area area : currentAreas) {
                if (area.questionId != null && area.questionId.equals(judgement.getQuestionId())) {
                    boolean right = "right".equals(judgement.getType());
                    marks.add(new WritingPadView.Mark(area.rect, right,
                            getString(right ? R.string.writing_pad_answer_right : R.string.writing_pad_answer_wrong)));
                }
            }
        }
        // Replaces the marks; with no judgements the page shows none.
        padView.setMarks(marks);
    }

    // ---- log-service credentials

    /**
     * Asks the paper service for log-service credentials (key: the session, v: the app version,
     * t: the time, m: the device model). They are kept for a stroke log; no log client runs here.
     */
    private void setupSLSClient() {
        // A second client for the paper service host; this request shows no loading, and a failure
        // is only logged.
        new Retrofit.Builder()
                .baseUrl(getString(R.string.writing_pad_paper_service_host))
                .addCallAdapterFactory(RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(AliyunLogSTSService.class)
                .getSTSAuthior(String.valueOf(testSessionId), getLocalVersion(),
                        String.valueOf(System.currentTimeMillis()), Build.MODEL)
                .compose(applyOEdTransformers(false, false))
                .subscribe(ObjTestWritingPad$$Lambda$39.lambdaFactory$(this), ObjTestWritingPad$$Lambda$40.lambdaFactory$());
    }

    final void _lambda$setupSLSClient$61(STSCallback callback) {
        this.stsCallback = callback;
    }

    static void _lambda$setupSLSClient$62(Throwable e) {
        Log.w(TAG, "no log-service credentials", e);
    }
}
