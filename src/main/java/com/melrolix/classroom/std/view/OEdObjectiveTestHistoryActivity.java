/*
 * Shows a student's wrong-answer book and favourites, grouped by course path and paged ten entries
 * at a time. Two parallel sets of fields hold the state, one for the wrong-book tab and one for
 * the favourite tab, and isFavouriteView picks which set every method reads and writes. Loading
 * runs in this order: initCoursePathAndCount fetches the paths and their counts,
 * refreshCoursePathAndCount picks a path, and coursePathClicked calls loadWrongBook to fetch a
 * page and fill the per-path caches before a new TestSessionListAdapter flattens them into rows.
 * Delete, revert and favourite callbacks arrive through Reviewable, update the server, then reload
 * the page.
 */
package com.melrolix.classroom.std.view;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.github.underscore.$;
import com.github.underscore.Optional;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdTestObjectiveHistoryBinding;
import com.melrolix.classroom.std.utils.QuickTestUtils;
import com.melrolix.classroom.std.utils.WrongBookQuickTestViewUtils;
import com.melrolix.classroom.std.view.question.ObjectiveQuesReviewView;
import com.melrolix.classroom.std.view.question.Reviewable;
import com.melrolix.classroom.std.widget.OEdPageDialog;
import com.melrolix.classroom.std.widget.OEdPracticeDialog;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.QuestionUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BoardSessionInteractsOfUserMDTO;
import com.melrolix.model.FavouriteDTO;
import com.melrolix.model.PresentResourceDTO;
import com.melrolix.model.QuestionDTO;
import com.melrolix.model.QuestionType;
import com.melrolix.model.TestDTO;
import com.melrolix.model.TestQuestionReviewDTO;
import com.melrolix.model.TestSessionStatForReviewDTO;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.wrongbook.CoursePathCountDTO;
import com.melrolix.model.wrongbook.CoursePathDTO;
import com.melrolix.model.wrongbook.PracticeRequestDTO;
import com.melrolix.model.wrongbook.WrongBookDTO;
import com.melrolix.model.wrongbook.WrongBookType;
import com.melrolix.model.wrongbook.WrongBookViewRender;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.functions.Action1;

/**
 * Course path ids follow one rule throughout: -1 selects the trash row, any value below -1 means
 * nothing is chosen yet, and any other value is a real course path id.
 */
public class OEdObjectiveTestHistoryActivity extends OEdSvcAwareBaseActivity implements Reviewable {

    /**
     * Page size for the server request and for the page count. loadWrongBook numbers entries with
     * a literal 10, so row labels stay in step with this value only while it equals 10.
     */
    private static final int WRONG_BOOK_TEST_BATCH_COUNT = 10;

    private ActivityOedStdTestObjectiveHistoryBinding binding;

    private ViewGroup layoutRoot;

    private ListView lvCoursePaths;
    /**
     * Holds one count per course path plus an extra entry with id -1 that carries the trash count.
     * Each entry is found by id rather than by position.
     */
    private List<CoursePathCountDTO> coursePathCountList;
    private List<CoursePathDTO> coursePathList;
    /**
     * Zero-based index of the page on screen. refreshPage sets it, and loadMore and
     * pageItemDeleted step it.
     */
    private int curPage = 0;

    private ListView lvTestSessions;
    /**
     * Maps a course path id to the entries of the page most recently loaded for that path. Each
     * load replaces the list.
     */
    private Map<Long, List<WrongBookDTO>> wrongBookMap = new HashMap<>();
    /**
     * Maps a course path id to a map from test session id to that session's review data. OBJ, SYN
     * and SYN_ITEM rows need it to resolve their questions.
     */
    private Map<Long, Map<Long, TestSessionStatForReviewDTO>> loadedObjSessionReviews = new HashMap<>();
    /**
     * Maps a course path id to a map from board session id to the user's interactions. SUB rows
     * read their question from it.
     */
    private Map<Long, Map<Long, BoardSessionInteractsOfUserMDTO>> loadedBoardSessionInteracts = new HashMap<>();
    /**
     * Maps a course path id to a map from present resource id to the resource that PRE rows
     * display.
     */
    private Map<Long, Map<Long, PresentResourceDTO>> loadedPreReses = new HashMap<>();
    /**
     * Maps a course path id to a map from a SYN or PRE parent entry id to its child entries.
     * loadSubSessions fills it, and the adapter and the favourite and delete logic read it.
     */
    private Map<Long, Map<Long, List<WrongBookDTO>>> wrongBookChildMap = new HashMap<>();

    /**
     * Starts at -2 so that refreshCoursePathAndCount selects the first course path on first load.
     */
    private long currentCoursePathId = -2;
    private ImageView ivBack;
    private TextView trashNum;
    private LinearLayout layoutBg;
    private ImageView ivSelected;
    private ImageView ivTrash;
    private OEdPageDialog pageDialog;
    private OEdPracticeDialog dialogPractice;

    /**
     * Chooses which of the two field sets is active. It is saved across recreation, along with
     * both path ids.
     */
    private boolean isFavouriteView;
    private List<CoursePathCountDTO> coursePathCountListFav;
    private List<CoursePathDTO> coursePathListFav;
    private Map<Long, List<WrongBookDTO>> wrongBookMapFav = new HashMap<>();
    private Map<Long, Map<Long, TestSessionStatForReviewDTO>> loadedObjSessionReviewsFav = new HashMap<>();
    private Map<Long, Map<Long, BoardSessionInteractsOfUserMDTO>> loadedBoardSessionInteractsFav = new HashMap<>();
    private Map<Long, Map<Long, PresentResourceDTO>> loadedPreResesFav = new HashMap<>();
    private Map<Long, Map<Long, List<WrongBookDTO>>> wrongBookChildMapFav = new HashMap<>();
    private long currentCoursePathIdFav = -2;

    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }

    @Override
    protected void preDoOnCreate() {
        // The layout is inflated through data binding so that the bound user info and the named
        // views under binding are available. layoutRoot is the container that dialogs are added
        // to.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_test_objective_history);
        layoutRoot = (ViewGroup) findViewById(R.id.layoutRoot);
        binding.setUser(AppContext.getMyInfoObs());
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        initUserInfoView();
        super.addToolBox();
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(v -> {
            UserStateDTO state = AppContext.getUserState();
            AppContext.toMainActivity(null, state == null ? null : state.getScreenLocked());
        });
        // A saved state bundle takes precedence over the launch intent. Missing keys fall back to
        // -2 and false, which leads to automatic selection of the first path.
        Bundle extras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        if (extras != null) {
            currentCoursePathId = extras.getLong("intent_extra_cur_course_path_id", -2);
            currentCoursePathIdFav = extras.getLong("intent_extra_cur_course_path_fav_id", -2);
            isFavouriteView = extras.getBoolean("intent_extra_is_favourite_view", false);
        }
        lvCoursePaths = (ListView) findViewById(R.id.lvCourses);
        lvCoursePaths.setDivider(null);
        lvTestSessions = (ListView) findViewById(R.id.lvObjTests);
        lvTestSessions.setDivider(null);
        ivTrash = (ImageView) findViewById(R.id.ivTrash);
        ivTrash.setVisibility(View.VISIBLE);
        // The listeners are installed before initCoursePathAndCount starts the asynchronous load.
        // Its result then drives the first path selection and page load.
        initPageSelect();
        initWrongBookView();
        initFavouriteView();
        initTrashView();
        initCoursePathAndCount();
        initPractice();
    }

    private void initPageSelect() {
        // The page box and arrows stay hidden until refreshPage learns the total page count.
        binding.pageContainer.setVisibility(View.GONE);
        binding.ivPrev.setVisibility(View.GONE);
        binding.ivNext.setVisibility(View.GONE);
        binding.ivPrev.setOnClickListener(v -> {
            loadMore(false);
        });
        binding.ivNext.setOnClickListener(v -> {
            loadMore(true);
        });
        binding.pageContainer.setOnClickListener(v -> {
            showPageDialog();
        });
    }

    private void showPageDialog() {
        // The dialog is created only when none is showing, so a second tap on the page box does
        // nothing while it is open.
        if (getRootLayout() != null && pageDialog == null) {
            if (pageDialog == null) {
                pageDialog = new OEdPageDialog(this);
            }
            pageDialog.setText(String.format(getString(R.string.jump_to_page), (curPage + 1), getTotalPage()));
            pageDialog.setYesBtnHandler((page) -> {
                // The user enters a one-based page number, which is converted to a zero-based
                // index. With 23 entries getTotalPage returns 3, so input 3 loads index 2,
                // starting at entry 20. Input 0 or 4 only shows a warning.
                if (page >= 1 && page <= getTotalPage()) {
                    loadWrongBook(page - 1)
                        .compose(applyOEdTransformers()).subscribe(results -> {
                            TestSessionListAdapter adapter = new TestSessionListAdapter(this);
                            lvTestSessions.setAdapter(adapter);
                            lvTestSessions.invalidateViews();
                            refreshPage(page - 1);
                        }, onError);
                    // The dialog is removed at once, without waiting for the page load to finish.
                    removePageDialog();
                } else {
                    OEdToastUtils.warn(AppContext.getInstance(), R.string.wb_invalid_page);
                }
            });
            pageDialog.setNoBtnHandler(() -> {
                removePageDialog();
            });
            getRootLayout().addView(pageDialog);
            pageDialog.bringToFront();
            getRootLayout().invalidate();
            getRootLayout().requestLayout();
        }
    }

    private void removePageDialog() {
        if (pageDialog != null) {
            // Clearing the handlers drops the lambdas that capture this activity before the view
            // is detached and the reference is released.
            pageDialog.setYesBtnHandler(null);
            pageDialog.setNoBtnHandler(null);
            getRootLayout().removeView(pageDialog);
            pageDialog = null;
        }
    }

    private long getCurrentCoursePathId() {
        return isFavouriteView ? currentCoursePathIdFav : currentCoursePathId;
    }

    /**
     * The request is always tied to the path selected in the active tab. A null result means there
     * is nothing to practise. Otherwise the practice dialog is closed and the new test session
     * opens by its id.
     */
    private void doPractice(PracticeRequestDTO request) {
        request.setCoursepathId(getCurrentCoursePathId());
        getApiService().getRayServiceJackson().practice(request).compose(applyOEdTransformers()).subscribe(result -> {
            if (result == null) {
                OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_practice_empty);
            } else {
                if (dialogPractice != null) {
                    layoutRoot.removeView(dialogPractice);
                    dialogPractice = null;
                }
                AppContext.toObjTestSessionActivity(result.getId(), null, null, ApiClient.ServiceType.svcMaster, true);
            }
        }, onError);
    }

    private void initPractice() {
        binding.ivPractice.setOnClickListener(v -> {
            // Negative ids mean trash or no selection, and neither has a course path to practise,
            // so a warning is shown instead of the dialog.
            if (getCurrentCoursePathId() < 0) {
                OEdToastUtils.warn(this, R.string.wb_invalid_cp);
            } else {
                dialogPractice = new OEdPracticeDialog(this);
                dialogPractice.setPracticeListener(new OEdPracticeDialog.PracticeListener() {
                    @Override
                    public void onPractice(PracticeRequestDTO request) {
                        doPractice(request);
                    }

                    @Override
                    public void onClose() {
                        layoutRoot.removeView(dialogPractice);
                        dialogPractice = null;
                    }
                });
                layoutRoot.addView(dialogPractice);
                // The path name is looked up in the active tab's list. When no path matches, the
                // dialog gets an empty name.
                Optional<CoursePathDTO> cp = $.find(isFavouriteView ? coursePathListFav : coursePathList, c -> c.getId() == getCurrentCoursePathId());
                String cpName = "";
                if (cp.isPresent()) {
                    cpName = cp.get().getName();
                }
                dialogPractice.setCoursepathName(cpName);
                dialogPractice.setVisibility(View.VISIBLE);
                dialogPractice.bringToFront();
                layoutRoot.requestLayout();
                layoutRoot.invalidate();
            }
        });
    }

    private void initWrongBookView() {
        binding.ivWrongBook.setOnClickListener(v -> {
            // This acts only when the tab actually changes. Reloading counts leads
            // refreshCoursePathAndCount to reselect whatever path id this tab last had.
            if (isFavouriteView) {
                binding.ivWrongBook.setBackgroundResource(R.drawable.wrong_book_tab_on);
                binding.ivFavourite.setBackgroundResource(R.drawable.favorite_tab);
                isFavouriteView = false;
                initCoursePathAndCount();
            }
        });
    }

    private void initFavouriteView() {
        binding.ivFavourite.setOnClickListener(v -> {
            // This mirrors the wrong-book tab handler. The favourite tab keeps its own path id and
            // caches, so switching back and forth restores each tab's selection.
            if (!isFavouriteView) {
                binding.ivFavourite.setBackgroundResource(R.drawable.favorite_tab_on);
                binding.ivWrongBook.setBackgroundResource(R.drawable.wrong_book_tab);
                isFavouriteView = true;
                initCoursePathAndCount();
            }
        });
    }


    private void loadMore(boolean next) {
        // Going back from page 0 gives -1, which is ignored. There is no upper bound check here
        // because refreshPage hides the next arrow on the last page.
        int page = next ? curPage + 1 : curPage - 1;
        if (page >= 0) {
            loadWrongBook(page)
                .compose(applyOEdTransformers()).subscribe(results -> {
                    TestSessionListAdapter adapter = new TestSessionListAdapter(this);
                    lvTestSessions.setAdapter(adapter);
                    lvTestSessions.invalidateViews();
                    // If any row carries the selected flag, the list scrolls to the first such
                    // row. The flags are then cleared so later reloads do not jump again.
                    int pos = adapter.getSelectedPosition();
                    if (pos != -1) {
                        lvTestSessions.setSelection(pos);
                        adapter.clearSelection();
                    }
                    refreshPage(page);
                }, onError);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // These keys are the same ones doOnCreate reads, so the tab and both selections
            // survive recreation.
            outState.putLong("intent_extra_cur_course_path_id", currentCoursePathId);
            outState.putLong("intent_extra_cur_course_path_fav_id", currentCoursePathIdFav);
            outState.putBoolean("intent_extra_is_favourite_view", isFavouriteView);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Drops every cache for one path in the active tab, so the next loadWrongBook for that path
     * fetches fresh data.
     */
    private void cleanData(long coursepathId) {
        if (isFavouriteView) {
            wrongBookMapFav.remove(coursepathId);
            loadedObjSessionReviewsFav.remove(coursepathId);
            loadedBoardSessionInteractsFav.remove(coursepathId);
            wrongBookChildMapFav.remove(coursepathId);
            loadedPreResesFav.remove(coursepathId);
        } else {
            wrongBookMap.remove(coursepathId);
            loadedObjSessionReviews.remove(coursepathId);
            loadedBoardSessionInteracts.remove(coursepathId);
            wrongBookChildMap.remove(coursepathId);
            loadedPreReses.remove(coursepathId);
        }
    }

    private boolean isTrashSelected()
    {
        // Trash is the pseudo path with id -1, and each tab tracks it separately.
        return (isFavouriteView ? currentCoursePathIdFav == -1L : currentCoursePathId == -1L);
    }
    @Override
    public void toggleFavourite(QuestionDTO question) {

    }

    /**
     * The request is chosen by entry type, and each kind sends the negation of the current flag.
     * PRE marks the whole resource and excludes the item ids of its cached children. PRE_ITEM
     * marks a single resource item. SYN_ITEM marks the parent's question. Any other type marks its
     * own question. The local flag changes only after the server call succeeds.
     */
    @Override
    public void toggleFavourite(WrongBookDTO wrongBook) {
        Observable<Void> request;
        if (wrongBook.getWrongBookType() == WrongBookType.PRE) {
            // The resource fetch only orders the steps, and its result is ignored. The children
            // are read from the cache that loadSubSessions filled for the current path, keyed by
            // this entry's id.
            request = getFleafService().getPresentResource(wrongBook.getPreResId()).flatMap(results -> {
                List<WrongBookDTO> children = (isFavouriteView ? wrongBookChildMapFav : wrongBookChildMap).get(getCurrentCoursePathId()).get(wrongBook.getId());
                Set<Long> excludeResItemIds = new HashSet<>();
                $.forEach(children, c -> {
                    excludeResItemIds.add(c.getPreResItemId());
                });
                return getRayService().setResourceFavourite(wrongBook.getPreResId(),
                        !wrongBook.isFavourite(), new FavouriteDTO.ExcludeResourceItemIdsDTO(excludeResItemIds));
            });
        } else if (wrongBook.getWrongBookType() == WrongBookType.PRE_ITEM) {
            request = getRayService().setResourceItemFavourite(wrongBook.getPreResItemId(),
                    new FavouriteDTO.SetResourceItemFavouriteRequestDTO(wrongBook.getPreResId(),
                            wrongBook.isFavourite() ? false : true));
        } else if (wrongBook.getWrongBookType() == WrongBookType.SYN_ITEM) {
            request = getRayService().setTestQuestionFavourite(wrongBook.getParent().getQuestionId(),
                    new FavouriteDTO.SetTestQuestionFavouriteRequestDTO(
                            wrongBook.getSessionId(), wrongBook.getTestId(), wrongBook.isFavourite() ? false : true));
        } else {
            request = getRayService().setTestQuestionFavourite(wrongBook.getQuestionId(),
                    new FavouriteDTO.SetTestQuestionFavouriteRequestDTO(
                            wrongBook.getSessionId(), wrongBook.getTestId(), wrongBook.isFavourite() ? false : true));
        }
        request.compose(applyOEdTransformers()).subscribe(results -> {
            boolean favourite = !wrongBook.isFavourite();
            wrongBook.setFavourite(favourite);
            // Children of a normal composite question share one favourite state, so the new flag
            // is copied to all of them. Quick-test children are left alone.
            if(wrongBook.getWrongBookType() == WrongBookType.SYN_ITEM && !curQuesIsTempTest(wrongBook)){
                setSynOtherChildFav(wrongBook, favourite);
            }
            ((TestSessionListAdapter) lvTestSessions.getAdapter()).notifyDataSetChanged();
        }, onError);
    }

    /**
     * A session counts as a quick test only when its review is cached and carries a test. Any
     * missing link returns false. The lookup always uses the wrong-book review cache, whichever
     * tab is active.
     */
    private boolean curQuesIsTempTest(WrongBookDTO wrongBook){
        Map<Long, TestSessionStatForReviewDTO> reviewMap = loadedObjSessionReviews.get(wrongBook.getCoursepathId());
        boolean isQuickTest = false;
        if (reviewMap != null && wrongBook.getSessionId() != null &&
            reviewMap.get(wrongBook.getSessionId()) != null &&
            reviewMap.get(wrongBook.getSessionId()) != null) {
            TestDTO test = reviewMap.get(wrongBook.getSessionId()).getTest();
            if(test != null)
                isQuickTest =  QuickTestUtils.isQuickTest(test);
        }
        return isQuickTest;
    }

    /**
     * Every child of the same parent, including this entry, receives the flag. Nothing happens
     * when the entry has no parent or no cached children.
     */
    private void setSynOtherChildFav(WrongBookDTO wrongBook, boolean changedFav){
        if(wrongBook.getParent() != null){
            Map<Long, List<WrongBookDTO>> curWrongBookMap = (isFavouriteView ? wrongBookChildMapFav : wrongBookChildMap).get(wrongBook.getCoursepathId());
            List<WrongBookDTO> wrongBooks = curWrongBookMap.get(wrongBook.getParent().getId());
            if(wrongBooks != null && wrongBooks.size() > 0){
                for(WrongBookDTO wb : wrongBooks){
                    wb.setFavourite(changedFav);
                }
            }
        }
    }

    /**
     * Server delete and revert work on top-level entries. For a SYN_ITEM child, the child maps are
     * scanned for the list that contains it and that list's parent key is returned. For example,
     * child 57 listed under parent 12 yields 12. Any other type returns its own id.
     */
    private long getWrongbookItemId(WrongBookDTO wrongBook) {
        long wbId = wrongBook.getId();
        if (wrongBook.getWrongBookType() == WrongBookType.SYN_ITEM) {
            // sub question
            long cpid = getCurrentCoursePathId();
            Map<Long, List<WrongBookDTO>> childMap = isFavouriteView ? wrongBookChildMapFav.get(cpid) : wrongBookChildMap.get(cpid);
            for (long id : childMap.keySet()) {
                Optional<WrongBookDTO> cur = $.find(childMap.get(id), wb -> wb.getId() == wrongBook.getId());
                if (cur.isPresent()) {
                    wbId = id;
                    break;
                }
            }
        }
        return wbId;
    }

    /**
     * Set while a delete or revert reload is running and cleared by coursePathClicked or onError.
     * Further delete and revert calls are dropped until then.
     */
    private boolean updateInProcess = false;

    /**
     * Clears the path's caches and reloads counts. If the page showed a single row, that page is
     * now empty, so it steps back one page; for example, page 2 becomes page 1. Stepping below
     * page 0 switches to the trash view, which reloads page 0 itself.
     */
    private void pageItemDeleted() {
        updateInProcess = true;
        cleanData(isFavouriteView ? currentCoursePathIdFav : currentCoursePathId);
        loadCoursePathAndCount().compose(applyOEdTransformers()).subscribe(r -> {
            // getCount returns flattened rows, so a composite question contributes one row per
            // shown child.
            if(lvTestSessions.getAdapter().getCount() == 1){
                curPage--;
                if(curPage < 0){
                    selectTrash();
                    return;
                }
            }
            updatePageNumAndCount(curPage);
            coursePathClicked(curPage);
        }, onError);
    }

    @Override
    public void deleteWrongBookQuestion(WrongBookDTO wrongBook, Reviewable.ReviewListener listener) {
        if (updateInProcess) {
            return;
        }
        // The id comes from getWrongbookItemId, so deleting a child removes its whole parent
        // entry. Failures only log and warn and leave updateInProcess untouched, because it is set
        // only after success.
        getRayServiceJackson().removeWrongBook(getWrongbookItemId(wrongBook)).compose(applyOEdTransformers()).subscribe(results -> {
            pageItemDeleted();
        }, e -> {
            Log.e("oed.std", "Failed to delete wrong book data. " + ExceptionUtils.stackTraceToString(e));
            OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_error_deleting_wrongbook);
        });
    }

    @Override
    public void revertWrongBookQuestion(WrongBookDTO wrongBook, Reviewable.ReviewListener listener) {
        if (updateInProcess) {
            return;
        }
        // Works like deletion but calls revert. A successful revert takes the entry off this page
        // the same way, through pageItemDeleted.
        getRayServiceJackson().revertWrongBook(getWrongbookItemId(wrongBook)).compose(applyOEdTransformers()).subscribe(results -> {
            pageItemDeleted();
        }, e -> {
            Log.e("oed.std", "Failed to revert wrong book data. " + ExceptionUtils.stackTraceToString(e));
            OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_error_reverting_wrongbook);
        });
    }

    /**
     * Only PRE entries need a resource. Cached ones are emitted directly, and the rest are fetched
     * and stored by their id. The merged list arrives in completion order, and its content is
     * unused by the caller, which only needs the cache filled. An empty input yields an empty
     * list.
     */
    private Observable<List<PresentResourceDTO>> loadPreReses(List<WrongBookDTO> wrongBooks, Map<Long, PresentResourceDTO> loadedReses) {
        List<WrongBookDTO> objSessions = $.filter(wrongBooks, s -> s.getWrongBookType() == WrongBookType.PRE);
        List<Observable<PresentResourceDTO>> details = $.map(objSessions,
            s -> loadedReses != null && loadedReses.containsKey(s.getPreResId()) ?
                Observable.just(loadedReses.get(s.getPreResId())) :
                getApiService().getFleafService().getPresentResource(s.getPreResId()).map(result -> {
                    if (!loadedReses.containsKey(result.getId())) {
                        loadedReses.put(result.getId(), result);
                    }
                    return result;
                })
        );
        return Observable.merge(details).toList();
    }

    private Observable<List<TestSessionStatForReviewDTO>> loadObjTestSessionReviews(List<WrongBookDTO> wrongBooks, Map<Long, TestSessionStatForReviewDTO> loadedReviews) {
        List<WrongBookDTO> objSessions = $.filter(wrongBooks, s ->
            (s.getWrongBookType() == WrongBookType.OBJ || s.getWrongBookType() == WrongBookType.SYN));
        // Several entries can come from one session, so sessions are deduplicated and each review
        // is fetched once.
        List<WrongBookDTO> distinctObjSessions = $.copyOf($.distinctBy(objSessions, r -> r.getSessionId()));

        List<Observable<TestSessionStatForReviewDTO>> sessionDetails = $.map(distinctObjSessions,
            s -> loadedReviews != null && loadedReviews.containsKey(s.getSessionId()) ?
                Observable.just(loadedReviews.get(s.getSessionId())) :
                getApiService().getRayServiceJackson().getTestSessionForReview(AppContext.getUserState().getUid(), s.getSessionId()).map(result -> {
                    if (!loadedReviews.containsKey(result.getTestSessionId())) {
                        loadedReviews.put(result.getTestSessionId(), result);
                    }
                    return result;
                })
        );
        return Observable.merge(sessionDetails).toList();
    }

    private Observable<List<BoardSessionInteractsOfUserMDTO>> loadBoardInteracts(List<WrongBookDTO> wrongBooks, Map<Long, BoardSessionInteractsOfUserMDTO> loadedInteracts) {
        List<WrongBookDTO> sbjSessions = $.filter(wrongBooks, s -> s.getWrongBookType() == WrongBookType.SUB);
        List<WrongBookDTO> distinctSbjSessions = $.copyOf($.distinctBy(sbjSessions, r -> r.getSessionId()));

        // When the page has no SUB entries, a single null is emitted so the next step of the chain
        // still runs.
        if (distinctSbjSessions.size() == 0) {
            return Observable.just(null);
        }

        List<Observable<BoardSessionInteractsOfUserMDTO>> sessionDetails = $.map(distinctSbjSessions,
            s -> loadedInteracts != null && loadedInteracts.containsKey(s.getSessionId()) ?
                Observable.just(loadedInteracts.get(s.getSessionId())) :
                getApiService().getFleafServiceJackson().loadBoardSessionInteractsOfUser(s.getSessionId(), AppContext.getUserState().getUid()).map(result -> {
                    if (!loadedInteracts.containsKey(result.getBoardSession().getId())) {
                        loadedInteracts.put(result.getBoardSession().getId(), result);
                    }
                    return result;
                })
        );
        return Observable.merge(sessionDetails).toList();
    }

    private Observable<List<List<WrongBookDTO>>> loadSubSessions(List<WrongBookDTO> wrongBooks, Map<Long, List<WrongBookDTO>> childMap) {
        // SYN questions and PRE resources are the only types with children. Without them a single
        // null is emitted so loadWrongBook still reaches its final step.
        List<WrongBookDTO> parentSessions = $.filter(wrongBooks, s -> s.getWrongBookType() == WrongBookType.SYN || s.getWrongBookType() == WrongBookType.PRE);
        if (parentSessions.size() == 0) {
            return Observable.just(null);
        }

        List<Observable<List<WrongBookDTO>>> children = $.map(parentSessions, p -> {
            Observable<List<WrongBookDTO>> sessions;
            if (childMap != null && childMap.containsKey(p.getId())) {
                List<WrongBookDTO> childList = childMap.get(p.getId());
                sessions = Observable.just(childList);
            } else {
                // Children are requested with the active tab's favourite flag and cached under the
                // parent entry id.
                sessions = getApiService().getRayServiceJackson().getWrongBookSubSessionsIsFav(p.getId(), isFavouriteView).map(results -> {
                    if (!childMap.containsKey(p.getId())) {
                        childMap.put(p.getId(), results);
                    }
                    return results;
                });
            }
            return sessions;
        });
        return Observable.merge(children).toList();
    }

    /**
     * Runs the whole page load. It picks the active tab's maps, makes sure the current path has an
     * inner map in each cache, then chains the steps: fetch the page, resources, reviews, board
     * interactions, store and number the page, fetch children, and finally emit the page. The
     * adapter needs every cache filled, so it must be built only after this emits.
     */
    private Observable<List<WrongBookDTO>> loadWrongBook(int page) {
        Map<Long, Map<Long, TestSessionStatForReviewDTO>> loadedReviews = isFavouriteView ? loadedObjSessionReviewsFav : loadedObjSessionReviews;
        Map<Long, Map<Long, BoardSessionInteractsOfUserMDTO>> loadedInteracts = isFavouriteView ? loadedBoardSessionInteractsFav : loadedBoardSessionInteracts;
        Map<Long, List<WrongBookDTO>> itemMap;
        if (isFavouriteView) {
            itemMap = wrongBookMapFav;
        } else {
            itemMap = wrongBookMap;
        }
        Map<Long, Map<Long, List<WrongBookDTO>>> childMap = isFavouriteView ? wrongBookChildMapFav : wrongBookChildMap;
        Map<Long, Map<Long, PresentResourceDTO>> loadedReses = isFavouriteView ? loadedPreResesFav : loadedPreReses;
        // This local shadows the favourite field and holds the current path id of whichever tab is
        // active. It is captured once, so a later selection change does not affect a load already
        // running.
        long currentCoursePathIdFav = isFavouriteView ? this.currentCoursePathIdFav : currentCoursePathId;

        // Page 2 starts at entry 20 with the batch size of 10.
        int startIndex = page * WRONG_BOOK_TEST_BATCH_COUNT;
        // The inner maps must exist before the chain runs, because the loaders write into the map
        // objects passed to them.
        if (!loadedReses.containsKey(currentCoursePathIdFav)) {
            loadedReses.put(currentCoursePathIdFav, new HashMap<>());
        }
        if (!loadedReviews.containsKey(currentCoursePathIdFav)) {
            loadedReviews.put(currentCoursePathIdFav, new HashMap<>());
        }
        if (!loadedInteracts.containsKey(currentCoursePathIdFav)) {
            loadedInteracts.put(currentCoursePathIdFav, new HashMap<>());
        }
        if (!childMap.containsKey(currentCoursePathIdFav)) {
            childMap.put(currentCoursePathIdFav, new HashMap<>());
        }

        final AtomicReference<List<WrongBookDTO>> pageBatch = new AtomicReference<>();
        return getRayServiceJackson().getWrongBookSessions(startIndex, WRONG_BOOK_TEST_BATCH_COUNT, isTrashSelected(), isFavouriteView, currentCoursePathIdFav)
            .flatMap(results -> {
                // The batch is kept per request so each later step of the chain can reach it; every
                // step passes through to the next, and the last one emits the batch itself.
                pageBatch.set(results);
                return loadPreReses(results, loadedReses.get(currentCoursePathIdFav));
            })
            .flatMap(results -> loadObjTestSessionReviews(pageBatch.get(), loadedReviews.get(currentCoursePathIdFav)))
            .flatMap(results -> loadBoardInteracts(pageBatch.get(), loadedInteracts.get(currentCoursePathIdFav)))
            .flatMap(results -> {
                List<WrongBookDTO> batch = pageBatch.get();
                itemMap.put(currentCoursePathIdFav, batch);
                if(batch != null && batch.size() > 0){
                    for(int i = 0; i < batch.size(); i++){
                        // Indexes are global across pages. For example, the fourth entry of page 1
                        // gets index 13, and refreshData shows it as label 14.
                        batch.get(i).setIndex(page * 10 + i);
                    }
                    itemMap.put(currentCoursePathIdFav, batch);
                }
                return loadSubSessions(batch, childMap.get(currentCoursePathIdFav));
            })
            .flatMap((result) -> Observable.just(pageBatch.get()));
    }

    private Observable<List<CoursePathCountDTO>> loadCoursePathAndCount() {
        Observable<List<CoursePathDTO>> coursePathes = getRayServiceJackson().getWrongBookCoursePathes(isFavouriteView);
        // The path list is stored for the active tab before counting. One count is requested per
        // path, plus one for the trash id -1. The merged counts arrive in any order, so every
        // consumer finds entries by id.
        return coursePathes.concatMap(results -> {
            if (isFavouriteView) {
                coursePathListFav = results;
            } else {
                coursePathList = results;
            }
            List<Observable<CoursePathCountDTO>> listCnts = $.map(results, cp -> {
                return getRayServiceJackson().getWrongBookCount(isFavouriteView, cp.getId());
            });
            listCnts.add(getRayServiceJackson().getWrongBookCount(isFavouriteView, -1L));
            return Observable.merge(listCnts).toList();
        }).flatMap(results -> {
            if (isFavouriteView) {
                coursePathCountListFav = results;
            } else {
                coursePathCountList = results;
            }
            return Observable.just(results);
        });
    }

    private void initCoursePathAndCount() {
        // Only the counts are awaited here. refreshCoursePathAndCount then picks the path and
        // starts the page load.
        loadCoursePathAndCount().compose(applyOEdTransformers()).subscribe(results -> {
            refreshCoursePathAndCount();
        }, onError);
    }

    /**
     * The trash row sits outside the course path list. It stays invisible until
     * updatePageNumAndCount fills in its count.
     */
    private void initTrashView() {
        trashNum = (TextView) findViewById(R.id.tvCpQuestionNum);
        layoutBg = (LinearLayout) findViewById(R.id.layoutBg);
        ivSelected = (ImageView) findViewById(R.id.ivSelected);
        ivSelected.setVisibility(View.INVISIBLE);
        layoutBg.setVisibility(View.INVISIBLE);
        layoutBg.setOnClickListener(v -> {
            selectTrash();
        });
    }

    /**
     * Shared error handler. Resetting updateInProcess lets delete and revert work again after a
     * failed reload.
     */
    private Action1<Throwable> onError = (Throwable e) -> {
        updateInProcess = false;
        Log.e("oed.std", "Failed to process wrong book data. " + ExceptionUtils.stackTraceToString(e));
        OEdToastUtils.warn(AppContext.getInstance(), R.string.oed_std_general_error_loading_data);
    };

    /**
     * Selecting a path always starts at page 0.
     */
    private void coursePathClicked() {
        coursePathClicked(0);
    }
    private void coursePathClicked(int page) {
        // The adapter is rebuilt from the caches because it takes its data only at construction.
        // Clearing updateInProcess here ends a delete or revert reload.
        loadWrongBook(page).compose(applyOEdTransformers()).subscribe(results -> {
            lvTestSessions.setAdapter(new TestSessionListAdapter(this));
            ((TestSessionListAdapter) lvTestSessions.getAdapter()).notifyDataSetChanged();
            lvTestSessions.invalidateViews();
            refreshPage(page);
            updateInProcess = false;
        }, onError);
    }

    /**
     * Divides the count for the current path id, trash included, by the batch size and rounds up.
     * For example, 23 entries give 3 pages. A missing count or zero gives 0.
     */
    private int getTotalPage() {
        int count = 0;
        long cpid = isFavouriteView ? currentCoursePathIdFav : currentCoursePathId;
        List<CoursePathCountDTO> coursePathCountListFav = isFavouriteView ? this.coursePathCountListFav : this.coursePathCountList;
        if (coursePathCountListFav != null) {
            Optional<CoursePathCountDTO> countDTO = $.find(coursePathCountListFav, c -> c.getId() == cpid);
            if (countDTO.isPresent()) {
                count = countDTO.get().getCount();
            }
        }
        int totalPage = (int) Math.ceil(count * 1.0 / WRONG_BOOK_TEST_BATCH_COUNT);
        return totalPage;
    }

    /**
     * Stores the page and sets the controls. The page box appears only with more than one page,
     * the previous arrow after page 0, and the next arrow before the last page. With 3 pages on
     * index 2, only the previous arrow shows. With 0 pages, both arrows stay hidden.
     */
    private void refreshPage(int cur) {
        curPage = cur;
        int totalPage = getTotalPage();
        binding.pageLayout.bringToFront();
        binding.pageLayout.requestLayout();
        binding.pageLayout.invalidate();
        if (totalPage > 1) {
            binding.pageContainer.setVisibility(View.VISIBLE);
            binding.totalPage.setText(totalPage + "");
            binding.curPage.setText((cur + 1) + "");
        } else {
            binding.pageContainer.setVisibility(View.GONE);
        }
        if (cur > 0) {
            binding.ivPrev.setVisibility(View.VISIBLE);
        } else {
            binding.ivPrev.setVisibility(View.GONE);
        }
        if (cur < totalPage - 1) {
            binding.ivNext.setVisibility(View.VISIBLE);
        } else {
            binding.ivNext.setVisibility(View.GONE);
        }
    }

    /**
     * invalidateViews redraws the path rows so none stays marked, and the separate trash marker is
     * shown before page 0 of the trash loads.
     */
    private void selectTrash() {
        if (isFavouriteView) {
            currentCoursePathIdFav = -1;
        } else {
            currentCoursePathId = -1;
        }
        lvCoursePaths.invalidateViews();
        ivSelected.setVisibility(View.VISIBLE);
        coursePathClicked();
    }

    /**
     * Rebuilds the path list from the freshly loaded counts. The trash label keeps its old text if
     * the counts lack an id -1 entry.
     */
    private void updatePageNumAndCount(int page){
        List<CoursePathCountDTO> list = isFavouriteView ? coursePathCountListFav : coursePathCountList;
        lvCoursePaths.setAdapter(new CoursePathListAdapter(this));
        lvCoursePaths.invalidateViews();
        refreshPage(page);
        layoutBg.setVisibility(View.VISIBLE);
        Optional<CoursePathCountDTO> trashCountDTO = $.find(list, cp -> cp.getId() == -1L);
        if (trashCountDTO.isPresent()) {
            trashNum.setText(trashCountDTO.get().getCount() + "");
        }
    }

    /**
     * After counts load, this picks what to show. An id of -1 reloads the trash. An id below -1
     * selects the first path, or the trash when there are no paths. Any other id selects that path
     * again, or clears its caches and falls back to the trash if the path has disappeared.
     */
    private void refreshCoursePathAndCount() {
        final List<CoursePathDTO> cpList = isFavouriteView ? coursePathListFav : coursePathList;
        updatePageNumAndCount(0);
        lvCoursePaths.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row click hides the trash marker and records the path for the active tab.
                // coursePathClicked then loads page 0, and invalidateViews moves the row
                // highlight.
                lvCoursePaths.invalidateViews();
                ivSelected.setVisibility(View.INVISIBLE);
                final CoursePathDTO coursePath = (CoursePathDTO) parent.getItemAtPosition(position);
                if (coursePath != null) {
                    if (isFavouriteView) {
                        currentCoursePathIdFav = coursePath.getId();
                    } else {
                        currentCoursePathId = coursePath.getId();
                    }
                    coursePathClicked();
                }
            }
        });
        long cpId = isFavouriteView ? currentCoursePathIdFav : currentCoursePathId;
        if (cpId == -1) {
            lvCoursePaths.invalidateViews();
            ivSelected.setVisibility(View.VISIBLE);
            coursePathClicked();
        } else if (cpId < -1) {
            if (isFavouriteView && cpList != null && cpList.size() > 0) {
                currentCoursePathIdFav = cpList.get(0).getId();
                lvCoursePaths.setSelection(0);
                // performItemClick runs the listener installed above, which records the id and
                // loads the page.
                lvCoursePaths.performItemClick(lvCoursePaths, 0, 0);
            } else if (!isFavouriteView && cpList != null && cpList.size() > 0) {
                currentCoursePathId = cpList.get(0).getId();
                lvCoursePaths.setSelection(0);
                lvCoursePaths.performItemClick(lvCoursePaths, 0, 0);
            } else {
                selectTrash();
            }
        } else {
            // findIndex returns -1 when the saved path is no longer among the loaded paths.
            int index = $.findIndex(cpList, cp -> cp.getId() == cpId);
            if(index == -1){
                cleanData(cpId);
                selectTrash();
            }else {
                lvCoursePaths.setSelection(index);
                lvCoursePaths.performItemClick(lvCoursePaths, index, 0);
            }
        }
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
        ivBack.setVisibility(visibility);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (binding != null) {
            binding.unbind();
        }
    }

    @Override
    public void onBackPressed() {
        // A back press closes an open dialog first, then any quick-test overlay. Only when neither
        // was showing does it return to the main screen, and not while the screen is locked.
        if(!closeDialogOnBackPressed()) {
            boolean hasQuickTest = WrongBookQuickTestViewUtils.removeWrongBookQuickTestView(this);
            if (!hasQuickTest && !isScreenLocked()) {
                UserStateDTO state = AppContext.getUserState();
                AppContext.toMainActivity(null, state == null ? null : state.getScreenLocked());
            }
        }
    }

    /**
     * Draws one row per course path in the active tab. The list reference is taken at
     * construction, so a new adapter is created each time counts reload.
     */
    class CoursePathListAdapter extends BaseAdapter {
        private Context context;
        private List<CoursePathDTO> cpList;
        /**
         * Maps a row position to the reduced text size chosen for it, so recycled rows reuse the
         * size without measuring again.
         */
        private Map<Integer, Float> textSizeMap = new HashMap<>();

        public CoursePathListAdapter(Context context) {
            this.context = context;
            cpList = isFavouriteView ? coursePathListFav : coursePathList;
            textSizeMap.clear();
        }

        @Override
        public int getCount() {
            return cpList.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            // Only signals the ListView. isEnabled keeps BaseAdapter's default, so every row still
            // accepts clicks.
            return false;
        }

        @Override
        public Object getItem(int position) {
            return (position >= 0 && position < cpList.size()) ? cpList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Line count is known only after layout, so the first pass posts a check and shrinks
         * wrapping text to textSize(16) dip, remembering it per position. The view is made visible
         * after sizing to avoid a flash of unsized text.
         */
        private void adjustTextViewSize(final TextView v, final int position) {
            if (textSizeMap.containsKey(position)) {
                v.setTextSize(textSizeMap.get(position));
                v.setVisibility(View.VISIBLE);
            } else {
                v.post(() -> {
                    int lineCount = v.getLineCount();
                    if (lineCount > 1) {
                        float size = textSize(16);
                        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
                        textSizeMap.put(position, size);
                    }
                    v.setVisibility(View.VISIBLE);
                });
            }
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.view_oed_std_test_objective_history_cp_item, null);
            }

            ImageView layoutBg = (ImageView) convertView.findViewById(R.id.ivSelected);
            TextView tvCpName = (TextView) convertView.findViewById(R.id.tvCpName);

            int count = 0;
            List<CoursePathCountDTO> cntList = isFavouriteView ? coursePathCountListFav : coursePathCountList;
            if (cntList != null) {
                // Counts are matched by path id because the merged count list has no fixed order.
                // A missing count shows 0.
                Optional<CoursePathCountDTO> countDTO = $.find(cntList, c -> c.getId() == cpList.get(position).getId());
                if (countDTO.isPresent()) {
                    count = countDTO.get().getCount();
                }
            }
            long cpid = isFavouriteView ? currentCoursePathIdFav : currentCoursePathId;
            if (cpList.get(position).getId() == cpid) {
                layoutBg.setVisibility(View.VISIBLE);
            } else {
                layoutBg.setVisibility(View.INVISIBLE);
            }
            String name = cpList.get(position).getName();
            // The span covers the space and the count after the name. For "Math 5", the name
            // length is 4, so characters 4 to 6 are coloured.
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#925D26"));
            SpannableString sp = new SpannableString(name + " " + count);
            sp.setSpan(foregroundSpan, name.length(), sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            tvCpName.setText(sp);
            return convertView;
        }
    }

    /**
     * Turns the cached page for the current path into list rows. A SYN question expands into its
     * children, except that a quick test shows only its first child. Other entries take one row
     * each, and entries whose question cannot be resolved are dropped. All data is read once at
     * construction.
     */
    class TestSessionListAdapter extends BaseAdapter {
        /**
         * Row view types for ListView recycling. TYPE_COUNT must stay larger than every type
         * value.
         */
        private static final int TYPE_DEFAULT = 0;
        private static final int TYPE_CONNECT = 1;
        private static final int TYPE_QA = 2;
        private static final int TYPE_BOARD = 3;
        private static final int TYPE_PRE = 4;
        private static final int TYPE_COUNT = 5;

        private List<WrongBookDTO> wrongBookList = new ArrayList<>();
        private Map<Long, TestSessionStatForReviewDTO> loadedReviews;
        private Map<Long, BoardSessionInteractsOfUserMDTO> loadedInteracts;
        private Map<Long, PresentResourceDTO> loadedReses;
        private Map<Long, List<WrongBookDTO>> childItemMap;
        /**
         * Maps a quick-test parent's question id to the question ids of all its resolvable
         * children. It is handed to every row's render.
         */
        private Map<Long, List<Long>> quickTestAllWrongQuesId = new HashMap<>();
        List<WrongBookDTO> rawWongBookList;

        private Context context;

        public TestSessionListAdapter(Context context) {
            this.context = context;
            refreshData();
        }

        public void clearSelection() {
            $.forEach(wrongBookList, b -> {
                b.setSelected(false);
            });
        }

        public int getSelectedPosition() {
            return $.findIndex(wrongBookList, b -> b.isSelected());
        }

        public void refreshData() {
            long coursepathId = isFavouriteView ? currentCoursePathIdFav : currentCoursePathId;
            // Rows are rebuilt from scratch. Missing caches for the path become empty collections,
            // so an unloaded path shows no rows.
            wrongBookList.clear();
            if (isFavouriteView) {
                rawWongBookList = wrongBookMapFav.get(coursepathId);
                loadedReviews = loadedObjSessionReviewsFav.get(coursepathId);
                loadedInteracts = loadedBoardSessionInteractsFav.get(coursepathId);
                childItemMap = wrongBookChildMapFav.get(coursepathId);
                loadedReses = loadedPreResesFav.get(coursepathId);
            } else {
                rawWongBookList = wrongBookMap.get(coursepathId);
                loadedReviews = loadedObjSessionReviews.get(coursepathId);
                loadedInteracts = loadedBoardSessionInteracts.get(coursepathId);
                childItemMap = wrongBookChildMap.get(coursepathId);
                loadedReses = loadedPreReses.get(coursepathId);
            }
            if (rawWongBookList == null) {
                rawWongBookList = new ArrayList<>();
            }
            if (childItemMap == null) {
                childItemMap = new HashMap<>();
            }
            $.forEach(rawWongBookList, item -> {
                if (item.getWrongBookType() == WrongBookType.SYN) {
                    boolean isQuickTest = false;
                    // Quick-test detection needs the session review to be cached, and without it
                    // the question is treated as an ordinary composite one.
                    if(item.getSessionId() != null && loadedReviews.get(item.getSessionId()) != null){
                        TestDTO test = loadedReviews.get(item.getSessionId()).getTest();
                        if(QuickTestUtils.isQuickTest(test)){
                            isQuickTest = true;
                        }
                    }
                    List<WrongBookDTO> subQuestions = childItemMap.get(item.getId());
                    // A quick test shows one row for the first child, labelled with the parent's
                    // number, for example "5". That row copies the parent's favourite flag.
                    if(isQuickTest && subQuestions != null && subQuestions.size() > 0){
                        WrongBookDTO quickTestSubQues = childItemMap.get(item.getId()).get(0);
                        quickTestSubQues.setParent(item);
                        quickTestSubQues.setLabel(item.getIndex() + 1 + "");
                        quickTestSubQues.setChildIndex(0);
                        quickTestSubQues.setFavourite(item.isFavourite());
                        if(getQuestion(quickTestSubQues) != null){
                            wrongBookList.add(quickTestSubQues);
                        }
                        setQuickTestAllWrongQuesId(item.getQuestionId(), subQuestions);
                    }else {
                        for (int i=0; i<subQuestions.size(); i++) {
                            subQuestions.get(i).setParent(item);
                            // Children are labelled parent number then child number. A parent with
                            // index 4 gives "5.1", "5.2" and so on.
                            subQuestions.get(i).setLabel(item.getIndex() + 1 + "." + (i+1));
                            subQuestions.get(i).setChildIndex(i);
                            if ("syn".equals(item.getType())) {
                                subQuestions.get(i).setFavourite(item.isFavourite());
                            }
                            if(getQuestion(subQuestions.get(i)) != null){
                                wrongBookList.add(subQuestions.get(i));
                            }
                        }
                    }
                    // A selected parent passes the selection to its first child, the row that
                    // loadMore scrolls to.
                    if (item.isSelected() && subQuestions.size() > 0) {
                        subQuestions.get(0).setSelected(true);
                    }
                } else if (item.getWrongBookType() == WrongBookType.PRE) {
                    List<WrongBookDTO> subResource = childItemMap.get(item.getId());
                    // A PRE resource stays one row, and its cached items ride along as children.
                    item.setChildren(subResource);
                    item.setLabel(item.getIndex() + 1 + "");
                    if(getQuestion(item) != null){
                        wrongBookList.add(item);
                    }
                } else {
                    item.setLabel(item.getIndex() + 1 + "");
                    if(getQuestion(item) != null){
                        wrongBookList.add(item);
                    }
                }
            });
        }

        /**
         * Only children whose question resolves in the cached test are recorded, which matches the
         * rows refreshData would show.
         */
        private void setQuickTestAllWrongQuesId(Long parentQuesId, List<WrongBookDTO> subQuestions){
            List<Long> wrongQuesIds = new ArrayList<>();
            for(int i=0; i<subQuestions.size(); i++){
                if(getQuestion(subQuestions.get(i)) != null){
                    wrongQuesIds.add(subQuestions.get(i).getQuestionId());
                }
            }
            quickTestAllWrongQuesId.put(parentQuesId, wrongQuesIds);
        }

        @Override
        public int getCount() {
            return wrongBookList.size();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public int getViewTypeCount() {
            return TYPE_COUNT;
        }

        @Override
        public int getItemViewType(int position) {
            // PRE entries resolve to a placeholder question with type "pre", so they fall into
            // TYPE_PRE.
            QuestionType quesType = QuestionType.fromString(getQuestion(position).getType());
            return quesType == QuestionType.CONNECT ? TYPE_CONNECT :
                quesType == QuestionType.QA ? TYPE_QA :
                    quesType == QuestionType.BOARD ? TYPE_BOARD :
                    quesType == QuestionType.PRE ? TYPE_PRE : TYPE_DEFAULT;
        }

        /**
         * Only OBJ and SYN_ITEM rows have reviews. The match is by question id within the
         * session's review list, and null is returned when absent.
         */
        protected TestQuestionReviewDTO getQuestionReview(int position) {
            TestQuestionReviewDTO dto = null;
            WrongBookDTO wrongBook = wrongBookList.get(position);
            if (wrongBook.getWrongBookType() == WrongBookType.OBJ || wrongBook.getWrongBookType() == WrongBookType.SYN_ITEM) {
                List<TestQuestionReviewDTO> reviews = loadedReviews.get(wrongBook.getSessionId()).getQuesReviewDTOList();
                Optional<TestQuestionReviewDTO> result = $.find(reviews, review -> review.getQuestion().getId().longValue() == wrongBook.getQuestionId().longValue());
                dto = result.isPresent() ? result.get() : null;
            }
            return dto;
        }

        protected List<TestQuestionReviewDTO> getCurQuesAllReview(int position) {
            WrongBookDTO wrongBook = wrongBookList.get(position);
            if (wrongBook.getWrongBookType() == WrongBookType.OBJ || wrongBook.getWrongBookType() == WrongBookType.SYN_ITEM) {
                List<TestQuestionReviewDTO> reviews = loadedReviews.get(wrongBook.getSessionId()).getQuesReviewDTOList();
                return reviews;
            }
            return null;
        }

        /**
         * SUB rows read the user's board interactions keyed by session id. Every other type gets
         * null.
         */
        protected BoardSessionInteractsOfUserMDTO getInteracts(int position) {
            BoardSessionInteractsOfUserMDTO dto = null;
            WrongBookDTO wrongBook = wrongBookList.get(position);
            if (wrongBook.getWrongBookType() == WrongBookType.SUB) {
                dto = loadedInteracts.get(wrongBook.getSessionId());
            }
            return dto;
        }

        protected PresentResourceDTO getResources(int position) {
            PresentResourceDTO dto = null;
            WrongBookDTO wrongBook = wrongBookList.get(position);
            if (wrongBook.getWrongBookType() == WrongBookType.PRE) {
                dto = loadedReses.get(wrongBook.getPreResId());
            }
            return dto;
        }

        /**
         * For a SYN_ITEM row, the parent question is found in the cached test by the parent
         * entry's question id. The Optional is unwrapped directly, so the parent must be present
         * in that test.
         */
        protected QuestionDTO getParent(int position) {
            QuestionDTO dto = null;
            WrongBookDTO wrongBook = wrongBookList.get(position);
            if (wrongBook.getWrongBookType() == WrongBookType.SYN_ITEM) {
                List<QuestionDTO> questions = loadedReviews.get(wrongBook.getSessionId()).getTest().getQuestions();
                dto = $.find(questions, (q) -> q.getId().longValue() == wrongBook.getParent().getQuestionId().longValue()).get();
            }
            return dto;
        }

        /**
         * Resolves the question a row shows. SUB reads it from board interactions, while OBJ and
         * SYN_ITEM find it in the cached test. Every other type gets a placeholder of type "pre".
         * The dropping of unresolvable rows in refreshData relies on this returning null.
         */
        protected QuestionDTO getQuestion(WrongBookDTO wrongBook) {
            QuestionDTO ques;
            if (wrongBook.getWrongBookType() == WrongBookType.SUB) {
                ques = QuestionUtils.toQuestionDTO(loadedInteracts.get(wrongBook.getSessionId()).getTest().getQuestion());
            } else if (wrongBook.getWrongBookType() == WrongBookType.OBJ || wrongBook.getWrongBookType() == WrongBookType.SYN_ITEM) {
                TestSessionStatForReviewDTO reviewDTO = loadedReviews.get(wrongBook.getSessionId());
                ques = QuestionUtils.getQuestionInTest(reviewDTO.getTest(), wrongBook.getQuestionId());
            } else {
                ques = new QuestionDTO();
                ques.setType("pre");
            }
            return ques;
        }

        protected QuestionDTO getQuestion(int position) {
            WrongBookDTO wrongBook = wrongBookList.get(position);
            return getQuestion(wrongBook);
        }

        @Override
        public Object getItem(int position) {
            return (position >= 0 && position < wrongBookList.size()) ? wrongBookList.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        private String getSubmittedDate(int position) {
            WrongBookDTO wrongBook = wrongBookList.get(position);
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(wrongBook.getCreateTime().getTime());
            // Calendar months are zero-based, so one is added, and the month and day fill the
            // string resource.
            String date = String.format(context.getString(R.string.oed_std_test_history_test_date), "" + (cal.get(Calendar.MONTH) + 1), "" + cal.get(Calendar.DAY_OF_MONTH));
            return date;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final QuestionDTO ques = getQuestion(position);
            WrongBookDTO wrongBook = wrongBookList.get(position);
            String index = wrongBook.getLabel();
            TestQuestionReviewDTO review = null;
            BoardSessionInteractsOfUserMDTO interacts = null;
            PresentResourceDTO resources = null;
            if (wrongBook.getWrongBookType() == WrongBookType.OBJ || wrongBook.getWrongBookType() == WrongBookType.SYN_ITEM) {
                review = getQuestionReview(position);
            } else if (wrongBook.getWrongBookType() == WrongBookType.SUB) {
                interacts = getInteracts(position);
            } else if (wrongBook.getWrongBookType() == WrongBookType.PRE) {
                resources = getResources(position);
            }

            WrongBookViewRender render = new WrongBookViewRender();
            // A date header starts the list and appears wherever a row's date differs from the
            // previous row. Rows sharing the date get a split line instead. Rows are compared in
            // list order, so this assumes the server sends them grouped by date.
            if (position == 0) {
                render.setShowDateHeader(true);
                render.setShowSplitHeader(false);
            } else if (!getSubmittedDate(position).equals(getSubmittedDate(position - 1))) {
                render.setShowDateHeader(true);
                render.setShowSplitHeader(false);
            } else {
                render.setShowDateHeader(false);
                render.setShowSplitHeader(true);
            }

            QuestionDTO parentQuestion = getParent(position);
            if (parentQuestion != null) {
                render.setParent(parentQuestion);
            }

            if(isFavouriteView) {
                render.setTrash(currentCoursePathIdFav == -1L);
            }else{
                render.setTrash(currentCoursePathId == -1L);
            }

            render.setMillions(wrongBook.getCreateTime().getTime());
            // Only a first child, or a row with child index 0, opens expanded.
            render.setExpand(wrongBook.getChildIndex() == 0);
            render.setInteracts(interacts);
            render.setWrongBook(wrongBook);
            render.setFavouriteView(isFavouriteView);
            render.setResourceDTO(resources);
            render.setQuickTestAllWrongQuesId(quickTestAllWrongQuesId);
            if (review != null) {
                render.setReviews(getCurQuesAllReview(position));
            }
            // Recycled views are rebuilt with this row's data rather than inflated again. The
            // extra trailing argument is passed only on creation.
            if (convertView == null) {
                convertView = new ObjectiveQuesReviewView(OEdObjectiveTestHistoryActivity.this, ques, index, review, render, false, false);
            } else {
                ((ObjectiveQuesReviewView) convertView).buildView(OEdObjectiveTestHistoryActivity.this, ques, index, review, render, false);
            }
            return convertView;
        }
    }
}
