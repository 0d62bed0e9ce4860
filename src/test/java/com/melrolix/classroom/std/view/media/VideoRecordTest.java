/*
 * Attaches a recorded video to a blank board. The teacher starts a board session, and the student
 * opens it with submission enabled and the content drawn from the server. The student then chooses
 * video from the take-photo popup, records for four seconds, stops and sends. The recorder must
 * return RESULT_OK with an .mp4 path. After that, the server must hold a video resource under the
 * file's name, and the board must show one more attachment snapshot than before.
 */
package com.melrolix.classroom.std.view.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdBlankboardActivity;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.model.BlankBoardSetting;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** A video attachment on the board: the recorder hands its file back, the board uploads it. */
@RunWith(RobolectricTestRunner.class)
public class VideoRecordTest extends WithClassroomServer {
    @After
    public void logOut() {
        Host.loggedOut();
    }

    @Test
    public void recordedVideoIsAttachedToTheBoard() throws Exception {

        Teacher.command("class start");
        String reply = Teacher.command("board start");
        // The regex replaces the whole reply with the digits after "boardSessionId=", so a reply
        // without that text reaches parseLong unchanged and fails there.
        long boardSessionId = Long.parseLong(reply.replaceAll(".*boardSessionId=(\\d+).*", "$1"));
        Host.bootServices();
        Host.loggedIn("student01", "123456");
        Host host = new Host();
        // Submission uses the default handler and the content is drawn from the server; the board
        // is opened on the effective service.
        BlankBoardSetting setting = new BlankBoardSetting.Builder()
                .submitHandler(BlankBoardSetting.SubmitHandler.BOARD_ENABLE_SUBMIT_WITH_DEFAULT_SUBMIT_HANDLER)
                .drawBoardContentFromServer(true)
                .build();
        AppContext.toBoardActivity(boardSessionId, null, true, setting, ApiClient.ServiceType.svcEffective);
        Activity board = host.runUntil(OEdBlankboardActivity.class.getName(), 15000);
        host.run(1500);
        // Counted before recording, so the final check is relative to whatever the board already
        // held.
        int attachments = count(board.getWindow().getDecorView(), R.id.ivAttachmentSnapshot);
        board.findViewById(com.melrolix.blankboard.R.id.layoutTakePhoto).performClick();
        host.run(300);
        // The popup is taken as the application's latest popup window, which is the one the
        // take-photo tap just opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(com.melrolix.blankboard.R.id.take_video).performClick();
        Activity recorder = host.runUntil(VideoRecordActivity.class.getName(), 5000);
        assertEquals(VideoRecordActivity.class, recorder.getClass());

        // Starts recording; each loop step then moves the main looper on by a second and runs the
        // host briefly.
        recorder.findViewById(R.id.main_press_control).performClick();
        for (int i = 0; i < 4; i++) {                          // four seconds on the app's clock
            ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
            host.run(50);
        }
        recorder.findViewById(R.id.btn_play).performClick();    // stop, keeping the clip
        host.run(300);
        // The select layout inside the send view hands the clip back, and the recorder's result is
        // then read through its shadow.
        recorder.findViewById(R.id.view_send).findViewById(R.id.select_layout).performClick();
        host.run(300);
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // The path arrives under the "intent_extra_video_capture_target" extra and must be an
        // existing .mp4 file.
        File file = new File(shadowOf(recorder).getResultIntent().getStringExtra("intent_extra_video_capture_target"));
        assertTrue(file.getName(), file.isFile() && file.getName().endsWith(".mp4"));
        // Two seconds for the board to upload the clip and add its snapshot.
        host.run(2000);
        Map<String, Object> uploaded = server.getStore().resourceNamed(file.getName());
        assertEquals("video", uploaded.get("fileType"));
        assertEquals(attachments + 1, count(board.getWindow().getDecorView(), R.id.ivAttachmentSnapshot));
    }

    private static int count(View v, int id) {
        // Counts the view itself when its id matches, then adds the counts from all its children,
        // so nested matches are counted too.
        int n = v.getId() == id ? 1 : 0;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                n += count(((ViewGroup) v).getChildAt(i), id);
            }
        }
        return n;
    }
}
