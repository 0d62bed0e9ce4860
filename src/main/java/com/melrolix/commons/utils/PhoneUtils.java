package com.melrolix.commons.utils;

import android.media.MediaRecorder;

import java.io.IOException;

public class PhoneUtils {

    /** Prepares and starts a configured recorder. */
    public static void startRecording(MediaRecorder recorder) throws IOException {
        recorder.prepare();
        recorder.start();
    }

    /** Stops the recorder and releases it. */
    public static void stopRecording(MediaRecorder recorder) {
        try {
            recorder.stop();
        } finally {
            recorder.release();
        }
    }
}
