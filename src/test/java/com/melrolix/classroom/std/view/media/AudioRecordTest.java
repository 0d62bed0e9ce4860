/*
 * Takes an audio answer from the question to the server. The student opens test 201, moves to the
 * fifth question, opens AudioRecordActivity from its voice button, records for a little over two
 * seconds and stops. The recorder must finish with RESULT_OK and the path to an .m4a file. The
 * question then uploads the file, which the store must hold byte for byte as an audio resource,
 * and lists it by name among its answers. passes moves the main looper's clock and the host
 * together, so timed work in the recorder runs.
 */
package com.melrolix.classroom.std.view.media;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdObjectiveTestActivity;
import com.melrolix.commons.service.ApiClient;
import com.melrolix.model.UserStateDTO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import classroom.Teacher;
import host.Host;
import host.WithClassroomServer;

/** An audio answer: the recorder hands its file back to the question, which uploads it as the answer. */
@RunWith(RobolectricTestRunner.class)
public class AudioRecordTest extends WithClassroomServer {
    @After
    public void logOut() {
        Host.loggedOut();
    }

    @Test
    public void recordedAudioBecomesTheAnswer() throws Exception {
        Teacher.command("class start");
        Teacher.command("test start 201");
        Host.bootServices();
        UserStateDTO state = Host.loggedIn("student02", "123456");
        Host host = new Host();
        // Opens the test screen directly with the session id from the login state, on the master
        // service.
        AppContext.toObjTestSessionActivity(state.getTestSessionId(), null, null, ApiClient.ServiceType.svcMaster);
        Activity test = host.runUntil(OEdObjectiveTestActivity.class.getName(), 10000);
        host.run(500);
        // Four taps on next from the first question reach the fifth.
        for (int i = 0; i < 4; i++) {                     // to the fifth question (question and answer)
            test.findViewById(R.id.ivNext).performClick();
            host.run(300);
        }
        test.findViewById(R.id.ivVoice).performClick();
        Activity recorder = host.runUntil(AudioRecordActivity.class.getName(), 5000);
        assertEquals(AudioRecordActivity.class, recorder.getClass());

        View button = recorder.findViewById(R.id.ivRecorder);
        button.performClick();                            // start: the cues play, then the recording runs
        // 25 steps of 100 ms, 2.5 seconds on the app's clock, cover the cues and leave some time
        // for recording.
        for (int i = 0; i < 25; i++) {                    // a little over two seconds
            passes(host, 100);
        }
        button.performClick();                            // stop: the file goes back to the question
        // Up to 20 more steps (about two seconds) for the recorder to finish after the stop.
        for (int i = 0; i < 20 && !recorder.isFinishing(); i++) {
            passes(host, 100);
        }
        assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
        // The result intent carries the path under KEY_AUDIO_FILE_PATH, and the file must exist on
        // disk.
        File file = new File(shadowOf(recorder).getResultIntent().getStringExtra(AudioRecordActivity.KEY_AUDIO_FILE_PATH));
        assertTrue(file.getName(), file.isFile() && file.getName().endsWith(".m4a"));
        host.run(1500);

        // the question uploaded it and lists it in its answer
        Map<String, Object> uploaded = server.getStore().resourceNamed(file.getName());
        assertEquals("audio", uploaded.get("fileType"));
        // The stored bytes are looked up by the resource's id and must equal the bytes of the
        // recorded file.
        assertArrayEquals(Files.readAllBytes(file.toPath()), server.getStore().fileOf(((Number) uploaded.get("id")).longValue()));
        // The answer area shows the resource name, which must be the file's name.
        TextView listed = test.findViewById(R.id.layoutQaAnswers).findViewById(R.id.tvResName);
        assertEquals(file.getName(), listed.getText().toString());
    }

    private static void passes(Host host, long millis) throws Exception {
        // Idling the looper first lets delayed messages due within millis run; host.run then gives
        // the host the same span.
        ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
        host.run(millis);
    }
}
