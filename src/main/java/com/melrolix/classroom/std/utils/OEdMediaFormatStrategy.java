/*
 * Factory that returns a new OEd720pFormatStrategy as the transcoder's MediaFormatStrategy on each
 * call.
 */
package com.melrolix.classroom.std.utils;

import net.ypresto.androidtranscoder.format.MediaFormatStrategy;

public class OEdMediaFormatStrategy {
    public static MediaFormatStrategy createAndroid720pStrategy() {
        return new OEd720pFormatStrategy();
    }
}
