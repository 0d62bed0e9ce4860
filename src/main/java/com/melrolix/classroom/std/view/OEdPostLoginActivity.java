/*
 * Serves as the abstract base for screens shown after login. It layers overlays onto the root
 * layout that subclasses supply: the lock screen, a media player, retry and network-error bars, a
 * vote dialog, the toolbox popup, a settings dialog and a Bluetooth device list. It also reacts to
 * classroom broadcasts. doOnCreate builds the shared widgets and registers one receiver for a
 * fixed action set plus those from getExtraActionHandlers; when a subclass supplies both
 * getSelector and render, it also subscribes to the global store. onResume re-applies the lock
 * state and resumes media, onPause stops playback and closes popups, and onDestroy closes media,
 * unregisters the receiver and releases the store subscription.
 */
package com.melrolix.classroom.std.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Global;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.redux.states.GlobalState;
import com.melrolix.classroom.std.service.AppServiceClient;
import com.melrolix.classroom.std.service.WritingPadService;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.UserUtils;
import com.melrolix.classroom.std.view.annotation.AnnotationUtils;
import com.melrolix.classroom.std.view.media.AudioPlayView;
import com.melrolix.classroom.std.view.media.IRemoteMedia;
import com.melrolix.classroom.std.view.media.VideoPlayView;
import com.melrolix.classroom.std.widget.OEdEndClassDialog;
import com.melrolix.classroom.std.widget.OEdInfoDialog;
import com.melrolix.classroom.std.widget.OEdLockScreenView;
import com.melrolix.classroom.std.widget.OEdNetworkErrorToastBar;
import com.melrolix.classroom.std.widget.OEdQuizDialog;
import com.melrolix.classroom.std.widget.OEdRegisterDialog;
import com.melrolix.classroom.std.widget.OEdRetryToastBar;
import com.melrolix.classroom.std.widget.OEdVoteDialog;
import com.melrolix.commons.media.OedMediaPlayer;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.SystemUtils;
import com.melrolix.commons.widget.OEdButton;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.MyInfo;
import com.melrolix.model.SignupResponseDTO;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.widget.JoinVoteDTO;
import com.melrolix.model.widget.JoinVoteResultDTO;
import com.melrolix.redux.ISelectHandler;
import com.melrolix.redux.ISelector;
import com.melrolix.redux.JeSelector;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Observable;
import rx.functions.Action0;
import rx.functions.Func0;
import rx.functions.Action1;

public abstract class OEdPostLoginActivity extends OEdActivity {
    private static final String TAG = "OEdPostLoginActivity";

    private String mediaURL;
    /**
     * Splits an incoming media URL at the last "?activity=" because the first group is greedy:
     * "a.mp4?activity=pkg.Main" gives URL "a.mp4" and host "pkg.Main", while
     * "x?activity=y?activity=z" gives "x?activity=y" and "z". A string without the marker does not
     * match at all.
     */
    private Pattern mediaURLPattern = Pattern.compile("(.*)\\?activity=(.*)");
    /**
     * Canonical class name of the activity meant to host the player; only an activity whose own
     * name equals it opens the player.
     */
    private String mediaHostActivityName;
    /**
     * Current player overlay, assigned only a VideoPlayView or AudioPlayView, so the IRemoteMedia
     * casts hold; null when nothing is open.
     */
    private View mediaView;

    private BroadcastReceiver intentReceiver;
    private IntentFilter intentFilter;
    /**
     * Guards onDestroy so the receiver is unregistered at most once.
     */
    private boolean isReceiverRegistered;

    protected ImageView ivToolBox;

    protected OEdLockScreenView lockScreenView;

    /**
     * Set only when a subclass supplies both a selector and a render handler; released in
     * onDestroy.
     */
    protected JeSelector jeSelector;

    /**
     * Returns an Rx transformer that shows the retry bar on error without swallowing the error,
     * which still reaches the subscriber. Tapping retry calls getRetryObs for a fresh observable
     * and subscribes to it, dropping its values and only logging its errors. Nothing is shown when
     * the root layout is missing, the activity is dead, or no factory was given.
     */
    public <T> Observable.Transformer<T, T> retryOnError(final Func0<Observable<T>> getRetryObs) {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> tObservable) {
                return tObservable.doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        final ViewGroup rootLayout = getRootLayout();
                        if (rootLayout == null || isCurrActivityDead() || getRetryObs == null) {
                            return;
                        }
                        // Posting to the root layout runs the bar on the UI thread whatever thread
                        // raised the error.
                        rootLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                showRetryToast(new Action0() {
                                    @Override
                                    public void call() {
                                        getRetryObs.call().subscribe(aObject -> {
                                        }, err -> {
                                            Log.w("oed.std", err);
                                        });
                                    }
                                });
                            }
                        });
                    }
                });
            }
        };
    }

    /**
     * Shows the shared retry bar with the default task name and runs retryAction once tapped; the
     * bar removes itself before the action runs. Needs doOnCreate to have created toastBar first.
     */
    protected void showRetryToast(final Action0 retryAction) {
        if (isFinishing() || isDestroyed() || getRootLayout() == null)
            return;

        final ViewGroup rootLayout = getRootLayout();
        // Removing first lets a repeated call reuse the bar, since addView rejects a view that
        // already has a parent.
        rootLayout.removeView(toastBar);
        toastBar.getTvOperation().setText(getString(R.string.oed_std_default_task_name));
        toastBar.getLayoutRetry().setOnClickListener(v -> {
            rootLayout.removeView(toastBar);
            rootLayout.requestLayout();
            rootLayout.invalidate();

            if (retryAction != null) {
                retryAction.call();
            }
        });

        rootLayout.addView(toastBar);
        toastBar.bringToFront();
        rootLayout.requestLayout();
        rootLayout.invalidate();
    }

    /**
     * Callback for subclass-specific broadcast actions, keyed by action name in
     * getExtraActionHandlers.
     */
    public interface ActionHandler {
        void onReceive(Intent intent);
    }

    /**
     * Builds the shared overlays before anything can show them, registers the receiver, hooks
     * store rendering, then restores media and checks whether the user must go to group selection.
     * Extra action keys are read once here, so actions a subclass would add later are not in the
     * filter.
     */
    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        endClassAlertDialog = new OEdEndClassDialog(AppContext.getInstance());
        // Ending class hides the dialog and returns to the main activity, passing the
        // screen-locked flag from the user state, or null when no state is held.
        endClassAlertDialog.setOnEndClassHandler(() -> {
            endClassAlertDialog.setVisibility(View.GONE);

            UserStateDTO userstate = AppContext.getUserState();
            AppContext.toMainActivity(null, userstate == null ? null : userstate.getScreenLocked());
        });

        lockScreenView = new OEdLockScreenView(AppContext.getInstance());
        // Clickable so touches land on the lock view instead of passing through to the screen
        // beneath it.
        lockScreenView.setClickable(true);

        quizDialog = new OEdQuizDialog(this);
        AppContext appContext = AppContext.getInstance();

        toastBar = new OEdRetryToastBar(appContext);

        intentReceiver = new OEdPostLoginActivityReceiver(this);
        intentFilter = new IntentFilter();
        intentFilter.addAction("com.melrolix.classroom.std.video");
        intentFilter.addAction("com.melrolix.classroom.std.audio");
        intentFilter.addAction("intent_com_melrolix_std_lock_screen");
        intentFilter.addAction("intent_com_melrolix_std_unlock_screen");
        intentFilter.addAction("intent_com_melrolix_std_unlock_behavior");
        intentFilter.addAction("intent_com_melrolix_std_board_session_interacts_on");
        intentFilter.addAction("intent_com_melrolix_std_board_session_interacts_off");
        intentFilter.addAction("intent_com_melrolix_std_subjective_test_analyze_on");
        intentFilter.addAction("intent_com_melrolix_std_subjective_test_analyze_off");
        intentFilter.addAction("intent_com_melrolix_std_end_class");
        intentFilter.addAction("intent_message_reconncted");
        intentFilter.addAction("intent_message_disconnted");
        intentFilter.addAction("intent_com_melrolix_std_tm_session_ended");
        intentFilter.addAction("intent_com_melrolix_std_objective_test_session_review_on");
        intentFilter.addAction("intent_com_melrolix_std_objective_test_session_review_off");
        intentFilter.addAction("intent_join_vote");
        intentFilter.addAction("intent_join_vote_new");
        intentFilter.addAction("intent_end_vote");
        intentFilter.addAction("intent_end_vote_new");
        intentFilter.addAction("intent_start_quiz");
        intentFilter.addAction("intent_start_quiz_new");
        intentFilter.addAction("intent_end_quiz");
        intentFilter.addAction("intent_end_quiz_new");
        intentFilter.addAction("intent_pick_student_chosen");
        intentFilter.addAction("intent_session_type_end");
        intentFilter.addAction("intent_quiz_session_fetched_new");
        intentFilter.addAction("intent_extra_exam_session_end");
        intentFilter.addAction("intent_extra_exam_session_exit");
        // Adds each subclass action key to the same filter, so one receiver covers built-in and
        // extra actions.
        for (String extraAction : getExtraActionHandlers().keySet()) {
            intentFilter.addAction(extraAction);
        }

        SystemUtils.registerAppOnlyReceiver(this, intentReceiver, intentFilter);
        isReceiverRegistered = true;

        final ISelector<GlobalState, Object> selector = getSelector();
        final ISelectHandler render = render();

        // Store rendering is opt-in: both hooks default to null, and with either one missing no
        // subscription is made.
        if (selector != null && render != null) {
            jeSelector = new JeSelector<>(selector, (ISelectHandler<Object>) state -> render.onChange(state));
            jeSelector.subscribe(Global.store);
            // Posting delivers the current state once on a later turn of this thread's looper,
            // after doOnCreate returns, so the first render does not wait for a store change.
            new Handler().post(() -> jeSelector.onStateChanged(Global.store.getState()));
        }

        restoreMedia(savedInstanceState);
        checkLaunchStackedActivity();
    }

    /**
     * Shows a fresh vote dialog on the UI thread for the given session. Confirming with an empty
     * answer only warns and keeps the dialog open. Otherwise the answer goes through joinVoteV2
     * when newVersion is set, or joinVote, and intent_end_vote is broadcast right after
     * subscribing, without waiting for the reply. A failed submission is reported as an event, not
     * shown to the user.
     */
    final void showVoteDialog(final Context context, ViewGroup layoutRoot, final Long voteSessionId, int voteNum, boolean newVersion) {
        runOnUiThread(() -> {
            voteDialog = new OEdVoteDialog(AppContext.getInstance(), voteNum);
            voteDialog.setConfirmClick(v -> {
                String voteResult = voteDialog.getVoteResult();

                if (voteResult == null || voteResult.isEmpty()) {
                    OEdToastUtils.warn(context, context.getString(R.string.oed_std_empty_vote));
                    return;
                }
                final UserStateDTO userStateDTO = AppContext.getUserState();
                JoinVoteDTO joinVoteDTO = new JoinVoteDTO();
                joinVoteDTO.setVoteSessionId(voteSessionId);
                joinVoteDTO.setVoteSessionStudentAnswer(voteResult);
                // Requires AppContext to hold a user state at confirm time, as its id is read
                // directly.
                joinVoteDTO.setVoteSessionStudentId(userStateDTO.getId());

                Observable<JoinVoteResultDTO> obs = newVersion ?
                        AppContext.getApiService().getRayService().joinVoteV2(joinVoteDTO) :
                        AppContext.getApiService().getRayService().joinVote(joinVoteDTO);

                obs
                    .subscribe((joinVoteResultDTO) -> {
                        Log.i(TAG, "vote receive result: " + joinVoteResultDTO.toString());
                    }, (err) -> {
                        SupportUtils.reportEvent(
                            AppContext.getHttpUtils(),
                            "set_std_vote_option_failed",
                            ExceptionUtils.stackTraceToString(err));
                    });
                context.sendBroadcast(new Intent("intent_end_vote"));
            });
            // The dialog is a fresh instance, but removing first keeps addView from rejecting a
            // view with a parent.
            layoutRoot.removeView(voteDialog);
            layoutRoot.addView(voteDialog);
            voteDialog.bringToFront();
            layoutRoot.requestLayout();
            layoutRoot.invalidate();
        });
    }

    /**
     * Sends the user to group selection when their state has a group and a status other than
     * "available". For example, groupId 7 with status "busy" navigates, while a null group, a null
     * status or "available" leaves the screen as it is.
     */
    protected void checkLaunchStackedActivity() {
        if (AppContext.getUserState() != null &&
                AppContext.getUserState().getGroupId() != null &&
                AppContext.getUserState().getStatus() != null &&
                !AppContext.getUserState().getStatus().equals("available")) {
            AppContext.toGroupSelectActivity(AppContext.getUserState().getGroupId(), ApiClient.ServiceType.svcEffective);
        }
    }

    /**
     * Subclasses override this and render() to receive store changes; the default null disables
     * the subscription.
     */
    public ISelector<GlobalState, Object> getSelector() {
        return null;
    }

    public ISelectHandler render() {
        return null;
    }

    /**
     * uid must be a decimal string, since it is parsed as a long to pick the avatar together with
     * gender.
     */
    protected void renderUserInfo(MyInfo userInfo) {
        TextView tvStdName = (TextView) findViewById(R.id.tvStdName);
        ImageView ivUserAvatar = (ImageView) findViewById(R.id.ivUserAvatar);
        tvStdName.setText(userInfo.name);
        ivUserAvatar.setImageResource(UserUtils.getStdAvatarRes(Long.parseLong(userInfo.uid), userInfo.gender));
    }

    /**
     * Places the button 100dp from the right edge; the default toolbox spans 30dp to 91dp from
     * that edge (30 plus its 61dp width), so the two do not overlap.
     */
    protected void addSettingsButton() {
        addSettingsButton(100);
    }

    protected void addSettingsButton(int rightMarginInDp) {
        ImageView ivSettings = new ImageView(AppContext.getInstance());
        ivSettings.setClickable(true);
        ivSettings.setImageResource(R.drawable.setting_icon);
        RelativeLayout.LayoutParams ivSettingsLayParams =
                new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE, which turns the alignment rule on.
        ivSettingsLayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        ivSettingsLayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        ivSettingsLayParams.topMargin = dp(20);
        ivSettingsLayParams.rightMargin = dp(rightMarginInDp);

        // Opening settings first closes the toolbox popup and device list, then overlays the
        // register dialog in update mode. A successful update toasts, removes the dialog, drops
        // its handler and stores the new user info.
        ivSettings.setOnClickListener((v) -> {
            final ViewGroup layoutRoot = getRootLayout();
            if (layoutRoot != null) {
                if(AppContext.getToolboxWindow()!=null){
                    AppContext.getToolboxWindow().dismiss();
                }
                dismissBleDevices();
                OEdRegisterDialog dialogRegister = new OEdRegisterDialog(OEdPostLoginActivity.this,
                        OEdRegisterDialog.Mode.UPDATE);
                dialogRegister.setRegisterEventHandler(new OEdRegisterDialog.RegisterEventHandler() {
                    @Override
                    public void onRegisterSuccess(String loginName, String password) {
                    }

                    @Override
                    public void onUpdateInfoSuccess(final SignupResponseDTO info) {
                        OEdToastUtils.info(
                                AppContext.getInstance(),
                                getString(R.string.oed_std_register_update_success));
                        layoutRoot.removeView(dialogRegister);
                        dialogRegister.setRegisterEventHandler(null);
                        AppContext.setMyInfo(info.user);
                    }
                });

                layoutRoot.addView(dialogRegister);
                dialogRegister.bringToFront();
                layoutRoot.requestLayout();
                layoutRoot.invalidate();
            }
        });

        // Added without a null check, so the subclass must already have a root layout when calling
        // this.
        ViewGroup layoutRoot = getRootLayout();
        layoutRoot.addView(ivSettings, ivSettingsLayParams);
    }

    protected void setToolBoxVisibility(int visiblity) {
        if (ivToolBox != null) {
            ivToolBox.setVisibility(visiblity);
        }
    }

    protected void addToolBox() {
        addToolBox(30);
    }

    /**
     * Adds the 61x63dp toolbox button at the top right; taps toggle the shared toolbox popup. It
     * also sets a touch listener on the root layout that closes the popup and device list on any
     * touch, returning false so the touch is not consumed.
     */
    protected void addToolBox(int rightMarginInDp) {
        ivToolBox = new ImageView(AppContext.getInstance());
        ivToolBox.setClickable(true);
        ivToolBox.setImageResource(R.drawable.oed_std_tool_btn);
        RelativeLayout.LayoutParams ivToolBoxLayParams =
                new RelativeLayout.LayoutParams(dp(61), dp(63));
        ivToolBoxLayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
        ivToolBoxLayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
        ivToolBoxLayParams.topMargin = dp(20);
        ivToolBoxLayParams.rightMargin = dp(rightMarginInDp);

        ivToolBox.setOnClickListener(
                (v) -> {
                    this.onToolboxClicked(ivToolBox);
                }
        );

        ViewGroup layoutRoot = getRootLayout();
        if (layoutRoot != null) {
            layoutRoot.addView(ivToolBox, ivToolBoxLayParams);

            layoutRoot.setOnTouchListener((v, event) -> {
                if(AppContext.getToolboxWindow() != null){
                    AppContext.getToolboxWindow().dismiss();
                }
                dismissBleDevices();
                return false;
            });
        }
    }

    /**
     * Toggles the app-wide toolbox popup below the given view, shifted 10 pixels left; a popup
     * already showing is dismissed instead.
     */
    public void onToolboxClicked(View view) {
        PopupWindow toolboxWindow = AppContext.getToolboxWindow();
        toolboxWindow.setBackgroundDrawable(new ColorDrawable(0x00));//设置后就可以监听back和外部touch事件了
        toolboxWindow.setOutsideTouchable(true);
        if (toolboxWindow.isShowing()) {
            toolboxWindow.dismiss();
        } else {
            toolboxWindow.showAsDropDown(view, -10, 0);
        }
    }

    /**
     * Name, class button and avatar all open the same profile screen.
     */
    protected void initUserInfoView() {
        OEdButton btnClassInfo = (OEdButton) findViewById(R.id.btStdClass);
        TextView tvStdName = (TextView) findViewById(R.id.tvStdName);
        ImageView ivUserAvatar = (ImageView) findViewById(R.id.ivUserAvatar);

        tvStdName.setOnClickListener(v -> startMineActivity());
        btnClassInfo.setOnClickListener(v -> startMineActivity());
        ivUserAvatar.setOnClickListener(v -> startMineActivity());
    }

    private void startMineActivity() {
        Intent intentMine = new Intent();
        intentMine.setClass(OEdPostLoginActivity.this, OEdMineActivity.class);
        startSvcAwareActivity(intentMine, true);
    }

    /**
     * Subclasses return extra action names with handlers; read once in doOnCreate. The default
     * empty map adds nothing.
     */
    protected Map<String, ActionHandler> getExtraActionHandlers() {
        return new HashMap<>();
    }

    protected abstract void setExtraToolBarVisibility(int visiblity);

    protected void lockScreen() {
        lockScreen(false);
    }

    /**
     * Overlays the lock view and pauses media, except in OEdCastingBroadcastActivity, where it
     * returns at once. When the activity is not in the foreground and forceLockOnNotForeground is
     * false, the view is added but not brought to the front, and the case is reported. Media is
     * paused and postLockScreen runs either way.
     */
    protected void lockScreen(boolean forceLockOnNotForeground) {
        if (this instanceof OEdCastingBroadcastActivity) {
            return;
        }

        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_lock_screen", null);

        ViewGroup layoutRoot = getRootLayout();

        if (layoutRoot != null) {
            layoutRoot.removeView(lockScreenView);
            layoutRoot.addView(lockScreenView);

            if (!forceLockOnNotForeground && !isForeground) {
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_on_lock_screen_not_foreground",
                        String.format("Activity: %s, not in foreground", getClass().getSimpleName()));
            } else {
                lockScreenView.bringToFront();
                layoutRoot.requestLayout();
                layoutRoot.invalidate();
            }
            pauseMedia();
            postLockScreen();
        }
    }

    public void hideSoftKeyboard() {
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Hook run after locking; an override keeps keyboard hiding only if it calls super.
     */
    protected void postLockScreen() {
        hideSoftKeyboard();
    }

    /**
     * Removing a view that is not attached does nothing, so unlocking an unlocked screen only
     * reports the event and runs postUnlockScreen.
     */
    protected void unlockScreen() {
        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_unlock_screen", null);

        ViewGroup layoutRoot = getRootLayout();

        if (layoutRoot != null) {
            layoutRoot.removeView(lockScreenView);
            postUnlockScreen();
        }
    }

    /**
     * Hook for subclasses after the lock view is removed; empty by default.
     */
    protected void postUnlockScreen() {
    }

    /**
     * Returns true and closes the player only when a fullscreen one is open, letting callers treat
     * the back action as handled.
     */
    public boolean exitFullscreenMediaPlayer() {
        if (mediaView != null && ((IRemoteMedia) mediaView).isFullScreen()) {
            closeMedia();
            return true;
        }
        return false;
    }

    /**
     * Detaches and destroys the player, then clears the field so later calls do nothing.
     */
    public void closeMedia() {
        if (mediaView != null) {
            getRootLayout().removeView(mediaView);
            ((IRemoteMedia) mediaView).destroyMediaView();
            mediaView = null;
        }
    }

    /**
     * Forwards to the player only while the activity is alive; the resume, pause and restore
     * methods below use the same guard.
     */
    public void saveMedia(Bundle outState) {
        if (mediaView != null && !isCurrActivityDead()) {
            ((IRemoteMedia) mediaView).onSave(outState);
        }
    }

    public void resumeMedia() {
        if (mediaView != null && !isCurrActivityDead()) {
            ((IRemoteMedia) mediaView).onResume();
        }
    }

    public void pauseMedia() {
        if (mediaView != null && !isCurrActivityDead()) {
            ((IRemoteMedia) mediaView).onPause();
        }
    }

    public void restoreMedia(Bundle savedInstanceState) {
        if (mediaView != null && !isCurrActivityDead()) {
            ((IRemoteMedia) mediaView).onRestore(savedInstanceState);
        }
    }

    private boolean isCurrentMediaHostActivity() {
        return mediaHostActivityName != null && mediaHostActivityName.equals(getClass().getCanonicalName());
    }

    public void openMediaPlayer(String url, Boolean isVideo) {
        openMediaPlayer(url, getClass().getCanonicalName(), isVideo);
    }

    public void openMediaPlayer(String url, String mediaHostActivityName, Boolean isVideo) {
        openMediaPlayer(url, mediaHostActivityName, isVideo, false);
    }

    /**
     * Records the URL and host name even when this activity is not the host, then returns; only
     * the named host creates a view. An open player for the same URL is restarted with onStart
     * rather than rebuilt, while a different URL closes it first. fullscreen locks the new view in
     * fullscreen mode.
     */
    public void openMediaPlayer(String url, String mediaHostActivityName, Boolean isVideo, Boolean fullscreen) {
        mediaURL = url;
        this.mediaHostActivityName = mediaHostActivityName;

        if (!isCurrentMediaHostActivity()) {
            return;
        }

        if (mediaView != null) {
            if (((IRemoteMedia) mediaView).getURL().equals(mediaURL)) {
                ((IRemoteMedia) mediaView).onStart();
                return;
            } else {
                closeMedia();
            }
        }

        if (isVideo) {
            mediaView = new VideoPlayView(this, mediaURL);
        } else {
            mediaView = new AudioPlayView(this, mediaURL);
        }

        if (fullscreen) {
            ((IRemoteMedia) mediaView).lockFullScreenMode();
        }

        getRootLayout().addView(mediaView);
        mediaView.bringToFront();
        getRootLayout().requestLayout();
        getRootLayout().invalidate();
    }

    /**
     * Reads media_url from the intent and opens the player only when it matches the "?activity="
     * pattern; other URLs are dropped.
     */
    final void handleMediaPlayIntent(Intent intent, Boolean isVideo) {
        String fullURL = intent.getStringExtra("media_url");
        Matcher mediaUrlMatcher = mediaURLPattern.matcher(fullURL);
        if (mediaUrlMatcher.matches()) {
            String url = mediaUrlMatcher.group(1);
            String activityName = mediaUrlMatcher.group(2);
            openMediaPlayer(url, activityName, isVideo);
        }
    }

    /**
     * Back closes a fullscreen player first, then an annotation board; the system back runs only
     * when neither was open.
     */
    @Override
    public void onBackPressed() {
        if (mediaView != null && ((IRemoteMedia) mediaView).isFullScreen()) {
            closeMedia();
        } else if (!closeDialogOnBackPressed()) {
            super.onBackPressed();
        }
    }

    /**
     * Stops early when the app service is not connected, skipping media resume and lock handling.
     * A stored login request sends the user to login, after which media and lock state are still
     * applied.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (!AppServiceClient.checkServiceConnected(getClass().getSimpleName() + " onResume")) {
            return;
        }

        if (AppContext.getCommonSharedPref().getBoolean("app_request_login", false)) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_request_login", null);
            AppContext.toLoginActivity(true);
        }

        resumeMedia();
        handleLockScreen();
    }

    /**
     * Applies the lock flag from the user state: true locks, while false or null unlocks. With no
     * user state the case is reported and the screen is left unchanged.
     */
    protected void handleLockScreen() {
        UserStateDTO userState = AppContext.getUserState();

        if (userState == null) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_user_state_null_postlogin", "");
            return;
        }

        Boolean willLockScreen = userState.getScreenLocked();

        if (willLockScreen != null && willLockScreen) {
            lockScreen();
        } else {
            unlockScreen();
        }
    }

    /**
     * Stops the app-wide media player and closes popups so nothing keeps playing or floating over
     * the next screen; the overlay player is paused, not closed.
     */
    @Override
    protected void onPause() {
        super.onPause();
        AppContext appContext = AppContext.getInstance();
        OedMediaPlayer mediaPlayer = appContext.getOpenMediaPlayer();
        mediaPlayer.stop();

        if(AppContext.getToolboxWindow()!=null){
            AppContext.getToolboxWindow().dismiss();
        }
        dismissBleDevices();
        pauseMedia();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        saveMedia(outState);
    }

    /**
     * Closes media before the superclass teardown. IllegalArgumentException from unregistering a
     * receiver that is not registered is ignored, and the flag is cleared either way.
     */
    @Override
    protected void onDestroy() {
        closeMedia();
        super.onDestroy();
        if (isReceiverRegistered) {
            try {
                unregisterReceiver(intentReceiver);
            } catch (IllegalArgumentException err) {
            }
            isReceiverRegistered = false;
        }
        if (jeSelector != null) jeSelector.done();
    }

    /**
     * Applies one visibility to this class's toolbox and to the subclass's own toolbar items.
     */
    public void setToolBarVisibility(int visiblity) {
        setToolBoxVisibility(visiblity);
        setExtraToolBarVisibility(visiblity);
    }

    /**
     * Toolbars are hidden only while the screenshot is taken, so they are not captured, then shown
     * again. The snapshot is handed over through the app context to the blank-board activity,
     * which starts without animation.
     */
    public void showAnnotationBlankboardActivity() {
        setToolBarVisibility(View.INVISIBLE);
        AppContext appContext = AppContext.getInstance();
        Intent intentBlankBoard = new Intent(this, OEdAnnotationBlankboardActivity.class);
        View view = getWindow().getDecorView();
        Bitmap bitmap = AppContext.getBitmapManager().screenShot(view);
        appContext.setSnapshot(bitmap);

        setToolBarVisibility(View.VISIBLE);
        intentBlankBoard.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intentBlankBoard);
    }

    /**
     * Takes the same capture, but shows the board as a view inside this activity;
     * closeDialogOnBackPressed removes it on back.
     */
    public void showAnnotationBlankboardView() {
        setToolBarVisibility(View.INVISIBLE);
        AppContext appContext = AppContext.getInstance();
        View view = getWindow().getDecorView();
        Bitmap bitmap = AppContext.getBitmapManager().screenShot(view);
        appContext.setSnapshot(bitmap);
        setToolBarVisibility(View.VISIBLE);

        AnnotationUtils.showAnnotationView(this);
    }

    protected boolean closeDialogOnBackPressed() {
        return AnnotationUtils.removeAnnotationBlankBoardView(this);
    }

    /**
     * 重新加载数据
     */
    protected void doReloadData() {
        Log.i(TAG, "reload data called...");
    }

    /**
     * Creates the network error bar lazily, bound to the root layout found on first use; its retry
     * runs doReloadData, which subclasses override.
     */
    public void showNetworkError() {
        if (getRootLayout() == null) {
            Log.e(TAG, "no root layout!");
            return;
        }

        if (networkErrorToastBar == null) {
            networkErrorToastBar = new OEdNetworkErrorToastBar(this, getRootLayout());

        }
        networkErrorToastBar.showHttpRequestError(() -> {
            doReloadData();
        });
    }

    /**
     * Shares the lazily created bar with showNetworkError; disconnected selects which message
     * state it shows.
     */
    public void showMessageError(boolean disconnected) {
        if (getRootLayout() == null) {
            Log.e(TAG, "no root layout!");
            return;
        }

        if (networkErrorToastBar == null) {
            networkErrorToastBar = new OEdNetworkErrorToastBar(this, getRootLayout());

        }
        networkErrorToastBar.showMessageError(disconnected);
    }

    /**
     * Non-static so that a failed run can use this activity's retry bar. succeed starts true;
     * doPostExecute runs first and must call setSucceed(false) to signal failure, and the bar then
     * offers a retry with the same params. An AsyncTask instance runs only once, so the
     * RetryHandler has to start a new task.
     */
    public abstract class RetryableAsyncTask<Params, Progress, Result>
            extends AsyncTask<Params, Progress, Result> {
        private boolean succeed = true;

        private Params[] params;
        RetryHandler<Params> retryHandler;

        protected void setSucceed(boolean succeed) {
            this.succeed = succeed;
        }

        protected boolean getSucceed() {
            return succeed;
        }

        /**
         * Use this instead of execute so the params and handler are kept for a retry.
         */
        public void performExecute(RetryHandler<Params> retryHandler, Params... params) {
            this.retryHandler = retryHandler;
            this.params = params;
            execute(params);
        }

        /**
         * Label shown on the retry bar; subclasses may return their own task name.
         */
        protected String getTaskName() {
            Context context = AppContext.getInstance();
            return context.getString(R.string.oed_std_default_task_name);
        }

        @Override
        protected void onPreExecute() {
            doPreExecute();
        }

        @Override
        protected void onPostExecute(Result result) {
            doPostExecute(result);

            // Skipped when the activity is finishing or destroyed or has no root layout, so a late
            // result on a closed screen shows nothing.
            if (!getSucceed() && !isFinishing() && !isDestroyed() && getRootLayout() != null) {
                final ViewGroup rootLayout = getRootLayout();
                rootLayout.removeView(toastBar);
                toastBar.getTvOperation().setText(getTaskName());
                toastBar.getLayoutRetry().setOnClickListener(v -> {
                    rootLayout.removeView(toastBar);
                    rootLayout.requestLayout();
                    rootLayout.invalidate();

                    if (retryHandler != null) {
                        retryHandler.retry(params);
                    }
                });

                rootLayout.addView(toastBar);
                toastBar.bringToFront();
                rootLayout.requestLayout();
                rootLayout.invalidate();
            }
        }

        protected abstract void doPreExecute();

        protected abstract void doPostExecute(Result result);
    }

    public interface RetryHandler<Params> {
        void retry(Params... params);
    }

    /**
     * quizDialog, toastBar and endClassAlertDialog are built in doOnCreate, voteDialog is replaced
     * on each showVoteDialog, and networkErrorToastBar is created on the first error.
     */
    OEdQuizDialog quizDialog;
    protected OEdVoteDialog voteDialog;
    protected OEdRetryToastBar toastBar;
    protected OEdInfoDialog pickStudentDialog;
    protected OEdEndClassDialog endClassAlertDialog;
    protected OEdNetworkErrorToastBar networkErrorToastBar;

    /**
     * Device list overlay; null when not shown.
     */
    private View bleContainerView;
    /**
     * Starts a scan, closes the toolbox, and overlays the device list 80dp from the top-right
     * corner. Picking an item stops the scan and connects by list position, while the other button
     * disconnects; both close the list. When no view is returned, nothing is added.
     */
    public void showBleDevices(){
        WritingPadService.doScanDevices(this);

        if(AppContext.getToolboxWindow()!=null){
            AppContext.getToolboxWindow().dismiss();
        }

        bleContainerView = WritingPadService.getBleContainerView(this, (parent, view, position, id) -> {
            WritingPadService.stopScan();
            WritingPadService.connectDevices(this, position);
            dismissBleDevices();
        }, v -> {
            WritingPadService.disConnect();
            dismissBleDevices();
        });

        if (bleContainerView != null) {
            RelativeLayout.LayoutParams bleContainerViewLayParams =
                    new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bleContainerViewLayParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
            bleContainerViewLayParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
            bleContainerViewLayParams.topMargin = dp(80);
            bleContainerViewLayParams.rightMargin = dp(80);
            getRootLayout().addView(bleContainerView,bleContainerViewLayParams);
        }
    }

    /**
     * Removes the list only while it is attached, so repeated calls do nothing.
     */
    public void dismissBleDevices(){
        if(bleContainerView!=null && bleContainerView.getParent()!=null){
            ((ViewGroup)bleContainerView.getParent()).removeView(bleContainerView);
            bleContainerView = null;
        }
    }



}
