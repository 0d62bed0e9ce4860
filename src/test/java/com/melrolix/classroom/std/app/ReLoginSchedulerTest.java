/*
 * Checks that repeated login requests through the app's login scheduler are limited. Five calls
 * each bring up a new login activity, and a sixth right after is refused with a warning toast
 * broadcast.
 */
package com.melrolix.classroom.std.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdLoginActivity;
import com.melrolix.commons.widget.OEdToastUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class ReLoginSchedulerTest extends WithClassroomServer {
    @Test
    public void aSixthTripToLoginWithinHalfAMinuteIsStoppedWithAWarning() throws Exception {
        Host.bootServices();
        Host host = new Host();
        Activity login = null;
        // Each round must reach a login activity within 5 s, and assertNotSame shows it is a new
        // instance rather than the previous one left in front.
        for (int i = 0; i < 5; i++) {
            AppContext.getLoginScheduler().scheduleLogin();
            Activity next = host.runUntil(OEdLoginActivity.class.getName(), 5000);
            assertEquals(OEdLoginActivity.class, next.getClass());
            assertNotSame(login, next);
            login = next;
        }
        AppContext.getLoginScheduler().scheduleLogin();
        // After the sixth call, the same activity must still be in front after one more second of
        // running. The refusal shows only as a broadcast with the warn action, carrying the
        // service-start-fail text as its contents.
        assertSame(login, host.run(1000));
        Application app = RuntimeEnvironment.getApplication();
        String warning = app.getString(R.string.oed_std_service_start_fail);
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> OEdToastUtils.OED_TOAST_WARN.equals(i.getAction())
                && warning.equals(String.valueOf(i.getCharSequenceExtra(OEdToastUtils.OED_TOAST_CONTENTS)))));
    }
}
