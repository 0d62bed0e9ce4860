/*
 * Shows a student's live view of one teaching-module session: a list of clickable tiles for its
 * objective tests, subjective tests and presented resources, an elapsed-time clock, and progress
 * for each tile. doOnCreate reads the session id, and loadDataObs fetches the session details,
 * rebuilds the item model in initTmSessionItems and works out the local start time. The success
 * handler in subscribeLoadDataObs then builds the tiles, starts or freezes the clock and calls
 * loadStat, whose result updateStdStat writes into the tiles. The item maps and the view map share
 * "type_sessionId" string keys, so stats can only be applied after initTmSessionItems and
 * initLayout have run for the same items. Action handlers re-run loadStat after submissions and
 * freeze the clock when this session ends.
 */
package com.melrolix.classroom.std.view;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.databinding.ActivityOedStdTmBinding;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.view.presentresource.OEdClassPresentResourceActivity;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BlankBoardSetting;
import com.melrolix.model.TeachingModuleDTO;
import com.melrolix.model.TestSessionDTO;
import com.melrolix.model.TmSessionDetailsDTO;
import com.melrolix.model.TmSessionStdStat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.commons.collections4.CollectionUtils;

import rx.Observable;

public class OEdTmActivity extends OEdPostLoginActivity {

    /**
     * Lower bound for the weight of the overall progress bar: a finish rate of 0.05 gives 0.5,
     * which is raised to 1.
     */
    private final static float MIN_LINE_WEIGHT = 1;

    /**
     * onActivityResult refreshes stats only for this request code, only with RESULT_OK and only
     * when result data is present.
     */
    private final static int TO_PRE_RES_SESSION_ACTIVITY_REQUEST_CODE = 1111;

    ActivityOedStdTmBinding binding;

    Long tmSessionId;

    private Timer timerTmSession;
    /**
     * Device-clock millis at which the session began, set in loadDataObs; the running clock
     * subtracts it from System.currentTimeMillis().
     */
    Long tmSessionStartLocalTime;

    private TmSessionDetailsDTO tmSessionDetails;

    private TeachingModuleDTO tm;
    private List<OEdTmSessionItem> listSessionItems = new ArrayList<>();
    /**
     * Keyed "type_contentId" from the module content; used only while initTmSessionItems attaches
     * sessions to items.
     */
    private Map<String, OEdTmSessionItem> mapSessionItemsTypeAndId = new HashMap<>();
    /**
     * Keyed "type_sessionId"; updateStdStat uses it to find the item for each stat entry.
     */
    private Map<String, OEdTmSessionItem> mapSessionItemsTypeAndSessionId = new HashMap<>();

    TextView tvMin;
    TextView tvSec;
    private TextView tvCount;

    /**
     * Passed to OEdMsgSynchronizer.handleMsg once the first stat load ends; it is not saved in
     * onSaveInstanceState, so it reads null after a restore.
     */
    private String msgUnqId;

    @Override
    protected void preDoOnCreate(){
        binding = DataBindingUtil.setContentView(this, R.layout.activity_oed_std_tm);
        binding.setUser(AppContext.getMyInfoObs());
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        super.addToolBox();

        // A restored state takes precedence over the launch intent, so a recreated activity reuses
        // the saved session id.
        Bundle extras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;

        if (extras != null) {
            // getLong yields 0 when the key is absent, which the check below treats the same as no
            // extras.
            tmSessionId = extras.getLong("intent_extra_tm_session_id", 0L);
            msgUnqId = extras.getString("intent_com_melrolix_std_sync_msg_unq_id", null);
        }

        // With no usable id only a warning is shown: no views are looked up and no timer is
        // created, so tvCount stays null, and onDestroy relies on that.
        if (tmSessionId == null || tmSessionId == 0L) {
            OEdToastUtils.warn(OEdTmActivity.this, R.string.toast_warning_internal_error);
        } else {
            tvCount = binding.timerView.findViewById(R.id.tvCount);
            tvMin = binding.timerView.findViewById(R.id.tvMinute);
            tvSec = binding.timerView.findViewById(R.id.tvSecond);

            // A manual reload passes false so the pending sync message is not handled a second
            // time.
            binding.ivReload.setOnClickListener((v) -> subscribeLoadDataObs(false));

            initUserInfoView();

            subscribeLoadDataObs(true);

            reportOnline();
        }

    }

    /**
     * The success result is ignored; a failure is logged and reported as an event carrying the
     * full stack trace.
     */
    private void reportOnline() {
        getRayServiceJackson().reportTmSessionOnline(tmSessionId, AppContext.getUid())
                .compose(applyOEdTransformers(false, false))
                .subscribe(
                        (r) -> {
                        },
                        (e) -> {
                            Log.w("oed.std", e);
                            SupportUtils.reportEvent(AppContext.getHttpUtils(),
                                    "pad_std_report_tm_session_online_failed",
                                    ExceptionUtils.stackTraceToString(e));
                        }
                );
    }

    /**
     * Order matters: initLayout must fill mapSessionItemViews before loadStat's result arrives in
     * updateStdStat. If the session has an end time the clock shows a fixed total, e.g. 754000 ms
     * between start and end is shown as 12:34. Errors are only logged, and the reload button is
     * the way to try again.
     */
    private void subscribeLoadDataObs(boolean onCreate) {
        loadDataObs().subscribe(
                (tmSessionDetailsDTO) -> {
                    initLayout();
                    if (tmSessionDetails.getTmSession().getEndTime() != null) {
                        stopTimerTmSession(tmSessionDetails.getTmSession().getEndTime().getTime() - tmSessionDetails.getTmSession().getStartTime().getTime());
                    } else {
                        startTimerTmSession();
                    }
                    loadStat(onCreate);
                },
                (t) -> {
                    Log.w("oed.std", t);
                }
        );
    }

    /**
     * The fields tmSessionDetails and tm and the item model are set as a side effect inside
     * flatMap, before the server-time call. retryOnError subscribes to a fresh loadDataObs, so the
     * whole chain, including those side effects, is repeated.
     */
    private Observable<TmSessionDetailsDTO> loadDataObs() {
        return getFleafService().getTmSessionDetails(tmSessionId)
                .flatMap((tmSessionDetailsDTO) -> {
                    tmSessionDetails = tmSessionDetailsDTO;
                    tm = tmSessionDetailsDTO.getTm();
                    initTmSessionItems();

                    return getRayService().getServerInfo().map((serverInfo) -> {
                        // map the session start onto the local clock using the server's current time
                        try {
                            // Server elapsed time is the server's current time minus the session
                            // start; subtracting that from the device clock yields a device-clock
                            // start. Example: 90 s elapsed on the server gives now minus 90000, so
                            // the clock reads 01:30 whatever the device clock's offset. On any
                            // exception the raw server start time is used, which is only right if
                            // both clocks agree.
                            tmSessionStartLocalTime = System.currentTimeMillis() - (serverInfo.getCurrentTimestamp().getTime() - tmSessionDetailsDTO.getTmSession().getStartTime().getTime());
                        } catch (Exception e) {
                            Log.w("oed.std", e);
                            tmSessionStartLocalTime = tmSessionDetailsDTO.getTmSession().getStartTime().getTime();
                        }
                        return tmSessionDetailsDTO;
                    });
                })
                .compose(applyOEdTransformers())
                .compose(retryOnError(this::loadDataObs));
    }

    /**
     * Builds one tile per item in sorted order, each wrapped in its own row, and records each view
     * under its type plus session id.
     */
    private void initLayout() {

        binding.tvTmName.setText(tm.getName());
        binding.tvTmNote.setText(tm.getNote());

        List<LinearLayout> rows = new ArrayList<>();

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        // Cleared so that a reload does not keep views from the previous build.
        mapSessionItemViews.clear();

        for (int i = 0; i < listSessionItems.size(); i++) {

            final OEdTmSessionItem sessionItem = listSessionItems.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.view_oed_tm_session_item, null);

            ImageView ivItemTypeAndPercent = (ImageView) view.findViewById(R.id.ivItemTypeAndPercent);
            TextView tvItemPercent = (TextView) view.findViewById(R.id.tvItemPercent);
            TextView tvItemStatus = (TextView) view.findViewById(R.id.tvItemStatus);
            TextView tvItemName = (TextView) view.findViewById(R.id.tvItemName);

            ivItemTypeAndPercent.setImageResource(sessionItem.getIcon());
            // Placeholder until updateStdStat supplies real rates.
            tvItemPercent.setText("0%");
            tvItemStatus.setText(getString(sessionItem.getPercentHint()));
            tvItemName.setText(sessionItem.getName());

            // Only objective tests show a percentage; other types show just the status hint.
            if (sessionItem.getType() != OEdTmSessionItemType.OBJ_TEST) {
                tvItemPercent.setVisibility(View.GONE);
            }

            // Routing reads the item's submitted flag at click time, so a stat update changes
            // where the next click goes. Objective tests open the test or its review, subjective
            // tests open the blank board or the interactions screen, and presented resources open
            // for a result.
            view.setOnClickListener((v) -> {
                if (sessionItem.getType() == OEdTmSessionItemType.OBJ_TEST) {
                    if (!sessionItem.isSubmitted()) {
                        AppContext.toObjTestSessionActivity(sessionItem.getSessionId(), tmSessionId, null, ApiClient.ServiceType.svcEffective);
                    } else {
                        AppContext.toObjTestReviewActivity(sessionItem.getSessionId(), ApiClient.ServiceType.svcEffective);
                    }
                } else if (sessionItem.getType() == OEdTmSessionItemType.SBJ_TEST) {
                    if (!sessionItem.isSubmitted()) {
                        toBlankBoardActivity(sessionItem);
                    } else {
                        toSbjTestInteractsActivity(sessionItem);
                    }
                } else if (sessionItem.getType() == OEdTmSessionItemType.PRE_RES) {
                    toPreResSessionActivity(sessionItem, TO_PRE_RES_SESSION_ACTIVITY_REQUEST_CODE);
                }
            });

            mapSessionItemViews.put(getMapKeyOfSessionItemTypeAndSessionId(sessionItem), view);

            LinearLayout row = new LinearLayout(OEdTmActivity.this);

            row.addView(view, layoutParams);
            rows.add(row);
        }

        // Existing tiles are removed so that a reload replaces them instead of appending.
        binding.layoutTmSessionItems.removeAllViews();

        {
            LinearLayout.LayoutParams layoutParamsRow = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes pixels, so this is 5 px above and below each row.
            layoutParamsRow.setMargins(0,5, 0, 5);
            for (LinearLayout line : rows) {
                binding.layoutTmSessionItems.addView(line, layoutParamsRow);
            }
        }
    }

    private void toPreResSessionActivity(OEdTmSessionItem sessionItem, int requestCode) {
        Intent intent = new Intent(OEdTmActivity.this, OEdClassPresentResourceActivity.class);

        intent.putExtra("intent_extra_pre_res_session_id", sessionItem.getSessionId());
        intent.putExtra("intent_extra_pre_res_session_from_favourite", false);
        intent.putExtra("intent_extra_pre_res_session_in_tm_session_submitted", sessionItem.isSubmitted());
        intent.putExtra("intent_extra_tm_session_id", tmSessionId);

        // The boolean argument is the result of comparing ServiceType.svcMaster with
        // ServiceType.svcEffective.
        startSvcAwareActivityForResult(intent, ApiClient.ServiceType.svcMaster.equals(ApiClient.ServiceType.svcEffective), requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        if (intent != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == TO_PRE_RES_SESSION_ACTIVITY_REQUEST_CODE) {
                loadStat(false);
            }
        }
    }

    /**
     * Uses the subjective test cached in AppContext if one is present; otherwise it loads the
     * board session details for this user and takes their subjective test. The result is cached
     * before the interactions screen opens. Failures are logged and reported with the error
     * message only.
     */
    private void toSbjTestInteractsActivity(OEdTmSessionItem sessionItem) {
        Observable.just(AppContext.getSubjTest()).flatMap((sbjTestDTO) -> {
            if (sbjTestDTO != null) {
                return Observable.just(sbjTestDTO);
            } else {
                return getFleafService()
                        .loadBoardSessionDetails(sessionItem.getSessionId(), AppContext.getUserState().getUid())
                        .map((board) -> board.getSubjectiveTest());
            }
        }).compose(applyOEdTransformers()).subscribe(
                (sbjTestDTO) -> {
                    AppContext.setSubjTest(sbjTestDTO);
                    AppContext.toSbjTestInteractsActivity(sessionItem.getSessionId(), ApiClient.ServiceType.svcEffective);
                },
                (e) -> {
                    Log.e("oed.std", "toSbjTestInteractsActivity: " + e.getMessage());
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "oed_std_in_tm_progress_go_to_sbj_interacts_activity_failed",
                            e.getMessage());
                }
        );
    }

    private void toBlankBoardActivity(OEdTmSessionItem sessionItem) {
        // The board exits by simply finishing, allows reload, submits with the default handler,
        // draws its content from the server and submits automatically.
        BlankBoardSetting blankBoardSetting = new BlankBoardSetting.Builder()
                .exitHandler(BlankBoardSetting.ExitHandler.BOARD_EXIT_ONLY_FINISH)
                .reloadHandler(BlankBoardSetting.ReloadHandler.BOARD_ENABLE_RELOAD)
                .submitHandler(BlankBoardSetting.SubmitHandler.BOARD_ENABLE_SUBMIT_WITH_DEFAULT_SUBMIT_HANDLER)
                .drawBoardContentFromServer(true)
                .autoSubmit(true)
                .build();

        AppContext.toBoardActivity(sessionItem.getSessionId(), null, false, blankBoardSetting, ApiClient.ServiceType.svcEffective);
    }

    /**
     * Needs tm and tmSessionDetails already set, which loadDataObs does just before calling it.
     * Items are built from the module content and sorted, then the started sessions are attached,
     * giving each item a session id and an entry in mapSessionItemsTypeAndSessionId.
     */
    private void initTmSessionItems() {

        listSessionItems.clear();
        mapSessionItemsTypeAndId.clear();
        mapSessionItemsTypeAndSessionId.clear();

        CollectionUtils.forAllDo(tm.getObjectiveTests(), (test -> {
            OEdTmSessionItem sessionItem = new OEdTmSessionItem(test);
            listSessionItems.add(sessionItem);
            mapSessionItemsTypeAndId.put(getMapKeyOfSessionItemTypeAndId(sessionItem), sessionItem);
        }));
        CollectionUtils.forAllDo(tm.getSubjectiveTests(), (subjectiveTest -> {
            OEdTmSessionItem sessionItem = new OEdTmSessionItem(subjectiveTest);
            listSessionItems.add(sessionItem);
            mapSessionItemsTypeAndId.put(getMapKeyOfSessionItemTypeAndId(sessionItem), sessionItem);
        }));
        CollectionUtils.forAllDo(tm.getPresentResources(), (presentResourceDTO -> {
            OEdTmSessionItem sessionItem = new OEdTmSessionItem(presentResourceDTO);
            listSessionItems.add(sessionItem);
            mapSessionItemsTypeAndId.put(getMapKeyOfSessionItemTypeAndId(sessionItem), sessionItem);
        }));

        // Ascending by sort value, compared without subtraction; Collections.sort is stable, so
        // equal values keep insertion order: objective tests first, then subjective tests, then
        // resources.
        Collections.sort(listSessionItems, (left, right) -> {
            return left.getSort() == right.getSort() ? 0 : (left.getSort() < right.getSort() ? -1 : 1);
        });

        // attach the started sessions to their items
        CollectionUtils.forAllDo(tmSessionDetails.getListObjTestSession(), (objTestSession) -> {
            // Objective test sessions point at their test by test id, so the "OBJ_TEST" plus test
            // id key finds the item.
            OEdTmSessionItem sessionItem = mapSessionItemsTypeAndId.get(getMapKeyOfSessionItemTypeAndId(OEdTmSessionItemType.OBJ_TEST.toString(), objTestSession.getTestId()));
            sessionItem.setSessionId(objTestSession.getId());
            mapSessionItemsTypeAndSessionId.put(getMapKeyOfSessionItemTypeAndSessionId(sessionItem), sessionItem);
        });

        // Subjective test sessions indexed by their own id, so that each board session's
        // testSessionId can be traced back to a test id.
        Map<Long, TestSessionDTO> mapSbjTestSessions = new HashMap<>();
        CollectionUtils.forAllDo(tmSessionDetails.getListSbjTestSession(), (sbjTestSessionDTO) -> {
            TestSessionDTO prev = mapSbjTestSessions.put(sbjTestSessionDTO.getId(), sbjTestSessionDTO);
        });

        // subjective test items are bound to their board sessions
        CollectionUtils.forAllDo(tmSessionDetails.getListBoardSession(), (boardSession) -> {
            // Example: a board session with testSessionId 7 maps to test session 7, whose test id,
            // say 42, forms the SBJ_TEST key for test 42.
            OEdTmSessionItem sessionItem = mapSessionItemsTypeAndId.get(
                    getMapKeyOfSessionItemTypeAndId(OEdTmSessionItemType.SBJ_TEST.toString(), mapSbjTestSessions.get(boardSession.getTestSessionId()).getTestId()));

            // A subjective item's session id is the board session id, not the test session id; the
            // board screen, the interactions screen and the stat lookup all use this id.
            sessionItem.setSessionId(boardSession.getId());
            mapSessionItemsTypeAndSessionId.put(getMapKeyOfSessionItemTypeAndSessionId(sessionItem), sessionItem);
        });

        CollectionUtils.forAllDo(tmSessionDetails.getListPreResSession(), (preResSession) -> {
            OEdTmSessionItem sessionItem =
                    mapSessionItemsTypeAndId.get(getMapKeyOfSessionItemTypeAndId(OEdTmSessionItemType.PRE_RES.toString(), preResSession.getPreResId()));
            sessionItem.setSessionId(preResSession.getId());
            mapSessionItemsTypeAndSessionId.put(getMapKeyOfSessionItemTypeAndSessionId(sessionItem), sessionItem);
        });
    }

    /**
     * Both key families use the same "type_value" format but live in separate maps, so content ids
     * and session ids cannot collide.
     */
    private String getMapKeyOfSessionItemTypeAndId(OEdTmSessionItem sessionItem) {
        return getMapKeyOfSessionItemTypeAndId(sessionItem.getType().toString(), sessionItem.getId());
    }

    private String getMapKeyOfSessionItemTypeAndId(String type, Long id) {
        return type + "_" + id;
    }

    private String getMapKeyOfSessionItemTypeAndSessionId(OEdTmSessionItem sessionItem) {
        return getMapKeyOfSessionItemTypeAndSessionId(sessionItem.getType().toString(), sessionItem.getSessionId());
    }

    private String getMapKeyOfSessionItemTypeAndSessionId(String type, Long sessionId) {
        return type + "_" + sessionId;
    }

    /**
     * Marks the session as started and colours the digits. Any earlier timer is cancelled so that
     * repeated reloads don't stack tickers. The daemon timer fires at once and then every second.
     * The elapsed seconds are computed on the timer thread and the text is set on the main thread
     * through layoutRoot.post. Minutes are not wrapped: 3725 s shows as 62:05.
     */
    private void startTimerTmSession() {
        binding.tvTmStatus.setText(R.string.tm_session_status_started);
        tvCount.setText(R.string.timer_count);
        tvMin.setTextColor(Color.parseColor("#93D843"));
        tvSec.setTextColor(Color.parseColor("#93D843"));

        if (timerTmSession != null) {
            timerTmSession.cancel();
        }
        timerTmSession = new Timer("tm_session_count_timer", true);

        timerTmSession.schedule(new TimerTask() {
            @Override
            public void run() {
                long startedInSec = (System.currentTimeMillis() - tmSessionStartLocalTime) / 1000;
                binding.layoutRoot.post(() -> {
                    tvMin.setText(String.format("%02d", startedInSec / 60));
                    tvSec.setText(String.format("%02d", startedInSec % 60));
                });
            }
        }, 0L, 1000L);
    }

    /**
     * Cancels and drops the ticker and shows the stopped state. A null time leaves the last digits
     * on screen, which is how the session-ended handler and onDestroy freeze the clock.
     */
    final void stopTimerTmSession(Long time) {
        if (timerTmSession != null) {
            timerTmSession.cancel();
            timerTmSession.purge();
            timerTmSession = null;
        }
        binding.tvTmStatus.setText(R.string.tm_session_status_stopped);
        tvCount.setText(R.string.timer_total);
        tvMin.setTextColor(Color.parseColor("#E13A38"));
        tvSec.setTextColor(Color.parseColor("#E13A38"));

        if (time != null) {
            long startedInSec = time / 1000;
            tvMin.setText(String.format("%02d", startedInSec / 60));
            tvSec.setText(String.format("%02d", startedInSec % 60));
        }
    }

    /**
     * doOnTerminate runs after success or error, so the pending sync message is handled on the
     * first load even if the stats fail. Later calls pass false and skip it.
     */
    final void loadStat(boolean onCreate) {
        getFleafService().getTmSessionStdStat(
                tmSessionId,
                AppContext.getUserState().getUid()
        ).compose(applyOEdTransformers(true)).doOnTerminate(() -> {
            if (onCreate && !StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                OEdMsgSynchronizer.handleMsg(msgUnqId);
            }
        }).subscribe(
                (stat) -> {
                    updateStdStat(stat);
                },
                (e) -> {
                    Log.w("oed.std", e);
                }
        );
    }

    /**
     * Filled by initLayout under the same keys as mapSessionItemsTypeAndSessionId.
     */
    private Map<String, View> mapSessionItemViews = new HashMap<>();

    private void updateStdStat(TmSessionStdStat stdStat) {

        // Truncated, not rounded: 0.456 is shown as 45%.
        binding.tvStatLinePer.setText(((int) (stdStat.getOverallFinishPer() * 100)) + "%");

        // Weight is ten times the finish rate, e.g. 0.456 gives 4.56 and full completion gives 10,
        // with MIN_LINE_WEIGHT as the floor.
        LinearLayout.LayoutParams layoutParamsTotalSubmit = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Math.max(MIN_LINE_WEIGHT, stdStat.getOverallFinishPer() * 10));
        binding.layoutStatLine.setLayoutParams(layoutParamsTotalSubmit);

        CollectionUtils.forAllDo(stdStat.getListItemStat(), (itemStat) -> {

            // The stat's type string must match the item type's toString and its session id must
            // match one attached in initTmSessionItems for the lookup to succeed.
            OEdTmSessionItem sessionItem = mapSessionItemsTypeAndSessionId.get(getMapKeyOfSessionItemTypeAndSessionId(itemStat.type, itemStat.sessionId));
            // A submitted item counts as 100% regardless of its reported finish rate.
            sessionItem.update(itemStat.submitted ? 1F : itemStat.finishRate, itemStat.submitted);
            View view = mapSessionItemViews.get(getMapKeyOfSessionItemTypeAndSessionId(itemStat.type, itemStat.sessionId));

            TextView tvItemPercent = view.findViewById(R.id.tvItemPercent);
            TextView tvItemStatus = view.findViewById(R.id.tvItemStatus);
            ImageView ivItemTypeAndPercent = view.findViewById(R.id.ivItemTypeAndPercent);

            ivItemTypeAndPercent.setImageResource(sessionItem.getIcon());
            if (sessionItem.isSubmitted()) {
                tvItemPercent.setText("100%");
            } else {
                tvItemPercent.setText(((int) (sessionItem.getPercent() * 100)) + "%");
            }
            tvItemStatus.setText(getString(sessionItem.getPercentHint()));
            // Green text for submitted items, brown for those still in progress, applied to both
            // the percentage and the status.
            tvItemPercent.setTextColor(sessionItem.isSubmitted() ? Color.parseColor("#588822") : Color.parseColor("#925D26"));
            tvItemStatus.setTextColor(sessionItem.isSubmitted() ? Color.parseColor("#588822") : Color.parseColor("#925D26"));
        });
    }

    @Override
    protected Map<String, ActionHandler> getExtraActionHandlers() {
        return new HashMap<String, ActionHandler>() {
            {
                // The clock is frozen only when the ended session is this one; the sync message,
                // if any, is handled either way.
                put("intent_com_melrolix_std_tm_session_ended", (intent) -> {
                    Long intentTmSessionId = intent.getExtras().getLong(
                            "intent_extra_tm_session_id", 0L);
                    String msgUnqId = intent.getStringExtra("intent_com_melrolix_std_sync_msg_unq_id");

                    // equals compares the boxed Long values; 0 is read when the extra is absent
                    // and never matches a valid id.
                    if (tmSessionId.equals(intentTmSessionId)) {
                        stopTimerTmSession(null);
                    }

                    if (!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
                        OEdMsgSynchronizer.handleMsg(msgUnqId);
                    }
                });

                // Each submission action simply refreshes the stats, which updates tiles and click
                // routing.
                put("intent_com_melrolix_std_tm_obj_test_submit_answer", (intent) -> {
                    loadStat(false);
                });

                put("intent_com_melrolix_std_tm_obj_test_submit_test", (intent) -> {
                    loadStat(false);
                });

                put("intent_com_melrolix_std_sbj_test_submit_board", (intent) -> {
                    loadStat(false);
                });
            }
        };
    }

    @Override
    public ViewGroup getRootLayout() {
        return binding.layoutRoot;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the session id is saved; everything else is reloaded from the server when the
        // activity is recreated.
        if (tmSessionId != null) {
            outState.putLong("intent_extra_tm_session_id", tmSessionId);
        }
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {

    }

    @Override
    public void onDestroy() {
        // tvCount is set only when startup found a valid session, so stopTimerTmSession runs only
        // when its views exist; it cancels the ticker before the binding is released.
        if (tvCount != null) {
            stopTimerTmSession(null);
        }

        if (binding != null)
            binding.unbind();

        super.onDestroy();
    }

}
