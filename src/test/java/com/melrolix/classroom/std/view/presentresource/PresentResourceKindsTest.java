/*
 * One test walks a five-item pushed session, opening each item from its card in the gallery and
 * checking where it plays or opens, then returns to the session screen before the next item.
 * openInGallery taps a card and hands back that item's gallery page, found by its tag. back
 * presses back, starting from the given activity, until the session screen is in front. find
 * searches a view tree depth first for a view of a given class, which reaches the video player
 * inside the app's video view. MediaPlayer creations are collected in players, so the audio check
 * can inspect the newest one.
 */
package com.melrolix.classroom.std.view.presentresource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.devbrackets.android.exomedia.EMVideoView;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.media.GifViewActivity;
import com.melrolix.classroom.std.view.media.IRemoteMedia;
import com.melrolix.classroom.std.view.media.ImageViewActivity;
import com.melrolix.classroom.std.view.media.VideoPlayView;
import com.melrolix.model.UserStateDTO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** Each kind of pushed resource (image, video, audio, gif, document) opens its viewer from the session's gallery. */
@RunWith(RobolectricTestRunner.class)
public class PresentResourceKindsTest extends WithClassroomServer {
    /**
     * Filled, in creation order, by the create listener the test registers first.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @After
    public void logOut() {
        Host.loggedOut();
    }

    @Test
    public void eachKindOpensItsViewer() throws Exception {
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        Teacher.command("class start");
        Teacher.command("resource start 502");
        Host.bootServices();
        UserStateDTO state = Host.loggedIn("student01", "123456");
        Host host = new Host();
        ViewGroup cards = PresentResourceSessionTest.sessionCards(host, state.getPreResSessionId(), 5);
        // sessionCards may return with fewer cards, so the count of five is asserted here.
        assertEquals(5, cards.getChildCount());
        // The session screen is in front at this point; its API host plus the file path form the
        // base of every file URL checked below.
        String files = ((OEdSvcAwareBaseActivity) host.current()).getApiHost() + "resource/view/img_src/";

        // image: the original image opens in the image viewer
        View page = openInGallery(host, cards, 0);
        // The open-original button is looked up in the gallery activity, not in the page.
        host.current().findViewById(R.id.bnOpenOrigImage).performClick();
        Activity viewer = host.runUntil(ImageViewActivity.class.getName(), 5000);
        // The image viewer receives the original's URL in the "image_url" extra, ending in the
        // image's file id.
        assertEquals(files + "601", viewer.getIntent().getStringExtra("image_url"));
        back(host, viewer);

        // video: plays in the page
        page = openInGallery(host, cards, 1);
        page.findViewById(R.id.ibPlay).performClick();
        host.run(300);
        // The player view in a page is tagged with IRemoteMedia's simple name plus the page index,
        // so here it is "IRemoteMedia1".
        VideoPlayView video = (VideoPlayView) page.findViewWithTag(IRemoteMedia.class.getSimpleName() + 1);
        // The shadow of the EMVideoView nested inside VideoPlayView records the URI it was given.
        assertEquals(files + "603", shadowOf(find(video, EMVideoView.class)).getVideoURIString());
        // The video played inside the gallery page, so backing out starts from the gallery itself.
        back(host, host.current());

        // audio: plays in the page
        page = openInGallery(host, cards, 2);
        page.findViewById(R.id.ibPlay).performClick();
        host.run(500);
        assertNotNull(page.findViewWithTag(IRemoteMedia.class.getSimpleName() + 2));
        // The newest MediaPlayer is the one the audio page just created.
        MediaPlayer audio = players.get(players.size() - 1);
        assertEquals(DataSource.toDataSource(files + "604"), shadowOf(audio).getDataSource());
        assertTrue(audio.isPlaying());
        back(host, host.current());

        // gif: its bytes play in the gif viewer
        page = openInGallery(host, cards, 3);
        page.findViewById(R.id.ibPlay).performClick();
        // Unlike video and audio, a gif opens its own viewer activity.
        viewer = host.runUntil(GifViewActivity.class.getName(), 5000);
        host.run(500);
        assertNotNull(((ImageView) viewer.findViewById(R.id.ivImage)).getDrawable());
        back(host, viewer);

        // document: downloaded into the app's files, then handed to a viewer app
        page = openInGallery(host, cards, 4);
        // Documents have their own play button, which starts the download.
        page.findViewById(R.id.ibPlayForDoc).performClick();
        Intent open = null;
        // The download works off the main thread. Each pass drains the main looper, takes the next
        // started-activity intent, and sleeps 20 ms of real time for the download; 200 passes give
        // it at least 4 s.
        for (int i = 0; i < 200 && open == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The intent's data points to the downloaded file, named after its file id with ".pdf",
        // and its bytes must equal those the server stores.
        File doc = new File(open.getData().getPath());
        assertEquals("602.pdf", doc.getName());
        assertArrayEquals(server.getStore().fileOf(602L), Files.readAllBytes(doc.toPath()));
    }

    /** Taps the card and returns the gallery's page of that item. */
    private static View openInGallery(Host host, ViewGroup cards, int i) throws Exception {
        ((ViewGroup) ((ViewGroup) cards.getChildAt(i)).getChildAt(0)).getChildAt(0).performClick();
        Activity gallery = host.runUntil(OEdClassPresentResourceGalleryActivity.class.getName(), 10000);
        host.run(300);
        // Assumes card i and gallery page i are the same item, as all the checks above use.
        return gallery.findViewById(R.id.vpGallery).findViewWithTag("item" + i);
    }

    /** Back until the session's screen is in front again. */
    private static void back(Host host, Activity from) throws Exception {
        // Each pass presses back on the activity in front and continues with the activity that
        // host.run returns after 200 ms.
        for (Activity a = from; !(a instanceof OEdClassPresentResourceActivity); a = host.run(200)) {
            a.onBackPressed();
        }
    }

    /**
     * Returns v itself when it is of the class; otherwise the first match in child order, depth
     * first; otherwise null.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
