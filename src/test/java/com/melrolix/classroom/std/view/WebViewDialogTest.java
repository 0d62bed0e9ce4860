package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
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
public class WebViewDialogTest {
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
    public void aForcedPasswordChangeOpensTheAccountPageAndCloses() throws Exception {
        Host.bootServices();
        Host host = new Host();
        host.launch();
        Activity a = host.runUntil(OEdLoginActivity.class.getName(), 15000);
        ((TextView) a.findViewById(R.id.etUserName)).setText("student11");
        ((TextView) a.findViewById(R.id.etPassword)).setText("123456");
        a.findViewById(R.id.btLogin).performClick();
        host.run(3000);
        OEdWebViewDialog dialog = find(a.getWindow().getDecorView());
        assertNotNull(dialog);
        android.webkit.WebView page = find(dialog, android.webkit.WebView.class);
        // the page the login result names, on the account server (here the stand-in)
        assertTrue(shadowOf(page).getLastLoadedUrl().matches("http://127\\.0\\.0\\.1:\\d+/ray/standin/changepwd\\?uid=2011"));
        dialog.findViewById(R.id.ivExit).performClick();
        assertNull(find(a.getWindow().getDecorView()));
    }

    private static OEdWebViewDialog find(View v) {
        return find(v, OEdWebViewDialog.class);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}
