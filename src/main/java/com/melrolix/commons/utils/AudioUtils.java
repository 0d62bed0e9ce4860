/*
 * Checks that the microphone is usable. The app must hold the runtime permission, and then a real
 * AudioRecord is briefly opened and started. Whenever a recorder was created, the finally block
 * releases it, whether the probe passed, failed or threw.
 */
package com.melrolix.commons.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

public class AudioUtils {

    /**
     * True when the app may record audio and the microphone can really be opened (some systems
     * grant the permission but hand out a dead recorder).
     */
    public static boolean checkAudioPermission(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        // 44100 Hz mono 16-bit PCM is the input format Android documents as available on all
        // devices.
        int rate = 44100;
        int size = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // getMinBufferSize returns a negative error code when the format is unsupported; 4096
        // bytes is used then.
        if (size <= 0) {
            size = 4096;
        }
        AudioRecord record = null;
        try {
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            if (record.getState() != AudioRecord.STATE_INITIALIZED) {
                return false;
            }
            record.startRecording();
            // Only a recorder that actually reaches the recording state counts as usable.
            return record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING;
        } catch (Exception e) {
            Log.w("AudioUtils", "microphone not usable", e);
            return false;
        } finally {
            if (record != null) {
                try {
                    // stop() is called only if recording started; release() then frees the
                    // microphone for other users.
                    if (record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) {
                        record.stop();
                    }
                } catch (Exception ignored) {
                }
                record.release();
            }
        }
    }
}
