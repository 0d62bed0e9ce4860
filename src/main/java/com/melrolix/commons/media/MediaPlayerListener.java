/*
 * Callbacks for the life of one audio item (prepare, start, pause, stop, progress in whole
 * seconds, change and stream errors), each carrying the caller's opaque tag.
 */
package com.melrolix.commons.media;

import com.cysano.foxutils.model.FoxAudio;

public interface MediaPlayerListener {

    boolean onVoicePrepare(FoxAudio audio, Object tag);

    boolean onVoiceStart(FoxAudio audio, Object tag);

    void onVoicePause(FoxAudio audio, Object tag);

    void onVoiceStop(FoxAudio audio, Object tag);

    void onVoiceProgress(FoxAudio audio, Object tag, int currentPositionInSeconds);

    void onVoiceChanged(FoxAudio audio, Object tag);

    void onVoiceStreamError(FoxAudio audio, Object tag);
}
