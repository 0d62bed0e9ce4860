package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.service.ServiceUtils;
import com.melrolix.model.UserStateDTO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import classroom.ClassroomServer;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {
    private static ClassroomServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Host.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Host start() throws Exception {
        Host.bootServices();
        Host host = new Host();
        host.launch();
        return host;
    }

    private static Activity loginScreen(Host host) throws Exception {
        Activity a = host.runUntil(OEdLoginActivity.class.getName(), 15000);
        assertEquals(OEdLoginActivity.class, a.getClass());
        return a;
    }

    private static void login(Host host, Activity a, String user, String password) throws Exception {
        ((TextView) a.findViewById(R.id.etUserName)).setText(user);
        ((TextView) a.findViewById(R.id.etPassword)).setText(password);
        a.findViewById(R.id.btLogin).performClick();
        host.run(3000);
    }

    private static String text(Activity a, int id) {
        View v = a.getWindow().getDecorView().findViewById(id);
        return v == null ? null : ((TextView) v).getText().toString();
    }

    @Test
    public void wrongPasswordIsRefusedAndFiveRefusalsWithinAMinuteDisableLogin() throws Exception {
        Host host = start();
        Activity a = loginScreen(host);
        int before = server.getStore().loginFailures("student02");
        login(host, a, "student02", "wrong");
        assertEquals(OEdLoginActivity.class, host.current().getClass());
        assertTrue(text(a, R.id.tvToast), text(a, R.id.tvToast).contains("用户名或密码错误"));
        assertEquals(before + 1, server.getStore().loginFailures("student02"));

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
        login(host, a, "student01", "123456");
        assertEquals(OEdLoginActivity.class, host.current().getClass());
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutActivateInputCode).getVisibility());
        ((TextView) a.findViewById(R.id.etActivateCode)).setText("ABC123");
        a.findViewById(R.id.btActivateNow).performClick();
        host.run(2000);
        assertTrue(text(a, R.id.tvToast), text(a, R.id.tvToast).startsWith(a.getString(R.string.login_activate_failed)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutActivateInputCode).getVisibility());
    }

    /** Leaves a completed login of the student behind the activation check, then opens main as the login does. */
    private static Host atMain(String user) throws Exception {
        Host.loggedIn(user, "123456");
        Host.bootServices();
        Host host = new Host();
        UserStateDTO state = AppContext.getUserState();
        AppContext.toMainActivity(state.getClassSessionId(), state.getScreenLocked());
        Activity a = host.runUntil(OEdMainActivity.class.getName(), 20000);
        assertEquals(OEdMainActivity.class, a.getClass());
        return host;
    }

    @Test
    public void storedLoginReachesMainWithTheRunningClassAndItsTeacher() throws Exception {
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
    public void logoutClearsStoredUserAndReturnsToLogin() throws Exception {
        Host host = atMain("student02");
        Activity a = host.current();
        a.findViewById(R.id.ivLogout).performClick();
        a.findViewById(R.id.layoutConfirm).performClick();
        assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 15000).getClass());
        assertEquals(0L, (long) ServiceUtils.getUserId(AppContext.getCommonSharedPref()));
        assertEquals("logged_out", server.getTeacher().run("state " + server.getStore().uidOf("student02"))
                .replaceAll(".*\"status\":\"([a-z_]*)\".*", "$1"));
    }
}
