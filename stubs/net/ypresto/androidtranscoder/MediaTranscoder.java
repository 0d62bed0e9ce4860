// Stand-in for ypresto's android-transcoder (net.ypresto.androidtranscoder), which no reachable registry
// serves. It re-encodes nothing: it copies the video's tracks as they are into an MP4 file with
// android.media's MediaExtractor and MediaMuxer, on a thread of its own, telling the listener its progress
// and outcome on the main thread. The format strategy is not applied: the tracks keep their formats.
package net.ypresto.androidtranscoder;

import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Handler;
import android.os.Looper;

import net.ypresto.androidtranscoder.format.MediaFormatStrategy;

import java.io.FileDescriptor;
import java.nio.ByteBuffer;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class MediaTranscoder {
    private static final int BUFFER_SIZE = 1024 * 1024;
    private static volatile MediaTranscoder instance;

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static MediaTranscoder getInstance() {
        if (instance == null) {
            synchronized (MediaTranscoder.class) {
                if (instance == null) {
                    instance = new MediaTranscoder();
                }
            }
        }
        return instance;
    }

    public interface Listener {
        /** progress from 0 to 1, or negative when the length is unknown. */
        void onTranscodeProgress(double progress);

        void onTranscodeCompleted();

        void onTranscodeCanceled();

        void onTranscodeFailed(Exception exception);
    }

    public Future<Void> transcodeVideo(final FileDescriptor inFileDescriptor, final String outPath,
                                       final MediaFormatStrategy outFormatStrategy, final Listener listener) {
        // Callbacks always go to the main thread, whereas the library posts them to the calling
        // thread's looper and falls back to the main looper only when the caller has none.
        final Handler handler = new Handler(Looper.getMainLooper());
        return executor.submit(() -> {
            try {
                copyTracks(inFileDescriptor, outPath,
                        progress -> handler.post(() -> listener.onTranscodeProgress(progress)));
                handler.post(listener::onTranscodeCompleted);
            } catch (InterruptedException | CancellationException e) {
                handler.post(listener::onTranscodeCanceled);
            } catch (Exception e) {
                handler.post(() -> listener.onTranscodeFailed(e));
            }
            return null;
        });
    }

    private interface ProgressSink {
        void progress(double progress);
    }

    private static void copyTracks(FileDescriptor in, String outPath, ProgressSink sink) throws Exception {
        MediaExtractor extractor = new MediaExtractor();
        MediaMuxer muxer = null;
        try {
            extractor.setDataSource(in);
            muxer = new MediaMuxer(outPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int trackCount = extractor.getTrackCount();
            int[] outTrack = new int[trackCount];
            long duration = 0;
            for (int i = 0; i < trackCount; i++) {
                MediaFormat format = extractor.getTrackFormat(i);
                String mime = format.getString(MediaFormat.KEY_MIME);
                outTrack[i] = -1;
                if (mime == null || !(mime.startsWith("video/") || mime.startsWith("audio/"))) continue;
                if (format.containsKey(MediaFormat.KEY_DURATION)) {
                    duration = Math.max(duration, format.getLong(MediaFormat.KEY_DURATION));
                }
                extractor.selectTrack(i);
                outTrack[i] = muxer.addTrack(format);
            }
            muxer.start();
            ByteBuffer buffer = ByteBuffer.allocate(BUFFER_SIZE);
            MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
            sink.progress(duration > 0 ? 0 : -1);
            while (true) {
                if (Thread.interrupted()) {
                    throw new InterruptedException();
                }
                int size = extractor.readSampleData(buffer, 0);
                if (size < 0) break;
                int track = extractor.getSampleTrackIndex();
                info.set(0, size, extractor.getSampleTime(),
                        (extractor.getSampleFlags() & MediaExtractor.SAMPLE_FLAG_SYNC) != 0 ? MediaCodec.BUFFER_FLAG_KEY_FRAME : 0);
                if (track >= 0 && outTrack[track] >= 0) {
                    muxer.writeSampleData(outTrack[track], buffer, info);
                }
                if (duration > 0) {
                    sink.progress(Math.min(1.0, extractor.getSampleTime() / (double) duration));
                }
                extractor.advance();
            }
            sink.progress(1.0);
            muxer.stop();
        } finally {
            extractor.release();
            if (muxer != null) {
                try {
                    muxer.release();
                } catch (Exception ignored) {
                }
            }
        }
    }
}
