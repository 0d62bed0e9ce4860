/*
 * Starts a screen-sharing broadcast to a streaming server in three steps that share static state.
 * beforeBroadcasting splits a "-"-separated address list and picks a server, pinging each one when
 * there are several. startBroadcasting stores that server, sets the stream name, and asks the
 * current activity for screen-capture permission. startBroadcast takes that permission result,
 * builds a screen capturer, and either creates the WebRtcClient or restarts the existing one. When
 * the client reports ready, the listener starts the stream under STREAM_NAME_PREFIX.
 */
package com.melrolix.classroom.std.webrtc;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.github.underscore.$;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.view.OEdActivity;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.webrtc.PeerConnectionFactory;
import org.webrtc.ScreenCapturerAndroid;
import org.webrtc.VideoCapturer;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RtcManager {
    private static PeerConnectionFactory factory;
    private static WebRtcClient mWebRtcClient;
    /**
     * Candidate server addresses from the latest beforeBroadcasting call, with empty entries
     * removed.
     */
    private static List<String> ipList;
    /**
     * startBroadcasting overwrites this with "student_" plus the user id. onReady uses it as the
     * stream name, and the capture callback uses it as its log tag.
     */
    public static String STREAM_NAME_PREFIX = "student_";
    /**
     * Divisor for the capture size; with the default 1920x1080 the stream is sent at 960x540.
     */
    public static final int SCREEN_RESOLUTION_SCALE = 2;
    public static int sDeviceWidth = 1920;
    public static int sDeviceHeight = 1080;
    /**
     * Only rises from 0 to 1 on the first startBroadcast, so WebRTC globals and the client are
     * created once and later calls restart that client.
     */
    private static int startTimes = 0;
    /**
     * Written by startBroadcasting and read by startBroadcast, so they stay null until a server
     * has been chosen.
     */
    public static String rtcIp;
    public static Integer rtcPort;



    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void beforeBroadcasting(String ips, Integer port,Long userId) {
        // For "a--b" the split gives ["a", "", "b"] and the filter keeps ["a", "b"]; an input with
        // no non-empty part leaves the list empty, and the else branch then calls ipList.get(0) on
        // it.
        ipList = $.filter(Arrays.asList(ips.split("-")), s1 -> !TextUtils.isEmpty(s1));
        // A single address is used directly without being pinged.
        if (ipList.size() == 1) {
            startBroadcasting(ipList.get(0), port,userId);
        } else {
            // use the first address that answers the ping, otherwise the first one in the list
            Observable.from(ipList)
                    .flatMap(s -> testIp(s, port))
                    .filter(p -> p.first)
                    .map(p-> p.second)
                    .firstOrDefault(ipList.get(0))
                    .compose(ob -> {
                        // With no current activity, the chain subscribes on the io scheduler;
                        // otherwise the activity's own transformers are applied.
                        OEdActivity activity = AppContext.getInstance().getCurrentActivity();
                        if (activity == null) {
                            return ob.subscribeOn(Schedulers.io()).subscribeOn(AndroidSchedulers.mainThread());
                        } else {
                            return ob.compose(activity.applyOEdTransformers());
                        }
                    })
                    .subscribe(s -> {
                        startBroadcasting(s, port,userId);
                    });
        }
    }

    /**
     * Gives Pair(reachable, url): a non-empty reply means true, an error is turned into "" and so
     * false, and no reply within 3 seconds emits (false, url). Because flatMap merges the probes,
     * the caller takes the first address to answer, not the first in list order.
     */
    private static Observable<Pair<Boolean, String>> testIp(String url, int port) {
        Observable<String> pingObs = AppContext.getApiService().getNetworkService().
                pingWebsite("http://" + url + ":" + port + "/ping");
        return pingObs
                .map(s -> {
                    Log.i("RTCManager-testIp", url + " --- " + s);
                    return s;
                })
                .onErrorResumeNext(Observable.just(""))
                .map(s -> Pair.create(!TextUtils.isEmpty(s), url))
                .timeout(3, TimeUnit.SECONDS, Observable.just(Pair.create(false, url)));
    }


    @TargetApi(21)
    private static void startBroadcasting(String ip, int port,long id) {
        // Stored before the permission request because startBroadcast reads them once the result
        // comes back.
        rtcIp = ip;
        rtcPort = port;
        // For user id 42 the stream name becomes "student_42".
        STREAM_NAME_PREFIX = "student_" + id;
        MediaProjectionManager mProjectionManager;
        mProjectionManager = (MediaProjectionManager) AppContext.getInstance().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        OEdActivity activity = AppContext.getInstance().getCurrentActivity();
        // Without a current activity no permission is requested, so no broadcast follows.
        if (activity != null) {
            activity.startActivityForResult(mProjectionManager.createScreenCaptureIntent(), 5002);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static VideoCapturer createScreenCapture(int resultCode, Intent data) {
        // A denied or cancelled permission gives a null capturer, which startBroadcast passes on
        // unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return null;
        }
        return new ScreenCapturerAndroid(
                data, new MediaProjection.Callback() {
            @Override
            public void onStop() {
                Log.d(STREAM_NAME_PREFIX, "can't init screen capture");
            }
        });
    }

    public static void startBroadcast(OEdActivity activity,int resultCode, Intent data) {
        // Only the size is derived here: 1920/2 by 1080/2 gives 960x540 with the default device
        // size.
        PeerConnectionClient.PeerConnectionParameters params =
                new PeerConnectionClient.PeerConnectionParameters(
                        true, false, true, sDeviceWidth / SCREEN_RESOLUTION_SCALE,
                        sDeviceHeight / SCREEN_RESOLUTION_SCALE,
                        0,
                        0,
                        "VP8", false, true, 0, "OPUS", false,
                        false, false, false,
                        false, false, false, false, null);
        // The first call initialises the PeerConnectionFactory globals and builds the client with
        // OEdRtcListener; later calls reuse that client with a fresh capturer and the current
        // server.
        if (startTimes == 0) {
            startTimes++;
            PeerConnectionFactory.initializeAndroidGlobals(activity.getApplicationContext(), false);
            mWebRtcClient = new WebRtcClient(activity.getApplicationContext(), new OEdRtcListener(), createScreenCapture(resultCode, data), rtcIp, rtcPort, params);
        } else {
            if (mWebRtcClient != null)
                mWebRtcClient.restartBroadcast(createScreenCapture(resultCode, data), rtcIp, rtcPort);
        }
    }
    /**
     * Stops the screen broadcast.
     */
    public static void stopBroadcast() {
        if (mWebRtcClient != null) mWebRtcClient.stopBroadcast();
    }

    /**
     * Only onReady acts; the other callbacks are empty.
     */
    private static class OEdRtcListener implements WebRtcClient.RtcListener {

        @Override
        public void onCall(String id) {
        }

        @Override
        public void onHandup(){
        }
        @Override
        public void onStatusChanged(String s) {

        }

        @Override
        public void onReady(String phoneId) {
            // Publishes under the prefix current at ready time, which is the one from the latest
            // startBroadcasting.
            mWebRtcClient.start(STREAM_NAME_PREFIX);
        }
    }
}
