package com.melrolix.classroom.std.webrtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.webrtc.VideoCapturer;

import java.util.UUID;

/**
 * Publishes the screen, taken by a {@link VideoCapturer}, as a named stream to the teacher's
 * broadcast server at ip:port. The client is ready (RtcListener.onReady) once it has an id at
 * that server; start(name) then publishes under that name. org.webrtc here is a stand-in without
 * a media engine, so no frames travel: the client keeps the state and reports it to the listener.
 */
public class WebRtcClient {

    private static final String TAG = "WebRtcClient";

    private final Context context;
    private final RtcListener listener;
    private final PeerConnectionClient.PeerConnectionParameters params;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private VideoCapturer videoCapturer;
    private String ip;
    private Integer port;
    private String clientId;
    private String streamName;

    public WebRtcClient(Context context, RtcListener listener, VideoCapturer videoCapturer, String ip,
                        Integer port, PeerConnectionClient.PeerConnectionParameters params) {
        this.context = context;
        this.listener = listener;
        this.params = params;
        this.videoCapturer = videoCapturer;
        connect(ip, port);
    }

    private void connect(String ip, Integer port) {
        this.ip = ip;
        this.port = port;
        this.clientId = UUID.randomUUID().toString();
        final String id = clientId;
        mainHandler.post(() -> {
            if (id.equals(clientId)) {
                listener.onStatusChanged("CONNECTED");
                listener.onReady(id);
            }
        });
    }

    /**
     * Publishes the captured screen under streamName, e.g. "student_42".
     */
    public void start(String streamName) {
        if (videoCapturer == null) {
            // The capture permission was declined.
            listener.onStatusChanged("NO_CAPTURER");
            return;
        }
        this.streamName = streamName;
        Log.i(TAG, String.format("publishing %s to %s:%s, %dx%d %s", streamName, ip, port,
                params.videoWidth, params.videoHeight, params.videoCodec));
        listener.onStatusChanged("STREAMING");
    }

    /**
     * Broadcasts again with a new capturer, possibly to another server.
     */
    public void restartBroadcast(VideoCapturer videoCapturer, String ip, Integer port) {
        stopBroadcast();
        this.videoCapturer = videoCapturer;
        connect(ip, port);
    }

    public void stopBroadcast() {
        if (streamName != null) {
            Log.i(TAG, "stop publishing " + streamName);
            streamName = null;
            listener.onHandup();
        }
        clientId = null;
        listener.onStatusChanged("STOPPED");
    }

    public interface RtcListener {
        void onCall(String id);

        void onHandup();

        void onStatusChanged(String status);

        void onReady(String id);
    }
}
