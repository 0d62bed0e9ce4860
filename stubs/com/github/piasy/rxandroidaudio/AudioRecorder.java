// Stand-in for piasy's RxAndroidAudio (com.github.piasy.rxandroidaudio), which no reachable registry
// serves: one recorder for the app, recording to a file with android.media.MediaRecorder.
package com.github.piasy.rxandroidaudio;

import android.media.MediaRecorder;
import android.util.Log;

import java.io.File;

public class AudioRecorder {
    private static final String TAG = "AudioRecorder";
    /** Error code for a recorder that could not be prepared or started. */
    private static final int ERROR_INTERNAL = 1;
    private static final AudioRecorder INSTANCE = new AudioRecorder();

    private MediaRecorder recorder;
    private long startTime;
    private boolean recording;
    private OnErrorListener onErrorListener;

    public static AudioRecorder getInstance() {
        return INSTANCE;
    }

    public interface OnErrorListener {
        void onError(int error);
    }

    public synchronized void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    private void notifyError(int error) {
        OnErrorListener listener = onErrorListener;
        if (listener != null) {
            listener.onError(error);
        }
    }

    /** Sets up a recording into the file; false (and the error listener told) when that fails. */
    public synchronized boolean prepareRecord(int audioSource, int outputFormat, int audioEncoder,
                                              int sampleRate, int bitRate, File outputFile) {
        release();
        if (outputFile == null) {
            notifyError(ERROR_INTERNAL);
            return false;
        }
        recorder = new MediaRecorder();
        recorder.setOnErrorListener((mr, what, extra) -> notifyError(what));
        try {
            recorder.setAudioSource(audioSource);
            recorder.setOutputFormat(outputFormat);
            recorder.setAudioEncoder(audioEncoder);
            recorder.setAudioSamplingRate(sampleRate);
            recorder.setAudioEncodingBitRate(bitRate);
            recorder.setOutputFile(outputFile.getAbsolutePath());
            recorder.prepare();
            return true;
        } catch (Exception e) {
            Log.w(TAG, "can't prepare the recorder: " + e);
            release();
            notifyError(ERROR_INTERNAL);
            return false;
        }
    }

    /** Starts the prepared recording; false (and the error listener told) when that fails. */
    public synchronized boolean startRecord() {
        if (recorder == null) {
            notifyError(ERROR_INTERNAL);
            return false;
        }
        try {
            recorder.start();
            startTime = System.currentTimeMillis();
            recording = true;
            return true;
        } catch (Exception e) {
            Log.w(TAG, "can't start the recorder: " + e);
            release();
            notifyError(ERROR_INTERNAL);
            return false;
        }
    }

    /** Ends the recording and returns its length in whole seconds (-1 when nothing was recording). */
    public synchronized int stopRecord() {
        if (recorder == null || !recording) {
            release();
            return -1;
        }
        int seconds = progress();
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            Log.w(TAG, "the recording ended too soon to be kept: " + e);
            seconds = 0;
        }
        release();
        return seconds;
    }

    /** Whole seconds recorded so far (0 when not recording). */
    public synchronized int progress() {
        return recording ? (int) ((System.currentTimeMillis() - startTime) / 1000) : 0;
    }

    /** The loudest sample since the last call, from 0 to 32767 (0 when not recording). */
    synchronized int getMaxAmplitude() {
        if (!recording || recorder == null) return 0;
        try {
            return recorder.getMaxAmplitude();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private void release() {
        recording = false;
        if (recorder != null) {
            try {
                recorder.release();
            } catch (RuntimeException ignored) {
            }
            recorder = null;
        }
    }
}
