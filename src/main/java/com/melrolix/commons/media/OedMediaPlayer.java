/*
 * Player contract for one audio item with a caller tag: set, play, pause, stop, seek by offset and
 * step, plus a single listener slot.
 */
package com.melrolix.commons.media;

import com.cysano.foxutils.model.FoxAudio;

public interface OedMediaPlayer {
    void setAudio(FoxAudio audio, Object tag);
    FoxAudio getAudio();
    Object getTag();
    void play();
    boolean isPlaying();
    void stop();
    void pause();
    void next();
    void prev();
    void setListener(MediaPlayerListener mediaplayerListener);
    void removeListener(MediaPlayerListener mediaplayerListener);
    void forward(int time);
    void rewind(int time);

}
