/*
 * Runs a logged-in tablet through a class that ends while the teaching-module screen is open, then
 * checks the end-of-class dialog and the return to main. Teacher commands go to the running
 * classroom server, Tablet helpers wait on the app's broadcasts, and the host is stepped forward
 * between checks so queued work can run.
 */
package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdMainActivity;
import com.melrolix.classroom.std.view.OEdTmActivity;
import com.melrolix.classroom.std.widget.OEdEndClassDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** The teacher ends the class while a screen of it is open: the end-of-class notice counts its tests and leads back to main. */
@RunWith(RobolectricTestRunner.class)
public class EndClassTest extends WithClassroomServer {
    @Test
    public void theEndOfClassNoticeCountsTheTestsAndLeadsBackToMain() throws Exception {
        Host host = Tablet.onMainScreen("student01");
        Teacher.command("class start");
        Teacher.command("tm start");
        // The teaching-module screen must be open before the class ends, so the dialog is searched
        // for in that activity.
        Activity tm = host.runUntil(OEdTmActivity.class.getName(), 20000);
        assertEquals(OEdTmActivity.class, tm.getClass());
        Teacher.command("class end");
        Tablet.untilBroadcast(host, "intent_com_melrolix_std_end_class", 10000);
        // The broadcast only shows that the end arrived; one more second lets the dialog be added
        // before find looks for it.
        host.run(1000);
        OEdEndClassDialog dialog = Tablet.find(tm, OEdEndClassDialog.class);
        assertEquals("1", ((TextView) dialog.findViewById(R.id.tvTestSessionCount)).getText().toString());
        dialog.findViewById(R.id.layoutConfirm).performClick();
        assertEquals(OEdMainActivity.class, host.runUntil(OEdMainActivity.class.getName(), 10000).getClass());
    }
}
