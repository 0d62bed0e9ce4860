package com.melrolix.classroom.std.webrtc;

/**
 * Holder of the settings a WebRTC broadcast is made with; {@link WebRtcClient} reads them.
 */
public class PeerConnectionClient {

    /**
     * Video and audio settings of one peer connection, in the order RtcManager passes them: video
     * on, loopback, tracing, capture width, height, fps (0 = default), max bitrate (0 = default),
     * video codec, hardware codec, flexfec, audio start bitrate, audio codec, eight audio processing
     * switches and the data channel settings (null = no data channel). Only the capture size and
     * the video codec are kept: nothing here encodes audio or opens a data channel.
     */
    public static class PeerConnectionParameters {
        public final int videoWidth;
        public final int videoHeight;
        public final String videoCodec;

        public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, boolean tracing,
                                        int videoWidth, int videoHeight, int videoFps, int videoMaxBitrate,
                                        String videoCodec, boolean videoCodecHwAcceleration,
                                        boolean videoFlexfecEnabled, int audioStartBitrate, String audioCodec,
                                        boolean audioSwitch1, boolean audioSwitch2, boolean audioSwitch3,
                                        boolean audioSwitch4, boolean audioSwitch5, boolean audioSwitch6,
                                        boolean audioSwitch7, boolean audioSwitch8,
                                        Object dataChannelParameters) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            this.videoCodec = videoCodec;
        }
    }
}
