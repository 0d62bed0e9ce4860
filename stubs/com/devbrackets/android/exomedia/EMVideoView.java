// Stand-in for devbrackets' ExoMedia (com.devbrackets.android.exomedia), which no reachable registry
// serves: a video view played by android.media.MediaPlayer through android.widget.VideoView, which also
// tells the listeners (prepared, completion, error) of the player's state.
package com.devbrackets.android.exomedia;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

public class EMVideoView extends VideoView {
    public EMVideoView(Context context) {
        super(context);
    }

    public EMVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** With the default controls on, a platform MediaController shows over the video. */
    public void setDefaultControlsEnabled(boolean enabled) {
        setMediaController(enabled ? new MediaController(getContext()) : null);
    }
}
