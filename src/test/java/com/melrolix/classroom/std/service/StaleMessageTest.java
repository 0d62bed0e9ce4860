/*
 * Checks that a lock waiting in the tablet's queue behind a newer login state is dropped, while a
 * later unlock is still delivered.
 */
package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Constants;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class StaleMessageTest extends WithClassroomServer {
    @Test
    public void messageQueuedBeforeTheLoginStateIsDropped() throws Exception {
        Host host = Tablet.onMainScreen("student02");
        // With background jobs stopped, the lock command waits in the queue instead of being
        // handled.
        AppServiceClient.stopBackgroundJobs();
        host.run(500);
        Teacher.command("lock");
        // The 5 ms pause puts the stored login time after the lock was sent.
        Thread.sleep(5);
        // A new login restores a state newer than the lock still waiting in the tablet's queue.
        AppContext.getAppSharedPref().put("key_shared_preference_login_state_time", System.currentTimeMillis());
        AppServiceClient.resetBackgroundJobs();
        host.run(3000);
        Teacher.command("unlock");
        assertTrue(Tablet.untilBroadcast(host, Constants.INTENT_UNLOCK_SCREEN, 20000));
        // No lock broadcast at all shows the queued lock was discarded and not just overtaken.
        assertNull(Tablet.broadcast(Constants.INTENT_LOCK_SCREEN));
    }
}
