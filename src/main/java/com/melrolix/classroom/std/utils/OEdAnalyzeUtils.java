/*
 * Opens a full-screen view over an activity's root layout that shows one board session's
 * subjective question with its analysis, and handles closing it. showAnalyzeViewWithoutCompare
 * chains reactive lookups: the board session, then the test session and subjective test, then the
 * user's favourite questions. Each lookup reuses the AppContext copy when its id matches and
 * otherwise fetches and stores the result. The combined result sets the question's favourite flag
 * before doShowAnalyzeView builds the view. The view is held in a static field shared by all
 * instances, so the static helpers and doOnBackPressed act on the view most recently created.
 */
package com.melrolix.classroom.std.utils;

import android.text.Html;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.resource.FleafServiceJackson;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.widget.OEdSubjTestQuestionAndAnalyzeView;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BoardSessionDTO;
import com.melrolix.model.FavouriteDTO;
import com.melrolix.model.FavouriteQuestionDTO;
import com.melrolix.model.SubjectiveQuestionDTO;
import com.melrolix.model.SubjectiveTestDTO;
import com.melrolix.model.TestSessionDTO;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.lang3.tuple.Triple;

import rx.Observable;
import rx.functions.Action0;

public class OEdAnalyzeUtils {

    /**
     * Used for the board session lookup, the viewing-time report, the favourite request and the
     * blank board snapshot.
     */
    private long boardSessionId;
    /**
     * Zero means no viewing time is waiting to be reported; doShowAnalyzeView sets it only when
     * review is on.
     */
    private long viewAnalysisStartTime;
    /**
     * Static, so it is shared across instances; null means no analysis view is attached.
     */
    private static OEdSubjTestQuestionAndAnalyzeView analyzeView = null;

    public OEdAnalyzeUtils(long boardSessionId) {
        this.boardSessionId = boardSessionId;
    }

    /**
     * Returns true when the back press was consumed: either the blank board left full screen, or
     * the whole view was removed. A first press may only exit the blank board's full screen, and a
     * later one removes the view.
     */
    public boolean doOnBackPressed(OEdSvcAwareBaseActivity activity) {
        String uid = AppContext.getUid();
        // Long.parseLong would throw if the uid were not numeric, so the blank check alone does
        // not cover every uid.
        if (boardSessionId > 0 && this.viewAnalysisStartTime != 0
                && !StringUtils.isNullOrWhiteSpaces(uid)) {
            AppContext.getInstance().getEventReporter().onAnalysisViews(null,
                    null, boardSessionId, Long.parseLong(uid),
                    viewAnalysisStartTime, System.currentTimeMillis());
            // Resetting here stops a second back press from reporting the same interval again.
            this.viewAnalysisStartTime = 0;
        }

        // A true result means the view handled the press itself, so it stays attached.
        if (((analyzeView != null) && analyzeView
                .closeSubjBlankboardFullScreen())) {
            return true;
        }

        if (analyzeView != null) {
            activity.closeMedia();
            activity.getRootLayout().removeView(analyzeView);
            // Clearing the field turns setExtraToolBarVisibility and refreshAnalyze into no-ops
            // until another view is shown.
            analyzeView = null;
            return true;
        }
        return false;
    }

    /**
     * Only reaches the view when it exists and is currently shown.
     */
    public static void setExtraToolBarVisibility(int visibility) {
        if ((analyzeView != null) && (analyzeView.isShown())) {
            analyzeView.setToolBarVisiblity(visibility);
        }
    }

    /**
     * Unlike checkSbjTest, this reads the cached board session when called, not when subscribed. A
     * fetched session is stored in AppContext, so a later call with the same id skips the network.
     */
    private static Observable<BoardSessionDTO> checkBoardSession(
            final FleafServiceJackson fleafServiceJackson, Long boardSessionId) {
        final BoardSessionDTO boardSessionDTO = AppContext.getBoardSession();
        if ((boardSessionDTO != null)
                && boardSessionDTO.getId().equals(boardSessionId)) {
            return Observable.just(boardSessionDTO);
        } else {
            return fleafServiceJackson.getBoardSession(boardSessionId).flatMap(
                    bs -> {
                        AppContext.setBoardSession(bs);
                        return Observable.just(bs);
                    });
        }
    }

    private static Observable<SubjectiveTestDTO> checkSbjTest(
            final FleafServiceJackson fleafServiceJackson, Long testSessionId,
            Long testId) {
        // Starting from just(1) defers the AppContext reads to subscription time, so the cache is
        // checked when the chain actually runs.
        return Observable
                .just(1)
                .flatMap(
                        v -> {
                            TestSessionDTO testSession = AppContext
                                    .getTestSession();

                            return (testSession != null && testSession.getId()
                                    .equals(testSessionId)) ? Observable
                                    .just(testSession) : fleafServiceJackson
                                    .getTestSession(testSessionId).flatMap(ts -> {
                                        AppContext.setTestSession(ts);
                                        return Observable.just(ts);
                                    });
                        })
                .flatMap(
                        ts -> {
                            SubjectiveTestDTO sbjTest = AppContext
                                    .getSubjTest();

                            // A positive test id from the board session wins; for null or 0 the
                            // test session's own test id is used instead.
                            final Long tId = (testId != null && testId > 0) ? testId
                                    : ts.getTestId();

                            return (sbjTest != null && sbjTest.getId()
                                    .equals(tId)) ? Observable.just(sbjTest)
                                    : fleafServiceJackson.getSbjTest(tId)
                                            .flatMap(test -> {
                                                AppContext.setSubjTest(test);
                                                return Observable.just(test);
                                            });
                        });
    }

    /**
     * The Triple carries the board session, test and favourites through one emission. Only the
     * test and favourites are read in the subscriber, and a failure at any step reaches the error
     * handler.
     */
    @SuppressWarnings("unchecked")
    public void showAnalyzeViewWithoutCompare(
            final OEdSvcAwareBaseActivity activity,
            final Action0 netWorkErrorAction) {

        checkBoardSession(activity.getFleafServiceJackson(), boardSessionId)
                .flatMap(
                        bs -> {
                            return checkSbjTest(
                                    activity.getFleafServiceJackson(),
                                    bs.getTestSessionId(), bs.getTestId())
                                    .flatMap(
                                            test -> {
                                                return activity
                                                        .getRayService()
                                                        .getFavouriteQuestions(
                                                                test.getId(),
                                                                AppContext
                                                                        .getUserState()
                                                                        .getUid())
                                                        .flatMap(
                                                                favDetails -> {
                                                                    return Observable
                                                                            .just(Triple
                                                                                    .of(bs,
                                                                                            test,
                                                                                            favDetails));
                                                                });
                                            });
                        }).compose(activity.applyOEdTransformers())
                .subscribe(data -> {
                    SubjectiveTestDTO test = data.getMiddle();
                    Set<Long> favSet = new HashSet<>();
                    // A set of favourited question ids lets the single question be checked with
                    // one lookup.
                    for (FavouriteQuestionDTO favDTO : data.getRight()) {
                        favSet.add(favDTO.getQuestionId());
                    }

                    SubjectiveQuestionDTO ques = test.getQuestion();

                    // The flag is set both ways, so a stale true on a cached test is cleared when
                    // the question is no longer a favourite.
                    if (favSet.contains(ques.getId())) {
                        ques.setFavourite(true);
                    } else {
                        ques.setFavourite(false);
                    }

                    // doShowAnalyzeView and toggleFavourite read the test back from AppContext, so
                    // the updated flag must be stored first.
                    AppContext.setSubjTest(test);

                    doShowAnalyzeView(activity, netWorkErrorAction);
                }, (Throwable e) -> {
                    Log.e("oed.std",
                            "Failed to get subjective test favourite. "
                                    + ExceptionUtils.stackTraceToString(e));

                    // The error callback is optional.
                    if (netWorkErrorAction != null) {
                        netWorkErrorAction.call();
                    }
                });
    }

    public static void refreshAnalyze(long boardSessionId) {
        if (analyzeView != null) {
            analyzeView.setBlankboardSnapshot(boardSessionId);
        }
    }

    /**
     * Builds a new view and attaches it only when the cached board session has review on. Because
     * layout starts as null, every call with review on creates a fresh view and repoints the
     * static field at it.
     */
    private void doShowAnalyzeView(final OEdSvcAwareBaseActivity activity,
            final Action0 netWorkErrorAction) {
        final AppContext appContext = AppContext.getInstance();
        OEdSubjTestQuestionAndAnalyzeView layout = null;

        boolean reviewOn = false;

        if ((AppContext.getBoardSession() != null)
                && AppContext.getBoardSession().getReviewOn()) {
            reviewOn = true;
            // This is the only place the start time is set, so viewing time is reported only for
            // sessions with review on.
            viewAnalysisStartTime = System.currentTimeMillis();
        }

        if (reviewOn) {
            if (layout == null) {
                layout = new OEdSubjTestQuestionAndAnalyzeView(activity);
                analyzeView = layout;
                // The view's exit control takes the same path as the back key, including the time
                // report.
                layout.setExitListener(new OEdSubjTestQuestionAndAnalyzeView.QuestionAnalyzeFullscreenExitListener() {
                    @Override
                    public void onClick() {
                        doOnBackPressed(activity);
                    }
                });

                // layout is reassigned above, so the anonymous listener needs this final copy.
                final OEdSubjTestQuestionAndAnalyzeView finalAnalyzeFullscreenView = layout;
                layout.setFavouriteListener(new OEdSubjTestQuestionAndAnalyzeView.QuestionFavouriteListener() {
                    @Override
                    public void onClick() {
                        toggleFavourite(activity, boardSessionId,
                                finalAnalyzeFullscreenView, netWorkErrorAction);
                    }
                });

                final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                activity.getRootLayout().addView(layout, lp);

            }

            // Any failure while filling the view, such as a missing test or question, is logged
            // and shown as an internal-error toast. The view stays attached.
            try {
                String trimedHtmlAnniet = StringUtils.trim(AppContext
                        .getSubjTest().getQuestion().getAnswerDetails(), "<p>",
                        "</p>");
                // &nbsp; decodes to U+00A0, which String.trim() does not remove, so an analysis of
                // only "&nbsp;" would count as non-empty without the replace.
                String answer = Html.fromHtml(trimedHtmlAnniet).toString()
                        .replaceAll("\u00a0", " ").trim();

                // An analysis with embedded media is not empty even without text
                boolean needShowEmptyHint = true;
                // Tags are matched after lowercasing, so "<IMG" and "<img" both count as media.
                if ((trimedHtmlAnniet != null)
                        && (trimedHtmlAnniet.toLowerCase().contains("<img")
                                || trimedHtmlAnniet.toLowerCase().contains(
                                        "<video") || trimedHtmlAnniet
                                .toLowerCase().contains("<audio"))) {
                    needShowEmptyHint = false;
                }

                // Example: answer details "<p>&nbsp;</p>" reduce to "&nbsp;", which gives an empty
                // answer with no media, so the empty hint is shown instead.
                if (StringUtils.isNullOrWhiteSpaces(answer)
                        && needShowEmptyHint) {
                    layout.setAnalyzeText(activity
                            .getString(R.string.oed_std_test_subjective_analyze_content_empty));
                } else {
                    // The kept HTML is passed through the same trim once more before display.
                    trimedHtmlAnniet = StringUtils.trim(trimedHtmlAnniet,
                            "<p>", "</p>");
                    layout.setAnalyzeText(trimedHtmlAnniet);
                }

                SubjectiveQuestionDTO question = AppContext.getSubjTest()
                        .getQuestion();
                String trimedHtmlQuestion = StringUtils.trim(
                        question.getQuestion(), "<p>", "</p>");
                layout.setQuestionText(trimedHtmlQuestion);
                // The blank board is shown before its snapshot is loaded for this board session.
                layout.showBlankBoard(true);

                layout.setBlankboardSnapshot(boardSessionId);

                // Uses the flag that showAnalyzeViewWithoutCompare set from the favourites list.
                layout.setFavourite(question.getFavourite());

            } catch (Exception ex) {
                Log.w("oed.std", ex);
                OEdToastUtils.warn(appContext,
                        R.string.toast_warning_internal_error);
            }
        } else {
            // With review off, only a toast appears: no view is added and no start time is
            // recorded.
            OEdToastUtils
                    .warn(appContext,
                            R.string.oed_std_test_subjective_board_session_analyze_off_hint);
        }
    }

    /**
     * The request carries the inverse of the current flag. Local state changes only on success, so
     * a failed request leaves the cache and the view as they were.
     */
    private static void toggleFavourite(
            final OEdSvcAwareBaseActivity activity, Long boardSessionId,
            final OEdSubjTestQuestionAndAnalyzeView analyzeFullscreenView,
            Action0 netWorkAction) {
        final SubjectiveTestDTO sbjTest = AppContext.getSubjTest();
        activity.getRayService()
                .setTestQuestionFavourite(
                        sbjTest.getQuestion().getId(),
                        new FavouriteDTO.SetTestQuestionFavouriteRequestDTO(boardSessionId,
                                sbjTest.getId(), !sbjTest.getQuestion()
                                        .getFavourite()))
                .compose(activity.applyOEdTransformers())
                .subscribe(
                        nil -> {
                            // The flag is inverted again from the cached question. Example: false
                            // leads to a request with true, and on success the question, cache and
                            // view all become true.
                            boolean favourite = !sbjTest.getQuestion()
                                    .getFavourite() ? true : false;
                            sbjTest.getQuestion().setFavourite(favourite);

                            // Stores the test again so the next toggle inverts the new value.
                            AppContext.setSubjTest(sbjTest);

                            analyzeFullscreenView.setFavourite(favourite);
                        },
                        (Throwable e) -> {
                            Log.e("oed.std",
                                    "Failed to set objective test favourite. "
                                            + ExceptionUtils
                                                    .stackTraceToString(e));

                            // The network callback is optional, as in
                            // showAnalyzeViewWithoutCompare.
                            if (netWorkAction != null) {
                                netWorkAction.call();
                            }
                        });

    }
}
