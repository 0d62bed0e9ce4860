/*
 * Opens test 203, whose question text holds four links, and clicks each one in turn. The image
 * link opens the image gallery with a bitmap, the gif link opens GifViewActivity with a drawable,
 * and the audio and video links add an AudioPlayView or a VideoPlayView to the test screen, with a
 * URL built from the API host. Each viewer is left with back before the next link is clicked, and
 * find searches a view tree for the first view of a type.
 */
package com.melrolix.classroom.std.view.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdObjectiveTestActivity;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.imagegallery.OEdPopImageGalleryActivity;
import com.melrolix.classroom.std.widget.OEdTouchImageTextView;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.model.UserStateDTO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** The media links in a question's text open their viewers through the app's custom schemes (manifest intent filters). */
@RunWith(RobolectricTestRunner.class)
public class MediaLinkTest extends WithClassroomServer {
    @After
    public void logOut() {
        Host.loggedOut();
    }

    @Test
    public void linksOpenTheirViewers() throws Exception {
        Teacher.command("class start");
        Teacher.command("test start 203");
        Host.bootServices();
        UserStateDTO state = Host.loggedIn("student01", "123456");
        Host host = new Host();
        AppContext.toObjTestSessionActivity(state.getTestSessionId(), null, null, ApiClient.ServiceType.svcMaster);
        Activity test = host.runUntil(OEdObjectiveTestActivity.class.getName(), 10000);
        host.run(1000);
        // The first OEdTouchImageTextView in the tree is taken as the question text.
        OEdTouchImageTextView question = find(test.getWindow().getDecorView(), OEdTouchImageTextView.class);
        // The links are the URLSpans in the question text, in text order, and there must be
        // exactly four.
        URLSpan[] links = ((Spanned) question.getText()).getSpans(0, question.getText().length(), URLSpan.class);
        assertEquals(4, links.length);
        // A media URL is the API host, then this resource path, then the resource id: 604 for the
        // audio, 603 for the video.
        String files = ((OEdPostLoginActivity) test).getApiService().getApiHost() + "resource/view/img_src/";

        // an image: the image gallery (com.melrolix.classroom.std.imagegallery://)
        links[0].onClick(question);
        // The gallery must become the current activity within 5 seconds; after a short run its
        // full-screen image must be a decoded bitmap.
        Activity viewer = host.runUntil(OEdPopImageGalleryActivity.class.getName(), 5000);
        assertEquals(OEdPopImageGalleryActivity.class, viewer.getClass());
        host.run(300);
        assertTrue(((ImageView) viewer.findViewById(R.id.ivFullscreen)).getDrawable() instanceof BitmapDrawable);
        back(host, viewer);

        // a gif: the gif viewer (com.melrolix.classroom.std.gif://) plays its bytes
        links[1].onClick(question);
        viewer = host.runUntil(GifViewActivity.class.getName(), 5000);
        host.run(500);
        // Only a drawable is required of the gif viewer, not any particular type.
        assertNotNull(((ImageView) viewer.findViewById(R.id.ivImage)).getDrawable());
        back(host, viewer);

        // audio and video (com.melrolix.classroom.std.audio:// and .video://): the player opens in the question's screen
        links[2].onClick(question);
        // The player appears after delayed work, so the looper's clock is moved before the root
        // layout is searched.
        passes(host, 200);
        IRemoteMedia media = find(((OEdPostLoginActivity) test).getRootLayout(), IRemoteMedia.class);
        assertTrue(media instanceof AudioPlayView);
        assertEquals(files + "604", media.getURL());

        links[3].onClick(question);
        passes(host, 200);
        // Searched again after the video link; the first IRemoteMedia found must now be the video
        // player.
        media = find(((OEdPostLoginActivity) test).getRootLayout(), IRemoteMedia.class);
        assertTrue(media instanceof VideoPlayView);
        assertEquals(files + "603", media.getURL());
    }

    /** Lets the given time pass on the app's clock (delayed work runs). */
    private static void passes(Host host, long millis) throws Exception {
        // The host runs both before and after the looper's clock moves on by millis, so work
        // started by a click can begin first and its results can settle afterwards.
        host.run(100);
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        host.run(300);
    }

    private static void back(Host host, Activity viewer) throws Exception {
        // onBackPressed is called on the viewer directly, and the host then runs so the test
        // screen is current again before the next link.
        viewer.onBackPressed();
        host.run(300);
    }

    /**
     * Searches depth-first: returns the view itself if it matches, otherwise the first match among
     * its children in order, or null if nothing matches.
     */
    private static <T> T find(View v, Class<T> type) {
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
