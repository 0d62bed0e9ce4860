package com.melrolix.classroom.std.view.presentresource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.BehindActivation;
import com.melrolix.classroom.std.R;
import com.melrolix.model.UserStateDTO;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import classroom.ClassroomServer;
import classroom.Teacher;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PresentResItemTest {
    private static ClassroomServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Host.startServer();
    }

    @After
    public void logOut() {
        BehindActivation.loggedOut();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void pushedItemShowsAndItsStarTogglesTheFavourite() throws Exception {
        Teacher.command("class start");
        Teacher.command("resource item 5201");
        Host.bootServices();
        UserStateDTO state = BehindActivation.loggedIn("student03", "123456");
        Host host = new Host();
        // as the message synchronizer does for a pushed item (sync msg 24)
        AppContext.toPreResItemSessionActivity(state.getPreResItemSessionId(), null);
        Activity item = host.runUntil(OEdPresentResItemActivity.class.getName(), 10000);
        TextView title = item.findViewById(R.id.tvPresItemTitle);
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
            host.run(50);
        }
        assertEquals("triangles.png", title.getText().toString());
        assertNotNull(((ImageView) item.findViewById(R.id.ivResItem)).getDrawable());
        assertEquals(View.VISIBLE, item.findViewById(R.id.bnOpenOrigImage).getVisibility());
        View star = item.findViewById(R.id.ivItemFavourite);
        assertEquals(R.drawable.favourite_btn_off, shadowOf(star.getBackground()).getCreatedFromResId());

        star.performClick();
        host.run(500);
        assertTrue(server.getStore().isFavouriteItem(state.getUid(), 5201L));
        assertEquals(R.drawable.favourite_btn_on, shadowOf(star.getBackground()).getCreatedFromResId());

        star.performClick();
        host.run(500);
        assertFalse(server.getStore().isFavouriteItem(state.getUid(), 5201L));
        assertEquals(R.drawable.favourite_btn_off, shadowOf(star.getBackground()).getCreatedFromResId());
    }
}
