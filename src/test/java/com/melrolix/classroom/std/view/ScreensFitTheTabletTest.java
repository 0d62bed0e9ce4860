/*
 * Robolectric tests on a landscape 1280x800 mdpi configuration open the login, main and objective
 * test screens and check their layout. assertInsideWindow walks the shown view tree with
 * collectOutside, which gathers views with ids that fall outside the window, or that hold text but
 * have no room, along with clickable controls. It then compares every pair of controls for
 * overlap, skipping pairs where one contains the other. bounds gives every rectangle in window
 * coordinates.
 */
package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** On the tablet's 1280x800 window, each shown view with an id lies inside the window (or inside a scrolling list). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class ScreensFitTheTabletTest extends WithClassroomServer {
    @After
    public void logOut() {
        Host.loggedOut();
    }

    @Test
    public void loginScreenWithItsMethodListOpen() throws Exception {
        Host.bootServices();
        Host host = new Host();
        host.launch();
        Activity login = host.runUntil(OEdLoginActivity.class.getName(), 15000);
        login.findViewById(R.id.bnToggleLoginMethods).performClick();
        host.run(500);
        View methods = login.findViewById(R.id.lvLoginMethods);
        assertTrue(methods.isShown());
        assertInsideWindow(login);
        // The open method list must not cover the user name field.
        assertFalse(Rect.intersects(bounds(methods), bounds(login.findViewById(R.id.etUserName))));
    }

    @Test
    public void mainScreen() throws Exception {
        Host host = new Host();
        Activity main = host.loginBehindActivation("student01", "123456");
        assertInsideWindow(main);
        // the header logo has room for a finger, and its tap opens the version info: the version and the server
        View logo = main.findViewById(R.id.hd_header_view);
        assertTrue(logo.getWidth() >= 48 && logo.getHeight() >= 48);
        logo.performClick();
        // Polls up to 50 times, running 100 between checks, until the version dialog's text view
        // exists.
        for (int i = 0; i < 50 && main.findViewById(R.id.version_num) == null; i++) {
            host.run(100);
        }
        assertTrue(((TextView) main.findViewById(R.id.version_num)).getText().toString().startsWith("Version: "));
        assertTrue(main.findViewById(R.id.server_name).isShown());
        // the dialog, added to the screen's root, covers the screen with its panel centred
        host.run(200);
        // 640 is half of the 1280-wide window, so the panel must be centred horizontally.
        assertEquals(640, bounds(main.findViewById(R.id.alert_dialog_confirm)).centerX());
    }

    @Test
    public void objectiveTest() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        Activity test = ObjectiveTestTest.openLiveTest(new Host(), ObjectiveTestTest.started(Teacher.command("test start"), "testSessionId"));
        assertTrue(test.findViewById(R.id.ivNext).isShown());
        assertInsideWindow(test);
    }

    /**
     * For example, a view at (100, 40) that is 200 by 50 gives Rect(100, 40, 300, 90).
     */
    private static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** Each shown view with an id lies inside the window, and no control lies under another (the toolbox among them). */
    private static void assertInsideWindow(Activity a) {
        List<String> outside = new ArrayList<>();
        List<View> controls = new ArrayList<>();
        collectOutside(a.getWindow().getDecorView(), outside, controls);
        assertEquals("views outside the 1280x800 window", new ArrayList<String>(), outside);
        List<String> covered = new ArrayList<>();
        // Starting j at i + 1 compares each pair once, so a single overlap is reported once.
        for (int i = 0; i < controls.size(); i++) {
            for (int j = i + 1; j < controls.size(); j++) {
                View p = controls.get(i), q = controls.get(j);
                // A view always overlaps the views nested in it, so only unrelated controls count
                // as covering each other.
                if (!contains(p, q) && !contains(q, p) && Rect.intersects(bounds(p), bounds(q))) {
                    covered.add(name(p) + " / " + name(q));
                }
            }
        }
        assertEquals("controls over each other", new ArrayList<String>(), covered);
    }

    private static boolean contains(View group, View v) {
        // Walks from v up through its parents until the parent is not a View, and returns true if
        // group is met, v itself included.
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == group) {
                return true;
            }
        }
        return false;
    }

    private static String name(View v) {
        return (v.getId() == View.NO_ID ? v.getClass().getSimpleName() : v.getResources().getResourceEntryName(v.getId())) + " " + bounds(v).toShortString();
    }

    private static void collectOutside(View v, List<String> outside, List<View> controls) {
        // A hidden view's whole subtree is skipped, so nothing under it is checked or collected.
        if (!v.isShown()) {
            return;
        }
        Rect r = bounds(v);
        // an empty container takes no room, but a text laid out with no room is lost to its reader
        boolean lost = r.isEmpty() ? v instanceof TextView && ((TextView) v).getText().length() > 0
                : !new Rect(0, 0, 1280, 800).contains(r);
        if (v.getId() != View.NO_ID && lost) {
            outside.add(name(v));
        }
        // Only controls with non-empty bounds can overlap, so empty clickable views are left out
        // of the pair check.
        if (v.isClickable() && !r.isEmpty()) {
            controls.add(v);
        }
        // a scrolling container brings its content into view itself
        if (v instanceof ViewGroup && !(v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectOutside(g.getChildAt(i), outside, controls);
            }
        }
    }
}
