/*
 * Keeps one static daemon Timer that posts the cached user id to the reportonline endpoint every
 * 30 seconds and passes the parsed UserStateDTO reply to a listener. ensure and reset create the
 * timer only when none exists, and stop cancels it and clears the field. A persisted error flag
 * links a failed tick to the next good one, so recovery is reported once.
 */
package com.melrolix.classroom.std.service;

import android.util.Log;

import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.SharedPreferenceUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.model.UserStateDTO;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Heartbeat is responsible for checking whether or not heartbeat is successfully sent to server
 * regularly w/ help of a 30 seconds window.
 */
public class Heartbeat {
    private static final String LOG_TAG = ServiceConstants.LOG_TAG;
    private static final String TIMER_NAME = "Heartbeat Timer";
    private static Timer heartbeatTimer;
    /**
     * 30 * 1000L is 30000 ms. The three-argument schedule call uses fixed-delay timing, so each
     * run is timed from the actual start of the previous run.
     */
    private static final Long HEARTBEAT_INTERNAL_IN_MILLI = 30 * 1000L;

    public interface HeartbeatListener {
        public void onHeartbeatSuccess(UserStateDTO userStateDTO);
        public void onConnIdMismatched();
    }

    /**
    * Ensure heartbeat timer is started
     */
    public static void ensure(HeartbeatListener listener) {
        if (heartbeatTimer == null) {
            reset(listener);
        }
    }

    /**
    * Restart heartbeat timer w/ help of a timer task
    */
    public static void reset(final HeartbeatListener listener) {
        // A running timer is kept as it is, and reset only logs and reports. Getting a new timer
        // therefore needs stop first.
        if (heartbeatTimer != null) {
            Log.w(LOG_TAG, "Heartbeat Timer already started.");
            SupportUtils.reportEvent(BackgroundService.getHttpUtils(),
                    "pad_std_heartbeat_already_started", null);
            return;
        }

        Log.i(LOG_TAG, "pad_std_heartbeat_start");
        SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_heartbeat_start", null);

        // true makes the timer thread a daemon thread. Delay 0 sends the first heartbeat at once.
        heartbeatTimer = new Timer(TIMER_NAME, true);
        heartbeatTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                SharedPreferenceUtils commonSharedPref = BackgroundService.getCommonSharedPref();
                try {
                    Long uid = ServiceUtils.getUserId(BackgroundService.getCommonSharedPref());

                    if (uid == null) {
                        return;
                    }

                    if (uid == null || uid == 0) {
                        Log.w(LOG_TAG, String.format("No uid cached in BackgroundService. Not sending heartbeat", TIMER_NAME));
                    } else {
                        HttpUtils httpUtils = BackgroundService.getHttpUtils();
                        String url = httpUtils.formatUrl(
                                httpUtils.getHost() + "api/b/userstate/reportonline", new HashMap<String, Object>() { {
                                    put("uid", uid);
                                    put("userAction", false);
                                }
                                });
                        String currState = httpUtils.sendHeartBeat(url, null);
                        Log.d(LOG_TAG, String.format("%s, sent heartbeat to server. Current state: %s", TIMER_NAME, currState));

                        UserStateDTO currentState = ConvertUtils.newObjectMapper().readValue(currState, UserStateDTO.class);
                        // The uid is read again after the network call, so a user cleared while
                        // the request was in flight gets no callbacks and no reconnect event.
                        if (ServiceUtils.getUserId(BackgroundService.getCommonSharedPref()) != null) {

                            if (currentState != null) {
                                // A mismatch needs a non-blank server connection id that differs,
                                // ignoring case, from the cached one. Server ABC with cached abc
                                // passes on to onHeartbeatSuccess. With cached xyz,
                                // onConnIdMismatched is called and the method returns before the
                                // reconnect check. With a null listener the test is skipped.
                                if (!StringUtils.isNullOrWhiteSpaces(currentState.getConnectionId()) && !StringUtils.equalsIgnoreCase(currentState.getConnectionId(), ServiceUtils.getConnectionId(BackgroundService.getCommonSharedPref()))
                                        && listener != null) {
                                    listener.onConnIdMismatched();
                                    return;
                                }

                                if (listener != null) {
                                    listener.onHeartbeatSuccess(currentState);
                                }
                            }

                            // Send reconnect event if exception occurred earlier
                            if (ServiceUtils.getLastHeartbeatError(commonSharedPref)) {
                                // This is reached only on a tick without an exception. One failed
                                // tick followed by a good one reports a single reconnected event
                                // and clears the flag.
                                SupportUtils.reportEvent(httpUtils, "pad_std_heartbeat_reconnected", null);
                                ServiceUtils.setLastHeartbeatError(commonSharedPref, false);
                            }
                        }
                    }

                } catch (Exception e) {
                    // Any exception ends up here, whether from the request, from parsing, or from
                    // a listener callback. It is logged and reported with its stack trace, and the
                    // flag is set so a later good tick reports recovery.
                    Log.w(LOG_TAG, "Failed to startSendMessages heartbeat to server. " + ExceptionUtils.stackTraceToString(e));
                    SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_heartbeat_failed", ExceptionUtils.stackTraceToString(e));
                    ServiceUtils.setLastHeartbeatError(commonSharedPref, true);
                }
            }
        }, 0, HEARTBEAT_INTERNAL_IN_MILLI);
    }

    /**
    * Stop heartbeat timer
     */
    public static void stop() {
        if (heartbeatTimer != null) {
            Log.i(LOG_TAG, "pad_std_heartbeat_stop");
            SupportUtils.reportEvent(BackgroundService.getHttpUtils(), "pad_std_heartbeat_stop", null);

            // cancel stops future ticks and purge drops cancelled tasks. Nulling the field lets
            // ensure or reset build a fresh timer.
            heartbeatTimer.cancel();
            heartbeatTimer.purge();
            heartbeatTimer = null;
        }
    }
}
