package com.cysano.foxutils.model;

/**
 * An audio file; saved as MP3.
 */
public class FoxAudio extends FoxMedia {

    public FoxAudio() {
        suffix = "mp3";
    }
}
