/*
 * Base activity that the app's screens extend. On create it keeps the screen on, records itself as
 * the current activity in AppContext, and registers a receiver that turns toast broadcasts into
 * toasts drawn in its own layout while it is in the foreground. It then runs preDoOnCreate, and
 * runs doOnCreate only if the API service check passes. It also provides a hidden tap gesture that
 * opens an unlock dialog, a double back press that confirms before logout or exit, and an Rx
 * transformer that handles threads, the loading overlay and error logging. It shows the version
 * dialog and error toasts, and routes media projection results to screen broadcast or WebRTC.
 * Every overlay is added to the ViewGroup from getRootLayout, which subclasses supply; several
 * helpers skip their work when it returns null.
 */
package com.melrolix.classroom.std.view;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.cast.ScreenBroadcastManager;
import com.melrolix.classroom.std.resource.FleafService;
import com.melrolix.classroom.std.resource.FleafServiceJackson;
import com.melrolix.classroom.std.resource.RayService;
import com.melrolix.classroom.std.resource.RayServiceJackson;
import com.melrolix.classroom.std.support.HttpExpEvent;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.LoginUtils;
import com.melrolix.classroom.std.version.VersionManager;
import com.melrolix.classroom.std.webrtc.RtcManager;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.classroom.std.widget.OEdLoadingView;
import com.melrolix.classroom.std.widget.OEdVersionInfoDialog;
import com.melrolix.commons.Contants;
import com.melrolix.commons.service.ApiService;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ErrorTypeMap;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.MD5Utils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.utils.SystemUtils;
import com.melrolix.commons.widget.OEdToast;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.commons.widget.OEdWarnDialog;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.core.ErrorResponseDTO;
import com.trello.rxlifecycle.ActivityEvent;
import com.trello.rxlifecycle.components.RxActivity;

import java.sql.Timestamp;
import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class OEdActivity extends RxActivity {
    private static final String TAG = "OEdActivity";
    /**
     * Set true in onResume and false in onPause; the toast receiver drops broadcasts while it is
     * false, so only the visible screen draws the toast.
     */
    protected boolean isForeground;

    /**
     * Matched in onActivityResult: 5001 routes the projection result to ScreenBroadcastManager and
     * 5002 routes it to RtcManager.
     */
    public static final int REQ_CODE_MEDIA_PROJECTION = 5001;
    public static final int REQ_CODE_MEDIA_PROJECTION_WEBRTC = 5002;
    /**
     * Read by onActivityResult for REQ_CODE_MEDIA_PROJECTION; ip and port must both be set before
     * the projection request is launched, otherwise only an empty video config is sent for the two
     * ids.
     */
    public String ip = null;
    public Integer port = null;
    public long studentId = 0;
    public long teacherId = 0;

    /**
     * Set right after registration and cleared in onDestroy, so the receiver is unregistered at
     * most once.
     */
    private boolean isToastReceiverRegistered;
    private IntentFilter toastIntentFilter;
    private BroadcastReceiver toastIntentReceiver;
    protected OEdLoadingView loadingView;

    private OEdAlertDialog unLockDialog;
    private OEdVersionInfoDialog versionInfoDialog;

    /**
     * State for the hidden unlock gesture in dispatchTouchEvent: the number of quick taps so far
     * and the time of the last tap in ms.
     */
    private int clickCount = 0;
    private long lastClickTime = 0;

    /**
     * Null means there is no pending first back press; set after each handled press, and reset to
     * null when the confirm dialog is confirmed or cancelled.
     */
    protected Long lastPressBackTime = null;
    // 连按两次back, 可触发onBackPressed的时间间隔. Always in ms.
    protected Long doublePressBackTimeInterval = 2000L;

    /**
     * True while the exit or logout confirm dialog is on screen; onBackPressed ignores presses
     * until the dialog is confirmed or cancelled.
     */
    private boolean confirmDialogShown = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        loadingView = new OEdLoadingView(AppContext.getInstance());
        // Clickable, so touches on the overlay are consumed and do not reach the views beneath it
        // while loading.
        loadingView.setClickable(true);
        AppContext appContext = (AppContext) getApplicationContext();
        if (appContext != null) {
            // Registers this screen as current; clearCurrentActivity in onDestroy clears it only
            // if it still points at this instance.
            appContext.setCurrentActivity(this);
        }
        toastIntentReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Actions are compared case-insensitively; an action matching none of the three
                // does nothing.
                if (OEdActivity.this.isForeground) {
                    String action = intent.getAction();
                    String contents = intent.getStringExtra(OEdToastUtils.OED_TOAST_CONTENTS);
                    if (OEdToastUtils.OED_TOAST_INFO.equalsIgnoreCase(action)) {
                        OEdToast.info(context, getRootLayout(),contents);
                    } else if (OEdToastUtils.OED_TOAST_WARN.equalsIgnoreCase(action)) {
                        OEdToast.warn(context, getRootLayout(),contents);
                    } else if (OEdToastUtils.OED_TOAST_ERROR.equalsIgnoreCase(action)) {
                        OEdToast.error(context, getRootLayout(),contents);
                    }
                }
            }
        };
        toastIntentFilter = new IntentFilter();
        toastIntentFilter.addAction(OEdToastUtils.OED_TOAST_INFO);
        toastIntentFilter.addAction(OEdToastUtils.OED_TOAST_WARN);
        toastIntentFilter.addAction(OEdToastUtils.OED_TOAST_ERROR);
        // Registered before the readiness check, so it is also registered on the path that
        // finishes early, and onDestroy then unregisters it.
        SystemUtils.registerAppOnlyReceiver(this, toastIntentReceiver, toastIntentFilter);
        isToastReceiverRegistered = true;
        // preDoOnCreate runs on both paths, before the readiness check; doOnCreate runs only when
        // validateApiServiceReady returns true.
        preDoOnCreate();
        if (!validateApiServiceReady()) {
            startLoading();
            showToastForServiceNotLoggedIn();
            // With the API service not ready, the screen shows loading and a toast, then finishes
            // after 2 s (a back press would only arm the double-back exit). false means no second
            // loading view is added, and true removes the existing one when the delay ends.
            // doOnCreate is never called on this path.
            Observable.just(null)
                    .delay(2, TimeUnit.SECONDS)
                    .compose(applyOEdTransformers(false, true))
                    .subscribe(o -> finish(), e -> {});
        } else {
            doOnCreate(savedInstanceState);
            // An optional "intent_extra_toast_message" extra is shown as a warning toast after
            // doOnCreate; a missing, empty or whitespace-only value is skipped.
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String toastMsg = bundle.getString("intent_extra_toast_message", "");
                if (!StringUtils.isNullOrWhiteSpaces(toastMsg)) {
                    OEdToastUtils.warn(AppContext.getInstance(), toastMsg);
                }
            }
        }
    }

    protected abstract void doOnCreate(Bundle savedInstanceState);

    protected abstract void preDoOnCreate();

    public abstract ViewGroup getRootLayout();

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Raw coordinates are screen coordinates, so the hot zone is the top-left corner: one
        // third of Contants.screenWidth wide and dp(100) tall. Only ACTION_DOWN events count as
        // taps.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            Rect r = new Rect(0, 0, Contants.screenWidth / 3, dp(100));
            int x = (int) ev.getRawX();
            int y = (int) ev.getRawY();
            if (r.contains(x, y)) {
                long currTime = System.currentTimeMillis();
                // A tap within 500 ms of the previous one adds one, and a slower tap restarts at
                // 0, so ten quick taps are needed. Taps at t=0, 300, 600 … 2700 ms give counts 0
                // through 9, and the tenth tap opens the dialog.
                if (currTime - lastClickTime <= 500) {
                    clickCount++;
                } else {
                    clickCount = 0;
                }
                lastClickTime = currTime;
                if (clickCount >= 9) {
                    clickCount = 0;
                    lastClickTime = 0L;
                    showUnlockDialog();
                    // The tap that opens the dialog is consumed and not passed on to any view; the
                    // counter and the time are reset first, so a new run starts from zero.
                    return true;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void showUnlockDialog() {
        // Runs only when there is a root layout and no unlock dialog is already showing, so
        // repeated gestures never stack dialogs.
        if (getRootLayout() != null && unLockDialog == null) {
            if (unLockDialog == null) {
                unLockDialog = new OEdAlertDialog(OEdActivity.this);
            }
            final EditText editText = unLockDialog.getEditText();
            unLockDialog.setYesBtnHandler(() -> {
                String md5Str = MD5Utils.encodeForUnLock();
                // The typed text is compared case-insensitively with MD5Utils.encodeForUnLock(). A
                // match calls AppContext.logout(true), a mismatch shows a warning, and the dialog
                // is removed in both cases.
                if (md5Str.equalsIgnoreCase(editText.getText().toString())) {
                    AppContext.logout(true);
                } else {
                    OEdToastUtils.warn(this, getString(R.string.toast_unlock_screen_password_wrong));
                }
                removeUnlockDialog();
            });
            unLockDialog.setNoBtnHandler(() -> removeUnlockDialog());
            unLockDialog.setEditTextPanelVisible(true);
            getRootLayout().addView(unLockDialog);
            unLockDialog.bringToFront();
            getRootLayout().invalidate();
            getRootLayout().requestLayout();
        }
    }

    /**
     * Drops the handlers, hides the edit panel, detaches the view and nulls the field, so the next
     * gesture builds a fresh dialog.
     */
    private void removeUnlockDialog() {
        if (unLockDialog != null) {
            unLockDialog.setYesBtnHandler(null);
            unLockDialog.setNoBtnHandler(null);
            unLockDialog.setEditTextPanelVisible(false);
            getRootLayout().removeView(unLockDialog);
            unLockDialog = null;
        }
    }

    /**
     * textSize and dp delegate to AppContext scaling; dispatchTouchEvent uses dp to size the
     * unlock hot zone.
     */
    public int textSize(int size){
        return AppContext.getInstance().textSize(size);
    }

    public int dp(int inputDp){
        return AppContext.getInstance().dp(inputDp);
    }

    /**
     * Service getters go through getApiService, so each call uses whichever effective ApiService
     * the app client holds at that moment.
     */
    public RayService getRayService() {
        return getApiService().getRayService();
    }

    public RayServiceJackson getRayServiceJackson() {
        return getApiService().getRayServiceJackson();
    }

    @Override
    public void onBackPressed() {
        // Checks run in order: screen lock, then an open confirm dialog, then the double-press
        // rule. The first two only report an event and ignore the press.
        if (isScreenLocked()) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_on_back_pressed",
                    String.format("Activity: %s, screen locked, return", getClass().getSimpleName()));
        } else if (confirmDialogShown) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_on_back_pressed",
                    String.format("Activity: %s, dialog shown, return", getClass().getSimpleName()));
        } else if (exitOnDoublePressBack()) {
            // Screens that are OEdPostLoginActivity log out on a double back press; every other
            // screen exits the app.
            boolean logout = this instanceof OEdPostLoginActivity;
            // A second press counts only within doublePressBackTimeInterval of the first. With a
            // press at t=0, a press at 1500 ms shows the dialog, while a press at 2500 ms is too
            // late and becomes the new first press.
            if (lastPressBackTime != null
                    // 第一次到第二次按下back间隔在ok时间内
                    && System.currentTimeMillis() - lastPressBackTime <= doublePressBackTimeInterval) {
                if (isBehaviorLocked()) {
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_on_back_pressed_2nd",
                            String.format("Activity: %s 2nd back press logout, behavior locked, return",
                                    getClass().getSimpleName()));
                    // Returning here skips recording the press time, so lastPressBackTime keeps
                    // the first press and later presses in that window report again.
                    return;
                }
                final ViewGroup layoutRoot = getRootLayout();
                if (layoutRoot != null) {
                    // Set before the dialog is added, so back presses that arrive while it is up
                    // are ignored.
                    confirmDialogShown = true;
                    final OEdWarnDialog dialog = new OEdWarnDialog(this);
                    dialog.setText(
                            logout ?
                            getString(R.string.oed_std_general_back_twice_logged_out_confirm) :
                            getString(R.string.oed_std_general_back_twice_confirm));
                    dialog.setEventHandler(new OEdWarnDialog.EventHandler() {
                        @Override
                        public void confirm() {
                            // Confirm does not remove the dialog view; logout or exit follows
                            // right away.
                            if (logout){
                                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_on_back_pressed_2nd",
                                        String.format("%s 2nd back press, logout", OEdActivity.this.getClass().getSimpleName()));
                                LoginUtils.logout(false);
                            } else {
                                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_on_back_pressed_2nd",
                                        String.format("%s 2nd back press, exit app", OEdActivity.this.getClass().getSimpleName()));
                                AppContext.exit();
                            }
                            confirmDialogShown = false;
                            lastPressBackTime = null;
                        }

                        @Override
                        public void cancel() {
                            // Cancel removes the dialog and clears the pending press, so the next
                            // back press starts a new double-press cycle.
                            layoutRoot.removeView(dialog);
                            confirmDialogShown = false;
                            lastPressBackTime = null;
                        }
                    });
                    layoutRoot.addView(dialog);
                    dialog.bringToFront();
                    layoutRoot.requestLayout();
                    layoutRoot.invalidate();
                } else {
                    // 如果layoutRoot为null, 无法显示dialog显示提交confirm. 直接logout或者exit.
                    if (logout){
                        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_on_back_pressed_2nd",
                                String.format("%s 2nd back press, logout", getClass().getSimpleName()));
                        LoginUtils.logout(false);
                    } else {
                        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_on_back_pressed_2nd",
                                String.format("%s 2nd back press, exit app", getClass().getSimpleName()));
                        AppContext.exit();
                    }
                }
            }
            // 记录本次back时间.
            lastPressBackTime = System.currentTimeMillis();
        } else {
            // Only subclasses that return false from exitOnDoublePressBack reach the default back
            // handling.
            super.onBackPressed();
        }
    }

    /**
     * Defaults to the double-press exit; subclasses override it to keep normal back navigation.
     */
    protected boolean exitOnDoublePressBack(){
        return true;
    }

    protected boolean isScreenLocked() {
        // A missing user state or a null flag counts as not locked; isBehaviorLocked below follows
        // the same rule.
        boolean locked = false;
        UserStateDTO userState = AppContext.getUserState();
        if (userState != null) {
            Boolean l = userState.getScreenLocked();
            if (l != null) {
                locked = l;
            }
        }
        return locked;
    }

    protected boolean isBehaviorLocked() {
        boolean locked = false;
        UserStateDTO userState = AppContext.getUserState();
        if (userState != null) {
            Boolean l = userState.getBehaviorLocked();
            if (l != null) {
                locked = l;
            }
        }
        return locked;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isForeground = false;
    }

    @Override
    protected void onResume() {
        // The current activity is set before super.onResume and again on each resume, so returning
        // to this screen makes it current again.
        AppContext appContext = (AppContext) getApplicationContext();
        if (appContext != null) {
            appContext.setCurrentActivity(this);
        }
        super.onResume();
        // Foreground is marked only after the starting-activity notice, so toasts begin to show
        // once the resume has finished.
        AppContext.notifyFinishStartingActivity();
        isForeground = true;
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy. An IllegalArgumentException from unregisterReceiver is
        // ignored, and the flag is cleared either way.
        clearCurrentActivity();
        super.onDestroy();
        if (isToastReceiverRegistered) {
            try {
                unregisterReceiver(toastIntentReceiver);
            } catch (IllegalArgumentException iae) {
                // We've already unregistered the receiver. Noop.
            }
            isToastReceiverRegistered = false;
        }
    }

    private void clearCurrentActivity() {
        AppContext appContext = (AppContext) getApplicationContext();
        if (appContext != null) {
            OEdActivity currActivity = appContext.getCurrentActivity();
            if (currActivity != null && currActivity.equals(this)) {
                appContext.setCurrentActivity(null);
            }
        }
    }

    public void startLoading(){
        // Add the loading view if possible.
        ViewGroup layoutRoot = getRootLayout();
        if (layoutRoot == null) {
            Log.w("oed.std", "getRootLayout() returns null. Activity: "
                    + getClass().getSimpleName());
        } else {
            // Removed first because adding a view that already has a parent throws
            // IllegalStateException; this way repeated calls leave one overlay on top.
            layoutRoot.removeView(loadingView);
            layoutRoot.addView(loadingView);
            loadingView.bringToFront();
            layoutRoot.requestLayout();
            layoutRoot.invalidate();
        }
    }

    public void finishLoading(){
        // Remove the loading view if possible.
        ViewGroup layoutRoot = getRootLayout();
        if (layoutRoot == null) {
            Log.w("oed.std", "getRootLayout() returns null. Activity: "
                    + getClass().getSimpleName());
        } else {
            // Removing a view that is not attached does nothing, so finishLoading is harmless when
            // no loading is showing.
            layoutRoot.removeView(loadingView);
        }
    }

    protected void commitFragmentTransaction(final FragmentTransaction trans) {
        // Skips the commit once the activity is destroyed or finishing; commitAllowingStateLoss
        // lets the commit go through even after state has been saved.
        if (!isDestroyed() && !isFinishing()) {
            trans.commitAllowingStateLoss();
        }
    }

    protected void syncCommitFragmentTransaction(final FragmentManager fragmentManager, final FragmentTransaction trans) {
        if (!isDestroyed() && !isFinishing()) {
            trans.commitAllowingStateLoss();
            // The synchronous variant also runs pending transactions at once, so the fragments
            // exist when the call returns.
            fragmentManager.executePendingTransactions();
        }
    }

    public boolean isCurrActivityDead() {
        return isDestroyed() || isFinishing();
    }

    public <T> Observable.Transformer<T, T> applyOEdTransformers() {
        // The no-argument form shows loading and hides it on terminate; the one-argument form
        // always hides it on terminate.
        return applyOEdTransformers(true);
    }

    public <T> Observable.Transformer<T, T> applyOEdTransformers(boolean showLoading){
        return applyOEdTransformers(showLoading, true);
    }

    public <T> Observable.Transformer<T, T> applyOEdTransformers(boolean showLoading, boolean hideLoadingOnTerminate){
        // The outer subscribeOn(mainThread) makes the subscription, and so doOnSubscribe with its
        // startLoading, run on the main thread. The inner subscribeOn(io) moves the source work to
        // the io pool, and results return on the main thread.
        return obs -> obs
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(() -> {
                    if(showLoading){
                        startLoading();
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .doOnError(e -> {
                    // Every error, not only an HTTP one, is logged as an HttpExpEvent with the
                    // current time and the full stack trace.
                    HttpExpEvent httpExpEvent = new HttpExpEvent();
                    httpExpEvent.setTimestamp(new Timestamp(System.currentTimeMillis()));
                    httpExpEvent.setException(ExceptionUtils.stackTraceToString(e));
                    SupportUtils.addNewHttpException(httpExpEvent);
                })
                .doOnTerminate(() -> {
                    // doOnTerminate will be called both when observable is
                    // terminated by onComplete or onError.
                    // See RxJava Observable API doc.
                    if(hideLoadingOnTerminate){
                        ViewGroup rootLayout = getRootLayout();
                        if(rootLayout != null){
                            // Removal is posted to the root layout's message queue rather than
                            // done inline, and it is skipped when there is no root layout.
                            rootLayout.post(() -> finishLoading());
                        }
                    }
                });
    }

    /**
     * 获得本地版本号
     */
    public String getLocalVersion()  {
        // Returns the package versionName, or an empty string when the package lookup fails.
        String localVersion = "";
        try {
            PackageInfo packageInfo = getApplicationContext()
                    .getPackageManager()
                    .getPackageInfo(getApplicationContext().getPackageName(), 0);
            localVersion = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return localVersion;
    }


    private void onVersionUpdate(VersionManager vm, VersionManager.VersionCheckResult result){
        // Relies on ensureVersionDialogAdded having created versionInfoDialog first; minor and
        // major updates share this path.
        versionInfoDialog.setVersionManager(vm);
        versionInfoDialog.setCurrentServerName(
                AppContext.getServerInfoStore().getEffectiveServerInfo().getName(this)
        );
        versionInfoDialog.showUpdateHints(true);
        versionInfoDialog.setVisibility(View.VISIBLE);
    }

    private void ensureVersionDialogAdded(){
        // Creates and attaches the dialog once, and later calls reuse it. The root layout is used
        // without a null check, and the only caller checks it before starting the version check.
        ViewGroup layoutRoot = getRootLayout();
        if(versionInfoDialog == null){
            versionInfoDialog = new OEdVersionInfoDialog(this);
            versionInfoDialog.setVersionNum(getLocalVersion());
            versionInfoDialog.setVersionFeature(AppContext.getInstance().getString(R.string.version_update_feature));
            layoutRoot.addView(versionInfoDialog);
            versionInfoDialog.bringToFront();
            layoutRoot.requestLayout();
            layoutRoot.invalidate();
            // The default confirm handler only hides the dialog, so it stays attached and can be
            // shown again.
            versionInfoDialog.setConfirmBtnHandler(() -> versionInfoDialog.setVisibility(View.GONE));
        }
    }

    public void showVersionInfoDialog() {
        final ViewGroup layoutRoot = getRootLayout();
        // Does nothing without a root layout. The callbacks are registered first, then
        // checkAppAndTechServiceVersion starts the check, and each callback makes sure the dialog
        // exists.
        if (layoutRoot != null) {
            VersionManager vm = new VersionManager(this);
            vm.onNoUpdate(()->{
                ensureVersionDialogAdded();
                versionInfoDialog.setConfirmBtnHandler(() -> {
                    versionInfoDialog.setVisibility(View.GONE);
                });
                versionInfoDialog.showUpdateHints(false);
                versionInfoDialog.setVisibility(View.VISIBLE);
            }).onNewMinorVersion(result->{
                ensureVersionDialogAdded();
                onVersionUpdate(vm, result);
            }).onNewMajorVersion(result -> {
                ensureVersionDialogAdded();
                onVersionUpdate(vm, result);
            }).onNetworkError(()->{
                OEdToastUtils.error(this, getString(R.string.version_update_failed));
                ensureVersionDialogAdded();
                versionInfoDialog.setConfirmBtnHandler(() -> {
                    versionInfoDialog.setVisibility(View.GONE);
                });
                versionInfoDialog.showUpdateHints(false);
                versionInfoDialog.setTechServiceUpdateHints(VersionManager.APK_STATUS.UNKNOWN);
                versionInfoDialog.setVisibility(View.VISIBLE);
            }).onTechServiceResult(result->{
                ensureVersionDialogAdded();
                versionInfoDialog.setVersionManager(vm);
                versionInfoDialog.setTechServiceUpdateHints(result);
            }).checkAppAndTechServiceVersion();
        }
    }

    public View getTooltipView(String tooltip){
        LayoutInflater layoutInflater = getLayoutInflater();
        // Inflated with no parent; if the layout has no tvTooltip, the view is returned without
        // text.
        View view = layoutInflater.inflate(R.layout.oed_view_layout_tip_text, null);
        TextView tv = (TextView) view.findViewById(R.id.tvTooltip);
        if(tv != null){
            tv.setText(tooltip);
        }
        return view;
    }

    public FleafService getFleafService() {
        return getApiService().getFleafService();
    }

    public FleafServiceJackson getFleafServiceJackson() {
        return getApiService().getFleafServiceJackson();
    }

    protected void showToastForServiceNotLoggedIn() {
        OEdToastUtils.warn(OEdActivity.this,
                getString(R.string.oed_service_not_login));
    }

    /**
     * Returns true here, so by default onCreate always takes the doOnCreate path; subclasses
     * override this, and validateApiServiceReady delegates to it.
     */
    public boolean isApiServiceReady(){
        return true;
    }

    public ApiService getApiService(){
        return AppContext.getApiClient().getApiServiceEffective();
    }

    public ApiService getApiServiceMaster(){
        return AppContext.getApiClient().getApiServiceMaster();
    }

    public boolean validateApiServiceReady() {
        return isApiServiceReady();
    }

    public void startSvcAwareActivity(Intent intent, boolean useMaster) {
        // Puts the boolean extra "intent_use_master_api" in the intent before starting it,
        // recording which API service the started screen is meant to use.
        intent.putExtra("intent_use_master_api", useMaster);
        startActivity(intent);
    }

    public void startSvcAwareActivityForResult(Intent intent, boolean useMaster, int requestCode) {
        intent.putExtra("intent_use_master_api", useMaster);
        startActivityForResult(intent, requestCode);
    }

    public void handleError(Throwable error) {
        // An HTTP error whose body parses to a message that ErrorTypeMap maps to text shows that
        // text. Any other error, for example a non-HTTP IOException or an unmapped message, shows
        // the unknown error toast and is logged.
        if(error instanceof HttpException) {
            ErrorResponseDTO errorResponse = ConvertUtils.fromHttpException((HttpException) error);
            if (errorResponse != null && errorResponse.getMessage() != null) {
                String errorMessage = ErrorTypeMap.getErrorMessage(this, errorResponse.getMessage());
                if (errorMessage != null) {
                    OEdToastUtils.error(this, errorMessage);
                    return;
                }
            }
        }
        OEdToastUtils.error(this, getString(R.string.unknown_error));
        Log.e(TAG, "unknown error handled!", error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // MediaProjection exists only from Lollipop on; on older versions both request codes are
        // ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (requestCode == REQ_CODE_MEDIA_PROJECTION) {
                boolean needToSendConfig = true;
                if (ip != null && port != null) {
                    MediaProjectionManager mediaProjectionManager =
                            (MediaProjectionManager)getSystemService(Context.MEDIA_PROJECTION_SERVICE);
                    // A projection is requested only when ip and port are both set; any projection
                    // obtained starts the broadcast to that address with the student and teacher
                    // ids.
                    MediaProjection mediaProjection = mediaProjectionManager.getMediaProjection(resultCode, data);
                    if (mediaProjection != null) {
                        needToSendConfig = false;
                        ScreenBroadcastManager.setMediaProjection(mediaProjection);
                        ScreenBroadcastManager.startBroadcasting(ip, port, studentId, teacherId);
                    }
                }
                // Without a usable projection, tell the teacher side there is no video.
                if (needToSendConfig) {
                    ScreenBroadcastManager.sendEmptyVideoConfig(studentId, teacherId);
                }
            } else if (requestCode == REQ_CODE_MEDIA_PROJECTION_WEBRTC) {
                // For WebRTC, the raw result code and data go to RtcManager, which starts the
                // broadcast.
                RtcManager.startBroadcast(this, resultCode, data);
            }
        }
    }
}
