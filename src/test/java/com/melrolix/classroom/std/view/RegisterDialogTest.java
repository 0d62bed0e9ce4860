/*
 * A single test logs student02 in, adds the settings button to the post-login screen, and opens it
 * by clicking the root layout's last child. It edits the name in the update form and confirms. It
 * then checks that both AppContext's own info and the server's record for uid 2002 carry the new
 * name. The @After method logs out so the session does not carry into later tests.
 */
package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterDialogTest extends WithClassroomServer {
    @After
    public void logOut() {
        Host.loggedOut();
    }

    @Test
    public void settingsUpdateTheStudentsProfileOnTheServer() throws Exception {
        Host host = new Host();
        OEdPostLoginActivity main = (OEdPostLoginActivity) host.loginBehindActivation("student02", "123456");
        // the settings icon the post-login screens offer (no screen of the app adds it yet)
        main.addSettingsButton();
        ViewGroup root = main.getRootLayout();
        // The test expects the button added just before to be the root layout's last child.
        root.getChildAt(root.getChildCount() - 1).performClick();
        host.run(1000);
        // the update form is filled from the student's info
        TextView name = main.findViewById(R.id.etName);
        assertEquals("Bob Zhao", name.getText().toString());
        name.setText("Bob Z. Zhao");
        ((TextView) main.findViewById(R.id.etIdNo)).setText("110101201001011234");
        main.findViewById(R.id.tvConfirm).performClick();
        host.run(1500);
        assertEquals("Bob Z. Zhao", AppContext.getMyInfo().name);
        assertEquals("Bob Z. Zhao", AppContext.getRayService().getUserInfoByUid(2002L).toBlocking().first().getName());
    }
}
