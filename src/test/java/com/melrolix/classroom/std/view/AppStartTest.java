package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import classroom.ClassroomServer;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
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
    public void splashReachesLoginScreen() throws Exception {
        Host.bootServices();
        Host host = new Host();
        host.launch();
        assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 15000).getClass());
    }

    @Test
    public void newerVersionOnTheServerPromptsAnUpdateAndTheSameVersionDoesNot() throws Exception {
        Host.bootServices();
        server.getStore().putDownload("classroom-std.version", "1.0.1");
        server.getStore().putDownload("classroom-std.feature", "Faster boards");
        try {
            Host host = new Host();
            Activity a = host.launch();
            View prompt = a.findViewById(R.id.version_update_alert_dialog);
            for (long end = System.currentTimeMillis() + 15000; prompt.getVisibility() != View.VISIBLE
                    && System.currentTimeMillis() < end; ) {
                host.run(100);
            }
            assertEquals(View.VISIBLE, prompt.getVisibility());
            assertTrue(((TextView) prompt.findViewById(R.id.version_num)).getText().toString().endsWith("1.0.1"));
            // a minor version may be skipped: the start goes on to the login
            prompt.findViewById(R.id.alert_dialog_no).performClick();
            assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 15000).getClass());

            server.getStore().putDownload("classroom-std.version", a.getPackageManager()
                    .getPackageInfo(a.getPackageName(), 0).versionName);
            host = new Host();
            a = host.launch();
            assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 15000).getClass());
            assertEquals(View.GONE, a.findViewById(R.id.version_update_alert_dialog).getVisibility());
        } finally {
            server.getStore().putDownload("classroom-std.version", "");
        }
    }
}
