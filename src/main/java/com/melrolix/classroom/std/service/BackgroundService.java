/*
 * Runs as a sticky Android service that keeps a set of background jobs alive (heartbeat, RabbitMQ
 * subscriber, screen monitor, guard, unlock monitor and a daemon) and relays their events to a
 * bound app through a pair of Messengers. The app binds, registers its reply Messenger with
 * message 1, and then drives the jobs with 101 and 102. Every start, reset or stop of the jobs
 * goes through ensureBgJobs, resetBgJobs or stopBgJobs while holding one shared lock. Incoming
 * RabbitMQ messages are filtered by the stored login time, matched by type to an integer id,
 * serialized to JSON and forwarded through sendMessage, which drops the message when no app is
 * registered. Shared preferences and the HTTP client are lazy static singletons built from
 * serviceContext, so onCreate must run before they are first used.
 */
package com.melrolix.classroom.std.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.ArrayMap;
import android.util.Log;

import com.fasterxml.jackson.core.type.TypeReference;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.config.OEdConfig;
import com.melrolix.classroom.std.support.BatchSupportUtils;
import com.melrolix.classroom.std.support.HttpExpEvent;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.classroom.std.utils.ServerInfoStore;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.LockUtils;
import com.melrolix.commons.utils.ObjectHolder;
import com.melrolix.commons.utils.RxBus;
import com.melrolix.commons.utils.SharedPreferenceUtils;
import com.melrolix.commons.utils.VersionUtils;
import com.melrolix.message.commons.OEdMessage;
import com.melrolix.message.commons.OEdMessageListener;
import com.melrolix.message.commons.OEdMessageType;
import com.melrolix.model.UserStateDTO;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;

import rx.functions.Action2;

public class BackgroundService extends Service {

    private static final String TAG = "BackgroundService";

    /**
     * Static handle to the running service, set in onCreate. The lazy getters below build their
     * objects from it, so calling them before onCreate would pass a null context.
     */
    public static Context serviceContext;

    // Target: messengerApp handler of APP. Current: messengerService handler of SERVICE.
    // Lifecycle: Set by App in the HANDSHAKE sequence.
    private Messenger messengerApp;
    /**
     * onBind hands out this Messenger's binder, so every message the app sends is handled by
     * IncomingMsgHandler.
     */
    private Messenger messengerService = new Messenger(new IncomingMsgHandler());

    /**
     * These are shared statics created on first use by the getters below; serverInfoStore is the
     * exception and is assigned directly in onCreate.
     */
    private static SharedPreferenceUtils serviceSharedPref;
    private static SharedPreferenceUtils commonSharedPref;
    private static ServerInfoStore serverInfoStore;
    private static HttpUtils httpUtils;

    /**
     * RabbitMQ messages with an earlier timestamp are dropped. The value is only loaded in
     * resetBgJobs, so it stays 0 until the app first sends 101.
     */
    private long loginSateTime;

    /**
     * Maps a lower-cased message type to the id forwarded to the app; it is used only for types
     * not already caught by the screen lock and unlock branches.
     */
    private static final Map<String, Integer> mapMessageTypeToMessageId;

    static {
        Map<String, Integer> m = new ArrayMap<>();
        // Keys are lower-cased here and lookups lower-case message.getType(), so matching ignores
        // case. QA_QUES_REVIEWED and QA_QUES_SCORED both map to 37, so the app cannot tell them
        // apart by id alone.
        Action2<OEdMessageType, Integer> put = (t, id) -> m.put(t.getType().toLowerCase(), id);
        put.call(OEdMessageType.CLASS_SESSION_START, 12);
        put.call(OEdMessageType.CLASS_SESSION_END, 13);
        put.call(OEdMessageType.TM_SESSION_START, 33);
        put.call(OEdMessageType.TM_SESSION_END, 34);
        put.call(OEdMessageType.TM_SESSION_EXIT, 35);
        put.call(OEdMessageType.OBJ_TEST_SESSION_START, 14);
        put.call(OEdMessageType.OBJ_TEST_SESSION_REVIEW, 15);
        put.call(OEdMessageType.OBJ_TEST_SESSION_END, 16);
        put.call(OEdMessageType.OBJ_TEST_SESSION_UPDATE_DURATION, 17);
        put.call(OEdMessageType.FILL_QUES_BLANK_REVIEWED, 36);
        put.call(OEdMessageType.QA_QUES_REVIEWED, 37);
        put.call(OEdMessageType.QA_QUES_SCORED, 37);
        put.call(OEdMessageType.OBJ_TEST_SESSION_REVIEW_ON, 57);
        put.call(OEdMessageType.OBJ_TEST_SESSION_REVIEW_OFF, 58);
        put.call(OEdMessageType.SBJ_TEST_SESSION_START, 18);
        put.call(OEdMessageType.SBJ_TEST_SESSION_END, 19);
        put.call(OEdMessageType.BOARD_SESSION_START, 20);
        put.call(OEdMessageType.BOARD_SESSION_END, 21);
        put.call(OEdMessageType.BOARD_SESSION_INTERACTS_ON, 22);
        put.call(OEdMessageType.BOARD_SESSION_UPDATE_DURATION, 30);
        put.call(OEdMessageType.BOARD_SESSION_INTERACTS_OFF, 23);
        put.call(OEdMessageType.BOARD_SESSION_REVIEW_ON, 26);
        put.call(OEdMessageType.BOARD_SESSION_REVIEW_OFF, 27);
        put.call(OEdMessageType.PRE_RES_ITEM_SESSION_START, 24);
        put.call(OEdMessageType.PRE_RES_ITEM_SESSION_END, 25);
        put.call(OEdMessageType.PRE_RES_SESSION_START, 28);
        put.call(OEdMessageType.PRE_RES_SESSION_END, 29);
        put.call(OEdMessageType.START_GROUP_SELECT, 41);
        put.call(OEdMessageType.END_GROUP_SELECT, 42);
        put.call(OEdMessageType.SCREEN_MONITOR_START, 43);
        put.call(OEdMessageType.SCREEN_MONITOR_STOP, 44);
        put.call(OEdMessageType.SCREEN_BROADCAST_START, 45);
        put.call(OEdMessageType.SCREEN_BROADCAST_STOP, 46);

        // The map is wrapped read-only once the static block finishes, so it cannot change at run
        // time.
        mapMessageTypeToMessageId = Collections.unmodifiableMap(m);
    }

    /**
     * The factory builds a ServiceDaemon and calls init on it before handing it out. The jobs
     * methods call reset with stop and runWith with ensure.
     */
    private static ObjectHolder<ServiceDaemon> serviceDaemon = new ObjectHolder<>(
            "lock_service_daemon",
            () -> {
                ServiceDaemon d = new ServiceDaemon();
                d.init();
                return d;
            });

    /**
     * Monitor held by ensureBgJobs, resetBgJobs and stopBgJobs, so a stop from a listener thread
     * cannot interleave with a reset coming from the app.
     */
    private Object lock = new Object();

    /**
     * Carries connected and disconnected flags from onRabbitMQConnection into the counter built in
     * onCreate.
     */
    private RxBus<Boolean> connectionStatusBus = new RxBus<>();

    /**
     * The user is marked logged out and all jobs are stopped before the app is sent id 9.
     */
    private UnlockScreenByRBTMQConnectMonitor.UnLockAndLogoutListener unLockAndLogoutListener = () -> {
        Log.i("oed.std.service", "pad_std_disconnect_ten_mins_force_logout");
        SupportUtils.reportEvent(getHttpUtils(),"pad_std_disconnect_ten_mins_force_logout", null);
        ServiceUtils.markUserLoggedOut(getCommonSharedPref());
        stopBgJobs();
        sendMessage(9);
    };

    private Heartbeat.HeartbeatListener heartbeatListener = new Heartbeat.HeartbeatListener() {
        @Override
        public void onConnIdMismatched() {
            Log.i("oed.std.service", "pad_std_service_connmismatch");
            SupportUtils.reportEvent(getHttpUtils(),"pad_std_service_connmismatch", null);

            // While a login is in progress the mismatch is only reported. Otherwise it ends the
            // session in the same order as the unlock listener.
            if (ServiceUtils.isInLoginProcess(getCommonSharedPref())) {
                SupportUtils.reportEvent(
                        getHttpUtils(),
                        "pad_std_login_state_ignore_msg",
                        "ignore connection id mismatch");
            } else {
                ServiceUtils.markUserLoggedOut(getCommonSharedPref());
                stopBgJobs();
                sendMessage(9);
            }
        }

        @Override
        public void onHeartbeatSuccess(UserStateDTO newState) {
            try {
                // sendMessage already catches RemoteException itself, so this catch mostly covers
                // a failure in ConvertUtils.toJson.
                String json = ConvertUtils.toJson(newState);
                sendMessage(56, new ParcelableString(json));
            } catch (Exception ex) {
                Log.e(TAG, "failed to send message to app", ex);
                SupportUtils.reportEvent(
                        getHttpUtils(),
                        "pad_std_failed_send_heartbeat_state",
                        ex.toString());
            }
        }
    };

    private OEdMessageListener rabbitMessageListener = new OEdMessageListener() {
        @Override
        public void onMessageReceived(OEdMessage message) {
            // A null timestamp always passes. Example: with loginSateTime 5000, a message stamped
            // 4999 is logged and dropped, while one stamped 5000 is forwarded.
            if ((message.getTimestamp() != null) && (message.getTimestamp() < BackgroundService.this.loginSateTime)) {
                Log.i(TAG, String.format("ignore messages sent before state recovery, " +
                        "sent time: %d, login time: %d", message.getTimestamp(), loginSateTime));
            } else {
                try {
                    String json = JsonUtils.toJson(message, OEdMessage.class);
                    Log.i("oed.std.service", "Received RabbitMQ message: " + json);
                    Log.i("oed.std.service", "vote received: " + json);

                    SupportUtils.reportEvent(
                            getHttpUtils(),
                            "pad_std_rabbitmq_message_received",
                            String.format("message type: %s, body: %s", message.getType(), json));

                    // These three types are sent without a payload. A null type fails every
                    // equalsIgnoreCase check and the null guard on the table lookup, so it ends at
                    // the warning.
                    if (OEdMessageType.SCREEN_LOCK.getType().equalsIgnoreCase(message.getType())) {
                        sendMessage(10);
                    } else if (OEdMessageType.SCREEN_UNLOCK.getType().equalsIgnoreCase(message.getType())) {
                        sendMessage(11);
                    } else if (OEdMessageType.BEHAVIOR_UNLOCK.getType().equalsIgnoreCase(message.getType())) {
                        sendMessage(38);
                    } else if ((message.getType() != null) &&
                            mapMessageTypeToMessageId.containsKey(message.getType().toLowerCase())) {
                        sendOEdMessage(mapMessageTypeToMessageId.get(message.getType().toLowerCase()), message);
                    } else if (OEdMessageType.START_VOTE_SESSION.getType().equalsIgnoreCase(message.getType())) {
                        Log.i("oed.std.service", "vote received start!");
                        sendOEdMessage(59, message);
                    } else if (OEdMessageType.END_VOTE_SESSION.getType().equalsIgnoreCase(message.getType())) {
                        Log.i("oed.std.service", "vote received end!");
                        sendOEdMessage(60, message);
                    } else if (OEdMessageType.START_VOTE_SESSION_NEW.getType().equalsIgnoreCase(message.getType())) {
                        Log.i("oed.std.service", "vote received start!");
                        sendOEdMessage(65, message);
                    } else if (OEdMessageType.END_VOTE_SESSION_NEW.getType().equalsIgnoreCase(message.getType())) {
                        Log.i("oed.std.service", "vote received end!");
                        sendOEdMessage(66, message);
                    } else if (OEdMessageType.START_QUIZ_SESSION.getType().equalsIgnoreCase(message.getType())) {
                        sendOEdMessage(61, message);
                    } else if (OEdMessageType.START_QUIZ_SESSION_NEW.getType().equalsIgnoreCase(message.getType())) {
                        sendOEdMessage(67, message);
                    } else if (OEdMessageType.END_QUIZ_SESSION.getType().equalsIgnoreCase(message.getType())) {
                        sendOEdMessage(62, message);
                    } else if (OEdMessageType.END_QUIZ_SESSION_NEW.getType().equalsIgnoreCase(message.getType())) {
                        sendOEdMessage(68, message);
                    } else if (OEdMessageType.PICK_STUDENT_CHOSEN.getType().equalsIgnoreCase(message.getType())) {
                        sendOEdMessage(63, message);
                    } else if (OEdMessageType.SESSION_TYPE_END.getType().equalsIgnoreCase(message.getType())) {
                        sendOEdMessage(64, message);
                    } else if (OEdMessageType.QUIZ_SESSION_FETCHED_NEW.getType().equalsIgnoreCase(message.getType())) {
                        sendOEdMessage(69, message);
                    } else if (OEdMessageType.EXAM_SESSION_START.getType().equalsIgnoreCase(message.getType())) {
                        sendOEdMessage(47, message);
                    } else if (OEdMessageType.EXAM_SESSION_END.getType().equalsIgnoreCase(message.getType())) {
                        sendOEdMessage(48, message);
                    } else if (OEdMessageType.EXAM_SESSION_EXIT.getType().equalsIgnoreCase(message.getType())) {
                        sendOEdMessage(49, message);
                    } else {
                        Log.w("oed.std.service", "Unexpected RabbitMQ message type: " + message.getType());
                    }
                } catch (Exception e) {
                    Log.e("oed.std.service", "Failed to process RabbitMQ message. " + ExceptionUtils.stackTraceToString(e));
                }
            }
        }

        @Override
        public void onWrongMessageOrder() {
            // This signal goes to the app as id 39 with no payload.
            sendMessage(39);
        }

        @Override
        public void onConnected() {
            BackgroundService.this.onRabbitMQConnection(true);
        }

        @Override
        public void onDisconnected() {
            BackgroundService.this.onRabbitMQConnection(false);
        }
    };


    /**
     * Sends the whole message as a JSON string wrapped in a ParcelableString under the "data" key.
     */
    private void sendOEdMessage(int msg, OEdMessage message){
        sendMessage(msg, new ParcelableString(JsonUtils.toJson(message, OEdMessage.class)));
    }

    @Override
    public void onCreate() {
        // This must be set first, because the getters called below read serviceContext.
        this.serviceContext = this;

        // serverInfoStore is assigned before initSupportUtils, which calls getHttpUtils, and the
        // client is given serverInfoStore when it is built. Reversing these lines would hand the
        // client a null store.
        this.serverInfoStore = ServerInfoStore.newInstance(this);
        serverInfoStore.loadCurrentServerInfo(getServiceSharedPref());
        initSupportUtils();
        SupportUtils.reportEvent(getHttpUtils(), "pad_std_service_on_create", null);

        ConvertUtils.newObjectMapper();

        // Counts consecutive disconnect events; a connect resets the count to 0
        connectionStatusBus.toObserverable()
                .map(v -> v ? 0 : 1)
                .scan(1, (acc, cur) -> {
                    Log.i(TAG, String.format("connection status received: %d, acc: %d", cur, acc));
                    return (cur == 0) ? 0 : (acc + 1);
                })
                .subscribe(
                        v -> {
                            // Id 32 is sent on every value of 2 or more, so it goes out once for
                            // each consecutive disconnect from the second count onward.
                            if (v >= 2) {
                                BackgroundService.this.sendMessage(32);
                                if (v == 2) {
                                    SharedPreferenceUtils utils = getCommonSharedPref();
                                    Long triggerTime = utils.getLong("unlock_screen_after_disconnect_ten_mins", 0L);
                                    // Writing only when the stored value is 0 keeps the first
                                    // deadline through repeated disconnects; 2400000 ms is 40
                                    // minutes.
                                    if (triggerTime == 0L) {
                                        // schedule the screen unlock 40 minutes from now
                                        utils.put("unlock_screen_after_disconnect_ten_mins",
                                                (System.currentTimeMillis() + 2400000L));
                                    }
                                }
                            } else if (v == 0) {
                                // After id 31 is sent, the deadline is cleared back to 0 so the
                                // next run of disconnects schedules a fresh one.
                                sendMessage(31);
                                getCommonSharedPref().put("unlock_screen_after_disconnect_ten_mins", 0L);
                            }
                        },
                        e -> {
                            // In Rx an error ends the subscription, so after this runs, later
                            // connection events are no longer counted.
                            Log.e(TAG, "connectionStatusBusFail: ", e);
                            SupportUtils.reportEvent(
                                    getHttpUtils(),
                                    "pad_std_background_service_map_connection_status_to_num_fail",
                                    ExceptionUtils.stackTraceToString(e));
                        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it and to call
        // onStartCommand again. Because each start command runs ensureBgJobs, the jobs come back
        // with it.
        ensureBgJobs();
        return START_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        SupportUtils.reportEvent(getHttpUtils(), "pad_std_service_on_task_removed", null);
    }

    /**
     * Starts any job that is not running. OEdGuard is only ensured here; resetBgJobs and
     * stopBgJobs never touch it.
     */
    private void ensureBgJobs() {
        synchronized (lock) {
            Heartbeat.ensure(heartbeatListener);
            RabbitMessageSubscriber.ensure(rabbitMessageListener);
            ScreenMonitor.ensure();
            OEdGuard.ensure(this);
            UnlockScreenByRBTMQConnectMonitor.ensure(unLockAndLogoutListener);

            serviceDaemon.runWith(d -> d.ensure(this));
        }
    }

    private void resetBgJobs() {
        synchronized (lock) {
            // Both reloads run before the jobs are reset, so anything the jobs read afterwards
            // from loginSateTime or the store sees the stored values.
            this.loginSateTime = getServiceSharedPref().getLong("key_shared_preference_login_state_time", 0L);
            getServerInfoStore().loadCurrentServerInfo(getServiceSharedPref());

            Heartbeat.reset(heartbeatListener);
            RabbitMessageSubscriber.reset(rabbitMessageListener);
            ScreenMonitor.reset();
            UnlockScreenByRBTMQConnectMonitor.reset(unLockAndLogoutListener);

            // The current daemon is stopped through the holder, then ensure runs again through
            // runWith with this service.
            serviceDaemon.reset(d -> d.stop());
            serviceDaemon.runWith(daemon -> daemon.ensure(BackgroundService.this));
        }
    }

    private void stopBgJobs() {
        synchronized (lock) {
            // Unlike resetBgJobs, this reloads only the server info and leaves loginSateTime as it
            // was.
            getServerInfoStore().loadCurrentServerInfo(getServiceSharedPref());

            Heartbeat.stop();
            RabbitMessageSubscriber.stop();
            ScreenMonitor.stop();
            UnlockScreenByRBTMQConnectMonitor.stop();

            serviceDaemon.reset(daemon -> daemon.stop());
        }
    }

    @Override
    public void onDestroy() {
        SupportUtils.reportEvent(getHttpUtils(), "pad_std_service_on_destroy", null);
        // Passing true also removes the foreground notification, if one is shown, before the jobs
        // are stopped.
        stopForeground(true);
        stopBgJobs();
    }

    @Override
    public IBinder onBind(Intent intent) {
        SupportUtils.reportEvent(getHttpUtils(), "pad_std_service_on_bind", null);
        // The app receives this binder and sends its messages through it; replies flow back only
        // after the app registers with message 1.
        return messengerService.getBinder();
    }

    // Receive app's messages
    class IncomingMsgHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Every id except 0 is reported before it is dispatched.
            if (msg.what != 0) {
                SupportUtils.reportEvent(
                        getHttpUtils(),
                        "pad_std_message_app_to_service_received",
                        "message id: " + msg.what);
            }

            switch (msg.what) {
                case 1:
                    Log.w("STD-SERV", "MSG_REGISTER_CLIENT: " + msg.replyTo);
                    // A later message 1 replaces the stored Messenger. After message 2,
                    // sendMessage drops every message until the app registers again.
                    BackgroundService.this.messengerApp = msg.replyTo;
                    break;
                case 2:
                    BackgroundService.this.messengerApp = null;
                    break;
                case 101:
                    BackgroundService.this.resetBgJobs();
                    break;
                case 102:
                    BackgroundService.this.stopBgJobs();
                    break;
                default:
                    // Unknown ids go to the default Handler, which does nothing with them.
                    super.handleMessage(msg);
            }
        }
    }

    /**
     * Sends the id with a null payload in the "data" key.
     */
    public void sendMessage(int message) {
        sendMessage(message, null);
    }

    /**
     * Drops the message, with a report, when no app is registered; nothing is queued for later.
     * Each send outcome is reported, including the payload value or "null".
     */
    public void sendMessage(int message, ParcelableString obj) {
        if (messengerApp == null) {
            Log.e("oed.std.service", "Unable to startSendMessages message. App not bound to this service yet.");
            SupportUtils.reportEvent(
                    getHttpUtils(),
                    "pad_std_message_service_to_app_fail",
                    "app is not bounded to service yet");
            return;
        }

        try {
            // Message.obtain takes a message from Android's pool; getData creates the Bundle that
            // holds the payload.
            Message msg = Message.obtain(null, message);
            msg.getData().putParcelable("data", obj);
            messengerApp.send(msg);

            SupportUtils.reportEvent(
                    getHttpUtils(),
                    "pad_std_message_service_to_app_success",
                    String.format("message id: %d, data: %s", message, obj == null ? "null" : obj.getValue()));
        } catch (RemoteException e) {
            Log.e("oed.std.service", "Failed to startSendMessages message to app, it might be unexpectedly stopped. Show notifications instead.");
            SupportUtils.reportEvent(
                    getHttpUtils(),
                    "pad_std_message_service_to_app_fail",
                    String.format("message id: %d, data: %s, exception: %s", message, obj == null ? "null" : obj.getValue(), ExceptionUtils.stackTraceToString(e)));
        }
    }

    /**
     * Sends id 103 with no payload; it needs a registered app like every other send.
     */
    public void sendHeartbeat() {
        sendMessage(103);
    }

    /**
     * Double-checked lazy creation under a named lock from LockUtils. The second null check stops
     * a thread that waited on the lock from building another instance.
     */
    public static SharedPreferenceUtils getServiceSharedPref() {
        if (serviceSharedPref == null) {
            Lock lock = LockUtils.getLock("lock_shared_pref");
            try {
                lock.lock();
                if (serviceSharedPref == null) {
                    serviceSharedPref = new SharedPreferenceUtils(serviceContext);
                }
            } finally {
                lock.unlock();
            }
        }

        return serviceSharedPref;
    }

    /**
     * Same pattern as getServiceSharedPref with a separate lock name, and it is also built from
     * serviceContext.
     */
    public static SharedPreferenceUtils getCommonSharedPref() {
        if (commonSharedPref == null) {
            Lock lock = LockUtils.getLock("lock_shared_pref_commons");
            try {
                lock.lock();
                if (commonSharedPref == null) {
                    commonSharedPref = new SharedPreferenceUtils(serviceContext);
                }
            } finally {
                lock.unlock();
            }
        }

        return commonSharedPref;
    }

    /**
     * On first use this builds the client from the raw http config resource, sets the app name and
     * version, and attaches the current serverInfoStore, which is null if this runs before
     * onCreate assigns it.
     */
    public static HttpUtils getHttpUtils() {
        if (httpUtils == null) {
            Lock lock = LockUtils.getLock("lock_http_utils");
            try {
                lock.lock();
                if (httpUtils == null) {
                    OEdConfig config = new OEdConfig(serviceContext, R.raw.http);
                    httpUtils = new HttpUtils();
                    httpUtils.init(config, null);
                    httpUtils.setAppName("OedPadStudent");
                    httpUtils.setAppVersion(VersionUtils.getLocalVersion(serviceContext));
                    httpUtils.setServerInfoStore(serverInfoStore);
                }
            } finally {
                lock.unlock();
            }
        }

        return httpUtils;
    }

    /**
     * Installs the callbacks SupportUtils uses for the user id and for the list of HTTP exceptions
     * stored in the service preferences, then starts batch reporting with the HTTP client.
     */
    private static void initSupportUtils() {
        SupportUtils.setSupportUtilsHelper(new SupportUtils.SupportUtilsHelper() {
            @Override
            public Long getUid() {
                return ServiceUtils.getUserId(getCommonSharedPref());
            }

            @Override
            public List<HttpExpEvent> getAndClearHttpExceptions() {
                SharedPreferenceUtils utils = getServiceSharedPref();
                List<HttpExpEvent> exceptions = utils.getJson(
                        "shared_pref_key_last_http_exceptions",
                        new TypeReference<List<HttpExpEvent>>() {
                        });
                // The stored list is removed right after reading, so each batch of exceptions is
                // handed out once.
                utils.remove("shared_pref_key_last_http_exceptions");
                return exceptions;
            }

            @Override
            public void addNewHttpException(HttpExpEvent exp) {
                SharedPreferenceUtils utils = getServiceSharedPref();
                List<HttpExpEvent> exceptions = utils.getJson(
                        "shared_pref_key_last_http_exceptions",
                        new TypeReference<List<HttpExpEvent>>() {
                        });

                // The stored list is null when nothing has been saved yet, so a new list is
                // started before the exception is added.
                if (exceptions == null) {
                    exceptions = new ArrayList<>();
                }

                exceptions.add(exp);
                utils.putJson("shared_pref_key_last_http_exceptions", exceptions);
            }
        });

        // This runs after the helper is installed, so batch reporting starts with the callbacks
        // already in place.
        BatchSupportUtils.start(getHttpUtils());
    }

    public static ServerInfoStore getServerInfoStore() {
        // Returns null until onCreate has run.
        return serverInfoStore;
    }

    public void onRabbitMQConnection(boolean b) {
        // Feeds the flag into the consecutive-disconnect counter set up in onCreate.
        connectionStatusBus.send(b);
    }
}
