/*
 * Checks two cases where a server behaviour flag makes the tablet log in again: a lock resent
 * after its unlock, and a heartbeat that finds the server's state out of step. Each test sets its
 * flag, then resets the flag and logs the host out in finally. That way later tests meet the
 * default server and a logged-out host even after a failure.
 */
package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melrolix.classroom.std.Constants;
import com.melrolix.classroom.std.view.OEdLoginActivity;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class ReLoginTest extends WithClassroomServer {
    @Test
    public void lateMessageLogsInAgainWhenTheServerAsksForIt() throws Exception {
        // With this flag at 1 the server asks for a new login on out-of-order messages; 0 below
        // restores the default.
        server.getStore().setBehaviorFlag(Constants.BEHAVIOR_FLAG_ON_WRONG_MESSAGE_ORDER, 1);
        try {
            Host host = Tablet.onMainScreen("student02");
            Teacher.command("lock");
            Tablet.untilBroadcast(host, Constants.INTENT_LOCK_SCREEN, 10000);
            // Waiting for each broadcast keeps the lock before the unlock, so only the resend
            // arrives out of order.
            Teacher.command("unlock");
            Tablet.untilBroadcast(host, Constants.INTENT_UNLOCK_SCREEN, 10000);
            // the lock arrives again, after the unlock: the tablet's state can't be trusted, it logs in again
            Teacher.command("resend");
            assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 15000).getClass());
        } finally {
            server.getStore().setBehaviorFlag(Constants.BEHAVIOR_FLAG_ON_WRONG_MESSAGE_ORDER, 0);
            Host.loggedOut();
        }
    }

    @Test
    public void heartbeatStateOutOfStepLogsInAgainWhenTheServerAsksForIt() throws Exception {
        server.getStore().setBehaviorFlag(Constants.BEHAVIOR_FLAG_RELOGIN_STATE_NOT_SYNC, 1);
        try {
            Host host = Tablet.onMainScreen("student03");
            // the server holds a class the tablet never heard of: the next heartbeat (every 30 s) tells it
            server.getStore().putUserState(server.getStore().uidOf("student03"), "status", "class_session_in_progress");
            // 45 s covers one 30 s heartbeat plus the time needed to reach the login screen.
            assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 45000).getClass());
        } finally {
            server.getStore().setBehaviorFlag(Constants.BEHAVIOR_FLAG_RELOGIN_STATE_NOT_SYNC, 0);
            Host.loggedOut();
        }
    }
}
