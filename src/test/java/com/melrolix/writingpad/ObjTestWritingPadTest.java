/*
 * Drives the writing pad screen that a paper test opens, on a landscape 1280 by 800 mdpi
 * configuration. Tablet.onMainScreen gives a host with the student on the main screen, the teacher
 * starts the class and a paper test, and the pad comes to the front. stroke fakes a pen line with
 * a down touch, a move at the midpoint and an up touch. The first test writes on page one, pages
 * forward and submits, then checks the server's records. The second restarts the server before
 * submitting and expects the pad to stay, with its writing kept.
 */
package com.melrolix.writingpad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.util.Collections;
import java.util.Map;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.service.Tablet;
import com.melrolix.classroom.std.view.ObjectiveTestTest;
import com.melrolix.classroom.std.view.OEdObjectiveTestSubmittedActivity;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** A test answered on printed paper with the writing pad (the pen is a device: here its strokes come as touches). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the refused answer's case restarts the server: it runs last
public class ObjTestWritingPadTest extends WithClassroomServer {
    @Test
    public void paperTestShowsItsPagesAndSubmits() throws Exception {
        Host host = Tablet.onMainScreen("student01");
        Teacher.command("class start");
        // The test session id is read from the teacher command's answer.
        long sid = ObjectiveTestTest.started(Teacher.command("test start paper"), "testSessionId");
        Activity a = host.runUntil(ObjTestWritingPad.class.getName(), 10000);
        assertEquals(ObjTestWritingPad.class, a.getClass());
        // Gives the pad time to load the test's name and pages.
        host.run(1000);
        assertEquals("Maths warm-up", ((TextView) a.findViewById(R.id.tvWritingPadTestName)).getText().toString());
        assertEquals("1/2", ((TextView) a.findViewById(R.id.tvWritingPadPage)).getText().toString());

        View pad = a.findViewById(R.id.writingPadPaperView);
        // Only the first page is written on, so the server should hold one cut answer.
        stroke(pad, 100, 100, 300, 140);
        a.findViewById(R.id.btWritingPadNextPage).performClick();
        host.run(500);
        assertEquals("2/2", ((TextView) a.findViewById(R.id.tvWritingPadPage)).getText().toString());

        a.findViewById(R.id.btWritingPadSubmit).performClick();
        Activity done = host.runUntil(OEdObjectiveTestSubmittedActivity.class.getName(), 10000);
        assertEquals(OEdObjectiveTestSubmittedActivity.class, done.getClass());
        assertEquals("1", ObjectiveTestTest.get("api/a/testanswer/submitorder?testSessionId=" + sid + "&userId=2001"));
        // the paper service holds the cut answer of the one question written on, under its paper question id
        Map<String, Map<String, Object>> cut = server.getStore().paperAnswers(sid, 2001L);
        assertEquals(Collections.singleton("1"), cut.keySet());
        assertEquals("q801-1", cut.get("1").get("question_id"));
    }

    @Test
    public void refusedAnswerFailsTheSubmitAndKeepsTheWriting() throws Exception {
        Host host = Tablet.onMainScreen("student01");
        Teacher.command("class start");
        Teacher.command("test start paper");
        Activity a = host.runUntil(ObjTestWritingPad.class.getName(), 10000);
        host.run(1000);
        WritingPadView pad = a.findViewById(R.id.writingPadPaperView);
        stroke(pad, 100, 100, 300, 140);
        a.findViewById(R.id.btWritingPadNextPage).performClick();
        host.run(500);

        // the server restarts: started anew from its seed, it knows no such test session and refuses the answer
        server.stop();
        server = Host.startServer();
        a.findViewById(R.id.btWritingPadSubmit).performClick();
        // Gives the refused request time to fail and the toast time to show.
        host.run(2000);
        // The same pad activity is still in front; no submitted screen opened.
        assertSame(a, host.current());
        assertEquals(a.getString(R.string.writing_pad_submit_failed), ShadowToast.getTextOfLatestToast());
        // Returns to the first page, the one written on, where hasWriting is checked.
        a.findViewById(R.id.btWritingPadPrevPage).performClick();
        host.run(500);
        assertTrue(pad.hasWriting()); // the page written on is kept for another try
    }

    /**
     * All three events share the down time t and are 10 ms apart. For (100,100) to (300,140) the
     * move lands at (200,120); the meta state is 0.
     */
    static void stroke(View pad, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }
}
