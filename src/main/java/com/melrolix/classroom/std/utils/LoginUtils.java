/*
 * Runs a student's sign-in as a chain of RxJava 1 Observables and then moves the app into the
 * screen that matches the user's server-side state. doLogin checks the input and may first swap
 * the credentials for a third-party token. It then asks which server holds the username, falling
 * back to pinging saved servers in batches, and logs in with retries against the effective server,
 * its backup and the master server. After a successful login it checks device activation, loads
 * classes, state details and allowed apps in parallel, and re-reads the user state to confirm it
 * is stable, restarting the chain when it is not. processLoginResult then dispatches redux actions
 * and routes by status, while logout reverses this on an AsyncTask; most steps write shared state
 * in AppContext and the ServerInfoStore as a side effect.
 */
package com.melrolix.classroom.std.utils;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.util.Log;

import com.github.underscore.$;
import com.github.underscore.Function1;
import com.github.underscore.Optional;
import com.github.underscore.Tuple;
import com.google.gson.reflect.TypeToken;
import com.jaredrummler.android.device.DeviceName;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Global;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.activate.ActivateState;
import com.melrolix.classroom.std.app.UserStatusSTM;
import com.melrolix.classroom.std.redux.actions.ClassSessionAction;
import com.melrolix.classroom.std.redux.actions.LoginAction;
import com.melrolix.classroom.std.redux.actions.LogoutAction;
import com.melrolix.classroom.std.resource.FleafServiceJackson;
import com.melrolix.classroom.std.service.AppServiceClient;
import com.melrolix.classroom.std.service.ServiceUtils;
import com.melrolix.classroom.std.utils.helper.OedLoginHelper;
import com.melrolix.classroom.std.view.OEdActivity;
import com.melrolix.classroom.std.view.OEdLoginActivity;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.commons.service.ApiService;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.ObjectUtils;
import com.melrolix.commons.utils.RxBus;
import com.melrolix.commons.utils.SharedPreferenceUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.utils.SystemUtils;
import com.melrolix.model.BlankBoardSetting;
import com.melrolix.model.ClassInfoDTO;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.FlSchoolClassDTO;
import com.melrolix.model.FlSchoolDTO;
import com.melrolix.model.LoginDTO;
import com.melrolix.model.LoginResultDTO;
import com.melrolix.model.LoginResultInfoDTO;
import com.melrolix.model.MyInfo;
import com.melrolix.model.PingResultDTO;
import com.melrolix.model.SchoolAppWhiteListDTO;
import com.melrolix.model.ServerInfoDTO;
import com.melrolix.model.SubStatus;
import com.melrolix.model.TestDTO;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.UserStateDetailsDTO;
import com.melrolix.model.UserStatus;
import com.melrolix.model.login.UserTokenInfoDTO;
import com.melrolix.model.server.EffectiveServerInfoDTO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.tuple.Triple;

import rx.Observable;
import rx.functions.Func1;

import static com.melrolix.classroom.std.support.SupportUtils.reportEvent;

/**
 * Every field is a static final constant, so the class holds no mutable state of its own; all
 * shared state it touches lives in AppContext, the ServerInfoStore and the shared preferences.
 */
public class LoginUtils {

    public static final String TAG = "LoginUtils";
    
    /**
     * These codes become the message of a SimpleLoginError, so a subscriber's onError can tell
     * failure kinds apart by comparing strings.
     */
    public static final String LOGIN_USERNAME_REQUIRED = "login/username_required";
    public static final String LOGIN_PASSWORD_REQUIRED = "login/password_required";
    public static final String LOGIN_FAILED_TO_LOGIN_MASTER_TO_ACTIVATE = "login/failedToLoginMasterToActivate";
    public static final String LOGIN_FAILED_TO_GET_MAC_ADDRESS = "login/failedToGetMacAddress";
    public static final String LOGIN_FAILED_TO_AUTO_ACTIVATE = "login/failedToAutoActivate";
    /**
     * This value and the next are also compared with the errorType of the master server's login
     * reply in isDeviceActivated, so they must equal the strings that server sends.
     */
    public static final String LOGIN_TAL_LOGIN_FAILED = "login/talLoginFailed";
    public static final String LOGIN_TAL_FORCE_CHANGE_PWD = "login/talForceChangePwd";
    public static final String LOGIN_FAILED_WRONG_USERNAME_OR_PASSWORD = "login/usernameOrPwdError";
    public static final String LOGIN_FAILED_OTHERS = "login/failedOtherReason";
    public static final String LOGIN_SELECT_SERVER_ERROR = "login/select_server_error";
    public static final String LOGIN_FAILED_STATE_CHANGE_RETRY_FAILED = "login/stateChangeRetryFailed";

    /**
     * Every timeout here is applied with TimeUnit.SECONDS; this one bounds most single requests
     * during login, server lookup and state validation.
     */
    public static final long timeoutConnection = 10;
    /**
     * Applies to the zipped pair of pings in pingServer as a whole, not to each ping separately.
     */
    public static final long timeoutPingServer = 5;
    /**
     * Number of servers pinged at the same time in each batch of doSelectServer.
     */
    public static final int testConnBatchSize = 5;
    /**
     * Applied before retry in loginAndRetryUsingServer, so each resubscribed attempt gets its own
     * 10-second window.
     */
    public static final int LoginRequestTimeout = 10;
    /**
     * doLoginImpl fails only when the counter is above this value, so the counter can reach 5 and
     * still run: the first run plus five state-mismatch reruns makes six full login runs at most.
     */
    private static final int maxStateChangeRetryCount = 5;
    
    /**
     * Expects a successful result, because it reads result.result.user and result.uid. It
     * dispatches the login, starts the optional master login and an asynchronous behavior-flag
     * refresh, saves resultInfo as JSON, and finally routes through onLoginSuccess.
     */
    public static void processLoginResult(String userName, String password, int loginMethod,
                                          LoginResultWithConnId result, LoginResultInfoDTO resultInfo) {

        // Both flags are cleared before any other step, so the stored preferences stop reporting a
        // login in progress even if a later step throws.
        SharedPreferenceUtils sp = AppContext.getCommonSharedPref();
        sp.put("app_request_login", false);
        ServiceUtils.setIsInLoginProcess(sp, false);

        LoginAction loginAction = new LoginAction();
        loginAction.myInfo = result.result.user;
        // The redux action expects a ClassInfoDTO wrapper, so the raw class list from the login
        // result is placed inside a new one.
        loginAction.classInfo = new ClassInfoDTO();
        loginAction.classInfo.classInfo = result.classInfo;
        Global.store.dispatch(loginAction);
        AppContext.getApiClient().setLoggedIn(true);
        AppContext.getApiClient().doMasterLoginIfNecessary(userName, password, loginMethod);
        // The class session is present only when the loaded state details carried class session
        // details; otherwise no ClassSessionAction is dispatched.
        if (result.classSession != null) {
            ClassSessionAction action = new ClassSessionAction();
            action.classSession = result.classSession;
            Global.store.dispatch(action);
        }
        // Subscribes and returns at once; the routing below does not wait for the flags.
        updateBehaviorFlags();
        sp.putJson("oed_std_login_result_info", resultInfo);

        onLoginSuccess(result.uid, result.connectionId, result.boardSubmitted);
    }
    
    /**
     * Status names are compared case-insensitively in a fixed order, and the first match picks the
     * screen. A null status matches none and falls to the last else, the main activity with no
     * class session. Any exception, including a null user state, takes the catch path, which
     * installs a fresh AVAILABLE state. The finally block runs on both paths.
     */
    private static void onLoginSuccess(Long uid, String connectionId, Boolean boardSubmitted) {
        UserStateDTO userState = null;
        try {
            userState = AppContext.getUserState();
            // Post-login states are cleared first so that the state machine obtained next starts
            // only from the stored user state.
            AppContext.clearPostLoginStates();
            UserStatusSTM statusStm = AppContext.getPostLoginStates().getStatusStm();
            statusStm.resetWith(userState);
            if (UserStatus.CLASS_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(userState.getStatus())) {
                // restore user's screen states
                AppContext.toMainActivity(userState.getClassSessionId(), userState.getScreenLocked());
            } else if (UserStatus.TM_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(userState.getStatus())
                || UserStatus.TM_SESSION_ENDED.getName().equalsIgnoreCase(userState.getStatus())) {
                // 单元测试进行时，或单元测试刚结束时登录
                AppContext.toTmSessionActivity(userState.getTmSessionId(), null);
            } else if (UserStatus.BOARD_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(userState.getStatus())) {
                //register blank board setting
                BlankBoardSetting blankBoardSetting = new BlankBoardSetting.Builder()
                        .exitHandler(BlankBoardSetting.ExitHandler.BOARD_DISABLE_EXIT)
                        .reloadHandler(BlankBoardSetting.ReloadHandler.BOARD_ENABLE_RELOAD)
                        .submitHandler(BlankBoardSetting.SubmitHandler.BOARD_ENABLE_SUBMIT_WITH_DEFAULT_SUBMIT_HANDLER)
                        .blockBackPress(true)
                        .drawBoardContentFromServer(true)
                        .toSbjTestBoardSubmittedActivity(true)
                        .autoSubmit(true)
                        .build();
                // The board is opened with a fixed setting: exit disabled, reload and default
                // submit enabled, back press blocked, content drawn from the server and
                // auto-submit on.
                AppContext.toBoardActivity(userState.getBoardSessionId(), null, true, blankBoardSetting,
                    ApiClient.ServiceType.svcEffective);
           } else if (UserStatus.SBJ_TEST_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(userState.getStatus())) {
                // boardSubmitted is a Boolean that stays null unless board session details with a
                // student entry were loaded; null counts as not submitted and opens the test
                // screen.
                if (boardSubmitted != null && boardSubmitted) {
                    AppContext.toSbjTestBoardSubmittedActivity(userState.getBoardSessionId());
                } else {
                    AppContext.toSbjTestActivity(userState.getTestSessionId());
                }
            } else if (UserStatus.BOARD_SESSION_CONTENT_SUBMITTED.getName().equalsIgnoreCase(userState.getStatus())) {
                AppContext.toSbjTestBoardSubmittedActivity(userState.getBoardSessionId());
            } else if (UserStatus.BOARD_SESSION_ENDED.getName().equalsIgnoreCase(userState.getStatus())) {
                AppContext.toSbjTestBoardEndedActivity(userState.getBoardSessionId());
            } else if (UserStatus.OBJ_TEST_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(userState.getStatus())) {
                // Paper mode is used only when a test is stored and its inPaperMode flag is true;
                // a missing test or a null flag both fall back to the objective test session
                // screen.
                TestDTO test = AppContext.getTest();
                if(test != null && test.getInPaperMode() != null) {
                    if (BooleanUtils.isTrue(test.getInPaperMode())) {
                        AppContext.toWritingPadActivityAnswerPaper(userState.getTestSessionId(), null, ApiClient.ServiceType.svcEffective);
                    } else {
                        AppContext.toObjTestSessionActivity(userState.getTestSessionId(), null, null,
                            ApiClient.ServiceType.svcEffective);
                    }
                }
                else {
                    AppContext.toObjTestSessionActivity(userState.getTestSessionId(), null, null,
                        ApiClient.ServiceType.svcEffective);
                }
            } else if (UserStatus.OBJ_TEST_SESSION_SUBMITTED.getName().equalsIgnoreCase(userState.getStatus())) {
                // Submitted and revised objective tests both lead to the same submitted screen.
                AppContext.toObjTestSubmittedActivity(userState.getTestSessionId());
            } else if (UserStatus.OBJ_TEST_SESSION_REVISED.getName().equalsIgnoreCase(userState.getStatus())) {
                AppContext.toObjTestSubmittedActivity(userState.getTestSessionId());
            } else if (UserStatus.OBJ_TEST_SESSION_REVIEW.getName().equalsIgnoreCase(userState.getStatus())) {
                AppContext.toObjTestStatActivity(userState.getTestSessionId(), null,
                    ApiClient.ServiceType.svcEffective);
            } else if (UserStatus.PRE_RES_ITEM_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(userState.getStatus())) {
                AppContext.toPreResItemSessionActivity(userState.getPreResItemSessionId(), null);
            } else if (UserStatus.PRE_RES_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(userState.getStatus())) {
                AppContext.toPreResSessionActivity(userState.getPreResSessionId(), null, ApiClient.ServiceType.svcEffective);
            } else if (UserStatus.EXAM_SESSION_IN_PROGRESS.getName().equalsIgnoreCase(userState.getStatus())) {
                AppContext.toExamSessionActivity(userState.getExamSessionId(), null, ApiClient.ServiceType.svcEffective);
            } else if(UserStatus.EXAM_SESSION_ENDED.getName().equalsIgnoreCase(userState.getStatus())){
                // Ended and submitted exams share the same submitted screen.
                AppContext.toObjExamSubmittedActivity(userState.getExamSessionId(), ApiClient.ServiceType.svcEffective);
            } else if(UserStatus.EXAM_SESSION_SUBMITTED.getName().equalsIgnoreCase(userState.getStatus())){
                AppContext.toObjExamSubmittedActivity(userState.getExamSessionId(), ApiClient.ServiceType.svcEffective);
            } else if(UserStatus.SESSION_IN_PROGRESS.getName().equalsIgnoreCase(userState.getStatus())) {
                // 处于上课状态，处理投票，答题界面
                if (userState.getVoteId() != null && userState.getVoteId() != 0) {
                    //投票
                    AppContext.showVoteDialog(userState.getClassSessionId(), userState.getScreenLocked(), userState.getVoteId(), true);
                }
                // A vote and a quiz can both be shown for one state; an id of null or 0 means
                // none. The last argument is true here and false in the SESSION_ENDED branch
                // below.
                if (userState.getQuizId() != null && userState.getQuizId() != 0) {
                    //答题
                    AppContext.showQuizDialog(userState.getClassSessionId(), userState.getScreenLocked(), userState.getQuizId(), true);
                }
            } else if (UserStatus.SESSION_ENDED.getName().equalsIgnoreCase(userState.getStatus())) {
                // 上完课
                if (userState.getVoteId() != null && userState.getVoteId() != 0) {
                    //投票
                    AppContext.showVoteDialog(userState.getClassSessionId(), userState.getScreenLocked(), userState.getVoteId(), false);
                }
                if (userState.getQuizId() != null && userState.getQuizId() != 0) {
                    //答题
                    AppContext.showQuizDialog(userState.getClassSessionId(), userState.getScreenLocked(), userState.getQuizId(), false);
                }
            } else {
                // AVAILABLE, and any status not listed above, ends here.
                AppContext.toMainActivity(null, userState.getScreenLocked());
            }
            // This sub-status check runs after whichever status branch above ran, so it can
            // request a quiz or vote dialog on top of the screen already chosen, including after a
            // dialog from the SESSION_IN_PROGRESS branch.
            if (SubStatus.SESSION_IN_PROGRESS_QUIZ.getName().equalsIgnoreCase(userState.getSubStatus())) {
                //答题
                if (userState.getQuizId() != null && userState.getQuizId() != 0) {
                    AppContext.showQuizDialogNew(userState.getClassSessionId(), userState.getScreenLocked(), userState.getQuizId(), true);
                }
            } else if (SubStatus.SESSION_IN_PROGRESS_VOTE.getName().equalsIgnoreCase(userState.getSubStatus())) {
                //投票
                if (userState.getVoteId() != null && userState.getVoteId() != 0) {
                    AppContext.showVoteDialogNew(userState.getClassSessionId(),userState.getScreenLocked(), userState.getVoteId(),true);
                }
            }
        } catch (Exception e) {
            // The fallback state carries only the uid and the AVAILABLE status, so the main
            // activity opens with whatever screen-lock value a new UserStateDTO holds.
            Log.w("oed.std", "Failed to transfer user state on login. " + ExceptionUtils.stackTraceToString(e));
            userState = new UserStateDTO();
            // If the stored uid is not numeric, parseLong throws out of this catch block; the
            // finally block still runs before the exception leaves the method.
            userState.setUid(Long.parseLong(AppContext.getMyInfo().uid));
            userState.setStatus(UserStatus.AVAILABLE.getName());
            AppContext.setUserState(userState);
            UserStatusSTM statusStm = AppContext.getPostLoginStates().getStatusStm();
            statusStm.resetWith(userState);
            // restore user's screen states
            AppContext.toMainActivity(null, userState.getScreenLocked());
        } finally {
            // Runs on success, on the fallback path and when the catch block itself throws, so the
            // login is always recorded with this uid and connection id.
            ServiceUtils.markUserLoggedIn(AppContext.getCommonSharedPref(), uid, connectionId);
            AppServiceClient.resetBackgroundJobs();
        }
    }
    
    /**
     * Shows loading on the current activity, posts the server logout on a background thread and
     * then tears down local state on the UI thread. exitAfterLogout chooses between exiting the
     * app and a plain local logout.
     */
    public static void logout(final boolean exitAfterLogout) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                OEdActivity currentRunningActivity = AppContext.getInstance().getCurrentActivity();
                // The current activity can be null, finishing or destroyed by the time this runs,
                // so loading is shown only on a live activity.
                if (currentRunningActivity != null && !currentRunningActivity.isFinishing() && !currentRunningActivity.isDestroyed()) {
                    currentRunningActivity.startLoading();
                }
            }
            
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    HttpUtils httpUtils = AppContext.getHttpUtils();
                    // The uid is sent as a URL parameter built by formatUrl from a double-brace
                    // HashMap; the POST body is null.
                    String url = httpUtils.formatUrl(
                        httpUtils.getHost() + "api/a/userstate/logout",
                        new HashMap<String, Object>() {{
                            put("uid", AppContext.getMyInfo().uid);
                    }});
                    httpUtils.httpPostForString(url, null);
                    // These local clean-up calls follow the POST inside the same try, so a failed
                    // request skips them and the error is only logged.
                    AppContext.clearHttpUtils();
                    AppContext.getInstance().clearBoardImageCache();
                    AppContext.resetApiClient();
                } catch (Exception e) {
                    Log.w("oed.std", "Failed to logout from server. " + ExceptionUtils.stackTraceToString(e));
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                OEdActivity currentRunningActivity = AppContext.getInstance().getCurrentActivity();
                if (currentRunningActivity != null && !currentRunningActivity.isFinishing() && !currentRunningActivity.isDestroyed())  {
                    currentRunningActivity.finishLoading();
                    // On this path the app logs out and exits right here, yet execution still
                    // falls through to the LogoutAction dispatch and the exitAfterLogout branch
                    // below.
                    if (OedLoginHelper.hasOedLogin) {
                        Intent intent = new Intent("com.linspirer.edu.logout");
                        currentRunningActivity.sendBroadcast(intent);
                        OedLoginHelper.updateLogin(AppContext.getInstance(),null,null,null);
                        AppContext.logout(false);
                        AppContext.exit();
                    }
                }

                // Dispatched whatever the server call returned, so redux state is cleared even
                // when the server logout failed.
                Global.store.dispatch(new LogoutAction());

                if (exitAfterLogout) {
                    AppContext.logout(false);
                    AppContext.exit();
                } else {
                    AppContext.logout(true);
                }
            }
        }.execute();
    }

    /**
     * Fire-and-forget subscription with no scheduler set here, so the thread that runs the
     * callbacks depends on the service Observable. A failure is only reported as an event, and
     * flags already in place stay as they are.
     */
    private static void updateBehaviorFlags() {
       AppContext.getApiService().getRayServiceJackson().getAllBehaviorFlags().subscribe(flags -> {
            AppContext.getInstance().updateBehaviorFlags(flags);
            String msg = String.format("%d behavior flags updated", flags.size());
            Log.i(TAG, msg);
            reportEvent(AppContext.getHttpUtils(), "std_update_behavior_flags_success", msg);
        }, error -> {
            reportEvent(AppContext.getHttpUtils(), "std_failed_to_update_behavior_flags", ExceptionUtils.stackTraceToString(error));
        });
    }
    
    public interface LoginFinishedHandler {
        void finish(boolean success);
    }

    /**
     * Mutable holder for the batch counter, needed because the lambdas in doSelectServer can only
     * capture effectively final locals.
     */
    public static class TestConnectStep {
        int curStep = 0;
    }

    /**
     * The message is either one of the LOGIN_ codes or an error string sent by the server in
     * getLoginTokenIfNecessary. errInfo carries the server's message for the two TAL cases in
     * isDeviceActivated, and halUpdatePasswordUrl carries the value of getFlago for the forced
     * password change.
     */
    public static class SimpleLoginError extends Exception {
        private String errInfo;
        private String halUpdatePasswordUrl;
        public SimpleLoginError(String msg) {
            super(msg);
        }
        public SimpleLoginError(String msg, Throwable t) {
            super(msg, t);
        }
        public SimpleLoginError(String msg, String errInfo) {
            super(msg);
            this.errInfo = errInfo;
        }
        public SimpleLoginError(String msg, String errInfo, String halUpdatePasswordUrl) {
            super(msg);
            this.errInfo = errInfo;
            this.halUpdatePasswordUrl = halUpdatePasswordUrl;
        }

        public String getErrInfo() {
            return errInfo;
        }

        public String getHalUpdatePasswordUrl() {
            return halUpdatePasswordUrl;
        }

        public void setErrInfo(String errInfo) {
            this.errInfo = errInfo;
        }
    }
    /**
     * Always uses LOGIN_SELECT_SERVER_ERROR as its message. It is raised when no saved server
     * passed a ping, or when the username lookup failed again after a reselection; the original
     * cause is not kept in that case.
     */
    public static class SelectServerError extends SimpleLoginError {
        public SelectServerError() {
            super(LOGIN_SELECT_SERVER_ERROR);
        }
        public SelectServerError(Throwable t) {
            super(LOGIN_SELECT_SERVER_ERROR, t);
        }
    }

    /**
     * Filled in stages. A failed login sets only result; a successful one adds uid. connectionId
     * and classInfo are set only once state data was loaded, and that load is skipped while
     * activation is pending. classSession and boardSubmitted may stay null.
     */
    public static class LoginResultWithConnId {
        public LoginResultDTO result;
        public List<FlSchoolClassDTO> classInfo;
        public String connectionId;
        public Long uid;
        public ClassSessionDTO classSession;
        public Boolean boardSubmitted;
    }

    /**
     * userState is absent when the login failed, when activation is pending or when state details
     * could not be loaded; an absent state skips validateStateStable in doLoginImpl.
     */
    private static class LoginResultWithState {
        LoginResultWithConnId result;
        Optional<UserStateDTO> userState;

        public LoginResultWithState(LoginResultWithConnId result) {
            this.result = result;
            this.userState = Optional.absent();
        }

        public LoginResultWithState(LoginResultWithConnId result, UserStateDTO state) {
            this.result = result;
            this.userState = Optional.fromNullable(state);
        }
    }

    /**
     * Which server answered the login. masterLogin and effectiveBackupLogin switch the current
     * server in loginUserWithMasterFallback, and masterLogin also skips the second login on the
     * master in isDeviceActivated.
     */
    enum LoginType {
        effectiveLogin,
        masterLogin,
        effectiveBackupLogin
    }

    static class LoginResultWithType {
        LoginResultDTO result;
        LoginType type;

        public LoginResultWithType(LoginResultDTO result, LoginType type) {
            this.result = result;
            this.type = type;
        }
    }

    /**
     * Built by prepareUserStateData from four parallel requests. stateDetails is null and
     * whiteAppList is empty when those lookups failed.
     */
    public static class UserStateData {
        String connectionId;
        Long uid;
        List<FlSchoolClassDTO> classInfo;
        UserStateDetailsDTO stateDetails;
        List<String> whiteAppList;
    }

    /**
     * The same instance is passed into each recursive doLoginImpl call, so the state retry count
     * builds up across reruns instead of starting again at zero.
     */
    static class LoginConfig {
        String username;
        String password;
        int loginMethod;
        RxBus<LoginProgress> progress;
        int stateStateRetryCount;
        public LoginConfig(String username, String password, int loginMethod, RxBus<LoginProgress> progress) {
            this.username = username;
            this.password = password;
            this.loginMethod = loginMethod;
            this.progress = progress;
            stateStateRetryCount = 0;
        }

        public int increaseStateRetryCount() {
            stateStateRetryCount++;
            return stateStateRetryCount;
        }
    }

    /**
     * The text is resolved only when getMessage gets a Context, so code without a Context can
     * still send localized progress over the RxBus.
     */
    public static class LoginProgress{
        Func1<Context, String> cbMessage;
        public LoginProgress(@StringRes int stringRes) {
            this.cbMessage = (ctx) -> {
                return ctx.getString(stringRes);
            };
        }
        public LoginProgress(Func1<Context, String> cb) {
            this.cbMessage = cb;
        }

        public String getMessage(Context ctx){
            return cbMessage.call(ctx);
        }
    }

    /**
     * Each call starts with a new config whose state retry count is zero; the returned Observable
     * runs nothing until it is subscribed.
     */
    public static Observable<Triple<LoginResultWithConnId, LoginResultInfoDTO, ActivateState>> doLogin(String userName, String password, int loginMethod, RxBus<LoginProgress> progress) {
        LoginConfig config = new LoginConfig(userName, password, loginMethod, progress);
        return doLoginImpl(config);
    }
    /**
     * Errors are returned as error Observables rather than thrown, so the subscriber's onError
     * receives them. The limit is checked before input validation so that a rerun cannot loop past
     * the limit.
     */
    private static Observable<Triple<LoginResultWithConnId, LoginResultInfoDTO, ActivateState>> doLoginImpl(final LoginConfig config) {
        final String userName = config.username;
        final String password = config.password;
        final int loginMethod = config.loginMethod;
        final RxBus<LoginProgress> progress = config.progress;

        if (config.stateStateRetryCount > maxStateChangeRetryCount)
            return Observable.error(new SimpleLoginError(LOGIN_FAILED_STATE_CHANGE_RETRY_FAILED));

        if (StringUtils.isNullOrWhiteSpaces(userName)) {
            return Observable.error(new SimpleLoginError(LOGIN_USERNAME_REQUIRED));
        }
        if (StringUtils.isNullOrWhiteSpaces(password)) {
            return Observable.error(new SimpleLoginError(LOGIN_PASSWORD_REQUIRED));
        }

        final ServerInfoStore siStore = AppContext.getServerInfoStore();
        // One mutable resultInfo per run. Server selection and the login fallback write into it,
        // and it is emitted with the final result.
        LoginResultInfoDTO resultInfo = new LoginResultInfoDTO(false, null);

        // Read before a new server is chosen, so the redirect event can report the server the
        // device used before.
        String lastUsedServer = AppContext.getServerInfoStore().getEffectiveDomain();

        progress.send(progress(R.string.login_progress_select_server));
        // For third-party methods the token's uid and token replace the credentials for server
        // lookup and login. processLoginResultAndCheckActivate still receives the original
        // userName and password, so AppContext stores what the user typed.
        return getLoginTokenIfNecessary(userName, password, loginMethod).flatMap(qtoken -> {
            if (qtoken.isPresent()) {
                Log.i(TAG, "got login token for uid: " + qtoken.get().getUid());
            }
            String userNameToUse = qtoken.isPresent() ? qtoken.get().getUid().toString() : userName;
            String passwordToUse = qtoken.isPresent() ? qtoken.get().getToken() : password;
            // allowRetry is true, so a failed lookup can reselect a server once before the login
            // gives up with SelectServerError.
            return selectServerByUsername(userNameToUse, progress, true).flatMap(si -> {
                Log.i(TAG, "server url is: " + si.getAppServer());
                // The chosen server is set as current, without backup, before logging in, so the
                // login requests are sent to it.
                siStore.setCurServerInfo(si, false);

                resultInfo.setTargetServerInfo(si);
                // An offline server is also recorded in the recent server list in the app
                // preferences.
                if (si.getIsOfflineServer()) {
                    resultInfo.setOfflineServerInfo(si);
                    ServerInfoStore.saveRecentServerInfoDTO(AppContext.getAppSharedPref(),si);
                }

                return loginUserWithMasterFallback(userNameToUse, passwordToUse,
                    loginMethod, resultInfo, lastUsedServer, si, progress);
            }).flatMap(ret -> processLoginResultAndCheckActivate(userName, password, loginMethod, ret, progress))
                .flatMap(t0 -> {
                    // Emitted as is when no user state was loaded or when the state proved stable:
                    // the login result, resultInfo and the activation state.
                    Observable<Triple<LoginResultWithConnId, LoginResultInfoDTO, ActivateState>> stateValidMono = Observable.just(
                        Triple.of(t0.fst().result, resultInfo, t0.snd()));

                    if (!t0.fst().userState.isPresent()) {
                        return stateValidMono;
                    }
                    Long uid = t0.fst().userState.get().getUid();
                    return validateStateStable(t0.fst().userState.get())
                        .flatMap(valid -> {
                            if (valid) {
                                return stateValidMono;
                            }
                            // A state that changed during login restarts the whole chain, server
                            // selection included, with a new resultInfo; only the retry count
                            // carries over.
                            config.increaseStateRetryCount();
                            Log.i(TAG, "user state doesn't match, will retry login!");
                            reportEvent(AppContext.getHttpUtils(), "pad_std_state_not_match_retry",
                                String.format("retry login for user %d because state not match", uid));

                            return doLoginImpl(config);
                        });
                });
        });
    }
    /**
     * Only the status, the class, tm, test, board, pre-res and pre-res item session ids, and the
     * screen and behavior lock flags are compared, each with null-safe equals; other fields may
     * differ without a retry. A null reply, a timeout or any error all return false, which makes
     * doLoginImpl run again.
     */
    private static Observable<Boolean> validateStateStable(UserStateDTO state) {
        return AppContext.getFleafServiceJackson().getUserState(state.getUid())
            .timeout(timeoutConnection, TimeUnit.SECONDS).map(stateLatest -> {
            if (stateLatest == null) {
                return false;
            }
            boolean equal = ObjectUtils.equals(state.getStatus(), stateLatest.getStatus()) &&
                ObjectUtils.equals(state.getClassSessionId(), stateLatest.getClassSessionId()) &&
                ObjectUtils.equals(state.getTmSessionId(), stateLatest.getTmSessionId()) &&
                ObjectUtils.equals(state.getTestSessionId(), stateLatest.getTestSessionId()) &&
                ObjectUtils.equals(state.getBoardSessionId(), stateLatest.getBoardSessionId()) &&
                ObjectUtils.equals(state.getPreResSessionId(), stateLatest.getPreResSessionId()) &&
                ObjectUtils.equals(state.getPreResItemSessionId(), stateLatest.getPreResItemSessionId()) &&
                ObjectUtils.equals(state.getScreenLocked(), stateLatest.getScreenLocked()) &&
                ObjectUtils.equals(state.getBehaviorLocked(), stateLatest.getBehaviorLocked());
            if (!equal) {
                reportEvent(AppContext.getHttpUtils(), "pad_std_validate_state_different",
                    ",state :" + ConvertUtils.toJson(state) + ",stateLatest :" + ConvertUtils.toJson(stateLatest));
            }
            return equal;
        }).onErrorReturn(error -> {
            reportEvent(AppContext.getHttpUtils(), "pad_std_validate_state_failed",
                String.format("failed to validate user state: %s", error.getMessage()));
            return false;
        });
    }
    
    /**
     * A failed login returns an empty state and a fresh ActivateState without touching AppContext.
     * A successful one stores the credentials and user in AppContext, checks activation and then
     * loads the user's data. A non-numeric uid makes parseLong throw inside the flatMap, which Rx
     * turns into an error.
     */
    private static Observable<Tuple<LoginResultWithState, ActivateState>> processLoginResultAndCheckActivate(
        String username, String password, int loginMethod,
        LoginResultWithType ret, RxBus<LoginProgress> progress){
        LoginResultDTO result = ret.result;
        LoginResultWithConnId r2 = new LoginResultWithConnId();
        r2.result = result;

        if (!result.isSuccess()) {
            return Observable.just(Tuple.create(new LoginResultWithState(r2), new ActivateState()));
        }

        String uidStr = result.getUser().uid;
        AppContext.setUid(uidStr);
        AppContext.setLoginUsername(username);
        AppContext.setPassword(password);
        AppContext.setLoginMethod(loginMethod);
        AppContext.setMyInfo(result.getUser());
        if(OedLoginHelper.hasOedLogin){
            OedLoginHelper.updateLogin(AppContext.getInstance(),uidStr,username,password);
        }
        r2.uid = Long.parseLong(uidStr);

        progress.send(progress(R.string.login_progress_activate));
        return checkAndTryAutoActivate(ret, username, password).flatMap(as -> {
            // Activation is enabled for the school but the device is not activated yet, so data
            // loading is skipped and the result carries no connection id or state.
            if (as.isActivateEnabled() && !as.isActivated()) {
                return Observable.just(Tuple.create(new LoginResultWithState(r2), as));
            }

            progress.send(progress(R.string.login_progress_load_student_data));
            // The connection id comes from AppContext.getConstConnId and is sent to the server in
            // updateConnectionId.
            return prepareUserStateData(ret.result, AppContext.getConstConnId()).map(m -> {
                r2.connectionId = m.connectionId;
                r2.classInfo = m.classInfo;
                UserStateDetailsDTO detailsDTO = m.stateDetails;
                // Called again with the zipped details, which may be null here;
                // getUserStateDetails already called restoreState once when the details arrived.
                AppContext.restoreState(detailsDTO);
                AppContext.setWhiteAppNameList(m.whiteAppList);

                UserStateDTO userState = detailsDTO == null ? null : detailsDTO.getUserState();
                if (detailsDTO != null && detailsDTO.getClassSessionDetails() != null) {
                    r2.classSession = detailsDTO.getClassSessionDetails().getClassSession();
                }
                if (detailsDTO != null && detailsDTO.getBoardSessionDetails() != null &&
                    detailsDTO.getBoardSessionDetails().getStudent() != null) {
                    r2.boardSubmitted = detailsDTO.getBoardSessionDetails().getStudent().getSubmitted();
                }
                return Tuple.create(new LoginResultWithState(r2, userState), as);
            });
        });
    }

    /**
     * A reply whose isSuccess is false still arrives as an emission and passes through this map;
     * only errors and timeouts move the fallback chain on. The redirect event is sent for every
     * emitted reply, including a plain effective login, and doOnTerminate saves the current server
     * on both success and error.
     */
    @NonNull
    private static Observable<LoginResultWithType> loginUserWithMasterFallback(String username, String password,
                                                                         int loginMethod,
                                                                         LoginResultInfoDTO result, String lastUsedServer,
                                                                         ServerInfoDTO si,
                                                                         RxBus<LoginProgress> progress) {
        progress.send(progress(R.string.login_progress_login));
        ServerInfoStore siStore = AppContext.getServerInfoStore();

        return loginAndRetry(username, password,
            loginMethod, ServerInfoStore.isOfflineServer(), progress).map(ret -> {
            if (ret.type == LoginType.masterLogin) {
                result.setMasterLogin(true);
                // A master login makes the master server current for the rest of the session, not
                // the server chosen by username.
                siStore.setCurServerInfo(ServerInfoStore.getMasterServerInfo(), false);
            } else if (ret.type == LoginType.effectiveBackupLogin) {
                result.setBackupLogin(true);
                // Keeps the same server but marks it as using its backup addresses.
                siStore.setCurServerInfo(siStore.getCurServerInfo(), true);
            }

            reportEvent(AppContext.getHttpUtils(), "pad_std_login_redirect",
                String.format("redirect user to server %d - %s: %s from server: %s",
                    si.getId(), si.getName(), si.getAppServer(), lastUsedServer), false);
            return ret;
        }).doOnTerminate(() -> {
            siStore.saveCurrentServerInfo(AppContext.getAppSharedPref());
        });
    }

    /**
     * Asks the default API service which server holds this username. On an error or timeout with
     * allowRetry, it reselects a server from the saved list and then asks once more with
     * allowRetry false. A second failure becomes SelectServerError, and the original error is
     * dropped.
     */
    private static Observable<ServerInfoDTO> selectServerByUsername(String username, RxBus<LoginProgress> progress, boolean allowRetry) {
        return AppContext.getApiService().getRayServiceJackson().getServerInfoByUsername(username)
            .timeout(timeoutConnection, TimeUnit.SECONDS).onErrorResumeNext(err -> {
                if (allowRetry){
                reportEvent(AppContext.getHttpUtils(),
                    "pad_teacher_select_server_by_username_failed",
                    ExceptionUtils.stackTraceToString(err));
                // The server picked by reSelectServer is used only to order the steps; the second
                // lookup again goes through AppContext.getApiService().
                return reSelectServer(progress).map(EffectiveServerInfoDTO::getServerInfo)
                    .flatMap(si -> selectServerByUsername(username, progress,  false));
                }else {
                    return Observable.error(new SelectServerError());
                }
            });
    }


    /**
     * Uses the saved server list, or only the master server when that list is null or empty, and
     * passes it to doSelectServer, which pings the servers and stores the first one that answers.
     */
    public static Observable<EffectiveServerInfoDTO> reSelectServer(RxBus<LoginProgress> progress) {
        SharedPreferenceUtils sp = AppContext.getAppSharedPref();
        List<ServerInfoDTO> serverInfoList = LoginUtils.loadSavedServerList(sp);
        if (serverInfoList == null || serverInfoList.isEmpty()) {
            serverInfoList = Arrays.asList(ServerInfoStore.getMasterServerInfo());
        }
        Log.i(TAG, "login failed, will reselect server and try login");
        return LoginUtils.doSelectServer(serverInfoList, progress);
    }

    /**
     * Example with numRetries 3: the retry predicate returns true for attempts 1 and 2 and false
     * for attempt 3. That gives three effective attempts, then three backup attempts if the
     * effective server has server2, then a single master attempt if offlineServer is set. This is
     * up to seven requests and about 70 seconds of timeouts. offlineServer is read once when the
     * caller evaluates it.
     */
    private static Observable<LoginResultWithType> loginAndRetry(final String username, final String password, final int loginMethod, boolean offlineServer, RxBus<LoginProgress> progress){

        return loginAndRetryUsingServer(username, password, loginMethod, 3, LoginType.effectiveLogin, progress)
            .onErrorResumeNext(error -> {
                ServerInfoDTO si = AppContext.getServerInfoStore().getEffectiveServerInfo().getServerInfo();
                if(si.hasServer2()){
                    return loginAndRetryUsingServer(username, password,
                        loginMethod, 3, LoginType.effectiveBackupLogin, progress);
                }else {
                    return Observable.error(error);
                }
            }).onErrorResumeNext((error) -> {
                if(offlineServer){
                    progress.send(progress(R.string.login_progress_retry_master));
                    return loginAndRetryUsingServer(username, password,
                        loginMethod, 1, LoginType.masterLogin, progress, true);
                }else {
                    return Observable.error(error);
                }
            });
    }

    private static Observable<LoginResultWithType> loginAndRetryUsingServer(final String username, final String password, final int loginMethod,
                                                                            final int numRetries, LoginType type, RxBus<LoginProgress> progress) {
        return loginAndRetryUsingServer(username, password, loginMethod, numRetries, type, progress, false);
    }



    /**
     * Picks the API service and the server description to match the login type. The master type
     * uses the master server, and the backup type reuses the effective server with its backup flag
     * set. The description is used only to name the server in progress messages. isfailback is
     * passed straight to doLogin.
     */
    private static Observable<LoginResultWithType> loginAndRetryUsingServer(final String username, final String password, final int loginMethod,
                                                                            final int numRetries, LoginType type, RxBus<LoginProgress> progress, Boolean isfailback) {
        ApiService apiService = AppContext.getApiService();
        EffectiveServerInfoDTO useThisServer = AppContext.getServerInfoStore().getEffectiveServerInfo();
        if(type == LoginType.masterLogin){
            apiService = AppContext.getApiClient().getApiServiceMaster();
            useThisServer = new EffectiveServerInfoDTO(ServerInfoStore.getMasterServerInfo(), false);
        }else if(type == LoginType.effectiveBackupLogin){
            apiService = AppContext.getApiClient().getApiServiceEffectiveBackup();
            useThisServer = new EffectiveServerInfoDTO(AppContext.getServerInfoStore()
                .getEffectiveServerInfo().getServerInfo(), true);
        }

        final EffectiveServerInfoDTO currentServerInfo = useThisServer;

        LoginDTO dto = new LoginDTO();
        dto.setLoginName(username);
        dto.setPassword(password);
        dto.setRoles(Arrays.asList("student"));
        // The MAC address is sent as read; a blank value is rejected only later, in
        // checkAndTryAutoActivate.
        String deviceMacAddress = SystemUtils.getMacAddress(AppContext.getInstance());

        dto.setDeviceId(deviceMacAddress);
        dto.setDeviceName(DeviceName.getDeviceName());
        dto.setChangePwdForTal(true);

        FleafServiceJackson svc = apiService.getFleafServiceJackson();

        // 调用登录接口
        return svc.doLogin(dto,isfailback).timeout(LoginRequestTimeout, TimeUnit.SECONDS).map(ret -> {
            return new LoginResultWithType(ret, type);
        }).retry((num, error) -> {
            Log.i(TAG, "num retries: " + num);
            progress.send(new LoginProgress((ctx) -> {
                return String.format(ctx.getString(R.string.login_progress_retry_times), num, currentServerInfo.getName(ctx));
            }));
            if (num < numRetries) {
                String msg = String.format("%d retry login for user %s", num, username);
                Log.w(TAG, msg);
                reportEvent(AppContext.getHttpUtils(), "pad_std_login_retry", msg);
                return true;
            }
            return false;
        });
    }

    /**
     * The MAC address is read once, when this method builds the Observable, not when it is
     * subscribed. alreadyActivated and activated start with the same value; only an auto
     * activation can later set activated to true on its own.
     */
    private static Observable<ActivateState> checkAndTryAutoActivate(final LoginResultWithType loginResultWithType, final String username, final String password) {
        return Observable.just(SystemUtils.getMacAddress(AppContext.getInstance())).flatMap(mac -> {
            ActivateState as = new ActivateState();
            as.setDeviceId(mac);
            if (StringUtils.isNullOrWhiteSpaces(mac)) {
                return Observable.error(new SimpleLoginError(LOGIN_FAILED_TO_GET_MAC_ADDRESS));
            } else {
                return isDeviceActivated(loginResultWithType, username, password, mac).flatMap(alreadyActivated -> {
                    as.setAlreadyActivated(alreadyActivated);
                    as.setActivated(alreadyActivated);
                    if (alreadyActivated) {
                        return Observable.just(as);
                    } else {
                        return onDeviceUnactivated(loginResultWithType.result.getUser(), as);
                    }
                });
            }
        });
    }

    /**
     * The effective server is asked first. When the login went through the master, its answer is
     * used as is. Otherwise a negative answer leads to a fresh login on the master with the same
     * credentials and a second check there. An error in that second check counts as not activated,
     * but a failed master login becomes an error.
     */
    private static Observable<Boolean> isDeviceActivated(final LoginResultWithType loginResultWithType, String username, String password, String mac) {
        return AppContext.getApiService().getRayServiceJackson().isDeviceActivated(mac).flatMap(b -> {
            boolean b1 = loginResultWithType.type == LoginType.masterLogin ? true : false;
            Observable<Boolean> activateStatusMono;
            if (!b1 && !b) {
                // not activated on the effective server: log in on the master server and check again there
                LoginDTO dto = new LoginDTO();
                dto.setLoginName(username);
                dto.setPassword(password);
                dto.setRoles(Arrays.asList("student"));
                String deviceMacAddress = SystemUtils.getMacAddress(AppContext.getInstance());

                dto.setDeviceId(deviceMacAddress);
                dto.setDeviceName(DeviceName.getDeviceName());
                dto.setChangePwdForTal(true);
                activateStatusMono = AppContext.getApiServiceMaster().getFleafServiceJackson()
                    .doLogin(dto, false).timeout(timeoutConnection, TimeUnit.SECONDS).flatMap(ret -> {
                        // TAL errors are passed on with the server's message only when that
                        // message is present; every other failed master login becomes
                        // LOGIN_FAILED_TO_LOGIN_MASTER_TO_ACTIVATE.
                        if (!ret.isSuccess()) {
                            if(Objects.equals(LOGIN_TAL_LOGIN_FAILED, ret.getErrorType()) && ret.getMessage() != null){
                                return Observable.error(new SimpleLoginError(LOGIN_TAL_LOGIN_FAILED, ret.getMessage()));
                            } else if(Objects.equals(LOGIN_TAL_FORCE_CHANGE_PWD, ret.getErrorType()) && ret.getMessage() != null){
                                return Observable.error(new SimpleLoginError(LOGIN_TAL_FORCE_CHANGE_PWD, ret.getMessage(), ret.getFlago()));
                            } else {
                                return Observable.error(new SimpleLoginError(LoginUtils.LOGIN_FAILED_TO_LOGIN_MASTER_TO_ACTIVATE));
                            }
                        } else {
                            return AppContext.getApiServiceMaster().getRayServiceJackson()
                                .isDeviceActivated(mac).timeout(timeoutConnection, TimeUnit.SECONDS)
                                .onErrorReturn(e -> false);
                        }
                    });
            } else {
                activateStatusMono = Observable.just(b);
            }
            return activateStatusMono;
        });
    }

    /**
     * The school comes from the master server, and null flags count as false. Example:
     * activateEnabled true and activateCodeAutoAssign null means no auto activation, so the
     * school's codes are loaded and the state goes back unactivated, which skips data loading.
     * With activation disabled, the state goes back at once, and loading continues.
     */
    private static Observable<ActivateState> onDeviceUnactivated(final MyInfo myInfo,final ActivateState as) {
        return AppContext.getApiServiceMaster().getRayServiceJackson().getSchool(myInfo.schoolId).flatMap(school -> {
            as.setSchool(school);
            as.setActivateEnabled(school.getActivateEnabled() != null && school.getActivateEnabled());
            as.setAutoActivate(school.getActivateCodeAutoAssign() != null && school.getActivateCodeAutoAssign());

            if (!as.isActivateEnabled()) {
                return Observable.just(as);
            }

            if (!as.isAutoActivate()) {
                return AppContext.getApiServiceMaster().getRayServiceJackson().getSchoolActivateCodes(myInfo.schoolId)
                    .flatMap(sc -> {
                        as.setSchoolCodes(sc);
                        return Observable.just(as);
                    });
            } else {
                return AppContext.getApiServiceMaster().getRayServiceJackson()
                    .activateDevice(myInfo.schoolId, as.getDeviceId(), myInfo.uid).flatMap(ret -> {
                        // activated follows the server's success flag. A failure becomes
                        // LOGIN_FAILED_TO_AUTO_ACTIVATE, but the ActivateState has already
                        // recorded the result.
                        as.setActivated(ret.isSuccess());
                        as.setAutoActivateResult(ret);
                        as.setActivateCode(ret.getActivateCode());
                        if (!ret.isSuccess()) {
                            return Observable.<ActivateState>error(
                            new SimpleLoginError(LoginUtils.LOGIN_FAILED_TO_AUTO_ACTIVATE));
                        } else {
                            return Observable.just(as);
                        }
                    });
            }
        });
    }

    /**
     * zip waits until all four requests have emitted before building the data. The connection
     * update and the class list have no fallback, so an error in either fails the whole login,
     * while failed state details or a failed app list become absent. The connection update's reply
     * is ignored once it has arrived.
     */
    private static Observable<UserStateData> prepareUserStateData(LoginResultDTO loginResult, String connId) {
        Long uid = Long.parseLong(loginResult.getUser().uid);
        UserStateData data = new UserStateData();
        data.uid = uid;
        data.connectionId = connId;
        FleafServiceJackson fleafSvc = AppContext.getFleafServiceJackson();

        Observable<UserStateDTO> updateConnectionMono = fleafSvc.updateConnectionId(loginResult.getUser().uid, connId)
            .timeout(timeoutConnection, TimeUnit.SECONDS);

        // 接口都返回结果后，再处理，这样每个方法里不用再重复处理异步问题
        return Observable.zip(updateConnectionMono, updateUserClasses(), getUserStateDetails(uid), updateWhiteAppList(loginResult.getUser().schoolId), (conn, clses, userDetails, appList) -> {
            // The class list is stored in AppContext here, as well as returned in the data.
            AppContext.setClassInfo(clses);
            data.classInfo = clses;
            data.stateDetails = userDetails.orNull();
            data.whiteAppList = appList.or(new ArrayList<>());
            return data;
        });
    }

    /**
     * Only the first class's school is looked up and cached in AppContext.mapSchool; an empty list
     * skips the lookup, and a null school is not cached.
     */
    private static Observable<List<FlSchoolClassDTO>> updateUserClasses() {
        return AppContext.getFleafServiceJackson().getUserClasses().timeout(timeoutConnection, TimeUnit.SECONDS)
            .map(clses -> {
                FlSchoolClassDTO firstClass = $.firstOrNull(clses);
                if (firstClass != null) {
                    FlSchoolDTO school = OEdClassroomUtils.getSchool(firstClass.getSchoolId());
                    if (school != null) {
                        AppContext.mapSchool.put(firstClass.getSchoolId(), school);
                    }
                }
                return clses;
            });
    }

    /**
     * On success it restores state in AppContext and saves the server time in milliseconds under a
     * preference key, then loads teacher info. Any error, including a missing user state or server
     * time, is logged, reported and turned into absent, so login goes on without details.
     */
    private static Observable<Optional<UserStateDetailsDTO>> getUserStateDetails(Long uid) {
        return AppContext.getFleafServiceJackson().getUserStateDetails(uid, true)
            .timeout(timeoutConnection, TimeUnit.SECONDS).flatMap(ud -> {
                AppContext.restoreState(ud);
                AppContext.getAppSharedPref().put("key_shared_preference_login_state_time",
                    ud.getUserState().getServerTime().getTime());
                // Runs after restoreState, so it sees the class session that AppContext holds
                // after that call; its result is ignored and the details are passed on.
                return updateTeacherInfo().map(i -> ud);
            }).<Optional<UserStateDetailsDTO>>map(Optional::fromNullable).onErrorReturn(err -> {
                Log.w("oed.std", String.format("Failed to get user state details on login. Error: %s",
                    ExceptionUtils.stackTraceToString(err)));
                reportEvent(AppContext.getHttpUtils(), "pad_std_get_user_state_details_failed",
                    "Failed to get userstate details. " + ExceptionUtils.stackTraceToString(err));
                return Optional.absent();
            });
    }

    /**
     * Without a class session it returns absent at once, with no request. Otherwise it caches the
     * teacher's name in AppContext.mapTeacher under the teacher id, and a failure only gives
     * absent.
     */
    private static Observable<Optional<MyInfo>> updateTeacherInfo() {
        if (AppContext.getClassSession() != null) {
            final Long teacherId = AppContext.getClassSession().getTeacherId();
            return AppContext.getRayServiceJackson().getUserInfoById(teacherId)
                .timeout(timeoutConnection, TimeUnit.SECONDS).<Optional<MyInfo>>map(i -> {
                    AppContext.mapTeacher.put(teacherId, i.name);
                    return Optional.fromNullable(i);
                }).onErrorReturn(err -> {
                    Log.w("oed.std", String.format("Failed to get which teacher in class on login. Error: %s", ExceptionUtils.stackTraceToString(err)));
                    reportEvent(AppContext.getHttpUtils(), "pad_std_get_which_teacher_in_class_failed",
                        "Failed to get which teacher in class. " + ExceptionUtils.stackTraceToString(err));
                    return Optional.absent();
                });
        } else {
            return Observable.just(Optional.absent());
        }
    }

    private static Observable<Optional<List<String>>> updateWhiteAppList(String schoolId) {
        // Starting from just and flatMap turns a NumberFormatException from Long.valueOf into an
        // error the handler below catches, so it does not throw while the zip is being built.
        return Observable.just(schoolId).flatMap(sid -> {
            Long longSchoolId = Long.valueOf(sid);
            return AppContext.getFleafServiceJackson().getSchoolWhiteAppList(longSchoolId)
                .timeout(timeoutConnection, TimeUnit.SECONDS);
        }).map(appList -> {
            List<String> appNameList = new ArrayList<String>();
            for (SchoolAppWhiteListDTO app : appList) {
                appNameList.add(app.appName);
            }
            // Only app names are kept. Any failure gives absent, which prepareUserStateData turns
            // into an empty list.
            return Optional.fromNullable(appNameList);
        }).onErrorReturn(err -> {
            Log.e(TAG, ExceptionUtils.stackTraceToString(err));
            reportEvent(AppContext.getHttpUtils(), "pad_std_get_white_app_list_failed",
                ExceptionUtils.stackTraceToString(err));
            return Optional.absent();
        });
    }

    /**
     * Reports the user online and compares the connection id in the reply with the stored one,
     * ignoring case. A blank id from the server also counts as valid; for example, "abc" against a
     * stored "ABC" gives true. Errors and timeouts are passed to the subscriber.
     */
    public static Observable<Boolean> validateCachedLogin(ApiService svc, Long uid) {
        return svc.getRayServiceJackson().reportOnline(uid, false).timeout(timeoutConnection, TimeUnit.SECONDS)
            .map(onlineRet -> {
                String connId = ServiceUtils.getConnectionId(AppContext.getCommonSharedPref());

                if (StringUtils.isNullOrWhiteSpaces(onlineRet.getConnectionId()) ||
                    StringUtils.equalsIgnoreCase(onlineRet.getConnectionId(), connId)) {
                    return true;
                } else {
                    return false;
                }
            });
    }

    /**
     * Servers are split into batches of testConnBatchSize. concatMap handles one batch at a time
     * while flatMap pings the batch members at once, and firstOrDefault stops at the first
     * success, so later batches are not pinged. Example: 12 servers give batches of 5, 5 and 2,
     * and progress shows 5/12, 10/12 and 12/12 as each batch starts. The chosen server is stored
     * and saved, and background jobs are reset.
     */
    public static Observable<EffectiveServerInfoDTO> doSelectServer(final Collection<ServerInfoDTO> uniqServerInfoList,
                                                                    RxBus<LoginUtils.LoginProgress> progress) {
        List<List<ServerInfoDTO>> lstParts = $.chunk(uniqServerInfoList, testConnBatchSize);

        // Used as a marker that no server passed and checked by identity below, so it must be this
        // same instance that firstOrDefault gets.
        EffectiveServerInfoDTO effectiveServerInfo = new EffectiveServerInfoDTO(null, false);
        TestConnectStep connStep = new TestConnectStep();
        Observable<EffectiveServerInfoDTO> selectServerMono = Observable.from(lstParts).concatMap(part -> {
            connStep.curStep+=part.size();
            progress.send(new LoginUtils.LoginProgress((ctx) -> {
                return String.format(ctx.getString(R.string.connecting_to_server_step),
                    connStep.curStep, uniqServerInfoList.size());
            }));

            return Observable.from(part).flatMap(i -> {
                return checkServerAvailable(i);
            }).filter(t -> t.fst());
        }).map(t -> t.snd()).firstOrDefault(effectiveServerInfo).flatMap(s -> {
            if (s == effectiveServerInfo) {
                return Observable.error(new SelectServerError());
            } else {
                if (s.isUseBackup()) {
                    Log.i(TAG, "selected backup server: " + s.getName(AppContext.getInstance()));
                } else {
                    Log.i(TAG, "selected server: " + s.getName(AppContext.getInstance()));
                }
                SharedPreferenceUtils sp = AppContext.getAppSharedPref();
                AppServiceClient.resetBackgroundJobs();

                ServerInfoStore siStore = AppContext.getServerInfoStore();
                siStore.setCurServerInfo(s.getServerInfo(), s.isUseBackup());
                siStore.saveCurrentServerInfo(sp);

                return Observable.just(s);
            }
        });

        return selectServerMono;
    }

    /**
     * The backup addresses are tried only when the primary ping errors or times out and both
     * backup addresses are set. A primary reply that fails isPingTestOk gives false without trying
     * the backup. A backup failure gives false too, so this Observable does not error.
     */
    public static Observable<Tuple<Boolean, EffectiveServerInfoDTO>> checkServerAvailable(ServerInfoDTO serverInfoDTO) {
        EffectiveServerInfoDTO defaultResult = new EffectiveServerInfoDTO(serverInfoDTO, false);

        Log.i(TAG, String.format("testing server: %1$s  thread: %2$s", serverInfoDTO.getName(), Thread.currentThread().getId()));
        Observable<Tuple<Boolean, EffectiveServerInfoDTO>> testResultFlux = pingServer(defaultResult)
            .onErrorResumeNext(err -> {
                Log.i(TAG, "error ping server");
                if (StringUtils.isNullOrWhiteSpaces(serverInfoDTO.getAppServer2()) ||
                    StringUtils.isNullOrWhiteSpaces(serverInfoDTO.getMessageServer2())) {
                    return Observable.just(Tuple.create(false, defaultResult));
                }

                Log.i("TAG", String.format("trying connecting to backup server for %s", serverInfoDTO.getName()));
                EffectiveServerInfoDTO backupResult = new EffectiveServerInfoDTO(serverInfoDTO, true);
                return pingServer(backupResult).onErrorReturn(err2 -> {
                    Log.i(TAG, String.format("backup server try failed: %s", backupResult.getName(AppContext.getInstance())));
                    return Tuple.create(false, backupResult);
                });
            });
        return testResultFlux.map(result -> {
            Log.i(TAG, String.format("server %s test result %s", serverInfoDTO.getName(), result.fst()));
            return result;
        });
    }

    /**
     * Builds a separate ApiService for this server so the check does not affect the app's current
     * service. Both service pings must pass, and the 5-second timeout covers the pair. An
     * exception while building the service gives false rather than an error, so
     * checkServerAvailable does not try the backup in that case.
     */
    private static Observable<Tuple<Boolean, EffectiveServerInfoDTO>> pingServer(EffectiveServerInfoDTO eServer) {
        try {
            ApiService apiService = new ApiService(eServer, AppContext.getHttpUtils().getClient(), false);

            Observable<PingResultDTO> fleafMono = apiService.getFleafServiceJackson().ping();
            Observable<PingResultDTO> rayMono = apiService.getRayServiceJackson().ping();

            return fleafMono.zipWith(rayMono, (ret1, ret2) -> {
                boolean ret = isPingTestOk(ret1) && isPingTestOk(ret2);
                return Tuple.create(ret, eServer);
            }).timeout(timeoutPingServer, TimeUnit.SECONDS);
        } catch (Exception e) {
            return Observable.just(Tuple.create(false, eServer));
        }
    }

    /**
     * Status must be "Ok" in any letter case and the reply must carry a server time.
     */
    public static boolean isPingTestOk(PingResultDTO result) {
        return StringUtils.equalsIgnoreCase("Ok", result.getStatus()) && result.getServerTime() != null;
    }


    /**
     * Read from the app preferences under key_server_list. A parse failure is logged and gives
     * null, so callers must accept null, as reSelectServer does.
     */
    public static List<ServerInfoDTO> loadSavedServerList(SharedPreferenceUtils sp) {
        String jsonStr = sp.getString("key_server_list", "");
        List<ServerInfoDTO> serverInfoList;
        try {
            Type type = new TypeToken<List<ServerInfoDTO>>() {}.getType();
            serverInfoList = JsonUtils.fromJson(jsonStr, type);
        } catch (Exception ex) {
            Log.e("OEdAppStarter", "error reading server list", ex);
            serverInfoList = null;
        }
        return serverInfoList;
    }

    public static LoginProgress progress(@StringRes int res) {
        return new LoginProgress(ctx -> ctx.getString(res));
    }

    /**
     * Only methods that map to a third-party name request a token; the rest get absent right away.
     * A null reply gives absent, a successful one gives the token, and a failure with an error
     * string uses that string as the SimpleLoginError message. Otherwise the message is
     * LOGIN_FAILED_OTHERS.
     */
    public static Observable<Optional<UserTokenInfoDTO>> getLoginTokenIfNecessary(String username, String password, int loginMethod){
        String thirdPartyName = getThirdPartyNameByMethod(loginMethod);

        if(thirdPartyName==null)return Observable.just(Optional.absent());
        LoginDTO dto = new LoginDTO();
        dto.setLoginName(username);
        dto.setPassword(password);

        return AppContext.getApiService().getFleafServiceJackson().getUserLoginToken(thirdPartyName, dto).flatMap(ut ->{
            if(ut==null){
                return Observable.just(Optional.absent());
            } else if (ut.getSuccess()){
                return Observable.just(Optional.fromNullable(ut));
            } else if (ut.getError() != null) {
                return Observable.error(new SimpleLoginError(ut.getError()));
            } else {
                return Observable.error(new SimpleLoginError(LOGIN_FAILED_OTHERS));
            }
        });
    }

    /**
     * Compares with the enum's ordinal, so reordering OEdLoginActivity.LoginMethods would change
     * which integer maps here; only tongZhou has a name, and every other method gets null.
     */
    public static String getThirdPartyNameByMethod(int method){
        String thirdPartyName = null;
        if(method== OEdLoginActivity.LoginMethods.tongZhou.ordinal())
            thirdPartyName = "tongzhou";
        return thirdPartyName;
    }

    /**
     * Uses the same ordinal match as getThirdPartyNameByMethod and returns a method reference
     * bound to this service's fleaf client, not to AppContext's.
     */
    public static Function1<LoginDTO, Observable<LoginResultDTO>> getLoginApiByMethod(ApiService svc, int method){
        if(method == OEdLoginActivity.LoginMethods.tongZhou.ordinal())
            return svc.getFleafServiceJackson()::doLoginTongZhou;
        else return svc.getFleafServiceJackson()::doNormalLogin;
    }
}
