/*
 * Plays audio in a started Android service and reports player events to listeners that other code
 * registers in AppContext. onCreate builds a MediaPlayerImpl, makes mServiceListener its event
 * sink, and publishes the player through AppContext. Later start intents carry an action: a play
 * action first copies the bound audio and tag from AppContext into the player and then plays. A
 * telephony listener pauses playback when the call state leaves idle. onDestroy undoes the
 * AppContext and telephony registrations.
 */
package com.melrolix.commons.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cysano.foxutils.model.FoxAudio;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.media.MediaPlayerImpl;
import com.melrolix.commons.media.MediaPlayerListener;

import java.util.List;

public class PlayerService extends Service {
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_STOP = "stop";
    public static final String ACTION_BIND_LISTENER =
            "bind_listener";
    private MediaPlayerImpl mediaPlayer;
    private TelephonyManager mTelephonyManager;
    private PhoneStateListener mPhoneStateListener;
    private List<MediaPlayerListener> mRemoteListeners;
    /**
     * Relays each player callback to every non-null entry of mRemoteListeners, the list that
     * onCreate takes from AppContext.
     */
    private MediaPlayerListener mServiceListener = new MediaPlayerListener() {

        @Override
        public void onVoiceStreamError(FoxAudio audio,
                                       Object data) {
            for (MediaPlayerListener listener : mRemoteListeners) {
                if (listener != null) {
                    listener.onVoiceStreamError(audio, data);
                }
            }

        }

        @Override
        public void onVoiceStop(FoxAudio audio, Object data) {
            for (MediaPlayerListener listener : mRemoteListeners) {
                if (listener != null) {
                    listener.onVoiceStop(audio, data);
                }
            }
        }

        @Override
        public boolean onVoiceStart(FoxAudio audio, Object data) {
            for (MediaPlayerListener listener : mRemoteListeners) {
                if (listener != null) {
                    listener.onVoiceStart(audio, data);
                }
            }
            // Always returns false, whatever the relayed listeners return, since their results are
            // ignored.
            return false;
        }

        @Override
        public void onVoiceProgress(FoxAudio audio, Object data,
                                    int position) {
            for (MediaPlayerListener listener : mRemoteListeners) {
                if (listener != null) {
                    listener.onVoiceProgress(audio, data, position);
                }
            }
        }

        @Override
        public boolean onVoicePrepare(FoxAudio audio, Object data) {
            for (MediaPlayerListener listener : mRemoteListeners) {
                if (listener != null) {
                    listener.onVoicePrepare(audio, data);
                }
            }
            return false;
        }

        @Override
        public void onVoicePause(FoxAudio audio, Object data) {
            for (MediaPlayerListener listener : mRemoteListeners) {
                if (listener != null) {
                    listener.onVoicePause(audio, data);
                }
            }
        }

        @Override
        public void onVoiceChanged(FoxAudio audio, Object data) {
            for (MediaPlayerListener listener : mRemoteListeners) {
                if (listener != null) {
                    listener.onVoiceChanged(audio, data);
                }
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Binding yields no binder, so clients drive the service only through start intents and
        // AppContext.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mediaPlayer = new MediaPlayerImpl();
        // From here on, player events reach the remote listeners through mServiceListener.
        mediaPlayer.setListener(mServiceListener);

        mTelephonyManager =
                (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        mPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state,
                                           String incomingNumber) {
                // Any state other than idle, such as ringing or off-hook, pauses the player;
                // nothing here resumes it when the call ends.
                if (state != TelephonyManager.CALL_STATE_IDLE) {
                    // pause the media player
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                }
            }
        };
        // Passing 0 in onDestroy removes this registration again.
        mTelephonyManager.listen(mPhoneStateListener,
                PhoneStateListener.LISTEN_CALL_STATE);

        // Lets other code reach this player through AppContext until onDestroy clears the
        // reference.
        AppContext.getInstance().setConcreteMediaPlayer(mediaPlayer);
        mRemoteListeners =
                AppContext.getInstance().getBindPlayerListener();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted sticky service can be delivered a null intent; it gets the default handling
        // with no action.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }
        String action = intent.getAction();
        // stopSelfResult stops the service only if startId belongs to the most recent start
        // request.
        if (action.equals(ACTION_STOP)) {
            this.stopSelfResult(startId);
            return START_STICKY;
        }

        // make sure source is newest
        updateVoiceSources();

        // Playback starts only after updateVoiceSources has synced the player with AppContext.
        if (action.equals(ACTION_PLAY)) {
            mediaPlayer.play();
            return START_NOT_STICKY;
        }

        // Other actions, such as ACTION_BIND_LISTENER, still refresh the sources before falling
        // back to the default result.
        return super.onStartCommand(intent, flags, startId);
    }

    private void updateVoiceSources() {
        AppContext ctx = AppContext.getInstance();
        // Uses reference comparison on both audio and tag, so setAudio runs only when AppContext
        // holds a different object for either one.
        if (mediaPlayer.getAudio() != ctx.getBindedAudioSource()
                || mediaPlayer.getTag() != ctx.getBindedTag()) {
            mediaPlayer.setAudio(ctx.getBindedAudioSource(),
                    ctx.getBindedTag());
        }
    }

    public void notifyVoiceStateChanged() {
    }

    @Override
    public void onDestroy() {
        // The AppContext reference is cleared before the player is stopped and dropped, and only
        // then is call-state listening turned off.
        AppContext.getInstance().setConcreteMediaPlayer(null);
        mediaPlayer.stop();
        mediaPlayer = null;
        mTelephonyManager.listen(mPhoneStateListener, 0);

        super.onDestroy();
    }
}
