/*
 * Checks that sending the app to the background adds a floating bubble window, and that tapping
 * the bubble brings the main screen back and removes the window. Window counts come from
 * Robolectric's shadow of the window manager. They are compared with a count taken before, so
 * windows the app already holds do not matter.
 */
package com.melrolix.classroom.std.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdMainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class OverlayTest extends WithClassroomServer {
    @After
    public void logOut() {
        Host.loggedOut();
    }

    @Test
    public void inTheBackgroundTheAppFloatsABubbleThatBringsItBack() throws Exception {
        Host.bootServices();
        Host.loggedIn("student01", "123456");
        Host host = new Host();
        AppContext.toMainActivity(null, null, false);
        Activity main = host.runUntil(OEdMainActivity.class.getName(), 10000);
        Application app = RuntimeEnvironment.getApplication();
        WindowManager wm = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // The baseline count of windows with the main screen in front.
        int before = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size();

        host.home();
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        assertEquals(before + 1, windows.size());
        // The window added last is the bubble.
        View bubble = windows.get(windows.size() - 1);
        assertTrue(bubble instanceof OEdOverLayView);

        // Each call removes one recorded started-activity intent, and the loop ends at null, so no
        // earlier start is left queued when the bubble is tapped.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the app started before it went to the background
        }
        bubble.findViewById(R.id.rootLayout).performClick();
        assertEquals(main, host.run(500)); // the app's screen in front again, and the bubble gone
        // Back to the baseline count means the bubble's window was removed.
        assertEquals(before, ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews().size());
    }
}
