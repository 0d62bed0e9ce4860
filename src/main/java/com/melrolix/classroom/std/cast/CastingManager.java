package com.melrolix.classroom.std.cast;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.view.OEdCastingBroadcastActivity;
import com.melrolix.classroom.std.webrtc.RtcManager;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.message.commons.OEdMessage;
import com.melrolix.model.casting.VideoConfigDTO;

/**
 * Screen casting driven by the teacher's messages: screen monitor start/stop (43/44) publishes or
 * stops this tablet's screen through {@link RtcManager}; screen broadcast start/stop (45/46) opens
 * or closes {@link OEdCastingBroadcastActivity} showing the teacher's screen. A broadcast that
 * starts while no activity of the app is started is opened when the next one starts.
 */
public class CastingManager {

    private static final String TAG = "CastingManager";

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static int startedActivityCount = 0;
    private static Intent pendingBroadcastIntent;

    public static void onActivityStarted(Activity activity) {
        startedActivityCount++;
        if (activity instanceof OEdCastingBroadcastActivity) {
            pendingBroadcastIntent = null;
        } else if (pendingBroadcastIntent != null) {
            Intent intent = pendingBroadcastIntent;
            pendingBroadcastIntent = null;
            activity.startActivity(intent);
        }
    }

    public static void onActivityStopped(Activity activity) {
        if (startedActivityCount > 0) {
            startedActivityCount--;
        }
    }

    /**
     * Message 43: publish this tablet's screen to the teacher's monitor.
     */
    public static void startScreenMonitor(OEdMessage message, String msgUnqId) {
        final String ips = message.getScreenMonitorIp();
        final Integer port = message.getScreenMonitorPort();
        mainHandler.post(() -> {
            Long userId = getUserId();
            if (!StringUtils.isNullOrWhiteSpaces(ips) && port != null && userId != null) {
                RtcManager.beforeBroadcasting(ips, port, userId);
            } else {
                Log.w(TAG, "screen monitor start without address or user: " + ips + ":" + port);
            }
            OEdMsgSynchronizer.handleMsg(msgUnqId);
        });
    }

    /**
     * Message 44: stop publishing this tablet's screen.
     */
    public static void stopScreenMonitor(String msgUnqId) {
        mainHandler.post(() -> {
            RtcManager.stopBroadcast();
            OEdMsgSynchronizer.handleMsg(msgUnqId);
        });
    }

    /**
     * Message 45: show the teacher's screen broadcast.
     */
    public static void startScreenBroadcast(OEdMessage message, String msgUnqId) {
        final String ips = message.getScreenBroadcastIp();
        final Integer port = message.getScreenBroadcastPort();
        final String videoConfig = message.getVideoConfig();
        mainHandler.post(() -> {
            ConvertUtils.newObjectMapper();
            VideoConfigDTO videoConfigDTO = StringUtils.isNullOrWhiteSpaces(videoConfig) ? null
                    : ConvertUtils.fromJson(videoConfig, VideoConfigDTO.class);
            if (StringUtils.isNullOrWhiteSpaces(ips) || port == null || videoConfigDTO == null) {
                Log.w(TAG, "screen broadcast start without address or video config: " + ips + ":" + port);
            } else {
                Intent intent = new Intent(AppContext.getInstance(), OEdCastingBroadcastActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("intent_extra_casting_broadcast_ip", ips);
                intent.putExtra("intent_extra_casting_broadcast_port", port.intValue());
                intent.putExtra("intent_extra_casting_broadcast_video_config", videoConfigDTO);
                if (startedActivityCount > 0) {
                    AppContext.getInstance().startActivity(intent);
                } else {
                    pendingBroadcastIntent = intent;
                }
            }
            OEdMsgSynchronizer.handleMsg(msgUnqId);
        });
    }

    /**
     * Message 46: close the teacher's screen broadcast.
     */
    public static void stopScreenBroadcast(String msgUnqId) {
        mainHandler.post(() -> {
            pendingBroadcastIntent = null;
            AppContext.getInstance().sendBroadcast(new Intent("intent_casting_broadcast_end"));
            OEdMsgSynchronizer.handleMsg(msgUnqId);
        });
    }

    private static Long getUserId() {
        try {
            return Long.parseLong(AppContext.getUid());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
