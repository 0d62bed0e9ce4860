/*
 * Keeps one static connection to BackgroundService shared by the whole app.
 * ensureBackgroundService starts and binds the service; once connected, the app's Messenger is
 * registered with code 1 and job reset 101 is sent. Each code the service sends back arrives on
 * the main thread in onServiceMessage. There it is routed to OEdMsgSynchronizer, turned into a
 * broadcast, or handled directly. send and ensureBackgroundService synchronize on the class, and a
 * failed send drops the messenger so the next ensure call binds again.
 */
package com.melrolix.classroom.std.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Constants;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.app.AppServiceClientDaemon;
import com.melrolix.classroom.std.app.BehaviorUtils;
import com.melrolix.classroom.std.app.UserStatusSTM;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.message.commons.OEdMessage;
import com.melrolix.model.UserStateDTO;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's side of BackgroundService: starts and binds the service, registers the app's Messenger
 * (code 1), resets (101) or stops (102) its jobs, and routes each code the service sends.
 */
public class AppServiceClient {

    private static final String LOG_TAG = "AppServiceClient";

    /** Codes whose screen or broadcast OEdMsgSynchronizer opens, one message at a time. */
    private static final Set<Integer> SYNCHRONIZED_CODES = new HashSet<>(Arrays.asList(
            12, 13, 14, 15, 16, 18, 19, 20, 21, 24, 25, 28, 29, 33, 34, 35, 41, 42, 43, 44, 45, 46, 47, 48, 49,
            57, 58, 59, 60, 61, 62, 63, 64, 65, 66, 67, 68, 69));

    /** Codes the screens hear as broadcasts. */
    private static final Map<Integer, String> BROADCAST_CODES = new HashMap<Integer, String>() {{
        put(10, Constants.INTENT_LOCK_SCREEN);
        put(11, Constants.INTENT_UNLOCK_SCREEN);
        put(38, Constants.INTENT_UNLOCK_BEHAVIOR);
        put(31, Constants.INTENT_MESSAGE_RECONNECTED);
        put(32, Constants.INTENT_MESSAGE_DISCONNECTED);
        put(17, Constants.INTENT_UPDATE_TEST_SESSION_DURATION);
        // Codes 22/23 and 26/27 form on/off pairs; besides broadcasting them, onServiceMessage
        // stores their on/off state in AppContext.
        put(22, "intent_com_melrolix_std_board_session_interacts_on");
        put(23, Constants.INTENT_BOARD_SESSION_INTERACTS_OFF);
        put(26, "intent_com_melrolix_std_subjective_test_analyze_on");
        put(27, "intent_com_melrolix_std_subjective_test_analyze_off");
        put(30, Constants.INTENT_UPDATE_BOARD_SESSION_DURATION);
        put(36, Constants.INTENT_FILL_QUES_BLANK_REVIEWED);
        put(37, Constants.INTENT_QA_QUES_REVIEWED);
    }};

    /**
     * Non-null only while a bound service can receive messages; set on connect, cleared on
     * disconnect or when a send throws RemoteException, and it is what checkServiceConnected
     * tests.
     */
    private static Messenger serviceMessenger;
    /**
     * True from a successful bindService call until a connection callback, so a second
     * ensureBackgroundService call does not bind again while one bind is pending.
     */
    private static boolean binding;
    /**
     * Built on the main looper, so onServiceMessage, with its broadcasts and AppContext updates,
     * always runs on the main thread.
     */
    private static final Messenger appMessenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            onServiceMessage(msg);
        }
    });
    private static final AppServiceClientDaemon daemon = new AppServiceClientDaemon();

    private static final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Cleared before the null check so that even a null binder lets a later
            // ensureBackgroundService try again.
            binding = false;
            if (service == null) {
                return;
            }
            serviceMessenger = new Messenger(service);
            // Registration goes first: code 1 carries appMessenger as replyTo, and only then is
            // 101 sent to reset the jobs.
            Message register = Message.obtain(null, 1);
            register.replyTo = appMessenger;
            send(register);
            send(Message.obtain(null, 101));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
            binding = false;
        }
    };

    /**
     * startService before bindService keeps the service running as a started service even if the
     * binding later ends.
     */
    public static synchronized void ensureBackgroundService() {
        AppContext context = AppContext.getInstance();
        if (serviceMessenger == null && !binding) {
            Intent intent = new Intent(context, BackgroundService.class);
            context.startService(intent);
            // bindService returns false when the bind cannot be made, leaving binding false so the
            // next call retries.
            binding = context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        }
        if (daemon.services.isEmpty()) {
            daemon.init();
        }
        daemon.ensure(context);
    }

    /**
     * When 101 cannot be sent (no messenger, or the send threw), this binds instead, and the reset
     * then comes from onServiceConnected, which sends 101 after registering.
     */
    public static void resetBackgroundJobs() {
        if (!send(Message.obtain(null, 101))) {
            ensureBackgroundService();
        }
    }

    /**
     * When not connected the stop request is dropped; unlike resetBackgroundJobs this does not
     * bind.
     */
    public static void stopBackgroundJobs() {
        send(Message.obtain(null, 102));
    }

    /** True when the service is bound; otherwise reports it and binds again. */
    public static boolean checkServiceConnected(String caller) {
        if (serviceMessenger != null) {
            return true;
        }
        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_service_not_connected", caller);
        // Returns false even though a bind has just been started, because the connection only
        // arrives later through the callback.
        ensureBackgroundService();
        return false;
    }

    private static synchronized boolean send(Message msg) {
        if (serviceMessenger == null) {
            return false;
        }
        try {
            serviceMessenger.send(msg);
            return true;
        } catch (RemoteException e) {
            Log.e(LOG_TAG, "service gone", e);
            serviceMessenger = null;
            return false;
        }
    }

    /**
     * Routing order is synchronized codes, then broadcast codes, then codes 9, 40, 39, 56 and 103;
     * the two code sets share no value, and any other code is only logged.
     */
    static void onServiceMessage(Message msg) {
        int code = msg.what;
        if (SYNCHRONIZED_CODES.contains(code)) {
            OEdMsgSynchronizer.onMsgReceived(msg, false);
        } else if (BROADCAST_CODES.containsKey(code)) {
            // Code 38 first writes behaviorLocked=false into the stored user state, so that state
            // already reads unlocked when the broadcast is received.
            if (code == 38) {
                // the behaviour lock is lifted: the screen monitor reads it from the stored user state
                UserStateDTO state = AppContext.getUserState();
                state.setBehaviorLocked(false);
                AppContext.setUserState(state);
            }
            Intent intent = new Intent(BROADCAST_CODES.get(code));
            // The payload is optional: with no data bundle or no "data" entry the intent is still
            // broadcast, only without these extras.
            OEdMessage message = readData(msg, OEdMessage.class);
            if (message != null) {
                intent.putExtra("intent_extra_test_session_id", message.getTestSessionId());
                intent.putExtra("intent_extra_board_session_id", message.getBoardSessionId());
                intent.putExtra("intent_extra_oed_std_test_session_remaining_time", message.getRemainingTestSessionDuration());
                intent.putExtra("intent_extra_oed_std_board_session_remaining_time", message.getRemainingBoardSessionDuration());
                intent.putExtra("intent_extra_group_id", message.getGroupId());
                // For example code 22 turns board interaction on for the message's board session
                // and 23 turns it off; 26/27 do the same for subjective analysis, also keyed by
                // the board session id.
                if (code == 22 || code == 23) {
                    AppContext.setBoardSessionInteractsOn(message.getBoardSessionId(), code == 22);
                } else if (code == 26 || code == 27) {
                    AppContext.setSubjectiveTestAnalyzeOn(message.getBoardSessionId(), code == 26);
                }
            }
            AppContext.getInstance().sendBroadcast(intent);
        } else if (code == 9) {
            AppContext.logout(true);
        } else if (code == 40) {
            AppContext.getLoginScheduler().scheduleLogin();
        } else if (code == 39) {
            // scheduleLogin is passed as one branch and an empty action as the other, so the
            // behaviour flag decides whether a wrong message order leads to a re-login.
            BehaviorUtils.doWithBehavior(Constants.BEHAVIOR_FLAG_ON_WRONG_MESSAGE_ORDER,
                    () -> AppContext.getLoginScheduler().scheduleLogin(), () -> { });
        } else if (code == 56) {
            UserStateDTO state = readData(msg, UserStateDTO.class);
            UserStatusSTM stm = AppContext.getPostLoginStates().getStatusStm();
            // Only a BadState result from the post-login state machine leads to the re-login
            // branch; any other result leaves the state as it is.
            if (stm.validateState(state) == UserStatusSTM.TransitionResult.BadState) {
                BehaviorUtils.doWithBehavior(Constants.BEHAVIOR_FLAG_RELOGIN_STATE_NOT_SYNC,
                        () -> AppContext.getLoginScheduler().scheduleLogin(), () -> { });
            }
        } else if (code == 103) {
            AppContext.refreshServiceHeartbeat();
        } else {
            Log.w(LOG_TAG, "unhandled service message " + code);
        }
    }

    /**
     * The bundle's class loader is set to ParcelableString's so the custom Parcelable under "data"
     * can be unparcelled; its JSON string is then decoded into type, and a missing bundle or entry
     * gives null.
     */
    private static <T> T readData(Message msg, Class<T> type) {
        if (msg.getData() == null) {
            return null;
        }
        msg.getData().setClassLoader(ParcelableString.class.getClassLoader());
        ParcelableString data = msg.getData().getParcelable("data");
        return data == null ? null : JsonUtils.fromJson(data.getValue(), type);
    }
}
