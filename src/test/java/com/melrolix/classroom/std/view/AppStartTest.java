/*
 * Robolectric tests of the app's start-up path against the classroom server held in
 * WithClassroomServer's server field. Each test boots services, launches a fresh Host, and steers
 * the outcome through the server store's "classroom-std.version" download: empty lets the splash
 * go on to OEdLoginActivity, a higher version brings up the update prompt, and null makes the
 * version check fail. The store is shared across tests, so every test that changes the entry
 * resets it to empty in a finally block. The private helpers shown and dialogOn poll for a view to
 * become visible and find the network dialog on the starter's root layout.
 */
package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.widget.networkdetection.OEdNetworkDetectionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends WithClassroomServer {
    @Test
    public void splashReachesLoginScreen() throws Exception {
        Host.bootServices();
        Host host = new Host();
        host.launch();
        // runUntil waits up to 15000 ms, and the class of what it returns must be the login
        // activity, so stopping on any other screen fails the test.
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
            // shown polls in 100 ms steps until the prompt is visible, so the assertion below
            // fails only if it never showed within 15 s.
            View prompt = shown(host, a.findViewById(R.id.version_update_alert_dialog));
            assertEquals(View.VISIBLE, prompt.getVisibility());
            // The version text only has to end with the server's "1.0.1", which leaves room for
            // any label before the number.
            assertTrue(((TextView) prompt.findViewById(R.id.version_num)).getText().toString().endsWith("1.0.1"));
            // a minor version may be skipped: the start goes on to the login
            prompt.findViewById(R.id.alert_dialog_no).performClick();
            assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 15000).getClass());

            // Serving the installed app's own versionName makes the server version equal to the
            // local one, and then no prompt may appear: the dialog stays GONE after the login is
            // reached.
            server.getStore().putDownload("classroom-std.version", a.getPackageManager()
                    .getPackageInfo(a.getPackageName(), 0).versionName);
            host = new Host();
            a = host.launch();
            assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 15000).getClass());
            assertEquals(View.GONE, a.findViewById(R.id.version_update_alert_dialog).getVisibility());

            // a newer second number is a major version: it may not be skipped
            server.getStore().putDownload("classroom-std.version", "1.1.0");
            host = new Host();
            a = host.launch();
            // "1.1.0" raises the second number, so the prompt shows with its no-button layout
            // GONE, which is the case that cannot be skipped.
            prompt = shown(host, a.findViewById(R.id.version_update_alert_dialog));
            assertEquals(View.VISIBLE, prompt.getVisibility());
            assertEquals(View.GONE, prompt.findViewById(R.id.noBtnLayout).getVisibility());
        } finally {
            // Resetting to empty in finally keeps later tests from meeting an update prompt even
            // when an assertion above failed.
            server.getStore().putDownload("classroom-std.version", "");
        }
    }

    @Test
    public void failedVersionCheckOffersTheNetworkCheckWhichTestsThisMachinesServers() throws Exception {
        Host.bootServices();
        // A null download makes the version fetch fail, which brings up
        // network_failed_alert_dialog.
        server.getStore().putDownload("classroom-std.version", null);
        try {
            Host host = new Host();
            Activity a = host.launch();
            View failed = shown(host, a.findViewById(R.id.network_failed_alert_dialog));
            assertEquals(View.VISIBLE, failed.getVisibility());
            // The failed dialog's second button opens the network detection dialog, which dialogOn
            // then finds among the root layout's children.
            failed.findViewById(R.id.alert_dialog_second_btn).performClick();

            OEdNetworkDetectionDialog dialog = dialogOn(a);
            TextView message = dialog.findViewById(R.id.tv_msg_test_website6_result);
            TextView master = dialog.findViewById(R.id.tv_ping_test_website5_result);
            // Loops until the message result starts with "100/100" and the master ping ends in "
            // MS", or until 30 s pass, calling host.run(200) between checks; the asserts below
            // then report whatever text was shown.
            for (long end = System.currentTimeMillis() + 30000; !(message.getText().toString().startsWith("100/100")
                    && master.getText().toString().endsWith(" MS")) && System.currentTimeMillis() < end; ) {
                host.run(200);
            }
            // the messages went through the real broker and came back
            assertTrue(message.getText().toString(), message.getText().toString().startsWith("100/100"));
            // Ping rows 1, 2, 3 and 5 must each end with " MS".
            for (int id : new int[]{R.id.tv_ping_test_website1_result, R.id.tv_ping_test_website2_result,
                    R.id.tv_ping_test_website3_result, R.id.tv_ping_test_website5_result}) {
                String result = ((TextView) dialog.findViewById(id)).getText().toString();
                assertTrue(result, result.endsWith(" MS"));
            }
            // A finished check leaves the download progress bar at 100.
            assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.download_progress_bar)).getProgress());

            // once the server has its version file again, confirming reruns the start
            server.getStore().putDownload("classroom-std.version", "");
            // With the version entry back to empty, confirming removes the dialog from the root
            // layout, so dialogOn gives null, and the rerun start reaches the login.
            dialog.findViewById(R.id.btn_confirm).performClick();
            assertNull(dialogOn(a));
            assertEquals(OEdLoginActivity.class, host.runUntil(OEdLoginActivity.class.getName(), 15000).getClass());
        } finally {
            server.getStore().putDownload("classroom-std.version", "");
        }
    }

    /**
     * Scans the starter's root layout children in order and returns the first
     * OEdNetworkDetectionDialog, or null when none is attached; the cast requires the activity to
     * be an OEdAppStarter.
     */
    private static OEdNetworkDetectionDialog dialogOn(Activity a) {
        android.view.ViewGroup root = ((OEdAppStarter) a).getRootLayout();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof OEdNetworkDetectionDialog) {
                return (OEdNetworkDetectionDialog) root.getChildAt(i);
            }
        }
        return null;
    }

    /** Runs the host until the view shows, or 15 s pass; gives the view. */
    private static View shown(Host host, View v) throws InterruptedException {
        // v is returned whether or not it became visible, so on timeout it is the caller's
        // visibility assert that fails.
        for (long end = System.currentTimeMillis() + 15000; v.getVisibility() != View.VISIBLE
                && System.currentTimeMillis() < end; ) {
            host.run(100);
        }
        return v;
    }
}
