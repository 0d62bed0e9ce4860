/*
 * Opens a group selection of three groups, waits for the group list to fill, joins one group with
 * its button, and checks the join both on the server and on screen. Ending the selection must then
 * finish the group activity.
 */
package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.group.OEdIndependentJoinGroupActivity;
import com.melrolix.model.group.StudentGroupDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** The teacher opens a group selection: the group screen opens, the student joins a sub group, the end closes it. */
@RunWith(RobolectricTestRunner.class)
public class GroupSelectTest extends WithClassroomServer {
    @Test
    public void groupSelectionOpensTheStudentJoinsAndItsEndClosesIt() throws Exception {
        Host host = Tablet.onMainScreen("student01");
        Teacher.command("class start");
        Teacher.command("group start 3");
        Activity a = host.runUntil(OEdIndependentJoinGroupActivity.class.getName(), 20000);
        ViewGroup groups = a.findViewById(R.id.flStudentGroups);
        // The list fills in asynchronously, so it is polled every 50 ms, up to 100 times (about 5
        // s), until four children appear. The assert after the loop reports a timeout.
        for (int i = 0; i < 100 && groups.getChildCount() < 4; i++) {
            host.run(50);
        }
        assertEquals(4, groups.getChildCount()); // three groups and "no group"
        groups.getChildAt(1).findViewById(R.id.btnJoinGroup).performClick();
        // One second lets the join reach the server before the group is read back.
        host.run(1000);
        // The group is fetched from the server by the group id in the user state, not read from
        // the screen; toBlocking().first() waits for the first result.
        StudentGroupDTO group = AppContext.getRayServiceJackson()
                .getStudentGroup(AppContext.getUserState().getGroupId()).toBlocking().first();
        // Sub group 1 should list student 2001 first, the uid that EventReportTest expects for
        // student01.
        assertEquals(2001L, (long) group.getSubGroups().get(1).get(0).getStudentId());
        assertEquals("1", ((TextView) groups.getChildAt(1).findViewById(R.id.tvChildCount)).getText().toString());

        Teacher.command("group end");
        host.run(3000);
        assertTrue(a.isFinishing());
    }
}
