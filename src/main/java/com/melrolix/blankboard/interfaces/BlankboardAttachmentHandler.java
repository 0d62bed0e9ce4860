/*
 * Callbacks for writing-pad, video, audio and resource-file attachment requests, the last with an
 * asEdit flag.
 */
package com.melrolix.blankboard.interfaces;

public interface BlankboardAttachmentHandler {
    void handleWritingPad();

    void handleVideoRecord();

    void handleAudioRecord();

    void handleResourceFileAttachment(String resource, boolean asEdit);
}
