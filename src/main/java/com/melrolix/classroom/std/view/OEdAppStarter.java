/*
 * Runs the startup screen: it picks a server, checks for an app update and then either auto-logs
 * in with cached credentials or opens the login screen. selectServerAndLogin2 chains the steps as
 * observables: load the server list (cached, or fetched from the master server), drop entries with
 * no app server, try the last effective server and fall back to a candidate search, then refresh
 * the saved list if it is a day old. Only after that does doCheckUpdates run; its no-update and
 * declined-update outcomes lead to autoLoginOrToLoginView. Progress text reaches the screen
 * through a per-attempt RxBus. Any failure in the chain shows an alert whose buttons retry from
 * the start or open a network test.
 */
package com.melrolix.classroom.std.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.robotpen.utils.StringUtil;

import com.github.underscore.$;
import com.github.underscore.Optional;
import com.github.underscore.Tuple;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.activate.ActivateState;
import com.melrolix.classroom.std.service.ServiceUtils;
import com.melrolix.classroom.std.service.WritingPadService;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.LoginUtils;
import com.melrolix.classroom.std.utils.ServerInfoStore;
import com.melrolix.classroom.std.utils.helper.OedLoginHelper;
import com.melrolix.classroom.std.version.VersionInfo;
import com.melrolix.classroom.std.version.VersionManager;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.classroom.std.widget.OEdVersionUpdateDialog;
import com.melrolix.classroom.std.widget.networkdetection.OEdNetworkDetectionDialog;
import com.melrolix.commons.service.ApiService;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.MacAddressManager;
import com.melrolix.commons.utils.RxBus;
import com.melrolix.commons.utils.SharedPreferenceUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdTextView;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.LoginResultInfoDTO;
import com.melrolix.model.ServerInfoDTO;
import com.melrolix.model.server.EffectiveServerInfoDTO;
import com.melrolix.writingpad.model.StudentDeviceDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Triple;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class OEdAppStarter extends OEdActivity {
    public static final String TAG = "OEdAppStarter";
    /**
     * 1000 * 60 * 60 * 24 = 86,400,000 ms, i.e. 24 hours; checkUpdateSeverList treats a saved
     * server list younger than this as fresh.
     */
    public static final long ServerListUpdateInterval = 1000 * 60 * 60 * 24;

    /**
     * Bound in doCheckUpdates together with toLoginAlert and vm, so these three are null until the
     * server-selection chain succeeds once.
     */
    private OEdVersionUpdateDialog versionUpdateAlert;
    private OEdAlertDialog versionCheckFailedAlert;
    private OEdAlertDialog toLoginAlert;
    /**
     * Replaced on every doCheckUpdates call; the dialog button handlers read this field, so they
     * always act on the latest manager.
     */
    private VersionManager vm;
    private FrameLayout layoutRoot;

    /**
     * Both views are bound in doOnCreate; startLoading reads ivSplash, so it relies on doOnCreate
     * having run.
     */
    OEdTextView tvProgress;
    ImageView ivSplash;

    @Override
    protected void preDoOnCreate() {
        // The layout is set here, before doOnCreate looks up its views; layoutRoot is what
        // getRootLayout hands out for adding the network diagnosis dialog.
        setContentView(R.layout.activity_oed_std_splash_screen);
        layoutRoot = (FrameLayout) this.findViewById(R.id.layoutRoot);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // A launcher MAIN intent arriving at an activity that is not its task's root means the app
        // is already running; finishing here returns the user to that task instead of repeating
        // the startup sequence.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction.equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }


        tvProgress = (OEdTextView) this.findViewById(R.id.loadingMessage);
        ivSplash = (ImageView) this.findViewById(R.id.splash_img);

        // The alerts are views inside the layout, shown and hidden through setVisibility rather
        // than created on demand.
        versionCheckFailedAlert = (OEdAlertDialog) findViewById(R.id.network_failed_alert_dialog);
        versionCheckFailedAlert.setAlertType("two_button_alert");
        versionCheckFailedAlert.setText(getString(R.string.oed_network_ops_fail_when_checking_latest_version));
        versionCheckFailedAlert.setFristBtnText(getString(R.string.oed_network_ops_fail_and_retry));
        versionCheckFailedAlert.setSecondBtnText(getString(R.string.oed_network_diagnose_title));
        // Retry hides the alert and reruns the whole chain from loading the server list, with a
        // fresh progress bus.
        versionCheckFailedAlert.setFirstBtnHandler(() -> {
            versionCheckFailedAlert.setVisibility(View.GONE);
            selectServerAndLogin2();
        });
        versionCheckFailedAlert.setSecondBtnHandler(this::showNetDiagnoseDialog);

        // The in-login-process flag is stored in the common shared preferences before any network
        // work starts.
        ServiceUtils.setIsInLoginProcess(AppContext.getCommonSharedPref(), true);
        selectServerAndLogin2();

        // Dismiss splash after 3 seconds
        Observable.just(1).delay(3, TimeUnit.SECONDS).compose(this.applyOEdTransformers(false))
                .subscribe(
                        r -> ivSplash.setVisibility(View.GONE),
                        error -> ivSplash.setVisibility(View.GONE));
    }

    /**
     * The argument is sent as the launched-by-service extra, while the cached-login extra is
     * always false from this screen; the NO_ANIMATION flag avoids a transition from the splash.
     */
    private void toLoginActivity(boolean isLoggedInFromServer) {
        final Intent intent = new Intent(this, OEdLoginActivity.class);
        intent.putExtra("intent_extra_launched_by_service", isLoggedInFromServer);
        intent.putExtra("intent_extra_cached_login", false);

        // disable animation
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(intent);
    }

    /**
     * Wires the update dialogs, then registers one vm callback per outcome before
     * checkLatestVersion starts the check.
     */
    private void doCheckUpdates() {
        versionUpdateAlert = (OEdVersionUpdateDialog) findViewById(R.id.version_update_alert_dialog);
        versionUpdateAlert.setAlertType("download_alert");
        versionUpdateAlert.setText(getString(R.string.version_update_isdownload_lastestAPK));
        // Accepting hands the dialog to vm.startUpdate; the download progress and success
        // callbacks below then update and hide it.
        versionUpdateAlert.setYesBtnHandler(() -> vm.startUpdate(versionUpdateAlert));
        // Declining a minor update marks vm as canceled, hides the dialog and continues to login;
        // for a major update this button is hidden, so the user can only update.
        versionUpdateAlert.setNoBtnHandler(() -> {
            vm.canceled = true;
            versionUpdateAlert.setVisibility(View.GONE);
            autoLoginOrToLoginView();
        });
        versionUpdateAlert.setNoBtnHandler(() -> {
            vm.canceled = true;
            versionUpdateAlert.setVisibility(View.GONE);
            autoLoginOrToLoginView();
        });
        toLoginAlert = (OEdAlertDialog) findViewById(R.id.to_login_alert_dialog);
        toLoginAlert.setAlertType("confirm_alert");
        toLoginAlert.setText(getString(R.string.version_update_to_login_text));
        // Shown only when installing the update fails; confirming exits the whole app.
        toLoginAlert.setConfirmBtnHandler(() -> {
            toLoginAlert.setVisibility(View.GONE);
            AppContext.exit();
        });

        vm = new VersionManager(this);
        Log.i(TAG, "local version: " + vm.getLocalVersion());
        // The failure alert is hidden because it may still be visible from an earlier failed
        // attempt that the user retried.
        vm.onNoUpdate(() -> {
            versionCheckFailedAlert.setVisibility(View.GONE);
            autoLoginOrToLoginView();
        }).onNewMinorVersion(v -> {
            VersionManager.VersionCheckResult r = (VersionManager.VersionCheckResult) v;
            VersionInfo info = r.info;
            versionUpdateAlert.setVersionNum(info.getVersion());
            versionUpdateAlert.setVersionFeature(info.getInfo());
            versionUpdateAlert.setText(getString(R.string.version_update_downloading_lastestAPK));
            versionUpdateAlert.setVisibility(View.VISIBLE);
        }).onNewMajorVersion(v -> {
            VersionManager.VersionCheckResult r = (VersionManager.VersionCheckResult) v;
            VersionInfo info = r.info;
            versionUpdateAlert.setVersionNum(info.getVersion());
            versionUpdateAlert.setVersionFeature(info.getInfo());
            versionUpdateAlert.setText(getString(R.string.version_update_please_update));
            versionUpdateAlert.hideNoBtn();
            versionUpdateAlert.setVisibility(View.VISIBLE);
        }).onNetworkError(() -> {
            versionCheckFailedAlert.setVisibility(View.VISIBLE);
        }).onDownloadProgress(v -> {
            versionUpdateAlert.updatePercent((Integer) v);
        }).onDownloadSuccess(() -> {
            versionUpdateAlert.showProgressBar(false);
            versionUpdateAlert.setVisibility(View.GONE);
        }).onInstallUpdate(v -> {
            Boolean result = (Boolean) v;
            if (result) {
                toLoginActivity(false);
            } else {
                toLoginAlert.setVisibility(View.VISIBLE);
            }
        }).checkLatestVersion();
    }

    /**
     * Null until preDoOnCreate has run; showNetDiagnoseDialog checks for that.
     */
    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }

    /**
     * Hides the splash so the test dialog is not covered, then adds the dialog to the root layout,
     * raises it, forces a relayout and starts the test.
     */
    private void showNetDiagnoseDialog() {
        ivSplash.setVisibility(View.GONE);

        // Without a root layout only a toast is shown, and no retry is started from here.
        if (getRootLayout() == null) {
            OEdToastUtils.error(AppContext.getInstance(), R.string.toast_warning_internal_error);
        } else {
            OEdNetworkDetectionDialog dialog = new OEdNetworkDetectionDialog(this);
            dialog.setConfirmBtnHandler(new OEdNetworkDetectionDialog.ConfirmBtnHandler() {
                @Override
                public void confirm() {
                    // Confirming removes the dialog and restarts server selection from the
                    // beginning.
                    getRootLayout().removeView(dialog);
                    selectServerAndLogin2();
                }
            });

            getRootLayout().addView(dialog);
            dialog.bringToFront();
            getRootLayout().requestLayout();
            getRootLayout().invalidate();
            dialog.startTest();
        }
    }

    /**
     * Writes the list as JSON together with the current time; checkUpdateSeverList reads both keys
     * back to decide whether the list is stale.
     */
    private void saveServerList(SharedPreferenceUtils preferenceUtils, List<ServerInfoDTO> serverInfoDTOs) {
        String content = JsonUtils.toJson(serverInfoDTOs);
        preferenceUtils.put("key_server_list", content);
        preferenceUtils.put("key_server_list_last_update_time", System.currentTimeMillis());
    }

    /**
     * Each flatMap feeds the next step: raw list, filtered list with the master appended, the
     * chosen server, then the list refresh, whose Boolean is discarded by mapping back to the
     * chosen server.
     */
    private void selectServerAndLogin2() {
        // Each attempt gets its own bus; both subscriber branches call onCompleted so the bus of a
        // finished attempt stops updating the text.
        final RxBus<LoginUtils.LoginProgress> progress = createLoginProgressBus();
        progress.send(LoginUtils.progress(R.string.connecting_to_server));
        loadServerList(progress).flatMap(v -> {
            return postProcessServerInfo((List<ServerInfoDTO>) v);
        }).flatMap(v -> {
            List<ServerInfoDTO> serverInfos = (List<ServerInfoDTO>) v;
            return selectServer(serverInfos, progress);
        }).flatMap(v -> {
            EffectiveServerInfoDTO serverInfo = (EffectiveServerInfoDTO) v;
            return checkUpdateSeverList(progress).map(u -> serverInfo);
        }).compose(this.applyOEdTransformers(false)).subscribe(v -> {
            // Runs after a server has been chosen and recorded; the progress bus is closed before
            // doCheckUpdates starts the version check.
            progress.send(LoginUtils.progress(R.string.checking_update));
            progress.onCompleted();
            doCheckUpdates();
        }, e -> {
            Log.e(TAG, "caught error: ", e);
            // A server-selection failure gets its own toast; every other error gets the generic
            // one, and both show the retry/diagnose alert and report the stack trace.
            if (e instanceof LoginUtils.SelectServerError) {
                OEdToastUtils.error(this, getString(R.string.cannot_connect_to_server));
            } else {
                OEdToastUtils.error(this, getString(R.string.unknown_error));
            }
            Log.e(TAG, "error do login", e);
            this.versionCheckFailedAlert.setVisibility(View.VISIBLE);
            progress.onCompleted();
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_student_error_login", ExceptionUtils.stackTraceToString(e));
        });
    }

    /**
     * Checks the last effective server first; if it answers, it becomes the current server
     * (keeping its backup flag) and no candidate search is run.
     */
    private Observable<EffectiveServerInfoDTO> selectServer(List<ServerInfoDTO> serverInfos, final RxBus<LoginUtils.LoginProgress> progress) {
        Log.i(TAG, "selecting server");
        final EffectiveServerInfoDTO lastServer = AppContext.getServerInfoStore().getEffectiveServerInfo();
        Collection<ServerInfoDTO> uniqServers = this.getUniqServers(serverInfos);
        final Collection<ServerInfoDTO> servers = uniqServers;

        // The message is built lazily from a Context; with three candidates the connecting-step
        // string is formatted with 1 and 3.
        progress.send(new LoginUtils.LoginProgress(v -> {
            Context ctx = (Context) v;
            return String.format(ctx.getString(R.string.connecting_to_server_step), 1, servers.size());
        }));

        // checkServerAvailable emits a tuple of reachability and the effective server info; only a
        // false first value leads to LoginUtils.doSelectServer over the candidates.
        final Observable<EffectiveServerInfoDTO> observable = LoginUtils.checkServerAvailable(lastServer.getServerInfo()).flatMap(v -> {
            Tuple<Boolean, EffectiveServerInfoDTO> result = (Tuple<Boolean, EffectiveServerInfoDTO>) v;
            Observable<EffectiveServerInfoDTO> rs;
            if (result.fst()) {
                Log.i(TAG, "last server check success, using " + ConvertUtils.toJson(result.snd()));
                EffectiveServerInfoDTO esi = result.snd();
                AppContext.getServerInfoStore().setCurServerInfo(esi.getServerInfo(), esi.isUseBackup());
                rs = Observable.just(result.snd());
            } else {
                Log.i(TAG, "last server check failed, do select servers");
                rs = LoginUtils.doSelectServer(servers, progress);
            }
            return rs;
        });
        return observable;
    }

    /**
     * With no current server, the candidates are the whole given list deduplicated by app server.
     * Otherwise the given list is ignored and the candidates are the master, the current server
     * unless its id is 1, and the recent server when present with an id other than the current
     * one's, also deduplicated by app server. Example: current id 3 and recent id 3 give master
     * plus current; current id 1 and recent id 4 give master plus recent.
     */
    private Collection<ServerInfoDTO> getUniqServers(List<ServerInfoDTO> serverInfos) {
        ServerInfoDTO curServer = AppContext.getServerInfoStore().getCurServerInfo();
        Collection<ServerInfoDTO> uniqServers;
        if (curServer == null) {
            uniqServers = $.uniq(serverInfos, dto -> dto.getAppServer());
        } else {
            List<ServerInfoDTO> servers = new ArrayList<>();
            servers.add(ServerInfoStore.getMasterServerInfo());
            if (curServer.getId() != 1) {
                servers.add(curServer);
            }
            ServerInfoDTO recentServerInfo = ServerInfoStore.getRecentServerInfoDTO(AppContext.getAppSharedPref());
            if (recentServerInfo != null && !curServer.getId().equals(recentServerInfo.getId())) {
                servers.add(recentServerInfo);
            }
            uniqServers = $.uniq(servers, dto -> dto.getAppServer());
        }
        return uniqServers;
    }

    /**
     * A cached non-empty list is used as is; otherwise the list is fetched from the master server
     * without the backup flag.
     */
    private Observable<List<ServerInfoDTO>> loadServerList(final RxBus<LoginUtils.LoginProgress> progress) {
        progress.send(LoginUtils.progress(R.string.load_server_list));
        final SharedPreferenceUtils preferenceUtils = AppContext.getAppSharedPref();
        final List<ServerInfoDTO> serverInfos = LoginUtils.loadSavedServerList(preferenceUtils);
        if (serverInfos == null || serverInfos.isEmpty()) {
            Log.i(TAG, "no server list exists, will update server list first");

            String host = AppContext.getServerInfoStore().getMasterHostname();
            SupportUtils.reportEvent(AppContext.getHttpUtils(),
                    "pad_student_init_server_list",
                    "update server list at first time using host: " + host);
            return loadServersFromServer(new EffectiveServerInfoDTO(ServerInfoStore.getMasterServerInfo(), false), progress).map(v -> {
                List<ServerInfoDTO> serverList = (List<ServerInfoDTO>) v;
                // An empty reply is not saved; the master server alone stands in as the list, so
                // the next start fetches again. Fetch errors are not caught here and fail the
                // chain.
                if (serverList.isEmpty()) {
                    SupportUtils.reportEvent(AppContext.getHttpUtils(),
                            "pad_student_init_server_list_failed",
                            "init server list failed");
                    serverList = Arrays.asList(ServerInfoStore.getMasterServerInfo());
                } else {
                    Log.i(TAG, String.format("%d servers loaded ", serverList.size()));
                    Log.i(TAG, "saving server list");
                    saveServerList(preferenceUtils, serverList);
                    Log.i(TAG, "done saving server list");
                }
                return serverList;
            });
        } else {
            // The null branch cannot occur here, because the outer check already returned for null
            // or empty lists.
            Log.i(TAG, String.format("%d servers loaded", serverInfos == null ? 0 : serverInfos.size()));
            return Observable.just(serverInfos);
        }
    }


    /**
     * Entries with an empty app server are dropped and, if any were, an event is reported. The
     * master server is always appended afterwards, so the list passed on is never empty even when
     * every entry was invalid.
     */
    private Observable<List<ServerInfoDTO>> postProcessServerInfo(List<ServerInfoDTO> serverInfos) {
        // filter invalid server info, e.g. appServer is empty
        final List<ServerInfoDTO> validServerInfos = $.filter(serverInfos, ss -> {
            ServerInfoDTO si = (ServerInfoDTO) ss;
            Boolean b;
            if (StringUtil.isEmpty(si.getAppServer())) {
                Log.e(TAG, "invalid serverinfo detected: " + ConvertUtils.toJson(si));
                b = false;
            } else {
                b = true;
            }
            return b;
        });

        if (validServerInfos.size() != serverInfos.size()) {
            Log.e(TAG, "found some invalid server info!");
            SupportUtils.reportEvent(AppContext.getHttpUtils(),
                    "pad_student_invalid_serverinfo_detected",
                    "detected invalid server info!");
        }

        validServerInfos.add(ServerInfoStore.getMasterServerInfo());
        return Observable.just(validServerInfos);
    }

    /**
     * A separate ApiService is built for the given server. The request times out after 10 seconds,
     * and any error is logged, reported with its message and rethrown, so callers decide the
     * fallback.
     */
    private Observable<List<ServerInfoDTO>> loadServersFromServer(final EffectiveServerInfoDTO serverInfo, final RxBus<LoginUtils.LoginProgress> progress) {
        progress.send(LoginUtils.progress(R.string.update_server_list));
        ApiService svc = new ApiService(serverInfo, AppContext.getHttpUtils().getClient(), false);
        return svc.getRayServiceJackson().getServerList().timeout(10, TimeUnit.SECONDS).onErrorResumeNext(e -> {
            Log.e(TAG, String.format("load servers from server failed, server: %s", serverInfo.getAppServer()), (Throwable) e);
            String message = "unknown";
            if (e != null) {
                message = e.getMessage();
            }
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_student_load_serverlist_failed", message);
            return Observable.error((Throwable) e);
        });

    }

    /**
     * The saved list counts as fresh when now < last update + 24 h and it is non-empty. Example:
     * saved at T, checked at T+23 h, skip; at T+25 h, refresh. A list never saved has time 0 and
     * is always refreshed. The refresh goes through the server selectServer just made effective.
     */
    private Observable<Boolean> checkUpdateSeverList(final RxBus<LoginUtils.LoginProgress> progress) {
        final SharedPreferenceUtils preferenceUtils = AppContext.getAppSharedPref();
        long lastUpdateTime = preferenceUtils.getLong("key_server_list_last_update_time", 0);
        final List<ServerInfoDTO> serverInfos = LoginUtils.loadSavedServerList(preferenceUtils);
        long cur = System.currentTimeMillis();
        if (cur < lastUpdateTime + ServerListUpdateInterval
                && serverInfos != null && !serverInfos.isEmpty()) {
            return Observable.just(false);
        } else {

            return loadServersFromServer(AppContext.getServerInfoStore().getEffectiveServerInfo(), progress).map(v -> {
                List<ServerInfoDTO> serverList = (List<ServerInfoDTO>) v;
                saveServerList(AppContext.getAppSharedPref(), serverList);
                return true;
            }).onErrorResumeNext(e -> {
                Log.e(TAG, "caught update server list error", (Throwable) e);

                Observable observable;
                // When refreshing fails, having no saved list is fatal and errors the chain, which
                // shows the retry alert; with a saved list the old one is kept and false is
                // emitted.
                if (serverInfos == null || serverInfos.isEmpty()) {
                    SupportUtils.reportEvent(AppContext.getHttpUtils(),
                            "pad_student_update_server_list_failed",
                            "failed to update server list" + e.toString());
                    observable = Observable.error((Throwable) e);
                } else {
                    observable = Observable.just(false);
                }
                return observable;
            });
        }

    }

    /**
     * Stores the user's writing pad id when the device record has one. It always emits 0: errors
     * are logged and swallowed, so a failed lookup never blocks auto-login.
     */
    private Observable<Integer> loadUserWritingPad(long uid) {
        return AppContext.getApiService().getRayService().getStudentDevice(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .map((StudentDeviceDTO result) -> {
                    if (result != null && result.getWriting_pad_id() != null) {
                        WritingPadService.setUserPadId(result.getWriting_pad_id());
                    }
                    return 0;
                })
                .onErrorReturn(e -> {
                    Log.e(TAG, "failed to load user writing pad", (Throwable) e);
                    return 0;
                });
    }

    /**
     * When OedLoginHelper.initOedLoginData returns true, auto-login is skipped and the login
     * screen opens with the service flag set.
     */
    private void autoLoginOrToLoginView() {
        if (OedLoginHelper.initOedLoginData(this)) {
            toLoginActivity(true);
        } else {
            tryAutoLogin()
                    .flatMap(t -> {
                        Optional<Triple<LoginUtils.LoginResultWithConnId, LoginResultInfoDTO, ActivateState>> result =
                                (Optional<Triple<LoginUtils.LoginResultWithConnId, LoginResultInfoDTO, ActivateState>>) t;
                        if (result.isPresent()) {
                            LoginUtils.LoginResultWithConnId loginResult = result.get().getLeft();
                            // The writing pad lookup runs only for a login result that carries a
                            // uid; map(nil -> result) passes the login triple on unchanged once it
                            // finishes.
                            if (loginResult != null && loginResult.uid != null) {
                                return loadUserWritingPad(loginResult.uid).map(nil -> result);
                            } else {
                                return Observable.just(result);
                            }
                        } else {
                            return Observable.just(result);
                        }
                    })
                    .compose(this.applyOEdTransformers(false))
                    .subscribe((Optional<Triple<LoginUtils.LoginResultWithConnId, LoginResultInfoDTO, ActivateState>> result) -> {
                        // A successful login on a device that requires activation but is not
                        // activated goes to the login screen, whose activation wizard takes over.
                        if (result.isPresent()
                                && result.get().getLeft().result.isSuccess()) {
                            ActivateState activateState = result.get().getRight();
                            if (activateState.isActivateEnabled() && !activateState.isActivated()) {
                                // not activated: the login screen's activation wizard takes over
                                toLoginActivity(true);
                                return;
                            }
                            final String uid = AppContext.getUid();
                            final String password = AppContext.getPassword();

                            // AppContext.getUid must hold a decimal number here, because it is
                            // parsed with Long.valueOf before the MAC address and login result are
                            // processed.
                            MacAddressManager.setUserMac(this, Long.valueOf(uid));
                            LoginUtils.processLoginResult(uid, password, AppContext.getLoginMethod(),
                                    result.get().getLeft(), result.get().getMiddle());
                        } else {
                            // An absent result or an unsuccessful login falls back to the login
                            // screen without the service flag.
                            Log.i(TAG, "auto login failed, go to login view");
                            toLoginActivity(false);
                        }
                    }, e -> {
                        // Errors are reported and toasted through handleError before the login
                        // screen opens.
                        Log.i(TAG, "auto login failed, go to login view", (Throwable) e);
                        handleError((Throwable) e);
                        toLoginActivity(false);
                    });
        }
    }

    /**
     * A stored user id of 0 means nobody is logged in, so an absent result is emitted without any
     * network call. Otherwise the cached login is validated, and only a valid cache with non-blank
     * username and password leads to a real login.
     */
    private Observable<Optional<Triple<LoginUtils.LoginResultWithConnId, LoginResultInfoDTO, ActivateState>>> tryAutoLogin() {
        Long loggedinUid = ServiceUtils.getUserId(AppContext.getCommonSharedPref());
        final Observable<Optional<Triple<LoginUtils.LoginResultWithConnId, LoginResultInfoDTO, ActivateState>>> observable;
        if (loggedinUid == 0) {
            observable = Observable.just(Optional.<Triple<LoginUtils.LoginResultWithConnId, LoginResultInfoDTO, ActivateState>>absent());
        } else {
            final RxBus<LoginUtils.LoginProgress> progressSubject = createLoginProgressBus();
            progressSubject.send(LoginUtils.progress(R.string.login_progress_pre_auto_login));
            // doOnError here covers only the validation call; login errors and completion are
            // covered by doOnTerminate below, so the progress bus is closed on every path.
            observable = LoginUtils.validateCachedLogin(this.getApiService(), loggedinUid).doOnError(e -> progressSubject.onCompleted()).flatMap(v -> {
                final Boolean canAutoLogin = (Boolean) v;
                final Observable rs;
                if (!canAutoLogin) {
                    progressSubject.onCompleted();
                    rs = Observable.just(Optional.absent());
                } else {
                    // The login uses the stored login username, not the numeric user id checked
                    // above.
                    String uid = AppContext.getLoginUsername();
                    String password = AppContext.getPassword();
                    int loginMethod = AppContext.getLoginMethod();
                    if (!StringUtils.isNullOrWhiteSpaces(uid)
                            && (!StringUtils.isNullOrWhiteSpaces(password))) {
                        rs = LoginUtils.doLogin(uid, password, loginMethod, progressSubject)
                                .map(t -> Optional.fromNullable((Triple<LoginUtils.LoginResultWithConnId, LoginResultInfoDTO, ActivateState>) t))
                                .doOnTerminate(progressSubject::onCompleted);
                    } else {
                        progressSubject.onCompleted();
                        rs = Observable.just(Optional.absent());
                    }
                }
                return rs;
            });
        }
        return observable;
    }

    /**
     * Creates a bus whose messages are resolved with this activity as Context and written to the
     * progress text. onBackpressureDrop discards messages the subscriber cannot keep up with, and
     * bus errors go to handleError.
     */
    private RxBus<LoginUtils.LoginProgress> createLoginProgressBus() {
        final RxBus<LoginUtils.LoginProgress> progressSubject = new RxBus<>();
        progressSubject.toObserverable()
                .onBackpressureDrop()
                .compose(this.applyOEdTransformers(false))
                .subscribe(v -> {
                    LoginUtils.LoginProgress progress = (LoginUtils.LoginProgress) v;
                    String message = progress.getMessage(OEdAppStarter.this);
                    tvProgress.setText(message);
                }, t -> {
                    this.handleError((Throwable) t);
                });
        return progressSubject;
    }

    @Override
    public void handleError(Throwable e) {
        // A null error is only reported; no toast is shown.
        if (e == null) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(),
                    "pad_student_appstarter_unknown_error",
                    "got unkonwn error in app starter");
        } else {
            SupportUtils.reportEvent(AppContext.getHttpUtils(),
                    "pad_stdudent_appstarter_caught_error", e.getMessage());

            // Four known login error messages map to specific toasts and return early; any other
            // error, including other login errors, goes to the parent class handler.
            if (e instanceof LoginUtils.SimpleLoginError) {
                if (StringUtils.equals(e.getMessage(), "login/username_required")) {
                    OEdToastUtils.error(this, R.string.oed_std_login_ex_username_not_found);
                    return;
                }
                if (StringUtils.equals(e.getMessage(), "login/password_required")) {
                    OEdToastUtils.error(this, R.string.oed_std_login_ex_password_not_found);
                    return;
                }
                if (StringUtils.equals(e.getMessage(), "login/select_server_error")) {
                    OEdToastUtils.error(this, R.string.oed_std_network_ops_fail);
                    return;
                }
                if (StringUtils.equals(e.getMessage(), "login/stateChangeRetryFailed")) {
                    OEdToastUtils.error(this, R.string.oed_std_login_user_state_error);
                    return;
                }
            }
            super.handleError(e);
        }
    }

    @Override
    public void startLoading() {
        super.startLoading();
        // While the splash is still showing, it is kept above whatever the parent's loading
        // display adds, until the three-second timer hides it.
        if (ivSplash.getVisibility() == View.VISIBLE) {
            ivSplash.bringToFront();
        }
    }
}
