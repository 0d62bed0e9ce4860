/*
 * Plays one FoxAudio at a time through Android's MediaPlayer, and fetches the file first when it
 * is not on disk. play() checks for the local file. When the file is absent, play() asks
 * MediaDownloadManager to download it, and the download callbacks post messages to VoiceHandler.
 * VoiceHandler calls play() again only if the same audio and tag are still set. When the file is
 * present, a prepared MediaPlayer is built and started, and a Runnable on the same Handler reports
 * progress each second. setAudio(), stop() and playback completion all end in cleanMedia(), which
 * releases the player, notifies the listener and clears audio, tag and currentPlaying.
 */
package com.melrolix.commons.media;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.cysano.foxutils.model.FoxAudio;
import com.cysano.foxutils.model.FoxMedia;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.commons.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class MediaPlayerImpl implements OedMediaPlayer {

    private static final String TAG = "MediaPlayerImpl";
    /**
     * Rebuilt from the local file on each play() that finds the file; null when nothing is loaded.
     */
    private MediaPlayer mCurrentMediaPlayer;// for audio data
    private FoxAudio audio;
    /**
     * Set only after a MediaPlayer prepares successfully. cleanMedia() reports this, not audio, in
     * onVoiceStop, so the value is null when playback never started.
     */
    private FoxAudio currentPlaying;
    /**
     * Opaque caller value. VoiceHandler compares it by reference with the value captured when a
     * download began.
     */
    private Object tag;
    private MediaPlayerListener mPlayerListener;
    private VoiceHandler mHandler;
    private MediaDownloadManager manager;
    private HttpUtils httpUtils;
    private static final int VIEW_STATE_VOICE_DOWNLOAD_SUCCESS = 0;
    private static final int VIEW_STATE_VOICE_DOWNLOAD_FAILED = 1;

    public MediaPlayerImpl() {
        httpUtils = AppContext.getHttpUtils();
        manager = MediaDownloadManager.getInstance(AppContext.getInstance());
        manager.setOnFileDownloadListener(null).setOnFileSaveListener(null);
        // Handler() binds to the current thread's Looper, so this object must be created on a
        // thread that has one, such as the main thread. Download results and progress ticks run on
        // that thread.
        mHandler = new VoiceHandler(this);
    }

    @Override
    public void setAudio(FoxAudio audio, Object tag) {
        // Replacing the audio first stops any current playback and fires onVoiceStop for the old
        // item.
        if (this.tag != null || this.audio != null) {
            cleanMedia();
        }

        this.audio = audio;
        this.tag = tag;
    }

    @Override
    public FoxAudio getAudio() {
        return audio;
    }

    @Override
    public Object getTag() {
        return tag;
    }

    private void prepareAndPlay() {
        // Snapshot of the request, so the callbacks can later tell whether the player has moved on
        // to other audio.
        final Object myTag = tag;
        final FoxAudio myAudio = audio;
        if (mPlayerListener != null) {
            mPlayerListener.onVoicePrepare(audio, tag);
        }
        // The callbacks only post messages that carry the snapshot, so the follow-up play() or
        // failure report runs on the Handler's thread.
        manager.setOnMediaDownloadListener(new MediaDownloadManager.OnVoiceDownloadListener<FoxMedia>() {

            @Override
            public void onVoiceDownloadFailed(FoxMedia audio) {
                Message msg = new Message();
                msg.obj = new AudioData(myAudio, myTag);
                msg.what = VIEW_STATE_VOICE_DOWNLOAD_FAILED;
                mHandler.sendMessage(msg);
            }

            @Override
            public void onMediaDownloaded(FoxMedia foxMedia) {
                Message msg = new Message();
                msg.obj = new AudioData(myAudio, myTag);
                msg.what = VIEW_STATE_VOICE_DOWNLOAD_SUCCESS;
                mHandler.sendMessage(msg);
            }

            // Posts no message, so a file reported as already present does not trigger play()
            // through this path.
            @Override
            public void onMediaAlreadyExist(FoxMedia foxMedia) {

            }
        });
        manager.download(audio);
    }

    /**
     * play audio.
     */
    public void play() {
        if (audio == null) {
            Log.e(TAG, "voice resources is null");
        } else {
            // audioFileIsExit also rewrites audio's file name and uri to the local path, and
            // build() below reads that uri.
            if (!audioFileIsExit(audio)) {
                prepareAndPlay();
            } else {

                if (mPlayerListener != null) {
                    mPlayerListener.onVoiceStart(audio, tag);
                }

                // The earlier player is released before the next is built, so the old one cannot
                // keep running alongside the new one.
                if (mCurrentMediaPlayer != null) {
                    mCurrentMediaPlayer.release();
                    mCurrentMediaPlayer = null;
                }

                mCurrentMediaPlayer = build(audio);

                if (mCurrentMediaPlayer != null) {
                    if (!mCurrentMediaPlayer.isPlaying()) {
                        mHandler.removeCallbacks(mUpdateTimeTask); // Running process only perform once
                        mHandler.postDelayed(mUpdateTimeTask, 1 * 1000); // every second
                        mCurrentMediaPlayer.start();
                    }
                }

            }
        }

    }

    /**
     * build data into MediaPlayer
     */
    private MediaPlayer build(FoxAudio media) {
        MediaPlayer mediaPlayer = new MediaPlayer();
        String path = media.getUri();
        // An empty uri cannot be played. The code reports a stream error, calls stop() (which also
        // clears audio and tag) and returns null, so play() starts nothing.
        if (StringUtils.isEmpty(path)) {
            if (mPlayerListener != null) {
                mPlayerListener.onVoiceStreamError(media, tag);
            }
            stop();
            mediaPlayer = null;
        } else {
            // A natural end of playback runs the full cleanup, so the listener gets onVoiceStop
            // and audio is cleared. A later play() needs setAudio() again.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {

                    stop();
                }
            });

            try {
                mediaPlayer.setDataSource(audio.getUri());
                // prepare() is synchronous, so play() blocks the calling thread until the file is
                // ready. On IOException the half-built player is released, and the listener gets
                // onVoiceStop, then onVoiceStreamError.
                mediaPlayer.prepare();
                currentPlaying = audio;
            } catch (IOException e) {
                mediaPlayer.release();
                mediaPlayer = null;
                notifyVoicePlayFailed(audio, tag);
            }
        }

        return mediaPlayer;
    }

    public boolean isPlaying() {
        return mCurrentMediaPlayer == null ? false : mCurrentMediaPlayer.isPlaying();
    }

    public void stop() {
        cleanMedia();
    }

    public void pause() {
        // Expects a player already built by play(). onVoicePause fires only when playback was
        // actually running.
        if (mCurrentMediaPlayer.isPlaying()) {
            mCurrentMediaPlayer.pause();
            if (mPlayerListener != null) {
                mPlayerListener.onVoicePause(audio, tag);
            }
        }
    }

    public void next() {
    }

    public void prev() {
    }

    public void setListener(MediaPlayerListener mediaplayerListener) {
        this.mPlayerListener = mediaplayerListener;
    }

    public void removeListener(MediaPlayerListener mediaplayerListener) {
        // Only the registered instance can detach itself, so a stale caller cannot remove a newer
        // listener.
        if (this.mPlayerListener == mediaplayerListener) {
            this.mPlayerListener = null;
        }
    }

    /**
     * Seeks forward by the given offset.
     */
    public void forward(int time) {
        // The offset is in milliseconds, as seekTo expects: at 5000 ms, forward(3000) seeks to
        // 8000. Needs a player built by play().
        mCurrentMediaPlayer.seekTo(mCurrentMediaPlayer.getCurrentPosition() + time);
    }

    /**
     * Seeks backward by the given offset.
     */
    public void rewind(int time) {
        // At 5000 ms, rewind(3000) seeks to 2000.
        mCurrentMediaPlayer.seekTo(mCurrentMediaPlayer.getCurrentPosition() - time);
    }

    private void cleanMedia() {
        // Progress ticks stop first, so the task never reads a player that is about to be
        // released.
        mHandler.removeCallbacks(mUpdateTimeTask);
        if (mCurrentMediaPlayer != null) {
            try {
                // MediaPlayer.stop() throws IllegalStateException in some player states. The
                // finally block releases the player either way.
                mCurrentMediaPlayer.stop();
            } catch (IllegalStateException e) {
                Log.e(TAG, String.valueOf(e.getMessage()));
            } finally {
                mCurrentMediaPlayer.release();
                mCurrentMediaPlayer = null;
            }
        }

        // Fires only while audio or tag is still set, so a second stop() or setAudio() does not
        // repeat onVoiceStop.
        if (mPlayerListener != null && (audio != null || tag != null)) {
            mPlayerListener.onVoiceStop(currentPlaying, tag);
        }

        currentPlaying = null;
        tag = null;
        audio = null;

    }

    private static class VoiceHandler extends Handler {
        /**
         * A weak reference, so queued messages do not keep a discarded player alive. Messages that
         * arrive after it is collected are dropped or only logged.
         */
        WeakReference<MediaPlayerImpl> mediaImplReference;

        public VoiceHandler(MediaPlayerImpl mediaImpl) {
            mediaImplReference = new WeakReference<MediaPlayerImpl>(mediaImpl);
        }

        @Override
        public void handleMessage(Message msg) {
            MediaPlayerImpl mMediaPlay = mediaImplReference.get();
            switch (msg.what) {
                case VIEW_STATE_VOICE_DOWNLOAD_SUCCESS:
                    AudioData obj = (AudioData) msg.obj;
                    // Reference comparison: if setAudio() or stop() changed audio or tag after the
                    // download began, the finished file is not played.
                    if (mMediaPlay != null && obj.audio == mMediaPlay.audio && obj.tag == mMediaPlay.tag) {
                        mMediaPlay.play();
                    } else {
                        Log.d(TAG, "downloaded, but will not start");
                    }
                    break;

                case VIEW_STATE_VOICE_DOWNLOAD_FAILED:
                    obj = (AudioData) msg.obj;
                    if (mMediaPlay != null) {
                        // Failure is reported with the snapshot values, even when the current
                        // audio has since changed.
                        mMediaPlay.notifyVoicePlayFailed((FoxAudio) obj.audio, obj.tag);
                    }
                    break;
            }
        }
    }

    /**
     * Reports the playback progress to the listener every second.
     */
    private Runnable mUpdateTimeTask = new Runnable() {
        public void run() {
            if (mPlayerListener != null) {
                // Position is reported in whole seconds: 2500 ms reports 2. Rescheduling stops
                // once no listener is set, until the next play() posts the task again.
                if (mCurrentMediaPlayer != null)
                    mPlayerListener.onVoiceProgress(audio, tag, mCurrentMediaPlayer.getCurrentPosition() / 1000);
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    private void notifyVoicePlayFailed(FoxAudio audio, Object tag) {
        if (mPlayerListener != null) {
            mPlayerListener.onVoiceStop(audio, tag);
            mPlayerListener.onVoiceStreamError(audio, tag);
        }
    }

    /**
     * Name comes from the file name, or the id when that is empty. If it splits on '.' into
     * exactly two parts, the extension is replaced by suffix; otherwise suffix is appended unless
     * the name already ends with it. With
     * suffix "mp3": "a.wav" gives "a.mp3", and "a.b.c" gives "a.b.c.mp3". The path is concatenated
     * without a separator.
     */
    private boolean audioFileIsExit(FoxMedia foxMedia) {
        // Mutates foxMedia: its file name and uri are overwritten with the normalised local name
        // and full path.
        String currentFileSavePath = foxMedia.getFilePath();
        String currentFileSaveName = foxMedia.getFileName();
        if (StringUtils.isEmpty(currentFileSaveName)) {
            currentFileSaveName = foxMedia.getId();
        }
        String[] strs = currentFileSaveName.split("[.]");

        if (strs != null && strs.length == 2) {
            currentFileSaveName = strs[0] + "." + foxMedia.suffix;
        } else if (!currentFileSaveName.endsWith("." + foxMedia.suffix)) {
            currentFileSaveName += "." + foxMedia.suffix;
        }
        foxMedia.setFileName(currentFileSaveName);
        foxMedia.setUri(currentFileSavePath + foxMedia.getFileName());

        File file = new File(foxMedia.getUri());

        boolean result = file.exists();
        return result;
    }

    /**
     * Snapshot of the audio and tag a download was started for, carried in Message.obj.
     */
    public static class AudioData {
        public FoxMedia audio;
        public Object tag;

        public AudioData(FoxMedia audio, Object tag) {
            this.audio = audio;
            this.tag = tag;
        }
    }
}
