/*
 * Both tests log in, start a class and send teacher commands. The first follows the activity
 * stack. The second reads Robolectric's captured log under the WebRtcClient tag, since publishing
 * shows nothing on screen.
 */
package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdCastingBroadcastActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/**
 * The teacher broadcasts the screen: the broadcast screen opens, the stop closes it. The teacher watches the
 * students' screens: once capture is allowed the tablet publishes its screen, the stop ends it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenBroadcastTest extends WithClassroomServer {
    @Test
    public void screenBroadcastOpensAndClosesTheBroadcastScreen() throws Exception {
        Host host = Tablet.onMainScreen("student03");
        Teacher.command("class start");
        Teacher.command("cast start");
        Activity a = host.runUntil(OEdCastingBroadcastActivity.class.getName(), 20000);
        assertEquals(OEdCastingBroadcastActivity.class, a.getClass());
        // Half a second later the broadcast screen must still be open, so it did not close itself
        // right after opening.
        host.run(500);
        assertTrue(!a.isFinishing());
        Teacher.command("cast stop");
        Tablet.untilBroadcast(host, "intent_casting_broadcast_end", 10000);
        host.run(200);
        assertTrue(a.isFinishing());
    }

    @Test
    public void screenMonitorPublishesThisTabletsScreenOnceCaptureIsAllowed() throws Exception {
        Host host = Tablet.onMainScreen("student02");
        Teacher.command("class start");
        Teacher.command("monitor start");
        // The expected line names the stream student_ plus the uid, and the master app server
        // address from resources.
        String stream = "publishing student_" + AppContext.getUid() + " to "
                + AppContext.getInstance().getString(R.string.master_app_server);
        // Polls every 100 ms for up to 20 s of wall time; the assert after the loop reports a
        // timeout.
        for (long end = System.currentTimeMillis() + 20000; !logged(stream) && System.currentTimeMillis() < end; ) {
            host.run(100);
        }
        assertTrue(logged(stream));
        Teacher.command("monitor stop");
        // The loop waits for any stop line; the assert after it checks that the line names this
        // tablet's stream.
        for (long end = System.currentTimeMillis() + 10000; !logged("stop publishing") && System.currentTimeMillis() < end; ) {
            host.run(100);
        }
        assertTrue(logged("stop publishing student_" + AppContext.getUid()));
    }

    /**
     * Matches by prefix, so a longer log line still counts.
     */
    private static boolean logged(String text) {
        return ShadowLog.getLogsForTag("WebRtcClient").stream().anyMatch(l -> l.msg.startsWith(text));
    }
}
