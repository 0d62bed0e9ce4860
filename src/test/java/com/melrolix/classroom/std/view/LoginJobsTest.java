/*
 * Robolectric tests of the login flows against the classroom server: typed login, failure counting
 * and lockout, the activation code, registration, stored and companion logins, school-district
 * accounts, logout and the hidden unlock. Most tests reach OEdLoginActivity through start and
 * loginScreen and then drive it with login, which tells one server answer from the next by waiting
 * on the tvToast view. text reads views through the window's decor view, so toasts and dialogs
 * outside the content are found too. Tests that store a login with Host.loggedIn or through the
 * companion undo it with Host.loggedOut, so a stored user does not remain for later tests.
 * unlockCode recomputes the day's code, which lets a test compare today's code with yesterday's.
 */
package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.Global;
import com.melrolix.classroom.std.redux.actions.ClassInfoAction;
import com.melrolix.classroom.std.service.ServiceUtils;
import com.melrolix.classroom.std.utils.helper.OedLoginHelper;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.model.ClassInfoDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import companion.LoginProvider;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends WithClassroomServer {
    /**
     * Boots services and then launches a new Host; the splash must already be launched before
     * loginScreen waits for the login activity.
     */
    private static Host start() throws Exception {
        Host.bootServices();
        Host host = new Host();
        host.launch();
        return host;
    }

    private static Activity loginScreen(Host host) throws Exception {
        // Waits up to 15 s and fails unless the screen reached is the login activity, which is
        // returned for the caller to drive.
        Activity a = host.runUntil(OEdLoginActivity.class.getName(), 15000);
        assertEquals(OEdLoginActivity.class, a.getClass());
        return a;
    }

    /**
     * Sends one attempt: it waits up to 5 s for any earlier toast to go, fills both fields, clicks
     * login, then waits up to 3 s for a new toast; without the first wait, the second loop would
     * stop at once on the previous answer's toast.
     */
    private static void login(Host host, Activity a, String user, String password) throws Exception {
        for (int i = 0; i < 50 && text(a, R.id.tvToast) != null; i++) {    // the last answer's toast goes first
            host.run(100);
        }
        ((TextView) a.findViewById(R.id.etUserName)).setText(user);
        ((TextView) a.findViewById(R.id.etPassword)).setText(password);
        a.findViewById(R.id.btLogin).performClick();
        for (int i = 0; i < 30 && text(a, R.id.tvToast) == null; i++) {   // the answer, or its toast while shown
            host.run(100);
        }
    }

    /**
     * Looks the id up through the decor view and returns null when the view is absent, which is
     * how login tells that no toast is showing; the cast requires the id to name a TextView.
     */
    private static String text(Activity a, int id) {
        View v = a.getWindow().getDecorView().findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    @Test
    public void wrongPasswordIsRefusedAndFiveRefusalsWithinAMinuteDisableLogin() throws Exception {
        Host host = start();
        Activity a = loginScreen(host);
        // Failures are counted from the server's current count for student02, because other tests
        // may already have added some.
        int before = server.getStore().loginFailures("student02");
        login(host, a, "student02", "wrong");
        assertEquals(OEdLoginActivity.class, host.current().getClass());
        // The toast must contain the server's wrong-credentials text, and the server must have
        // counted exactly one more failure.
        assertTrue(text(a, R.id.tvToast), text(a, R.id.tvToast).contains("用户名或密码错误"));
        assertEquals(before + 1, server.getStore().loginFailures("student02"));

        // Three more refusals make four in all, and the button must still be clickable; the fifth
        // disables it, and the server must have counted all five.
        for (int i = 0; i < 3; i++) {
            login(host, a, "student02", "wrong");
        }
        assertTrue(a.findViewById(R.id.btLogin).isClickable());
        login(host, a, "student02", "wrong");
        assertFalse(a.findViewById(R.id.btLogin).isClickable());
        assertEquals(before + 5, server.getStore().loginFailures("student02"));
    }

    @Test
    public void rightPasswordStopsAtActivationWhichRefusesTheCode() throws Exception {
        Host host = start();
        Activity a = loginScreen(host);
        // Right credentials keep the login screen and show the activation code input, which is
        // where a login stops before main.
        login(host, a, "student01", "123456");
        assertEquals(OEdLoginActivity.class, host.current().getClass());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutActivateInputCode).getVisibility());
        ((TextView) a.findViewById(R.id.etActivateCode)).setText("ABC123");
        a.findViewById(R.id.btActivateNow).performClick();
        // The server does not accept "ABC123", so after 2 s the toast starts with the
        // activation-failed text and the input stays visible.
        host.run(2000);
        assertTrue(text(a, R.id.tvToast), text(a, R.id.tvToast).startsWith(a.getString(R.string.login_activate_failed)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutActivateInputCode).getVisibility());
    }

    @Test
    public void registeringGivesAUidThatLogsInUpToTheActivationCheck() throws Exception {
        Host host = start();
        Activity a = loginScreen(host);
        a.findViewById(R.id.tvRegister).performClick();
        // The registration form is added as the last child of the root layout, so it is read from
        // there; after confirming, the success view is the last child instead.
        ViewGroup root = ((OEdLoginActivity) a).getRootLayout();
        View form = root.getChildAt(root.getChildCount() - 1);
        ((TextView) form.findViewById(R.id.etPassword)).setText("246810");
        ((TextView) form.findViewById(R.id.etPasswordConfirmed)).setText("246810");
        ((TextView) form.findViewById(R.id.etIdNo)).setText("110101201101011234");
        form.findViewById(R.id.tvConfirm).performClick();
        host.run(2000);
        View success = root.getChildAt(root.getChildCount() - 1);
        String uid = ((TextView) success.findViewById(R.id.tvUserId)).getText().toString();
        // The uid shown on the success view must map to the typed password in the server store,
        // which proves the account was created.
        assertEquals("246810", server.getStore().passwordOf(Long.valueOf(uid)));
        // Confirming logs in with the new account, and the login stops at the activation input
        // like any other.
        success.findViewById(R.id.layoutConfirm).performClick();
        host.run(3000);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutActivateInputCode).getVisibility());
    }

    @Test
    public void storedLoginAtTheSplashStopsAtTheActivationCheck() throws Exception {
        // With a stored login the splash logs in by itself; the login screen stays current,
        // showing the activation input instead of opening main.
        Host.loggedIn("student01", "123456");
        try {
            Host host = start();
            Activity a = loginScreen(host);
            host.run(3000);
            assertEquals(a, host.current());
            assertEquals(View.VISIBLE, a.findViewById(R.id.layoutActivateInputCode).getVisibility());
        } finally {
            Host.loggedOut();
        }
    }

    /** Leaves a completed login of the student behind the activation check, then opens main as the login does. */
    private static Host atMain(String user) throws Exception {
        Host host = new Host();
        Activity a = host.loginBehindActivation(user, "123456");
        // loginBehindActivation must return the main activity, otherwise the test fails here
        // before the caller's checks run.
        assertEquals(OEdMainActivity.class, a.getClass());
        return host;
    }

    @Test
    public void storedLoginReachesMainWithTheRunningClassAndItsTeacher() throws Exception {
        // The class started through the teacher commands must appear on main together with its
        // teacher in the hint; "class end" in finally stops it for later tests.
        server.getTeacher().run("class start");
        server.getTeacher().run("lock");
        try {
            Activity a = atMain("student03").current();
            assertEquals("Chen Li", text(a, R.id.tvStdName));
            assertTrue(text(a, R.id.btStdClass), text(a, R.id.btStdClass).contains("Class 3-2"));
            assertTrue(text(a, R.id.tvHint), text(a, R.id.tvHint).contains("Ms. Lin"));
        } finally {
            server.getTeacher().run("class end");
        }
    }

    @Test
    public void mainOpensForAStudentInNoClass() throws Exception {
        Host.bootServices();
        Host.loggedIn("student02", "123456");
        try {
            Host host = new Host();
            // An action with an empty class list is both set in AppContext and dispatched to the
            // store, so main opens with no class and must still show the student's name.
            ClassInfoAction noClass = new ClassInfoAction();
            noClass.classInfo = new ClassInfoDTO();
            noClass.classInfo.classInfo = new ArrayList<>();
            AppContext.setClassInfo(noClass.classInfo.classInfo);
            Global.store.dispatch(noClass);
            // toMainActivity with null arguments and false opens main directly, and runUntil then
            // waits up to 10 s for it.
            AppContext.toMainActivity(null, null, false);
            Activity a = host.runUntil(OEdMainActivity.class.getName(), 10000);
            host.run(500);
            assertEquals("Bob Zhao", text(a, R.id.tvStdName));
        } finally {
            Host.loggedOut();
        }
    }

    @Test
    public void logoutClearsStoredUserAndReturnsToLogin() throws Exception {
        Host host = atMain("student02");
        Activity a = host.current();
        // Logout asks for confirmation, so layoutConfirm is clicked right after the logout icon.
        a.findViewById(R.id.ivLogout).performClick();
        a.findViewById(R.id.layoutConfirm).performClick();
        assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 15000).getClass());
        // Logout must leave a stored user id of 0.
        assertEquals(0L, (long) ServiceUtils.getUserId(AppContext.getCommonSharedPref()));
        // The teacher's state command answers with JSON text, and the regex keeps only the value
        // after "status"; for this student's uid that value must be "logged_out".
        assertEquals("logged_out", server.getTeacher().run("state " + server.getStore().uidOf("student02"))
                .replaceAll(".*\"status\":\"([a-z_]*)\".*", "$1"));
    }

    @Test
    public void companionSignInLogsInWithoutTypingUpToTheActivationCheck() throws Exception {
        LoginProvider companion = Host.companion();
        // The companion provider signs in with student02's uid 2002, user name and password, and
        // the splash must then log in without any typed input.
        companion.signIn("2002", "student02", "123456");
        try {
            Host host = start();
            Activity a = loginScreen(host);
            host.run(3000);
            assertEquals(View.VISIBLE, a.findViewById(R.id.layoutActivateInputCode).getVisibility());
        } finally {
            // Clears the static OedLoginHelper.hasOedLogin flag as well as the stored login, so
            // later tests do not start from a companion sign-in.
            OedLoginHelper.hasOedLogin = false;
            Host.loggedOut();
        }
    }

    @Test
    public void schoolDistrictAccountLogsInThroughItsTokenUpToTheActivationCheck() throws Exception {
        Host host = start();
        Activity a = loginScreen(host);
        a.findViewById(R.id.bnToggleLoginMethods).performClick();
        android.widget.ListView methods = a.findViewById(R.id.lvLoginMethods);
        // After the method list is opened, row 1 is picked by clicking the view the adapter builds
        // for that position, with position and id both 1.
        methods.performItemClick(methods.getAdapter().getView(1, null, methods), 1, 1);
        login(host, a, "tz0001", "tz-123456");
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutActivateInputCode).getVisibility());
        // Logging in with the district account tz0001 must leave student01's uid in AppContext, so
        // the token login lands on that existing student.
        assertEquals(server.getStore().uidOf("student01"), Long.valueOf(AppContext.getUid()));
        Host.loggedOut();
    }

    /** Today's unlock code as the rule says: the first six hex digits of the MD5 of the day written yyyyMMdd. */
    public static String unlockCode(Date day) throws Exception {
        // Formats the day as yyyyMMdd in the formatter's default time zone and hashes the UTF-8
        // bytes with MD5; BigInteger(1, ...) reads the digest as positive and %032x pads it to 32
        // hex digits, so leading zeros survive before the first 6 characters are taken.
        byte[] md5 = MessageDigest.getInstance("MD5")
                .digest(new SimpleDateFormat("yyyyMMdd", Locale.US).format(day).getBytes("UTF-8"));
        return String.format("%032x", new BigInteger(1, md5)).substring(0, 6);
    }

    /** Ten quick taps in the top-left corner, then the code typed into the dialog they open. */
    private static void unlockWith(Host host, Activity a, String code) throws Exception {
        // Ten down-up pairs at (10, 10), each pair with one timestamp, are dispatched to the
        // activity to open the unlock dialog; run(100) then gives it time to appear.
        for (int i = 0; i < 10; i++) {
            long t = SystemClock.uptimeMillis();
            a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
            a.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
        }
        host.run(100);
        TextView input = a.getWindow().getDecorView().findViewById(R.id.edtUnlockPwd);
        input.setText(code);
        // Climbs the parents of the input up to the OEdAlertDialog, so the yes button that is
        // clicked belongs to the same dialog as the field; the loop relies on such an ancestor
        // existing.
        ViewParent dialog = input.getParent();
        while (!(dialog instanceof OEdAlertDialog)) {
            dialog = dialog.getParent();
        }
        ((View) dialog).findViewById(R.id.alert_dialog_yes).performClick();
        host.run(1000);
    }

    @Test
    public void hiddenUnlockWithTodaysCodeLogsOutAndYesterdaysDoesNot() throws Exception {
        Host host = atMain("student01");
        Activity a = host.current();
        // Yesterday's code is made by subtracting 24 h in milliseconds, 86,400,000, from now; it
        // must be refused with the wrong-password toast while main stays current.
        unlockWith(host, a, unlockCode(new Date(System.currentTimeMillis() - 24L * 3600 * 1000)));
        assertEquals(OEdMainActivity.class, host.current().getClass());
        assertEquals(a.getString(R.string.toast_unlock_screen_password_wrong), text(a, R.id.tvToast));

        // Today's code logs out: the login screen returns and the stored user id is 0.
        unlockWith(host, a, unlockCode(new Date()));
        assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 15000).getClass());
        assertEquals(0L, (long) ServiceUtils.getUserId(AppContext.getCommonSharedPref()));
    }
}
