// Stand-in for ypresto's android-transcoder (net.ypresto.androidtranscoder), which no reachable registry
// serves: chooses the output formats of a transcoding from the input's.
package net.ypresto.androidtranscoder.format;

import android.media.MediaFormat;

public interface MediaFormatStrategy {
    /** The video format to write, or null to copy the video track as it is. */
    MediaFormat createVideoOutputFormat(MediaFormat inputFormat);

    /** The audio format to write, or null to copy the audio track as it is. */
    MediaFormat createAudioOutputFormat(MediaFormat inputFormat);
}
