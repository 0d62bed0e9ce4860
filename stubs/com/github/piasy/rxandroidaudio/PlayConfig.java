// Stand-in for piasy's RxAndroidAudio (com.github.piasy.rxandroidaudio), which no reachable registry
// serves: what RxAudioPlayer plays, here a raw resource.
package com.github.piasy.rxandroidaudio;

import android.content.Context;

public class PlayConfig {
    final Context context;
    final int audioResource;

    private PlayConfig(Builder builder) {
        this.context = builder.context;
        this.audioResource = builder.audioResource;
    }

    public static Builder res(Context context, int audioResource) {
        Builder builder = new Builder();
        builder.context = context;
        builder.audioResource = audioResource;
        return builder;
    }

    public static class Builder {
        private Context context;
        private int audioResource;

        public PlayConfig build() {
            return new PlayConfig(this);
        }
    }
}
