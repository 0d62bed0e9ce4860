/*
 * Logs in as student01 through the login screen's fields, opens the activation-code details and
 * checks the school's used and unused counts and the used-code list. It then checks that
 * get-and-activate fails with a toast while the details stay open.
 */
package com.melrolix.classroom.std.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melrolix.classroom.std.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class ActivateCodeDetailsTest extends WithClassroomServer {
    @Test
    public void theSchoolsUsedCodesAreListedAndActivationStaysRefused() throws Exception {
        // Services are booted and the app launched by hand because this test starts on the login
        // screen rather than using Tablet.onMainScreen.
        Host.bootServices();
        Host host = new Host();
        host.launch();
        Activity a = host.runUntil(OEdLoginActivity.class.getName(), 15000);
        ((TextView) a.findViewById(R.id.etUserName)).setText("student01");
        ((TextView) a.findViewById(R.id.etPassword)).setText("123456");
        a.findViewById(R.id.btLogin).performClick();
        // Three seconds let the login reply arrive before the activation-code button is used.
        host.run(3000);
        a.findViewById(R.id.btGetActivateCode).performClick();
        host.run(500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutActivateCodeDetails).getVisibility());
        // The server's data gives this school two used codes and none unused.
        assertEquals("2", ((TextView) a.findViewById(R.id.tvUsedCount)).getText().toString());
        assertEquals("0", ((TextView) a.findViewById(R.id.tvUnusedCount)).getText().toString());
        a.findViewById(R.id.layoutActivateShowUsedCodes).performClick();
        // Opening the used list fills the list view with one row per used code, two here.
        assertEquals(2, ((ListView) a.findViewById(R.id.lvCodes)).getAdapter().getCount());

        // The attempt must fail: a toast starting with the activate-failed text appears and the
        // details stay visible.
        a.findViewById(R.id.btGetAndActivateNow).performClick();
        host.run(2000);
        TextView toast = a.getWindow().getDecorView().findViewById(R.id.tvToast);
        assertTrue(toast.getText().toString().startsWith(a.getString(R.string.login_activate_failed)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.layoutActivateCodeDetails).getVisibility());
    }
}
