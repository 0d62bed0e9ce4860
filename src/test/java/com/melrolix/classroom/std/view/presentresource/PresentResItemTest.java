/*
 * Drives the student app under Robolectric against the classroom server that WithClassroomServer
 * starts, for a single pushed resource item. The teacher's commands push the item, and the test
 * opens its screen through AppContext as a push does. The first test checks what the screen shows
 * and toggles the favourite star twice, reading both the server's store and the star's drawable
 * after each click. The second pushes a video item and then an audio item and follows each into
 * its player screen through playPushed. After each test, logOut calls Host.loggedOut.
 */
package com.melrolix.classroom.std.view.presentresource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.devbrackets.android.exomedia.EMVideoView;
import com.melrolix.classroom.std.R;
import com.melrolix.model.UserStateDTO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

@RunWith(RobolectricTestRunner.class)
public class PresentResItemTest extends WithClassroomServer {
    @After
    public void logOut() {
        Host.loggedOut();
    }

    @Test
    public void pushedItemShowsAndItsStarTogglesTheFavourite() throws Exception {
        // The class and the item are pushed before the services boot and the student logs in, so
        // the state that loggedIn returns already holds the item's session id that is read below.
        Teacher.command("class start");
        Teacher.command("resource item 5201");
        Host.bootServices();
        UserStateDTO state = Host.loggedIn("student03", "123456");
        Host host = new Host();
        // as the message synchronizer does for a pushed item (sync msg 24)
        AppContext.toPreResItemSessionActivity(state.getPreResItemSessionId(), null);
        Activity item = host.runUntil(OEdPresentResItemActivity.class.getName(), 10000);
        TextView title = item.findViewById(R.id.tvPresItemTitle);
        // The title is filled in only after the item loads. The loop polls up to 100 times at 50
        // ms, about 5 s of run time; if it times out, the assertion below fails on an empty title.
        for (int i = 0; i < 100 && title.getText().length() == 0; i++) {
            host.run(50);
        }
        assertEquals("triangles.png", title.getText().toString());
        assertNotNull(((ImageView) item.findViewById(R.id.ivResItem)).getDrawable());
        assertEquals(View.VISIBLE, item.findViewById(R.id.bnOpenOrigImage).getVisibility());
        View star = item.findViewById(R.id.ivItemFavourite);
        // getCreatedFromResId tells which drawable resource the background was built from, so the
        // star's state is read without comparing pixels.
        assertEquals(R.drawable.favourite_btn_off, shadowOf(star.getBackground()).getCreatedFromResId());

        star.performClick();
        // Gives the favourite request time to reach the server and its answer time to swap the
        // star's drawable before both are checked.
        host.run(500);
        assertTrue(server.getStore().isFavouriteItem(state.getUid(), 5201L));
        assertEquals(R.drawable.favourite_btn_on, shadowOf(star.getBackground()).getCreatedFromResId());

        // The second click must remove the favourite again, which shows that the star toggles
        // rather than only sets.
        star.performClick();
        host.run(500);
        assertFalse(server.getStore().isFavouriteItem(state.getUid(), 5201L));
        assertEquals(R.drawable.favourite_btn_off, shadowOf(star.getBackground()).getCreatedFromResId());
    }

    @Test
    public void pushedVideoAndAudioItemsPlayInTheirScreens() throws Exception {
        List<MediaPlayer> players = new ArrayList<>();
        // Every MediaPlayer the app creates is recorded in creation order, so the audio item's
        // player can be found afterwards.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Teacher.command("class start");
        Host.bootServices();
        UserStateDTO state = Host.loggedIn("student01", "123456");
        Host host = new Host();

        Activity video = playPushed(host, state.getUid(), 5202L, VideoResourceActivity.class);
        // The app's API host plus the path its resource files are fetched from; each item's file
        // is addressed by appending its file id.
        String files = AppContext.getHttpUtils().getHost() + "resource/view/img_src/";
        EMVideoView view = (EMVideoView) ((ViewGroup) video.findViewById(R.id.video_view_container)).getChildAt(0);
        assertEquals(files + "603", shadowOf(view).getVideoURIString());
        // Gives the video time to prepare before its duration is read.
        host.run(300);
        assertEquals(60000, view.getDuration());           // the media framework reads the clip's length
        // Leaves the video screen before the audio item is pushed.
        video.onBackPressed();
        host.run(300);

        playPushed(host, state.getUid(), 5203L, AudioResourceActivity.class);
        // The newest recorded player is the audio screen's, because the create listener appends in
        // order.
        MediaPlayer audio = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(files + "604"), shadowOf(audio).getDataSource());
        assertTrue(audio.isPlaying());
        // The position is taken before 1200 ms of run time, so at least 1000 ms of progress must
        // show, which leaves 200 ms of slack.
        int at = audio.getCurrentPosition();
        host.run(1200);
        assertTrue(audio.getCurrentPosition() >= at + 1000);  // its time moves with the tablet's clock
    }

    /** The teacher pushes the item; its screen's play button opens the player screen. */
    private static Activity playPushed(Host host, Long uid, long itemId, Class<? extends Activity> playerScreen) throws Exception {
        Teacher.command("resource item " + itemId);
        // The session id is read anew from the server's user state, because the state from login
        // predates this push; toBlocking().first() waits for the single answer.
        Long sessionId = AppContext.getFleafServiceJackson().getUserState(uid).toBlocking().first().getPreResItemSessionId();
        AppContext.toPreResItemSessionActivity(sessionId, null);
        Activity item = host.runUntil(OEdPresentResItemActivity.class.getName(), 10000);
        // The play button becomes visible only once the item has loaded; the loop polls for at
        // most about 5 s.
        for (int i = 0; i < 100 && item.findViewById(R.id.ibPlay).getVisibility() != View.VISIBLE; i++) {
            host.run(50);
        }
        item.findViewById(R.id.ibPlay).performClick();
        Activity player = host.runUntil(playerScreen.getName(), 5000);
        // Compares the exact class, so any other screen coming to the front fails here.
        assertEquals(playerScreen, player.getClass());
        // Lets the player screen start playing before the caller inspects it.
        host.run(500);
        return player;
    }
}
