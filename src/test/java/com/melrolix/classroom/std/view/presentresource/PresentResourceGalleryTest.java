/*
 * Checks the gallery that opens from a pushed resource session's cards. It covers paging between
 * the session's two items, the favourite star kept in step between the gallery and the session's
 * cards in both directions, and view records of the items reaching the server even after the
 * gallery is recreated. Cards come from PresentResourceSessionTest.sessionCards. On each card's
 * first child, child 0 opens the gallery and child 1 is the star. Results are read from the
 * server's store, so each step runs the host long enough for its requests to finish before
 * asserting.
 */
package com.melrolix.classroom.std.view.presentresource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.model.UserStateDTO;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class PresentResourceGalleryTest extends WithClassroomServer {
    @After
    public void logOut() {
        Host.loggedOut();
    }

    @Test
    public void galleryPagesItemsAndAFavouriteSetThereShowsInTheSession() throws Exception {
        Teacher.command("class start");
        // Pushes session 501, whose two items these tests expect: an image first and a document
        // second.
        Teacher.command("resource start 501");
        Host.bootServices();
        UserStateDTO state = Host.loggedIn("student02", "123456");
        Host host = new Host();
        // Waits for both cards; sessionCards returns even with fewer, and the taps below would
        // then fail.
        ViewGroup cards = PresentResourceSessionTest.sessionCards(host, state.getPreResSessionId(), 2);
        ((ViewGroup) ((ViewGroup) cards.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        Activity gallery = host.runUntil(OEdClassPresentResourceGalleryActivity.class.getName(), 10000);
        host.run(300);

        // a tap on the image shows the title, star and buttons of the item
        ViewPager pager = gallery.findViewById(R.id.vpGallery);
        // Gallery pages carry the tag "item" plus their index. A tap on page 0's image reveals the
        // item's title, star and buttons.
        pager.findViewWithTag("item0").findViewById(R.id.ivResItem).performClick();
        TextView title = gallery.findViewById(R.id.tvPresItemTitle);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.bnOpenOrigImage).getVisibility());
        // The title carries the item's position among all items, here the first of 2.
        assertEquals("triangles.png (1/2)", title.getText().toString());

        // the next page: the document, to be downloaded
        pager.setCurrentItem(1, false);
        host.run(300);
        assertEquals("adding.pdf (2/2)", title.getText().toString());
        // A document offers the download button, and the open-original button is hidden since it
        // has no image.
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.bnDownloadResAndOpenForce).getVisibility());
        assertEquals(View.GONE, gallery.findViewById(R.id.bnOpenOrigImage).getVisibility());

        gallery.findViewById(R.id.ivItemFavourite).performClick();
        host.run(500);
        Long uid = state.getUid();
        // The star in the gallery acts on the current page's item, 5102.
        assertTrue(server.getStore().isFavouriteItem(uid, 5102L));
        assertEquals(R.drawable.favourite_btn_on,
                shadowOf(gallery.findViewById(R.id.ivItemFavourite).getBackground()).getCreatedFromResId());

        // back in the session, its cards are reloaded with the new favourite
        gallery.onBackPressed();
        // After the back press the session screen reloads its cards. The container found before
        // opening the gallery is read again, and the second card's star must now be on.
        host.run(1000);
        View star = ((ViewGroup) ((ViewGroup) cards.getChildAt(1)).getChildAt(0)).getChildAt(1);
        assertEquals(R.drawable.favourite_btn_on, shadowOf(star.getBackground()).getCreatedFromResId());
    }

    @Test
    public void anItemFavouritedInTheSessionShowsItsStarInTheGallery() throws Exception {
        Teacher.command("class start");
        Teacher.command("resource start 501");
        Host.bootServices();
        UserStateDTO state = Host.loggedIn("student02", "123456");
        Host host = new Host();
        ViewGroup cards = PresentResourceSessionTest.sessionCards(host, state.getPreResSessionId(), 2);
        ViewGroup card = (ViewGroup) ((ViewGroup) cards.getChildAt(0)).getChildAt(0);
        // The star is clicked and given 500 ms to reach the server before the gallery opens. The
        // gallery must then show the favourite that was set on the card.
        card.getChildAt(1).performClick();                   // the card's star
        host.run(500);
        card.getChildAt(0).performClick();
        Activity gallery = host.runUntil(OEdClassPresentResourceGalleryActivity.class.getName(), 10000);
        host.run(500);
        assertEquals(R.drawable.favourite_btn_on,
                shadowOf(gallery.findViewById(R.id.ivItemFavourite).getBackground()).getCreatedFromResId());
    }

    @Test
    public void viewTimesOfItemsReachTheServerAlsoAfterTheGalleryIsRecreated() throws Exception {
        Teacher.command("class start");
        Teacher.command("resource start 501");
        Host.bootServices();
        Host.loggedIn("student03", "123456");                // in the class session, as a login leaves it
        // The session id is read from AppContext's user state, which the login fills in.
        Long sessionId = AppContext.getUserState().getPreResSessionId();
        Host host = new Host();
        AppContext.toPreResSessionActivity(sessionId, null, ApiClient.ServiceType.svcEffective);
        Activity screen = host.runUntil(OEdClassPresentResourceActivity.class.getName(), 10000);
        ViewGroup cards = screen.findViewById(R.id.present_resource_list_container);
        // The same wait as in sessionCards, written out here because the screen is opened
        // directly.
        for (int i = 0; i < 100 && cards.getChildCount() < 2; i++) {
            host.run(50);
        }
        ((ViewGroup) ((ViewGroup) cards.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
        Activity gallery = host.runUntil(OEdClassPresentResourceGalleryActivity.class.getName(), 10000);
        host.run(300);

        gallery = host.recreate(gallery);                     // turned: the gallery is made anew
        host.run(300);
        ((ViewPager) gallery.findViewById(R.id.vpGallery)).setCurrentItem(1, false);
        host.run(300);
        // Closing the gallery ends the viewing of page 1.
        gallery.onBackPressed();
        Set<Long> viewed = new HashSet<>();
        // Polls up to 300 times at 100 ms. Each round rebuilds the set from the store, so repeated
        // views of one item count once, and the loop stops as soon as both items appear.
        for (int i = 0; i < 300 && viewed.size() < 2; i++) {  // the tablet posts them in batches
            host.run(100);
            viewed.clear();
            for (Map<String, Object> view : server.getStore().preResSessionViews(sessionId)) {
                viewed.add(((Number) view.get("preResItemId")).longValue());
            }
        }
        // Page 0 was viewed before the recreation and page 1 after it; both must be recorded.
        assertEquals(new HashSet<>(Arrays.asList(5101L, 5102L)), viewed);
    }
}
