/*
 * Robolectric tests of the "mine" screens: profile, invitation code, class list, joining a class
 * by code, and password changes. atMine stores a login, opens main through AppContext and taps the
 * student name to reach OEdMineActivity, and the @After method removes that stored login after
 * each test. shows searches a view tree for text, either as a substring or as a full
 * regular-expression match, and it is used both on live screens and on list rows built straight
 * from an adapter. modifyPassword drives the password screen shared by the two password tests.
 */
package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.widget.OEdToastUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class MineTest extends WithClassroomServer {
    /**
     * Runs after every test, whether it passed or failed, so the login stored by atMine does not
     * carry into the next test.
     */
    @After
    public void logOut() {
        Host.loggedOut();
    }

    /** Logs the student in behind the activation check and opens "mine" from the main screen's name. */
    private static Host atMine(String user) throws Exception {
        Host.bootServices();
        Host.loggedIn(user, "123456");
        Host host = new Host();
        AppContext.toMainActivity(null, null, false);
        // Clicking tvStdName on main is the way into mine; each runUntil waits up to 10 s.
        host.runUntil(OEdMainActivity.class.getName(), 10000).findViewById(R.id.tvStdName).performClick();
        host.runUntil(OEdMineActivity.class.getName(), 10000);
        return host;
    }

    @Test
    public void myProfileShowsTheStudentAndTheClass() throws Exception {
        Host host = atMine("student01");
        Activity mine = host.current();
        assertEquals("Alice Wang", ((TextView) mine.findViewById(R.id.tvMineName)).getText().toString());
        // The uid text only has to contain 2001, student01's uid.
        assertTrue(((TextView) mine.findViewById(R.id.tvMineUid)).getText().toString().contains("2001"));
        mine.findViewById(R.id.tvInvitationCode).performClick();
        // Polls up to 5 s in 100 ms steps for a text in the root layout that fully matches six
        // capital letters or digits; the pattern only works through String.matches, so the whole
        // text must be exactly such a code.
        for (int i = 0; i < 50 && !shows(mine.findViewById(R.id.layoutRoot), "[0-9A-Z]{6}"); i++) {
            host.run(100);
        }
        // the code the server made for the student, in an alert on the screen
        assertTrue(shows(mine.findViewById(R.id.layoutRoot), "[0-9A-Z]{6}"));
        mine.findViewById(R.id.tvClassManage).performClick();
        Activity classes = host.runUntil(OEdClassManagerActivity.class.getName(), 10000);
        ListView list = classes.findViewById(R.id.lvMyClass);
        // The adapter may still be empty at first, so the test polls up to 5 s for a row before
        // requiring exactly one class.
        for (int i = 0; i < 100 && list.getAdapter().getCount() == 0; i++) {
            host.run(50);
        }
        assertEquals(1, list.getAdapter().getCount());
        // the row the list shows for the class
        assertTrue(shows(list.getAdapter().getView(0, null, list), "Class 3-2"));
    }

    @Test
    public void joiningByClassCodeAddsTheClassWithItsTeacher() throws Exception {
        Host host = atMine("student03");
        host.current().findViewById(R.id.tvClassManage).performClick();
        Activity classes = host.runUntil(OEdClassManagerActivity.class.getName(), 10000);
        ((TextView) classes.findViewById(R.id.edtClassCode)).setText("MATH12");
        classes.findViewById(R.id.ivSearchClass).performClick();
        ListView list = classes.findViewById(R.id.lvMyClass);
        for (int i = 0; i < 100 && list.getAdapter().getCount() < 2; i++) {
            host.run(50);
        }
        assertEquals(2, AppContext.getClassInfo().size());
        assertEquals(2, list.getAdapter().getCount());
        // Row 1 is the newly joined class, built fresh from the adapter, and must show both the
        // class name and its teacher.
        View row = list.getAdapter().getView(1, null, list);
        assertTrue(shows(row, "Maths club"));
        assertTrue(shows(row, "Mr. Zhou"));
    }

    @Test
    public void changedPasswordIsTheOneTheServerTakes() throws Exception {
        Activity screen = modifyPassword(atMine("student02"), "123456", "654321");
        // The new password must be held both by the server for uid 2002 and by AppContext, and the
        // screen finishes on success.
        assertEquals("654321", server.getStore().passwordOf(2002L));
        assertEquals("654321", AppContext.getPassword());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        // A wrong old password leaves both the server's and AppContext's password unchanged, and
        // the screen stays open.
        Activity screen = modifyPassword(atMine("student03"), "000000", "654321");
        assertEquals("123456", server.getStore().passwordOf(2003L));
        assertEquals("123456", AppContext.getPassword());
        assertFalse(screen.isFinishing());
        // the server's reason is shown as it is
        Intent toast = null;
        // Walks every broadcast the application sent and keeps the last one with the error toast
        // action; toast stays null if no such broadcast was sent, and the assert below then
        // throws.
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            toast = OEdToastUtils.OED_TOAST_ERROR.equals(sent.getAction()) ? sent : toast;
        }
        assertEquals("原密码错误", String.valueOf(toast.getCharSequenceExtra(OEdToastUtils.OED_TOAST_CONTENTS)));
    }

    /**
     * Opens the modify screen from mine, puts the new value into both the new and confirm fields,
     * confirms and waits 1.5 s; callers then check the server and the screen.
     */
    private static Activity modifyPassword(Host host, String old, String changed) throws Exception {
        host.current().findViewById(R.id.tvModifyPwd).performClick();
        Activity screen = host.runUntil(OEdModifyPasswordActivity.class.getName(), 10000);
        ((TextView) screen.findViewById(R.id.edtOriginPsd)).setText(old);
        ((TextView) screen.findViewById(R.id.edtNewPsd)).setText(changed);
        ((TextView) screen.findViewById(R.id.edtConfirmPwd)).setText(changed);
        screen.findViewById(R.id.bnConfirmModify).performClick();
        host.run(1500);
        return screen;
    }

    /**
     * Depth-first: a TextView matches if its text contains the argument or fully matches it as a
     * regex, a ViewGroup matches if any child does, and any other view does not match.
     */
    private static boolean shows(View v, String text) {
        if (v instanceof TextView && (((TextView) v).getText().toString().contains(text)
                || ((TextView) v).getText().toString().matches(text))) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
