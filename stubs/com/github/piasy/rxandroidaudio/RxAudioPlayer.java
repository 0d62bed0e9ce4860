// Stand-in for piasy's RxAndroidAudio (com.github.piasy.rxandroidaudio), which no reachable registry
// serves: plays a sound once with android.media.MediaPlayer. The Single ends when the sound has played
// (true) or could not be played (false): a missing sound does not stop what follows it.
package com.github.piasy.rxandroidaudio;

import android.media.MediaPlayer;
import android.util.Log;

import rx.Single;

public class RxAudioPlayer {
    private static final String TAG = "RxAudioPlayer";
    private static final RxAudioPlayer INSTANCE = new RxAudioPlayer();

    private MediaPlayer player;

    public static RxAudioPlayer getInstance() {
        return INSTANCE;
    }

    public Single<Boolean> play(PlayConfig config) {
        return Single.create(subscriber -> {
            MediaPlayer mp;
            try {
                mp = MediaPlayer.create(config.context, config.audioResource);
            } catch (RuntimeException e) {
                Log.w(TAG, "can't open the sound: " + e);
                mp = null;
            }
            if (mp == null) {
                subscriber.onSuccess(false);
                return;
            }
            final MediaPlayer current = mp;
            synchronized (this) {
                stopPlay();
                player = current;
            }
            current.setOnCompletionListener(p -> {
                finish(current);
                subscriber.onSuccess(true);
            });
            current.setOnErrorListener((p, what, extra) -> {
                Log.w(TAG, "can't play the sound: " + what + "/" + extra);
                finish(current);
                subscriber.onSuccess(false);
                return true;
            });
            try {
                current.start();
            } catch (RuntimeException e) {
                Log.w(TAG, "can't play the sound: " + e);
                finish(current);
                subscriber.onSuccess(false);
            }
        });
    }

    private synchronized void finish(MediaPlayer mp) {
        if (player == mp) {
            player = null;
        }
        mp.release();
    }

    /** Stops the sound now playing, if any; its Single does not end then. */
    public synchronized boolean stopPlay() {
        if (player == null) {
            return false;
        }
        MediaPlayer mp = player;
        player = null;
        try {
            mp.stop();
        } catch (RuntimeException ignored) {
        }
        mp.release();
        return true;
    }
}
