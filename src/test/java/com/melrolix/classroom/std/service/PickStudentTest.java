/*
 * Checks how a student tablet reacts when the teacher picks student 2001. It must show an info
 * dialog with the chosen-student text, and a repeat pick while that dialog is showing must not add
 * a second one.
 */
package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.widget.OEdInfoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** The teacher picks a student: that tablet shows the notice. */
@RunWith(RobolectricTestRunner.class)
public class PickStudentTest extends WithClassroomServer {
    @Test
    public void thePickedStudentIsTold() throws Exception {
        Host host = Tablet.onMainScreen("student01");
        Teacher.command("class start");
        Teacher.command("pick 2001");
        Tablet.untilBroadcast(host, "intent_pick_student_chosen", 10000);
        // host.run returns the current activity after 200 ms, which gives the dialog time to be
        // added before find looks for it.
        OEdInfoDialog dialog = Tablet.find(host.run(200), OEdInfoDialog.class);
        assertEquals(host.current().getString(R.string.oed_pick_student_chosen),
                ((TextView) dialog.findViewById(R.id.tvInfo)).getText().toString());
    }

    @Test
    public void aSecondPickWhileTheNoticeIsShownKeepsTheOneNotice() throws Exception {
        Host host = Tablet.onMainScreen("student01");
        Teacher.command("class start");
        Teacher.command("pick 2001");
        Tablet.untilBroadcast(host, "intent_pick_student_chosen", 10000);
        host.run(200);
        // Clearing the recorded broadcasts makes the wait below see only the second pick's intent.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        Teacher.command("pick 2001");
        assertTrue(Tablet.untilBroadcast(host, "intent_pick_student_chosen", 10000));
        host.run(200);
        // Dialogs are counted among the root layout's direct children because find stops at the
        // first match and could not reveal a duplicate.
        ViewGroup root = ((OEdPostLoginActivity) host.current()).getRootLayout();
        int notices = 0;
        for (int i = 0; i < root.getChildCount(); i++) {
            notices += root.getChildAt(i) instanceof OEdInfoDialog ? 1 : 0;
        }
        assertEquals(1, notices);
    }
}
