package com.melrolix.classroom.std.cast;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;

import com.melrolix.model.casting.VideoConfigDTO;

import net.ixvaza.streaming.rtp.H264PacketizerAndSend;

import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.util.Arrays;

/**
 * Broadcasts this tablet's screen as H.264 over RTP/UDP to ip:port: the screen (from the
 * MediaProjection the user allowed) is mirrored onto an encoder surface, and each encoded frame
 * goes through {@link H264PacketizerAndSend}. The stream's parameters (SPS/PPS) form the video
 * config the teacher's side decodes with; sendEmptyVideoConfig tells it there is no video.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScreenBroadcastManager {

    private static final String TAG = "ScreenBroadcastManager";
    private static final String MIME_TYPE = "video/avc";
    private static final int SCALE = 2;
    private static final int FRAME_RATE = 15;
    private static final int BIT_RATE = 1500000;
    private static final int I_FRAME_INTERVAL = 1;

    private static MediaProjection mediaProjection;
    private static Thread encoderThread;
    private static volatile boolean broadcasting = false;

    public static synchronized void setMediaProjection(MediaProjection projection) {
        if (mediaProjection != null && mediaProjection != projection) {
            stopBroadcasting();
            mediaProjection.stop();
        }
        mediaProjection = projection;
    }

    public static synchronized void startBroadcasting(String ip, Integer port, long studentId, long teacherId) {
        stopBroadcasting();
        if (mediaProjection == null || ip == null || port == null) {
            sendEmptyVideoConfig(studentId, teacherId);
            return;
        }
        final MediaProjection projection = mediaProjection;
        broadcasting = true;
        encoderThread = new Thread(() -> encodeAndSend(projection, ip, port, studentId, teacherId), TAG);
        encoderThread.start();
    }

    public static synchronized void stopBroadcasting() {
        broadcasting = false;
        if (encoderThread != null) {
            encoderThread.interrupt();
            encoderThread = null;
        }
    }

    /**
     * Tells the teacher's side that this student sends no video.
     */
    public static void sendEmptyVideoConfig(long studentId, long teacherId) {
        reportVideoConfig(studentId, teacherId, new VideoConfigDTO());
    }

    private static void reportVideoConfig(long studentId, long teacherId, VideoConfigDTO config) {
        // POST api/a/screen/broadcast/reportVideoConfig carries a ReportVideoConfigDTO, which does
        // not yet hold the student, teacher or config, so the config is only logged here.
        Log.i(TAG, String.format("video config of student %d for teacher %d: sps=%s pps=%s",
                studentId, teacherId, config.sps, config.pps));
    }

    private static void encodeAndSend(MediaProjection projection, String ip, int port, long studentId, long teacherId) {
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // The encoder wants sizes that are multiples of 16.
        int width = (metrics.widthPixels / SCALE) & ~15;
        int height = (metrics.heightPixels / SCALE) & ~15;
        MediaCodec encoder = null;
        Surface inputSurface = null;
        VirtualDisplay virtualDisplay = null;
        H264PacketizerAndSend packetizer = new H264PacketizerAndSend();
        boolean configSent = false;
        try {
            packetizer.setDestination(InetAddress.getByName(ip), port);

            MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
            format.setInteger(MediaFormat.KEY_BIT_RATE, BIT_RATE);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, I_FRAME_INTERVAL);
            encoder = MediaCodec.createEncoderByType(MIME_TYPE);
            encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            inputSurface = encoder.createInputSurface();
            encoder.start();
            virtualDisplay = projection.createVirtualDisplay(TAG, width, height, metrics.densityDpi,
                    DisplayManager.VIRTUAL_DISPLAY_FLAG_PUBLIC, inputSurface, null, null);

            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            while (broadcasting && !Thread.currentThread().isInterrupted()) {
                int index = encoder.dequeueOutputBuffer(info, 10000);
                if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    MediaFormat outFormat = encoder.getOutputFormat();
                    byte[] sps = withoutStartCode(outFormat.getByteBuffer("csd-0"));
                    byte[] pps = withoutStartCode(outFormat.getByteBuffer("csd-1"));
                    packetizer.setStreamParameters(pps, sps);
                    VideoConfigDTO config = new VideoConfigDTO(Base64.encodeToString(pps, Base64.NO_WRAP),
                            Base64.encodeToString(sps, Base64.NO_WRAP));
                    config.type = "h264";
                    reportVideoConfig(studentId, teacherId, config);
                    configSent = true;
                } else if (index >= 0) {
                    ByteBuffer data = encoder.getOutputBuffer(index);
                    // Codec config buffers repeat the SPS/PPS already sent with the config.
                    if (data != null && info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                        data.position(info.offset);
                        data.limit(info.offset + info.size);
                        packetizer.onEncodeFrame(data, info);
                        packetizer.syncSend();
                    }
                    encoder.releaseOutputBuffer(index, false);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (Exception e) {
            Log.e(TAG, "screen broadcast failed", e);
            if (!configSent) {
                sendEmptyVideoConfig(studentId, teacherId);
            }
        } finally {
            if (virtualDisplay != null) {
                virtualDisplay.release();
            }
            if (encoder != null) {
                try {
                    encoder.stop();
                } catch (IllegalStateException ignored) {
                }
                encoder.release();
            }
            if (inputSurface != null) {
                inputSurface.release();
            }
            packetizer.close();
        }
    }

    /**
     * SPS/PPS from the encoder start with an Annex B start code (00 00 00 01 or 00 00 01); RTP
     * carries the bare NAL unit.
     */
    private static byte[] withoutStartCode(ByteBuffer csd) {
        byte[] bytes = new byte[csd.remaining()];
        csd.get(bytes);
        int skip = 0;
        if (bytes.length > 4 && bytes[0] == 0 && bytes[1] == 0 && bytes[2] == 0 && bytes[3] == 1) {
            skip = 4;
        } else if (bytes.length > 3 && bytes[0] == 0 && bytes[1] == 0 && bytes[2] == 1) {
            skip = 3;
        }
        return Arrays.copyOfRange(bytes, skip, bytes.length);
    }
}
