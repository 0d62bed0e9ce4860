/*
 * Checks that a login whose result names a password-change page opens OEdWebViewDialog over the
 * login screen, with that page loaded for the user, and that the exit button removes the dialog.
 * The dialog is found by searching the login activity's decor view with QuestionJobsTest.find.
 */
package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class WebViewDialogTest extends WithClassroomServer {
    @Test
    public void aForcedPasswordChangeOpensTheAccountPageAndCloses() throws Exception {
        Host.bootServices();
        Host host = new Host();
        host.launch();
        Activity a = host.runUntil(OEdLoginActivity.class.getName(), 15000);
        ((TextView) a.findViewById(R.id.etUserName)).setText("student11");
        ((TextView) a.findViewById(R.id.etPassword)).setText("123456");
        a.findViewById(R.id.btLogin).performClick();
        // Three seconds for the login request to finish and the dialog to appear before the view
        // tree is searched.
        host.run(3000);
        OEdWebViewDialog dialog = find(a.getWindow().getDecorView());
        assertNotNull(dialog);
        android.webkit.WebView page = QuestionJobsTest.find(dialog, android.webkit.WebView.class);
        // the page the login result names, on the account server (here the stand-in)
        assertTrue(shadowOf(page).getLastLoadedUrl().matches("http://127\\.0\\.0\\.1:\\d+/ray/standin/changepwd\\?uid=2011"));
        dialog.findViewById(R.id.ivExit).performClick();
        // After exit, the search returns null, so the dialog's views are gone from the decor view.
        assertNull(find(a.getWindow().getDecorView()));
    }

    private static OEdWebViewDialog find(View v) {
        return QuestionJobsTest.find(v, OEdWebViewDialog.class);
    }
}
