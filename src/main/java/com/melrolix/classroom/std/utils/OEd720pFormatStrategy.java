/*
 * Supplies output formats for a transcode. Video is re-encoded as H.264/AVC, scaled to fit 720 by
 * 540 in either orientation with even dimensions. Audio is either left to the input or re-encoded
 * as AAC-LC at the configured bitrate and channel count. Construction fixes the three rates, and
 * the scaling depends only on the input size.
 */
package com.melrolix.classroom.std.utils;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import net.ypresto.androidtranscoder.format.MediaFormatStrategy;

public class OEd720pFormatStrategy implements MediaFormatStrategy {

    /**
     * These act as sentinels: when audio bitrate and channels both equal them,
     * createAudioOutputFormat returns null, so the default constructors never request audio
     * re-encoding.
     */
    public static final int AUDIO_BITRATE_AS_IS = 128000;
    public static final int AUDIO_CHANNELS_AS_IS = 2;
    private static final int LONGER_LENGTH = 720;
    private static final int SHORTER_LENGTH = 540;
    private static final int DEFAULT_VIDEO_BITRATE = 1500000;
    private final int mVideoBitrate;
    private final int mAudioBitrate;
    private final int mAudioChannels;

    public OEd720pFormatStrategy() {
        this(DEFAULT_VIDEO_BITRATE);
    }

    public OEd720pFormatStrategy(int videoBitrate) {
        this(videoBitrate, AUDIO_BITRATE_AS_IS, AUDIO_CHANNELS_AS_IS);
    }

    public OEd720pFormatStrategy(int videoBitrate, int audioBitrate, int audioChannels) {
        mVideoBitrate = videoBitrate;
        mAudioBitrate = audioBitrate;
        mAudioChannels = audioChannels;
    }

    @Override
    public MediaFormat createVideoOutputFormat(MediaFormat inputFormat) {
        int width = inputFormat.getInteger(MediaFormat.KEY_WIDTH);
        int height = inputFormat.getInteger(MediaFormat.KEY_HEIGHT);
        int outWidth = width;
        int outHeight = height;
        // Scale down keeping the orientation: the longer side to at most 720, the shorter to at most 540
        if (width >= height) {
            if (width > LONGER_LENGTH) {
                outWidth = LONGER_LENGTH;
                outHeight = (int) (height * LONGER_LENGTH *1.0d/ width);
            }
            if (outHeight > SHORTER_LENGTH) {
                outWidth = (int) (outWidth * SHORTER_LENGTH *1.0d/ outHeight);
                outHeight = SHORTER_LENGTH;
            }
        } else {
            if (height > LONGER_LENGTH) {
                outHeight = LONGER_LENGTH;
                outWidth = (int) (width * LONGER_LENGTH *1.0d/ height);
            }
            if (outWidth > SHORTER_LENGTH) {
                outHeight = (int) (outHeight * SHORTER_LENGTH *1.0d/ outWidth);
                outWidth = SHORTER_LENGTH;
            }
        }
        // Round the height down to an even value
        if (outHeight % 2 != 0) {
            outHeight = outHeight-1;
        }
        // Round the width down to an even value, keeping it positive
        if (outWidth % 2 != 0 && outWidth > 1) {
            outWidth = outWidth-1;
        }
        // Covers very thin inputs: 2000x1 scales to height 0, and a height of 1 drops to 0 on
        // rounding; both end at 1.
        if (outHeight <= 0) {
            outHeight = 1;
        }

        MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC,
                outWidth, outHeight);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mVideoBitrate);
        // 30 frames per second with a key frame every 3 seconds. COLOR_FormatSurface makes the
        // encoder take frames from an input Surface rather than byte buffers.
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 30);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 3);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        return format;
    }

    @Override
    public MediaFormat createAudioOutputFormat(MediaFormat inputFormat) {
        // A null format tells the transcoder library to pass the audio track through. Otherwise
        // the sample rate is kept from the input.
        if (mAudioBitrate == AUDIO_BITRATE_AS_IS && mAudioChannels == AUDIO_CHANNELS_AS_IS) return null;

        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC,
                inputFormat.getInteger(MediaFormat.KEY_SAMPLE_RATE), mAudioChannels);
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, MediaCodecInfo.CodecProfileLevel.AACObjectLC);
        format.setInteger(MediaFormat.KEY_BIT_RATE, mAudioBitrate);

        return format;
    }
}
