/*
 * Student login screen that chooses at start-up between a service-driven auto login, re-checking a
 * cached user id, or showing the manual form, and then runs the chosen login through LoginUtils.
 * Each attempt pushes progress messages over an RxBus into the loading view; a server-selection
 * failure triggers one server re-selection and a second attempt. Failed results are timestamped in
 * shared preferences, and five within a minute lock the login button for thirty seconds. A
 * successful login either hands off to LoginUtils.processLoginResult or opens a device-activation
 * wizard. That wizard is driven by a BehaviorSubject of ActivateState whose step decides which of
 * three panels is visible.
 */
package com.melrolix.classroom.std.view;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.transition.Slide;
import android.transition.TransitionManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.github.underscore.$;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Constants;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.activate.ActivateCodeDTO;
import com.melrolix.classroom.std.activate.ActivateResultDTO;
import com.melrolix.classroom.std.activate.ActivateState;
import com.melrolix.classroom.std.activate.ActivateStep;
import com.melrolix.classroom.std.service.ServiceUtils;
import com.melrolix.classroom.std.service.WritingPadService;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.EventUtils;
import com.melrolix.classroom.std.utils.LoginUtils;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.classroom.std.widget.OEdInfoDialog;
import com.melrolix.classroom.std.widget.OEdLoadingView;
import com.melrolix.classroom.std.widget.OEdRegisterDialog;
import com.melrolix.classroom.std.widget.OEdRegisterSuccessDialog;
import com.melrolix.classroom.std.widget.networkdetection.OEdNetworkDetectionDialog;
import com.melrolix.commons.utils.ErrorTypeMap;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.MacAddressManager;
import com.melrolix.commons.utils.RxBus;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdTextView;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.LoginResultInfoDTO;
import com.melrolix.model.MyInfo;
import com.melrolix.model.SignupResponseDTO;
import com.melrolix.model.UserStateDTO;
import com.melrolix.model.core.RayVendors;
import com.melrolix.model.server.EffectiveServerInfoDTO;
import com.melrolix.writingpad.model.StudentDeviceDTO;
import com.trello.rxlifecycle.ActivityEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.tuple.Triple;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;

public class OEdLoginActivity extends OEdActivity {

    /**
     * Log tag used for the login error and the forced password-change messages.
     */
    private static String TAG = OEdLoginActivity.class.getSimpleName();

    /**
     * Position in allLoginMethods of the chosen method, also passed to LoginUtils as the login
     * method. List positions match LoginMethods ordinals, so 0 is systemDefault and 1 is tongZhou.
     */
    private int selectedLoginMethodIdx;
    /**
     * Filled once by initLoginMethodsView and shared by reference with loginMethodAdapter, so the
     * adapter reads this same list.
     */
    List<LoginMethod> allLoginMethods = new ArrayList<>();
    private LoginMethodAdapter loginMethodAdapter;
    private View btnLoginMethods;
    private ListView lvLoginMethod;
    private LinearLayout llLoginMethods;
    private OEdTextView tvLoginUsing;
    private LinearLayout llLoginMethodsWrapper;

    private FrameLayout flLoginPanel;
    /**
     * Captured from the checkbox on a manual login, or from stored settings on an auto login. It
     * is only persisted, through AppContext.setIsRememberAccount, after a successful result.
     */
    private boolean rememberMeChecked;
    private EditText userNameTextView;
    private EditText passwordEditText;
    private Button loginButton;
    private ViewGroup layoutRoot;
    private CheckBox cbRemembeMe;
    private TextView tvRegister;
    private OEdRegisterDialog dialogRegister;
    private LinearLayout rememberContainer;
    private LinearLayout llLoginUsing;
    private ImageView ivPassword;

    private Button btBack;

    private FrameLayout layoutActivateInputCode;
    private FrameLayout layoutActivateCodeDetails;
    private OEdLoginActivateCodeDetailsView viewActivateCodeDetails;
    private FrameLayout layoutActivateSuccess;
    private Button btActivateNow;
    private Button btGetActivateCode;
    private EditText etActivateCode;
    private TextView tvActivateSuccessDeviceInfo;
    private TextView tvActivateSuccessCodeInfo;
    private TextView tvActivateSuccessSchoolInfo;
    private Button btActivateSuccessReturn;

    /**
     * Used only to hide the soft keyboard before the activation buttons act.
     */
    private InputMethodManager imm;

    /**
     * getRootLayout returns the container set in preDoOnCreate; every overlay dialog in this class
     * is added to and removed from it.
     */
    @Override
    public ViewGroup getRootLayout() {
        return layoutRoot;
    }

    /**
     * Sets the content view and caches the root container, so that later findViewById calls and
     * overlay dialogs have a view tree to work on.
     */
    @Override
    protected void preDoOnCreate() {
        setContentView(R.layout.activity_oed_std_login);
        // Set up the login form.
        layoutRoot = (ViewGroup) findViewById(R.id.login_view_container);
    }

    /**
     * Binds the form views, reads the launch flags, and picks one of three start paths: auto
     * login, cached-session check, or the plain form.
     */
    @SuppressLint("NewApi")
	@Override
    protected void doOnCreate(Bundle savedInstanceState) {
        // The in-login-process flag makes onBackPressed ignore Back. onDestroy clears it again.
        ServiceUtils.setIsInLoginProcess(AppContext.getCommonSharedPref(), true);
        //disable the activity transition animation
        overridePendingTransition(0, 0);
        // The loading overlay is clickable so that it consumes touches instead of letting them
        // reach the form underneath while a request runs.
        loadingView = new OEdLoadingView(AppContext
                .getInstance());
        loadingView.setClickable(true);
        flLoginPanel = (FrameLayout) findViewById(R.id.flLoginPanel);
        userNameTextView = (EditText) findViewById(R.id.etUserName);
        passwordEditText = (EditText) findViewById(R.id.etPassword);
        ivPassword = (ImageView) findViewById(R.id.ivPassword);
        loginButton = (Button) findViewById(R.id.btLogin);
        tvRegister=(TextView)findViewById(R.id.tvRegister);
        tvRegister.setOnClickListener(this::onRegisterClick);
        llLoginUsing=(LinearLayout)findViewById(R.id.llLoginUsing);
        cbRemembeMe=(CheckBox)findViewById(R.id.is_remember_me_checkbox);
        rememberContainer = (LinearLayout)findViewById(R.id.remember_container);
        hideRememberContainerOnHal2();
        //check if we are launched by services
        boolean isAutoLogin = false;
        boolean shouldValidateCachedLogin = true;
        {
            // Saved state wins over intent extras. With neither present, the defaults are no auto
            // login and validating the cached login. For example, extras holding only
            // launched_by_service=true give isAutoLogin=true and shouldValidateCachedLogin=true.
            Bundle savedData = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
            if (savedData != null) {
                isAutoLogin = savedData.getBoolean("intent_extra_launched_by_service", false);
                shouldValidateCachedLogin = savedData.getBoolean("intent_extra_cached_login", true);
            }
        }

        btBack = (Button) findViewById(R.id.btBack);
        // Back is only needed on the activation code-details step; onActivateStateChanged shows it
        // there.
        btBack.setVisibility(View.GONE);

        llLoginMethodsWrapper = (LinearLayout)findViewById(R.id.llLoginMethodWrapper);
        llLoginMethods = (LinearLayout)findViewById(R.id.llLoginMethods);
        btnLoginMethods = findViewById(R.id.bnToggleLoginMethods);
        tvLoginUsing = (OEdTextView)findViewById(R.id.tvLoginUsing);
        //toggle original login methods
        llLoginMethods.setOnClickListener(OEdLoginActivity$$Lambda$1.lambdaFactory$(this));
        btnLoginMethods.setOnClickListener(OEdLoginActivity$$Lambda$2.lambdaFactory$(this));

        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Must run before the branch below, because any login started there reads
        // selectedLoginMethodIdx, which this call sets.
        initLoginMethodsView();

        //decide whether validate logged in user
        Long oldUid = ServiceUtils.getUserId(AppContext.getCommonSharedPref());
        // A service launch always auto-logs in from stored credentials. Otherwise a stored uid
        // such as 42 with validation allowed is checked against the server first. A null or 0 uid,
        // or validation turned off, shows the form directly.
        if (isAutoLogin) {
            autoLogin();
        } else if (oldUid != null && oldUid != 0L && shouldValidateCachedLogin) {
            validateAndLogin(oldUid);
        } else {
            fillInLoginPanel();
            showLoginPanel();
        }
        // This listener stays until a lockout ends; setLoginBtnEnable then installs a new one.
        loginButton.setOnClickListener(OEdLoginActivity$$Lambda$3.lambdaFactory$(this));
        //判断是否显示登录方式
        setLoginUsingVisiable();
        ivPassword.setOnClickListener(this::onPasswordVisibilityClick);

        // The eye icon that toggles password visibility only appears while the password field
        // holds at least one character.
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    ivPassword.setVisibility(View.VISIBLE);
                } else {
                    ivPassword.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Collapses the login-method list. toggleLoginMethods(View.GONE) also refreshes the hint text.
     */
    final void onLoginMethodsLayoutClick(final View v) {
        toggleLoginMethods(View.GONE);
    }

    /**
     * Opens or closes the login-method list depending on its current visibility.
     */
    final void onToggleLoginMethodsClick(final View v) {
        toggleLoginMethods();
    }

    /**
     * Both fields are trimmed, so leading or trailing spaces in a typed password are never sent.
     * The remember-me state is captured now and saved only if the login succeeds.
     */
    final void onLoginButtonClick(final View view) {
        String userName = userNameTextView.getText().toString().trim();
        String password = passwordEditText.getText().toString().trim();
        rememberMeChecked = cbRemembeMe.isChecked();
        doLogin(userName, password, false);
    }

    /**
     * The signup form over the login panel. A new account shows its uid with a countdown, then
     * logs in with that uid and the password typed in the form.
     */
    final void onRegisterClick(final View view) {
        // The dialog is kept in a field so the success callback can remove it from the root before
        // showing the next dialog.
        dialogRegister = new OEdRegisterDialog(this, OEdRegisterDialog.Mode.REGISTER);
        dialogRegister.setRegisterEventHandler(new OEdRegisterDialog.RegisterEventHandler() {
            @Override
            public void onRegisterSuccess(String loginName, String password) {
                // The register form is taken down first, so only the success dialog with its
                // countdown remains on screen.
                getRootLayout().removeView(dialogRegister);
                dialogRegister = null;
                OEdRegisterSuccessDialog dialogSuccess = new OEdRegisterSuccessDialog(OEdLoginActivity.this, loginName);
                dialogSuccess.setLoginHandler(new OEdRegisterSuccessDialog.EventHandler() {
                    @Override
                    public void doLogin() {
                        getRootLayout().removeView(dialogSuccess);
                        userNameTextView.setText(loginName);
                        passwordEditText.setText(password);
                        // The call is qualified with the activity because the enclosing
                        // EventHandler declares its own doLogin. A bare call would recurse into
                        // the handler instead of starting a login.
                        OEdLoginActivity.this.doLogin(loginName, password, false);
                    }

                    @Override
                    public void cancel() {
                        // Cancel only closes the dialog; the new credentials are not copied into
                        // the form.
                        getRootLayout().removeView(dialogSuccess);
                    }
                });
                getRootLayout().addView(dialogSuccess);
                dialogSuccess.startTimer();
            }

            @Override
            public void onUpdateInfoSuccess(SignupResponseDTO info) {
            }
        });
        getRootLayout().addView(dialogRegister);
        // bringToFront places the form above the login panel and any overlays added earlier.
        dialogRegister.bringToFront();
    }

    /**
     * The check compares against the shared HideReturns singleton. Any other method, such as the
     * default password masking, falls to the else branch, so the first tap reveals the password
     * and sets the eye-off icon.
     */
    final void onPasswordVisibilityClick(final View view) {
        if (passwordEditText.getTransformationMethod() == HideReturnsTransformationMethod
                .getInstance()) {
            passwordEditText.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            ivPassword.setImageResource(R.drawable.ic_eye_on);
        } else {
            passwordEditText.setTransformationMethod(
                    HideReturnsTransformationMethod.getInstance());
            ivPassword.setImageResource(R.drawable.ic_eye_off);
        }
    }
    /**
     * On the hal2 vendor the remember-me row is removed; fillInLoginPanel also skips restoring
     * credentials there.
     */
    private void hideRememberContainerOnHal2(){
        if (isHal2Branch()){
            rememberContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Vendor check used to hide remember-me and the login-method row, and to stop stored
     * credentials from being pre-filled.
     */
    private boolean isHal2Branch(){
        return Constants.vendorName.equals(RayVendors.hal2);
    }
    //登录输入错误多次后，暂时禁用登录按钮
    private boolean isCanLogin = true;
    /**
     * Timer subscription that ends a lockout. It is non-null only while the login button is
     * disabled.
     */
    private Subscription loginDisableInterval;
    /**
     * Lockout length; it matches the thirty seconds stated in the lock dialog text.
     */
    private final int WAIT_TIME_SECONDS = 30;
    private final int INTERVAL_TIME_SECONDS = 60;
    /**
     * Only reached from checkLoginEnable after it sets isCanLogin to false, so in practice it
     * disables the button and starts the timer.
     */
    private void refreshLoginBtnStatus() {
        if (isCanLogin) {
            setLoginBtnEnable();
        } else {
            setLoginBtnDisable();
            startDisableInterval();
        }
    }

    /**
     * An earlier timer is cancelled first, so two lockouts never race to re-enable the button.
     */
    private void startDisableInterval() {
        if (loginDisableInterval != null && !loginDisableInterval.isUnsubscribed()) {
            loginDisableInterval.unsubscribe();
        }
        // interval(30, SECONDS) first emits after thirty seconds. The tick handler unsubscribes at
        // once, so only that first tick is used.
        loginDisableInterval = Observable
                .interval(WAIT_TIME_SECONDS, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(DisableIntervalAction.lambdaFactory$(this));
    }

    /**
     * Re-enables the button and drops the timer, which turns the repeating interval into a
     * one-shot delay.
     */
    final void onLoginDisableIntervalTick(final Long tick) {
        setLoginBtnEnable();
        loginDisableInterval.unsubscribe();
        loginDisableInterval = null;
    }

    /**
     * On Android, setting a click listener also makes the view clickable again, which undoes
     * setClickable(false) from setLoginBtnDisable.
     */
    private void setLoginBtnEnable() {
        isCanLogin = true;
        loginButton.setBackgroundResource(R.drawable.oed_std_bg_btn_info);
        loginButton.setOnClickListener(LoginButtonEnableClickListener.lambdaFactory$(this));
    }

    /**
     * Same steps as onLoginButtonClick: trim both fields, capture remember-me, start a manual
     * login.
     */
    final void onLoginButtonEnabledClick(final View view) {
        {
            String userName = userNameTextView.getText().toString().trim();
            String password = passwordEditText.getText().toString().trim();
            rememberMeChecked = cbRemembeMe.isChecked();
            doLogin(userName, password, false);
        }
    }

    /**
     * Only the look and clickability change here; isCanLogin is already false when this runs.
     */
    private void setLoginBtnDisable() {
        loginButton.setBackgroundResource(R.drawable.btn220_disable);
        loginButton.setClickable(false);
    }

    /**
     * The hint row for the chosen login method is shown for every vendor except hal2.
     */
    private void setLoginUsingVisiable() {
        if (isHal2Branch()){
            llLoginUsing.setVisibility(View.GONE);
        }else {
            llLoginUsing.setVisibility(View.VISIBLE);
        }
    }

    /**
     * During the login process Back is swallowed completely; super is never called, so the
     * activity does not finish. Otherwise the whole app exits unless the user state says the
     * screen is locked, and a null lock flag counts as unlocked. A missing user state is only
     * reported as an event.
     */
    @Override
    public void onBackPressed() {
        //ignore back while we are in login process
        if (!ServiceUtils.isInLoginProcess(AppContext.getCommonSharedPref())) {
            //exit unless the screen is locked
            UserStateDTO state = AppContext.getUserState();
            if (state == null) {
                SupportUtils
                        .reportEvent(AppContext.getHttpUtils(), "pad_std_user_state_null_postlogin", "");
            } else {
                Boolean screenLocked = state.getScreenLocked();
                if (screenLocked == null || !screenLocked) {
                    AppContext.exit();
                }
            }
        }
    }

    /**
     * Ends the lockout timer and the activation stream, completes the activation subject, and
     * destroys the code-details view. Then the login-process flag is cleared so Back works again
     * elsewhere.
     */
    @Override
    public void onDestroy() {
        if (loginDisableInterval != null) {
            loginDisableInterval.unsubscribe();
            loginDisableInterval = null;
        }
        if (activateStateSubs != null) {
            activateStateSubs.unsubscribe();
            activateStateSubs = null;
        }
        if (activateStateSubject != null) {
            activateStateSubject.onCompleted();
            activateStateSubject = null;
        }
        if (viewActivateCodeDetails != null) {
            viewActivateCodeDetails.destroy();
            viewActivateCodeDetails = null;
        }
        ServiceUtils.setIsInLoginProcess(AppContext.getCommonSharedPref(), false);
        super.onDestroy();
    }

    public void showLoginPanel() {
        showLoginPanel(true);
    }

    /**
     * INVISIBLE rather than GONE keeps the panel's space in the layout while it is hidden. The
     * Boolean is unboxed, so it must not be null.
     */
    public void showLoginPanel(Boolean visible) {
        flLoginPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Only when remember-me was stored and the vendor is not hal2. The checkbox is ticked even if
     * credentials are missing, and the fields are filled only when both the stored name and
     * password are non-empty.
     */
    public void fillInLoginPanel() {
        boolean isRememberMe = AppContext.getIsRememberMeChecked();
        if (isRememberMe && !isHal2Branch()) {
            cbRemembeMe.setChecked(isRememberMe);
            String userName = AppContext.getLoginUsername();
            String password = AppContext.getPassword();
            if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                return;
            }
            userNameTextView.setText(userName);
            passwordEditText.setText(password);
        }
    }

    /**
     * Applies the stored login method if it differs from the current one and lies strictly between
     * 0 and loginMethodLast's ordinal (2). So only 1 (tongZhou) is ever applied. A stored 0
     * matches the default and a stored 5 is ignored.
     */
    private void fillLoginMethod() {
        int loginMethod = AppContext.getLoginMethod();
        if (selectedLoginMethodIdx == loginMethod) {
            return;
        }
        if (loginMethod <= 0 || loginMethod >= LoginMethods.loginMethodLast.ordinal()) {
            return;
        }
        selectedLoginMethodIdx = loginMethod;
        loginMethodAdapter.notifyDataSetChanged();
        updateLoginMethodHints();
    }


    /**
     * Asks whether to run a network diagnosis. Yes removes the prompt and opens the diagnosis
     * dialog; No only removes the prompt.
     */
    public void showNetWorkError() {
        OEdAlertDialog yesNoDialog = new OEdAlertDialog(this);
        String txt = getString(R.string.oed_network_ops_fail_if_need_to_diagnose);
        yesNoDialog.setText(txt);
        yesNoDialog.setYesBtnHandler(NetWorkErrorYesHandler.lambdaFactory$(this, yesNoDialog));
        yesNoDialog.setNoBtnHandler(NetWorkErrorNoHandler.lambdaFactory$(this, yesNoDialog));
        layoutRoot.addView(yesNoDialog);
        yesNoDialog.bringToFront();
        // requestLayout and invalidate make the newly added overlay lay out and draw straight
        // away.
        layoutRoot.requestLayout();
        layoutRoot.invalidate();
    }

    final void onNetErrorYesClick(final OEdAlertDialog yesNoDialog) {
        layoutRoot.removeView(yesNoDialog);
        showNetDiagnoseDialog();
    }

    final void onNetErrorNoClick(final OEdAlertDialog yesNoDialog) {
        layoutRoot.removeView(yesNoDialog);
    }

    protected void showLoginPane() {
        showLoginPane(true);
    }

    /**
     * Same visibility rule as showLoginPanel(Boolean); the activation code uses this variant.
     */
    protected void showLoginPane(Boolean visible) {
        flLoginPanel.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * The dialog is added and brought to front before startTest, so the test runs with the dialog
     * already visible.
     */
    private void showNetDiagnoseDialog() {
        OEdNetworkDetectionDialog networkDetectDialog = new OEdNetworkDetectionDialog(this);
        networkDetectDialog.setConfirmBtnHandler(NetDiagnoseConfirmHandler.lambdaFactory$(this, networkDetectDialog));
        layoutRoot.addView(networkDetectDialog);
        networkDetectDialog.bringToFront();
        layoutRoot.requestLayout();
        layoutRoot.invalidate();
        networkDetectDialog.startTest();
    }

    final void onNetDiagnoseConfirmClick(final OEdNetworkDetectionDialog networkDetectDialog) {
        layoutRoot.removeView(networkDetectDialog);
    }

    /**
     * The panel is hidden (INVISIBLE) only when both stored name and password are non-blank. In
     * that case a login is started with isAutoLogin=true; otherwise the form is shown and false is
     * returned.
     */
    private boolean autoLogin() {
        String userName = AppContext.getLoginUsername();
        String password = AppContext.getPassword();
        fillInLoginPanel();
        rememberMeChecked = AppContext.getIsRememberMeChecked();
        if (StringUtils.isNullOrWhiteSpaces(userName)
                || StringUtils.isNullOrWhiteSpaces(password)) {
            showLoginPanel();
            return false;
        } else {
            showLoginPanel(false);
            doLogin(userName, password, true);
            return true;
        }
    }

    /**
     * Asks LoginUtils whether the session for the cached uid is still valid. The result decides
     * between auto login and the form.
     */
    private void validateAndLogin(long uid) {
        LoginUtils
                .validateCachedLogin(getApiService(), uid)
                .compose(this.<Boolean>applyOEdTransformers(true))
                .subscribe(OEdLoginActivity$$Lambda$10.lambdaFactory$(this), OEdLoginActivity$$Lambda$11.lambdaFactory$(this));
    }

    /**
     * A valid session reuses the stored credentials through autoLogin; an invalid one shows the
     * form pre-filled from remember-me.
     */
    final void onValidateResult(final Boolean cachedLoginValid) {
        if (cachedLoginValid) {
            autoLogin();
        } else {
            showLoginPanel();
            fillInLoginPanel();
        }
    }

    /**
     * A failed check offers the network diagnosis prompt and still falls back to the manual form.
     */
    final void onValidateError(final Throwable throwable) {
        Log.w("com.melrolix", "pad_std_validate_session_error: " + throwable);
        showNetWorkError();
        showLoginPanel();
        fillInLoginPanel();
    }

    /**
     * The progress bus is created before the request so the loading view can show messages for the
     * whole attempt. The doOnTerminate step bound to the bus runs whether the login stream
     * completes or errors.
     */
    private void doLogin(String userName, String password, final boolean isAutoLogin) {
        final RxBus<LoginUtils.LoginProgress> progress = createProgressBus();
        loadingView.message(getString(R.string.connecting_to_server));
        loginAndRetry(userName, password, selectedLoginMethodIdx, progress)
                .compose(this.<Triple<LoginUtils.LoginResultWithConnId, LoginResultInfoDTO, ActivateState>>applyOEdTransformers(true))
                .doOnTerminate(OEdLoginActivity$$Lambda$12.lambdaFactory$(progress))
                .subscribe(OEdLoginActivity$$Lambda$13.lambdaFactory$(this, isAutoLogin, userName, password), OEdLoginActivity$$Lambda$14.lambdaFactory$(this));
    }

    /**
     * The Triple carries the login result with its connection id on the left, extra login info in
     * the middle, and the device activation state on the right.
     */
    final void onLoginResult(final boolean isAutoLogin, final String userName, final String password,final Triple<LoginUtils.LoginResultWithConnId, LoginResultInfoDTO, ActivateState> loginResult) {
        LoginUtils.LoginResultWithConnId loginInfo = loginResult.getLeft();
        LoginResultInfoDTO loginResultInfoDTO = loginResult.getMiddle();
        ActivateState activateState = loginResult.getRight();
        if (!loginInfo.result.isSuccess()) {
            // A forced password change opens the update page when the result carries a URL,
            // otherwise it warns. This branch neither re-shows the panel nor counts toward the
            // lockout.
            if (Objects.equals(loginInfo.result.getErrorType(), "login/talForceChangePwd")) {
                String url = loginInfo.result.getFlago();
                if (url == null) {
                    OEdToastUtils.warn(this, R.string.login_failed_load_login_data_fail);
                }else {
                    showHalUpdatePasswordWebView(url);

                }
            } else {
                showLoginPanel();
                if (isAutoLogin) {
                    // On an auto login the fields may be blank because the panel was hidden, so
                    // they are refilled from stored credentials before the user retries.
                    fillInLoginPanel();
                }
                OEdToastUtils.error(this, getString(R.string.oed_std_login_ex_prefix, loginInfo.result.getMessage()));
                // Only failed results reported by the server count toward the lockout; errors
                // thrown by the stream go to onLoginError and are not counted.
                checkLoginEnable();
            }
        } else {
            AppContext.setIsRememberAccount(rememberMeChecked);
            // A success wipes the failure history, so earlier failures cannot add up to a later
            // lockout.
            clearErrorTimeListSharePref();
            // When activation is enabled and this device is not yet activated, the login is not
            // completed. The panel is hidden and the activation wizard starts with the logged-in
            // user.
            if (activateState.isActivateEnabled() && !activateState.isActivated()) {
                showLoginPane(false);
                initAndStartActivateUI(loginInfo.result.getUser(), activateState);
            } else {
                if (loginInfo.uid != null) {
                    // The MAC address is tied to the uid only when the result has one.
                    MacAddressManager.setUserMac(this, loginInfo.uid);
                }
                LoginUtils
                        .processLoginResult(userName, password, selectedLoginMethodIdx, loginInfo, loginResultInfoDTO);
            }
        }
    }

    /**
     * Stream errors are logged, the panel is made visible again, and the message is chosen by
     * handleError.
     */
    final void onLoginError(final Throwable throwable) {
        Log.e(TAG, "error doing login!", throwable);
        showLoginPanel();
        handleError(throwable);
    }

    /**
     * 登录错误数+1，并保存到sharePreference，每分钟超过4次，设置锁定登录按钮
     */
    private void checkLoginEnable() {
        // Example: failures at 0, 10, 20, 30 and 50 seconds make five entries and 50 s < 60 s, so
        // login locks. If the fifth came at 70 s, the oldest entry is dropped and four are stored.
        // The list therefore never holds more than five entries.
        Long currentTime = System.currentTimeMillis();
        ArrayList<Long> list;
        if (getErrorTimeListSharePref() == null) {
            list = new ArrayList();
        } else {
            list = getErrorTimeListSharePref();
        }
        list.add(currentTime);
        // The list is kept in app shared preferences rather than in memory, so a restarted screen
        // continues the same count.
        if (list.size() == 5) {
            Long firstTime = list.get(0);
            Long lastTime = list.get(4);
            if (lastTime - firstTime < 60000) {
                isCanLogin = false;
                showLockLoginDialog();
                refreshLoginBtnStatus();
                clearErrorTimeListSharePref();
                return;
            } else {
                // firstTime is a Long, so this calls remove(Object) and drops the first equal
                // timestamp. It is not remove(int index).
                list.remove(firstTime);
            }
        }
        setErrorTimeListSharePref(list);
    }

    /**
     * Reads the stored JSON array as List<Long> and casts it to ArrayList. A missing key gives
     * null, which checkLoginEnable replaces with a new list.
     */
    private ArrayList<Long> getErrorTimeListSharePref() {
        return (ArrayList<Long>) AppContext.getAppSharedPref().getJson("key_shared_preference_login_error_time_list",
                new TypeReference<List<Long>>() {
                });
    }

    private void setErrorTimeListSharePref(ArrayList<Long> list) {
        AppContext.getAppSharedPref().putJson("key_shared_preference_login_error_time_list", list);
    }

    private void clearErrorTimeListSharePref() {
        AppContext.getAppSharedPref().remove("key_shared_preference_login_error_time_list");
    }

    /**
     * Informs the user that login is locked and to retry in thirty seconds. The size comes from
     * dimension resources so it scales with the screen.
     */
    private void showLockLoginDialog() {
        OEdInfoDialog infoDialog = new OEdInfoDialog(this);
        int width = getResources()
                .getDimensionPixelOffset(R.dimen.dp481);
        int height = getResources()
                .getDimensionPixelOffset(R.dimen.dp250);
        int textViewWidth = getResources()
                .getDimensionPixelOffset(R.dimen.dp230);
        infoDialog.setDialogSize(width, height, textViewWidth);
        infoDialog.setInfoFontSize(15);
        infoDialog.setConfirmBtnInfo(getString(R.string.oed_i_know));
        infoDialog.setInfo("登录已锁定, 请30秒后重试");
        infoDialog.show();
    }

    /**
     * The tip toast is shown before load starts. Both load success and failure end the loading
     * state, and only closing the page removes the dialog.
     */
    private void showHalUpdatePasswordWebView( String url) {
        Log.w(TAG, "showHalUpdatePasswordWebView url : " + url);
        //show webView
        OEdWebViewDialog webviewDialog = new OEdWebViewDialog( this, url);
        webviewDialog.setListener(new OEdWebViewDialog.WebViewListener() {
            @Override
            public void beforeLoad() {
            }

            @Override
            public void onSuccess() {
                finishLoading();
            }

            @Override
            public void onFailure() {
                finishLoading();
                OEdToastUtils.error(OEdLoginActivity.this, R.string.oed_std_login_force_change_psw_fail);
            }

            @Override
            public void onClose() {
                closeWebViewDialog(webviewDialog);
            }
        });
        getRootLayout().addView(webviewDialog);
        webviewDialog.bringToFront();
        OEdToastUtils.warn(OEdLoginActivity.this, R.string.oed_std_login_force_change_psw_tip);
        webviewDialog.load();
    }

    /**
     * Removes the dialog from the root and releases it; returns false only for a null dialog.
     */
    private boolean closeWebViewDialog(OEdWebViewDialog webviewDialog) {
        if (webviewDialog != null) {
            getRootLayout().removeView(webviewDialog);
            webviewDialog.onDestory();
            return true;
        }
        return false;
    }

    /**
     * Looks up the student's device and stores its writing-pad id. The lookup uses the
     * non-blocking transformer setting (false).
     */
    private void loadUserWiringPad(long userId) {
        AppContext.getApiService().getRayService().getStudentDevice(userId)
                .compose(this.<StudentDeviceDTO>applyOEdTransformers(false))
                .subscribe(OEdLoginActivity$$Lambda$15.lambdaFactory$(), OEdLoginActivity$$Lambda$16.lambdaFactory$());
    }

    /**
     * The pad id is stored only when a device and its pad id are both present; otherwise the
     * stored value stays as it was.
     */
    static void setUserPadFromDevice(final StudentDeviceDTO device) {
        if (device != null && device.getWriting_pad_id() != null) {
            WritingPadService.setUserPadId(device.getWriting_pad_id());
        }
    }

    /**
     * Swallows the throwable without logging or reporting it.
     */
    static void ignoreLoadPadError(final Throwable throwable) {

    }

    /**
     * Ordinals match positions in allLoginMethods; loginMethodLast is only an upper bound used
     * when validating a stored method.
     */
    public enum LoginMethods {
        systemDefault, tongZhou, loginMethodLast
    }

    /**
     * A display name plus a flag that picks the "default" display format in the adapter.
     */
    private static class LoginMethod {
        String name;
        boolean isDefault;
        public LoginMethod(String name) {
            this.name = name;
            isDefault = false;
        }
        public LoginMethod(String name, boolean isDefault) {
            this.name = name;
            this.isDefault = isDefault;
        }
    }

    //region 登录业务代码
    private Observable<Triple<LoginUtils.LoginResultWithConnId, LoginResultInfoDTO, ActivateState>> loginAndRetry(final String userName,
            final String password, final int selectedLoginMethodIdx, final RxBus<LoginUtils.LoginProgress> progress) {
        // The first attempt's errors go to retryOnSelectServerError, which may start one more
        // attempt against a re-selected server.
        return LoginUtils.doLogin(userName, password, selectedLoginMethodIdx, progress)
                .onErrorResumeNext(OEdLoginActivity$$Lambda$17.lambdaFactory$(progress, userName, password, selectedLoginMethodIdx));
    }

    /**
     * Any error other than SelectServerError is passed on unchanged. A server-selection failure
     * posts a retry message, picks a server again and logs in once more. That second attempt has
     * no further retry.
     */
    static Observable<Triple<LoginUtils.LoginResultWithConnId, LoginResultInfoDTO, ActivateState>> retryOnSelectServerError(
            @SuppressWarnings("rawtypes") RxBus progress, final String userName,
            final String password, final int selectedLoginMethodIdx, final Throwable throwable) {
        if (throwable == null || !(throwable instanceof LoginUtils.SelectServerError)) {
            return Observable.error(throwable);
        } else {
            progress.send(LoginUtils.progress(R.string.login_failed_will_do_retry));
            return LoginUtils
                    .reSelectServer(progress)
                    .map(EffectiveServerInfoFunc.lambdaFactory$())
                    .flatMap(LoginResultFunc.lambdaFactory$(userName, password, selectedLoginMethodIdx, progress));
        }
    }

    /**
     * Stores the chosen server, including whether it is the backup, as current before the next
     * login. It returns true so the chain can flatMap into a new login.
     */
    static Boolean selectServerInfo(final EffectiveServerInfoDTO si) {
        AppContext.getServerInfoStore().setCurServerInfo(si.getServerInfo(), si.isUseBackup());
        return true;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    static Observable doLoginAfterSelect(String userName, String password, int selectedLoginMethodIdx, RxBus progress, final Boolean rlt) {
        return LoginUtils.doLogin(userName, password, selectedLoginMethodIdx, progress);
    }

    /**
     * Switches the loading view into message mode and subscribes it to the bus on the UI side.
     * onBackpressureBuffer(3) holds up to three pending messages; in RxJava 1 a fourth waiting
     * message signals an overflow error to the error handler.
     */
    private RxBus<LoginUtils.LoginProgress> createProgressBus() {
        final RxBus<LoginUtils.LoginProgress> progressSubject = new RxBus<LoginUtils.LoginProgress>();
        loadingView.showMessage(true);
        progressSubject
                .toObserverable()
                .onBackpressureBuffer(3)
                .compose(this.<LoginUtils.LoginProgress>applyOEdTransformers(false))
                .doAfterTerminate(OEdLoginActivity$$Lambda$18.lambdaFactory$(this))
                .subscribe(OEdLoginActivity$$Lambda$19.lambdaFactory$(this), OEdLoginActivity$$Lambda$20.lambdaFactory$(this));

        return progressSubject;
    }

    /**
     * Turns off the message line of the loading view.
     */
    final void hideLoadingMessage() {
        loadingView.showMessage(false);
    }

    /**
     * Each progress item builds its own text from this context, and that text replaces the loading
     * message.
     */
    final void onLoginProgress(final LoginUtils.LoginProgress progress) {
        String message = progress.getMessage(this);
        loadingView.message(message);
    }

    /**
     * An error on the progress stream is shown like a login error.
     */
    final void onProgressError(final Throwable throwable) {
        handleError(throwable);
    }

    /**
     * Maps known SimpleLoginError codes to specific toasts. For the two hal codes the server text
     * must be present, or the error falls to the base handler. Unknown codes and other throwable
     * types also go to the base handler, and null is ignored.
     */
    @Override
    public void handleError(final Throwable throwable) {
        if (throwable != null) {
            if (throwable instanceof LoginUtils.SimpleLoginError) {
                if (StringUtils.equals(((LoginUtils.SimpleLoginError) throwable).getMessage(), "login/username_required")) {
                    OEdToastUtils.error(this, R.string.oed_std_login_ex_username_not_found);
                } else if (StringUtils.equals(((LoginUtils.SimpleLoginError) throwable).getMessage(), "login/password_required")) {
                    OEdToastUtils.error(this, R.string.oed_std_login_ex_password_not_found);
                } else if (StringUtils.equals(((LoginUtils.SimpleLoginError) throwable).getMessage(), "login/select_server_error")) {
                    OEdToastUtils.error(this, R.string.oed_std_network_ops_fail);
                } else if (StringUtils.equals(((LoginUtils.SimpleLoginError) throwable).getMessage(), "login/usernameOrPwdError")) {
                    OEdToastUtils.error(this, R.string.oed_std_username_or_password_invalid);
                } else if (StringUtils.equals(((LoginUtils.SimpleLoginError) throwable).getMessage(), "login/failedToGetMacAddress")) {
                    OEdToastUtils.error(this, R.string.login_failed_to_get_mac_address);
                } else if (StringUtils.equals(((LoginUtils.SimpleLoginError) throwable).getMessage(), "login/failedToLoginMasterToActivate")) {
                    OEdToastUtils.error(this, R.string.login_failed_login_master_to_activate);
                } else if (StringUtils.equals(((LoginUtils.SimpleLoginError) throwable).getMessage(), "login/failedToAutoActivate")) {
                    OEdToastUtils.error(this, R.string.login_failed_to_auto_activate);
                } else if (StringUtils.equals(((LoginUtils.SimpleLoginError) throwable).getMessage(), "login/stateChangeRetryFailed")) {
                    OEdToastUtils.error(this, R.string.oed_std_login_user_state_error);
                } else if (StringUtils.equals(((LoginUtils.SimpleLoginError) throwable).getMessage(), "login/talLoginFailed")
                        && ((LoginUtils.SimpleLoginError) throwable).getErrInfo() != null) {
                    OEdToastUtils.error(this, ((LoginUtils.SimpleLoginError) throwable).getErrInfo());
                } else if (StringUtils.equals(((LoginUtils.SimpleLoginError) throwable).getMessage(), "login/talForceChangePwd")
                        && ((LoginUtils.SimpleLoginError) throwable).getErrInfo() != null) {
                    // The password-change URL comes from the error itself; if it is absent, a
                    // load-failure warning is shown instead of the page.
                    String url = ((LoginUtils.SimpleLoginError) throwable).getHalUpdatePasswordUrl();
                    if (url == null) {
                        OEdToastUtils.warn(this, R.string.login_failed_load_login_data_fail);
                    } else {
                        showHalUpdatePasswordWebView(url);
                    }
                } else {
                    super.handleError(throwable);
                }
            } else {
                super.handleError(throwable);
            }
        }
    }

    //endregion 登录业务代码

    //region 激活代码
    private BehaviorSubject<ActivateState> activateStateSubject;
    /**
     * Subscription that renders each value of the activation subject declared above. It is
     * cancelled in onDestroy and also bound to the DESTROY event.
     */
    private Subscription activateStateSubs;

    /**
     * The subject starts with the server's state, and the views are bound before subscribing
     * because a BehaviorSubject emits its current value at once. A clone moved to
     * InputActivateCode then opens the wizard on the code-entry panel.
     */
    private void initAndStartActivateUI(final MyInfo myInfo, ActivateState activateState) {
        activateStateSubject = BehaviorSubject.create(activateState);
        initActivateUI(myInfo);
        activateStateSubs = activateStateSubject
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<ActivateState>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(OEdLoginActivity$$Lambda$21.lambdaFactory$(this), OEdLoginActivity$$Lambda$22.lambdaFactory$());

        EventUtils.updateBehavior(activateStateSubject, activateState.clone().setActivateStep(ActivateStep.InputActivateCode));
    }

    /**
     * Each state the subject emits is rendered on the main thread.
     */
    final void onActivateStateUpdate(final ActivateState state) {
        onActivateStateChanged(state);
    }

    /**
     * Failures of the activation state stream are logged and reported with their stack trace.
     */
    static void logActivateStateError(final Throwable throwable) {
        Log.w("oed.std", throwable);
        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_teacher_activate_state_subs_error", ExceptionUtils.stackTraceToString(throwable));
    }

    /**
     * Every wizard view is looked up inside its own panel layout, and the handlers receive the
     * logged-in user for later activation requests.
     */
    private void initActivateUI(final MyInfo myInfo) {
        layoutActivateInputCode = (FrameLayout) findViewById(R.id.layoutActivateInputCode);
        layoutActivateCodeDetails = (FrameLayout) findViewById(R.id.layoutActivateCodeDetails);
        layoutActivateSuccess = (FrameLayout) findViewById(R.id.layoutActivateSuccess);

        etActivateCode = (EditText) layoutActivateInputCode.findViewById(R.id.etActivateCode);
        btActivateNow = (Button) layoutActivateInputCode.findViewById(R.id.btActivateNow);
        btGetActivateCode = (Button) layoutActivateInputCode.findViewById(R.id.btGetActivateCode);

        viewActivateCodeDetails = (OEdLoginActivateCodeDetailsView) layoutActivateCodeDetails.findViewById(R.id.viewActivateCodeDetails);

        tvActivateSuccessDeviceInfo = (TextView) layoutActivateSuccess.findViewById(R.id.tvActivateSuccessDeviceInfo);
        tvActivateSuccessCodeInfo = (TextView) layoutActivateSuccess.findViewById(R.id.tvActivateSuccessCodeInfo);
        tvActivateSuccessSchoolInfo = (TextView) layoutActivateSuccess.findViewById(R.id.tvActivateSuccessSchoolInfo);
        btActivateSuccessReturn = (Button) layoutActivateSuccess.findViewById(R.id.btActivateSuccessReturn);

        tvActivateSuccessDeviceInfo.setTypeface(Typeface.DEFAULT_BOLD);
        tvActivateSuccessCodeInfo.setTypeface(Typeface.DEFAULT_BOLD);

        btBack.setOnClickListener(OEdLoginActivity$$Lambda$23.lambdaFactory$(this));
        btActivateNow.setOnClickListener(OEdLoginActivity$$Lambda$24.lambdaFactory$(this, myInfo));
        btGetActivateCode.setOnClickListener(OEdLoginActivity$$Lambda$25.lambdaFactory$(this));

        viewActivateCodeDetails.setActions(OEdLoginActivity$$Lambda$26.lambdaFactory$(this, myInfo), OEdLoginActivity$$Lambda$27.lambdaFactory$(this, myInfo));

        btActivateSuccessReturn.setOnClickListener(OEdLoginActivity$$Lambda$28.lambdaFactory$(this));
    }

    /**
     * Every wizard change follows one pattern: clone the current state, change one field, and push
     * the clone back through the subject. Here the change returns to code entry.
     */
    final void onActivateBackClick(final View view) {
        EventUtils.updateBehavior(activateStateSubject, activateStateSubject.getValue().clone().setActivateStep(ActivateStep.InputActivateCode));
    }

    /**
     * Whitespace-only input is rejected, but a valid code is sent untrimmed.
     */
    final void onActivateNowClick(final MyInfo myInfo, final View view) {
        imm.hideSoftInputFromWindow(etActivateCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String code = etActivateCode.getText().toString();
        if (StringUtils.isNullOrWhiteSpaces(code)) {
            OEdToastUtils.warn(this, getString(R.string.login_activate_tips_activate_now_no_code));
        } else {
            activateDevice(myInfo, activateStateSubject.getValue(), code);
        }
    }

    /**
     * Opens the school code-details step; onActivateStateChanged then loads its code list.
     */
    final void onGetActivateCodeClick(final View view) {
        imm.hideSoftInputFromWindow(etActivateCode.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        EventUtils.updateBehavior(activateStateSubject, activateStateSubject.getValue().clone().setActivateStep(ActivateStep.SchoolActivateCodeDetails));
    }

    /**
     * A null code makes requestActivateDevice use the endpoint that activates without a code.
     */
    final void onActivateCodeDetailsActivate(final MyInfo myInfo) {
        activateDevice(myInfo, activateStateSubject.getValue(), null);
    }

    /**
     * Activates with the code picked from the school list.
     */
    final void onActivateCodeDetailsCodeSelected(final MyInfo myInfo, final ActivateCodeDTO code) {
        activateDevice(myInfo, activateStateSubject.getValue(), code.getCode());
    }

    final void onActivateSuccessReturnClick(final View view) {
        EventUtils.updateBehavior(activateStateSubject, activateStateSubject.getValue().clone().setActivateStep(ActivateStep.None));
        showLoginPane();
    }

    /**
     * just(1) defers the request until subscription. The first flatMap sends the activation, and
     * the second reloads the school codes only if that succeeded.
     */
    private void activateDevice(final MyInfo myInfo, final ActivateState state, final String code) {
        Observable
                .just(1)
                .flatMap(OEdLoginActivity$$Lambda$29.lambdaFactory$(this, code, myInfo, state))
                .flatMap(OEdLoginActivity$$Lambda$30.lambdaFactory$(this, myInfo))
                .compose(this.<ActivateResultDTO>applyOEdTransformers(true))
                .subscribe(OEdLoginActivity$$Lambda$31.lambdaFactory$(this), OEdLoginActivity$$Lambda$32.lambdaFactory$(this));
    }

    /**
     * A null or blank code calls the school-wide activation; any other code calls the
     * code-specific one. The Integer is the placeholder value emitted by just(1).
     */
    final Observable requestActivateDevice(final String code, final MyInfo myInfo, final ActivateState state, final Integer integer) {
        return StringUtils.isNullOrWhiteSpaces(code)
                ? getApiServiceMaster().getRayServiceJackson().activateDevice(myInfo.schoolId, state.getDeviceId(), myInfo.uid)
                : getApiServiceMaster().getRayServiceJackson().activateDeviceWithCode(myInfo.schoolId, code, state.getDeviceId(), myInfo.uid);
    }

    /**
     * A failed result passes straight through, so the school codes are refreshed only after a
     * successful activation.
     */
    final Observable fetchSchoolCodesAfterActivate(final MyInfo myInfo, final ActivateResultDTO rlt) {
        return rlt.isSuccess() ?
                getApiServiceMaster()
                        .getRayServiceJackson()
                        .getSchoolActivateCodes(myInfo.schoolId)
                        .map(ActivateResultListFunc.lambdaFactory$(this, rlt)) :
                Observable.just(rlt);
    }

    /**
     * Puts the fresh school codes into the activation state and passes the result on unchanged.
     */
    final ActivateResultDTO updateSchoolCodes(final ActivateResultDTO rlt, final List codes) {
        EventUtils
                .updateBehavior(activateStateSubject,
                        activateStateSubject.getValue().clone().setSchoolCodes(codes));
        return rlt;
    }


    /**
     * A failure toast appends the server message, mapped through ErrorTypeMap, when it is not
     * blank. A success records the result, code and activated flag and moves to the success step.
     */
    final void onActivateResult(final ActivateResultDTO rlt) {
        if (!rlt.isSuccess()) {
            String str = getString(R.string.login_activate_failed);
            if (!StringUtils.isNullOrWhiteSpaces(rlt.getMessage())) {
                str = String.format("%s: %s", str, ErrorTypeMap.getErrorMessage(this, rlt.getMessage()));
            }
            OEdToastUtils.warn(this, str);
        } else {
            ActivateStep curStep = activateStateSubject.getValue().getActivateStep();
            EventUtils.updateBehavior(activateStateSubject,
                    activateStateSubject.getValue().clone()
                            .setManualActivateResult(rlt)
                            .setActivateCode(rlt.getActivateCode())
                            .setActivated(rlt.isSuccess())
                            .setActivateStep(rlt.isSuccess() ? ActivateStep.ActivateSuccess : curStep));
        }
    }

    /**
     * Stream errors get the generic failure toast plus a reported stack trace.
     */
    final void onActivateError(Throwable ex) {
        OEdToastUtils.warn(this, getString(R.string.login_activate_failed));
        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_teacher_activate_failed", ExceptionUtils.stackTraceToString(ex));
    }

    //endregion 激活代码

    //region activate ui code
    private void onActivateStateChanged(final ActivateState state) {
        // Panel visibility is set first, because the checks below read it to decide what else to
        // fill.
        switchToActivateWizardStep(state.getActivateStep());
        if (layoutActivateCodeDetails.getVisibility() == View.VISIBLE) {
            btBack.setVisibility(View.VISIBLE);
            // Filtering runs inside an Rx chain with just(1) as placeholder input, and its result
            // is shown in the code-details view.
            Observable
                    .just(1)
                    .map(ActivateStateIndexFunc.lambdaFactory$(state))
                    .compose(this.<List<ActivateCodeDTO>>applyOEdTransformers(false))
                    .subscribe(ActivateStateListAction.lambdaFactory$(this, state),
                            ActivateErrorAction.lambdaFactory$());
        } else {
            btBack.setVisibility(View.GONE);
        }
        if (layoutActivateSuccess.getVisibility() == View.VISIBLE) {
            tvActivateSuccessDeviceInfo.setText(state.getDeviceId());
            // Code and school text are set only when present; otherwise the previous text stays.
            if (state.getActivateCode() != null) {
                tvActivateSuccessCodeInfo.setText(state.getActivateCode().getCode());
            }
            if (state.getSchool() != null) {
                tvActivateSuccessSchoolInfo.setText(state.getSchool().getSchoolName());
            }
        }
    }

    /**
     * The activated flag is unboxed here, so it must not be null.
     */
    static Boolean isCodeUsed(final ActivateCodeDTO code) {
        return code.getActivated() && code.getActivated();
    }

    /**
     * Filters the state's school codes; the Integer is the placeholder from just(1).
     */
    static List filterUsedCodes(final ActivateState state, final Integer i) {
        return $.filter(state.getSchoolCodes(), ActivateCodeFilter.lambdaFactory$());
    }

    /**
     * Hands the current state and the filtered codes to the details view.
     */
    final void showActivateCodeDetails(final ActivateState state, List usedCodes) {
        viewActivateCodeDetails.show(state, usedCodes);
    }

    static void logStateChangedError(final Throwable throwable) {
        Log.w("oed.std", throwable);
    }

    //endregion activate ui code

    //region activate wizard ui
    private void switchToActivateWizardStep(ActivateStep step) {
        // At most one panel is visible. Step None hides all three, which happens when returning
        // from the success screen.
        layoutActivateInputCode.setVisibility(step == ActivateStep.InputActivateCode ? View.VISIBLE : View.INVISIBLE);
        layoutActivateCodeDetails.setVisibility(step == ActivateStep.SchoolActivateCodeDetails ? View.VISIBLE : View.INVISIBLE);
        layoutActivateSuccess.setVisibility(step == ActivateStep.ActivateSuccess ? View.VISIBLE : View.INVISIBLE);
    }
    //endregion activate wizard ui

    //region 显示或隐藏原来的登录方式
    private void toggleLoginMethods() {
        // Opens the list when it is GONE or INVISIBLE, and collapses it when it is VISIBLE.
        if (llLoginMethods.getVisibility() != View.VISIBLE) {
            toggleLoginMethods(View.VISIBLE);
        } else {
            toggleLoginMethods(View.GONE);
        }
    }

    /**
     * beginDelayedTransition animates the next visibility change inside the wrapper: a slide from
     * the left on API 21 and later, the default transition before that.
     */
    @SuppressLint("NewApi")
    private void toggleLoginMethods(int stat) {
        if (Build.VERSION.SDK_INT >= 21) {
            TransitionManager.beginDelayedTransition(llLoginMethodsWrapper, new Slide(Gravity.LEFT));
        } else {
            TransitionManager.beginDelayedTransition(llLoginMethodsWrapper);
        }
        llLoginMethods.setVisibility(stat);
        updateLoginMethodHints();
    }

    /**
     * Items are added in LoginMethods ordinal order, so a list position doubles as the method
     * index. The default index is set before fillLoginMethod may replace it with the stored
     * method.
     */
    private void initLoginMethodsView() {
        lvLoginMethod = (ListView)findViewById(R.id.lvLoginMethods);
        allLoginMethods.add(new LoginMethod(getString(R.string.login_method_system), true));
        allLoginMethods.add(new LoginMethod(getString(R.string.login_method_tongzhou)));
        loginMethodAdapter = new LoginMethodAdapter(allLoginMethods);

        selectedLoginMethodIdx = LoginMethods.systemDefault.ordinal();
        lvLoginMethod.setAdapter(loginMethodAdapter);
        lvLoginMethod.setOnItemClickListener(LoginMethodItemClickListener.lambdaFactory$(this));

        fillLoginMethod();
    }

    /**
     * The clicked position becomes the method index. The list is redrawn to move the marker, then
     * collapsed and the hint updated.
     */
    final void onLoginMethodItemClick(final AdapterView<?> parent, final View view, final int position,
            final long id) {
        selectedLoginMethodIdx = position;
        loginMethodAdapter.notifyDataSetChanged();
        toggleLoginMethods(View.GONE);
        updateLoginMethodHints();
    }

    /**
     * Shows the current method's name in the "login using" hint format.
     */
    private void updateLoginMethodHints() {
        LoginMethod curMethod = getCurrentLoginMethod();
        String hints = String.format(getString(R.string.login_using_method), curMethod.name);
        tvLoginUsing.setText(hints);
    }

    /**
     * An index outside the list yields a fresh system-default entry, so the hint always has a
     * name.
     */
    private LoginMethod getCurrentLoginMethod() {
        return selectedLoginMethodIdx >= 0 && selectedLoginMethodIdx < allLoginMethods.size() ? allLoginMethods.get(selectedLoginMethodIdx) : new LoginMethod(getString(R.string.login_method_system), true);
    }

    /**
     * Renders each login method with a selection marker and reads selectedLoginMethodIdx from the
     * activity when binding rows.
     */
    class LoginMethodAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return loginMethods.size();
        }

        @Override
        public Object getItem(int position) {
            return loginMethods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows reuse the ViewHolder stored in their tag, so view lookups happen only
            // once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(OEdLoginActivity.this).inflate(R.layout.item_login_method, null);
                convertView.setTag(new ViewHolder(convertView));
            }
            ViewHolder vh = (ViewHolder)convertView.getTag();
            LoginMethod m = (LoginMethod)getItem(position);
            vh.setSelected(selectedLoginMethodIdx == position);
            String name;
            // The default method uses a separate display format, so it is labeled as the default
            // in the list.
            if (m.isDefault) {
                name = String.format(getString(R.string.login_method_default_display), m.name);
            } else {
                name = String.format(getString(R.string.login_method_display), m.name);
            }
            vh.tvName.setText(name);
            return convertView;
        }

        private List<LoginMethod> loginMethods = new ArrayList<>();

        LoginMethodAdapter(List<LoginMethod> loginMethods) {
            this.loginMethods = loginMethods;
        }

        class ViewHolder {
            View vSelected;
            OEdTextView tvName;
            ViewHolder(final View item) {
                vSelected = item.findViewById(R.id.vSelected);
                tvName = (OEdTextView)item.findViewById(R.id.tvLoginMethodName);
            }
            /**
             * The marker is made INVISIBLE rather than GONE, so row widths stay the same whichever
             * row is selected.
             */
            void setSelected(boolean selected) {
                if (selected) {
                    vSelected.setVisibility(View.VISIBLE);
                    tvName.setTextColor(getResources().getColor(R.color.login_method_selected));
                } else {
                    vSelected.setVisibility(View.INVISIBLE);
                    tvName.setTextColor(getResources().getColor(R.color.white));
                }
            }
        }
    }
    //endregion 显示或隐藏原来的登录方式

}
