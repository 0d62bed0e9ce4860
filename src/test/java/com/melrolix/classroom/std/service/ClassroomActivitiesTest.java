package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdCastingBroadcastActivity;
import com.melrolix.classroom.std.view.OEdTmActivity;
import com.melrolix.classroom.std.view.group.OEdIndependentJoinGroupActivity;
import com.melrolix.classroom.std.widget.OEdInfoDialog;
import com.melrolix.model.group.StudentGroupDTO;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import classroom.ClassroomServer;
import classroom.Teacher;
import host.Host;

/** Screens the teacher's messages open during a class: group selection, teaching module, screen broadcast, pick. */
@RunWith(RobolectricTestRunner.class)
public class ClassroomActivitiesTest {
    private static ClassroomServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Host.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void groupSelectionOpensTheStudentJoinsAndItsEndClosesIt() throws Exception {
        Host host = Tablet.onMainScreen("student01");
        Teacher.command("class start");
        Teacher.command("group start 3");
        Activity a = host.runUntil(OEdIndependentJoinGroupActivity.class.getName(), 20000);
        ViewGroup groups = a.findViewById(R.id.flStudentGroups);
        for (int i = 0; i < 100 && groups.getChildCount() < 4; i++) {
            host.run(50);
        }
        assertEquals(4, groups.getChildCount()); // three groups and "no group"
        groups.getChildAt(1).findViewById(R.id.btnJoinGroup).performClick();
        host.run(1000);
        StudentGroupDTO group = AppContext.getRayServiceJackson()
                .getStudentGroup(AppContext.getUserState().getGroupId()).toBlocking().first();
        assertEquals(2001L, (long) group.getSubGroups().get(1).get(0).getStudentId());
        assertEquals("1", ((TextView) groups.getChildAt(1).findViewById(R.id.tvChildCount)).getText().toString());

        Teacher.command("group end");
        host.run(3000);
        assertTrue(a.isFinishing());
    }

    @Test
    public void teachingModuleShowsItsItemsAndStopsAtTheEnd() throws Exception {
        Host host = Tablet.onMainScreen("student02");
        Teacher.command("class start");
        Teacher.command("tm start");
        Activity a = host.runUntil(OEdTmActivity.class.getName(), 20000);
        ViewGroup items = a.findViewById(R.id.layoutTmSessionItems);
        for (int i = 0; i < 100 && items.getChildCount() < 2; i++) {
            host.run(50);
        }
        assertEquals("Unit 1 module", ((TextView) a.findViewById(R.id.tvTmName)).getText().toString());
        assertEquals(2, items.getChildCount());
        assertEquals(a.getString(R.string.tm_session_status_started), text(a, R.id.tvTmStatus));

        Teacher.command("tm end");
        for (int i = 0; i < 100 && !a.getString(R.string.tm_session_status_stopped).equals(text(a, R.id.tvTmStatus)); i++) {
            host.run(50);
        }
        assertEquals(a.getString(R.string.tm_session_status_stopped), text(a, R.id.tvTmStatus));
    }

    @Test
    public void screenBroadcastOpensAndClosesTheBroadcastScreen() throws Exception {
        Host host = Tablet.onMainScreen("student03");
        Teacher.command("class start");
        Teacher.command("cast start");
        Activity a = host.runUntil(OEdCastingBroadcastActivity.class.getName(), 20000);
        assertEquals(OEdCastingBroadcastActivity.class, a.getClass());
        host.run(500);
        assertTrue(!a.isFinishing());
        Teacher.command("cast stop");
        Tablet.untilBroadcast(host, "intent_casting_broadcast_end", 10000);
        host.run(200);
        assertTrue(a.isFinishing());
    }

    @Test
    public void thePickedStudentIsTold() throws Exception {
        Host host = Tablet.onMainScreen("student01");
        Teacher.command("class start");
        Teacher.command("pick 2001");
        Tablet.untilBroadcast(host, "intent_pick_student_chosen", 10000);
        OEdInfoDialog dialog = Tablet.find(host.run(200), OEdInfoDialog.class);
        assertEquals(host.current().getString(R.string.oed_pick_student_chosen),
                ((TextView) dialog.findViewById(R.id.tvInfo)).getText().toString());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
