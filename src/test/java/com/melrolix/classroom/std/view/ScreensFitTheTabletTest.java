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

import com.melrolix.classroom.std.AppContext;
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
        assertFalse(Rect.intersects(bounds(methods), bounds(login.findViewById(R.id.etUserName))));
    }

    @Test
    public void mainScreen() throws Exception {
        Host.bootServices();
        Host.loggedIn("student01", "123456");
        Host host = new Host();
        AppContext.toMainActivity(null, null, false);
        assertInsideWindow(host.runUntil(OEdMainActivity.class.getName(), 10000));
    }

    @Test
    public void objectiveTest() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        Activity test = ObjectiveTestTest.openLiveTest(new Host(), ObjectiveTestTest.started(Teacher.command("test start"), "testSessionId"));
        assertTrue(test.findViewById(R.id.ivNext).isShown());
        assertInsideWindow(test);
    }

    private static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    private static void assertInsideWindow(Activity a) {
        List<String> outside = new ArrayList<>();
        collectOutside(a.getWindow().getDecorView(), outside);
        assertEquals("views outside the 1280x800 window", new ArrayList<String>(), outside);
    }

    private static void collectOutside(View v, List<String> outside) {
        if (!v.isShown()) {
            return;
        }
        Rect r = bounds(v);
        // an empty container takes no room, but a text laid out with no room is lost to its reader
        boolean lost = r.isEmpty() ? v instanceof TextView && ((TextView) v).getText().length() > 0
                : !new Rect(0, 0, 1280, 800).contains(r);
        if (v.getId() != View.NO_ID && lost) {
            outside.add(v.getResources().getResourceEntryName(v.getId()) + " " + r.toShortString());
        }
        // a scrolling container brings its content into view itself
        if (v instanceof ViewGroup && !(v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AbsListView)) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collectOutside(g.getChildAt(i), outside);
            }
        }
    }
}
