/*
 * Checks that an open objective test submits itself only when a session-end broadcast matches it.
 * A force-submit broadcast and a teaching-module-ended broadcast are sent through AppContext as
 * the message layer would send them. The Host's looper then runs for a set time, and the server's
 * submit order for user 2001 shows whether a submit took place. A wrong session id, or auto-submit
 * turned off, must leave the order at "0"; the matching case must raise it to "1".
 */
package com.melrolix.classroom.std.view;

import static com.melrolix.classroom.std.view.ObjectiveTestTest.choose;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.get;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.started;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.openLiveTest;
import static com.melrolix.classroom.std.view.ObjectiveTestTest.stateLoaded;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.service.ApiClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** The open test submits itself when its session ends: the teacher's force submit, the end of a teaching module. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
public class SessionEndTest extends WithClassroomServer {
    /**
     * Asks the server where user 2001 stands in the session's submit order; the tests expect "0"
     * before any submit and "1" after this student's submit.
     */
    private static String submitOrder(long sid) throws Exception {
        return get("api/a/testanswer/submitorder?testSessionId=" + sid + "&userId=2001");
    }

    @Test
    public void forceSubmitSubmitsOnlyItsOwnSession() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long sid = started(Teacher.command("test start"), "testSessionId");
        Host host = new Host();
        Activity a = openLiveTest(host, sid);
        choose(host, a, 1);

        // as OEdMsgSynchronizer hands on the teacher's end of test with auto-submit (message type 15)
        AppContext.getInstance().sendBroadcast(new Intent("intent_obj_test_force_submit").putExtra("intent_extra_test_session_id", sid + 1000));
        // Gives the broadcast a second of run time. An order still at "0", with the same activity
        // on top, shows that an id 1000 off the opened session is ignored.
        host.run(1000);
        assertEquals("0", submitOrder(sid));
        assertEquals(a, host.current());

        // Now the id matches the opened session, so the test must submit and move on.
        AppContext.getInstance().sendBroadcast(new Intent("intent_obj_test_force_submit").putExtra("intent_extra_test_session_id", sid));
        // Waits up to ten seconds for the statistics screen that follows the submit.
        Activity stat = host.runUntil(OEdObjectiveTestStatActivity.class.getName(), 10000);
        assertEquals(OEdObjectiveTestStatActivity.class, stat.getClass());
        assertEquals("1", submitOrder(sid));
        String details = get("api/a/testsession/details?sessionId=" + sid);
        assertTrue(details, details.contains("\"questionId\":3001,\"studentId\":2001,\"answer\":\"1\",\"correct\":true"));   // the pending answer went first
    }

    @Test
    public void endOfTeachingModuleSubmitsOnlyWhenAutoSubmitIsOn() throws Exception {
        Host.loggedIn("student01", "123456");
        Teacher.command("class start");
        long sid = started(Teacher.command("test start"), "testSessionId");
        stateLoaded();
        Host.bootServices();
        Host host = new Host();
        // The 77 passed here is the id that each end broadcast below is matched against.
        AppContext.toObjTestSessionActivity(sid, 77L, null, ApiClient.ServiceType.svcMaster);   // a test of teaching module session 77
        Activity a = host.runUntil(OEdObjectiveTestActivity.class.getName(), 10000);
        // Lets the opened test settle before the first broadcast arrives.
        host.run(500);

        // as OEdMsgSynchronizer hands on the end of a teaching module session (message type 34)
        AppContext.getInstance().sendBroadcast(new Intent("intent_com_melrolix_std_tm_session_ended")
                .putExtra("intent_extra_tm_session_id", 77L).putExtra("intent_extra_auto_submit_on_tm_session_end", false));
        // Right module session but auto-submit off: nothing may be submitted.
        host.run(1000);
        assertEquals("0", submitOrder(sid));

        AppContext.getInstance().sendBroadcast(new Intent("intent_com_melrolix_std_tm_session_ended")
                .putExtra("intent_extra_tm_session_id", 78L).putExtra("intent_extra_auto_submit_on_tm_session_end", true));
        // Auto-submit on but module session 78: still nothing, since the id must match as well.
        host.run(1000);
        assertEquals("0", submitOrder(sid));

        AppContext.getInstance().sendBroadcast(new Intent("intent_com_melrolix_std_tm_session_ended")
                .putExtra("intent_extra_tm_session_id", 77L).putExtra("intent_extra_auto_submit_on_tm_session_end", true));
        // Both conditions hold, so the answers are submitted and the test screen is finishing.
        host.run(1500);
        assertEquals("1", submitOrder(sid));
        assertTrue(a.isFinishing());
    }
}
