// Stand-in for piasy's RxAndroidAudio (com.github.piasy.rxandroidaudio), which no reachable registry
// serves: the loudness of a running recording as a level from 0 to 7, five times a second.
package com.github.piasy.rxandroidaudio;

import java.util.concurrent.TimeUnit;

import rx.Observable;

public class RxAmplitude {
    private static final int INTERVAL_MS = 200;
    private static final int LEVELS = 8;
    private static final int MAX_AMPLITUDE = 32768;

    public static Observable<Integer> from(AudioRecorder recorder) {
        return Observable.interval(INTERVAL_MS, TimeUnit.MILLISECONDS)
                .map(tick -> Math.min(LEVELS - 1, recorder.getMaxAmplitude() * LEVELS / MAX_AMPLITUDE));
    }
}
