/*
 * Opens a pushed resource session's screen, checks its cards, and checks that opening an item
 * records the student on the server. sessionCards is shared with the gallery and kinds tests. It
 * starts the session screen through AppContext, waits for it, then polls the card container until
 * it holds count children.
 */
package com.melrolix.classroom.std.view.presentresource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.model.UserStateDTO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class PresentResourceSessionTest extends WithClassroomServer {
    @After
    public void logOut() {
        Host.loggedOut();
    }

    /**
     * Opens the pushed resource session's screen as the message synchronizer does (sync msg 28) and waits for its
     * cards, at most 5 s; gives the cards' container.
     */
    static ViewGroup sessionCards(Host host, Long preResSessionId, int count) throws Exception {
        AppContext.toPreResSessionActivity(preResSessionId, null, ApiClient.ServiceType.svcEffective);
        // Waits up to 10 s for the session screen to come to the front.
        Activity screen = host.runUntil(OEdClassPresentResourceActivity.class.getName(), 10000);
        ViewGroup cards = screen.findViewById(R.id.present_resource_list_container);
        // Polls up to 100 times at 50 ms.
        for (int i = 0; i < 100 && cards.getChildCount() < count; i++) {
            host.run(50);
        }
        // Returns the container even when fewer than count cards arrived; callers check the count
        // themselves where it matters.
        return cards;
    }

    @Test
    public void pushedSessionShowsItemsAndOpeningOneMarksItSeen() throws Exception {
        Teacher.command("class start");
        // Without an id the server pushes a session whose two items, an image first, are expected
        // below.
        Teacher.command("resource start");
        Host.bootServices();
        UserStateDTO state = Host.loggedIn("student01", "123456");
        Host host = new Host();
        ViewGroup cards = sessionCards(host, state.getPreResSessionId(), 2);
        assertEquals(2, cards.getChildCount());
        ViewGroup first = (ViewGroup) cards.getChildAt(0);
        // A card's second child is its title.
        assertEquals("triangles.png", ((TextView) first.getChildAt(1)).getText().toString());

        ((ViewGroup) first.getChildAt(0)).getChildAt(0).performClick();
        Activity gallery = host.runUntil(OEdClassPresentResourceGalleryActivity.class.getName(), 10000);
        assertEquals(OEdClassPresentResourceGalleryActivity.class, gallery.getClass());
        // Only opening the item happened, and that alone must list the user among the session's
        // submitters on the server.
        assertTrue(server.getStore().preResSubmittedBy(state.getPreResSessionId()).contains(2001L));
    }
}
