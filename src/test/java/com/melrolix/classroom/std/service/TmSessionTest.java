/*
 * The items, name and status are filled in after the screen opens, so each check first polls in 50
 * ms steps, up to 100 times. The assert after each loop then reports a timeout.
 */
package com.melrolix.classroom.std.service;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdTmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** The teacher starts a teaching module: its screen shows the items, the end stops its timer. */
@RunWith(RobolectricTestRunner.class)
public class TmSessionTest extends WithClassroomServer {
    @Test
    public void teachingModuleShowsItsItemsAndStopsAtTheEnd() throws Exception {
        Host host = Tablet.onMainScreen("student02");
        Teacher.command("class start");
        Teacher.command("tm start");
        Activity a = host.runUntil(OEdTmActivity.class.getName(), 20000);
        ViewGroup items = a.findViewById(R.id.layoutTmSessionItems);
        for (int i = 0; i < 100 && items.getChildCount() < 2; i++) {
            host.run(50);
        }
        // "Unit 1 module" and two items are what the classroom server returns for this teaching
        // module.
        assertEquals("Unit 1 module", ((TextView) a.findViewById(R.id.tvTmName)).getText().toString());
        assertEquals(2, items.getChildCount());
        assertEquals(a.getString(R.string.tm_session_status_started), text(a, R.id.tvTmStatus));

        Teacher.command("tm end");
        // Polls until the status text equals the stopped string from resources.
        for (int i = 0; i < 100 && !a.getString(R.string.tm_session_status_stopped).equals(text(a, R.id.tvTmStatus)); i++) {
            host.run(50);
        }
        assertEquals(a.getString(R.string.tm_session_status_stopped), text(a, R.id.tvTmStatus));
    }

    /**
     * Returns the view's text as a String so it can be compared with resource strings.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
