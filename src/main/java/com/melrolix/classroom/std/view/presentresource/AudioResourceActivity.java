package com.melrolix.classroom.std.view.presentresource;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.media.OEdMediaController;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;

/**
 * Full-screen player of one audio resource, the audio counterpart of {@link VideoResourceActivity}:
 * plays the String extra "audio_uri" with the "style2" controller and resumes at the position saved
 * for that url.
 */
public class AudioResourceActivity extends OEdPostLoginActivity implements
        MediaPlayer.OnPreparedListener, OEdMediaController.MediaPlayerControl {

    private static final String TAG = "AudioResourceActivity";

    private FrameLayout playerContainer;
    private MediaPlayer mediaPlayer;
    private OEdMediaController mediaController;
    private String url;
    private boolean prepared = false;
    private boolean autoStart = true;
    private int bufferedPercent = 0;
    private RelativeLayout controllerRL;
    private Handler seekHandler = new Handler();
    private ImageButton backBtn;
    private View volumeContainer;
    private SeekBar volumeSeekBar;
    private int pausePos = -1;

    @Override
    protected void preDoOnCreate() {
        setContentView(R.layout.activity_oed_video_resource);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        url = getIntent().getStringExtra("audio_uri");
        if (StringUtils.isNullOrWhiteSpaces(url)) {
            OEdToastUtils.error(this, getString(R.string.toast_warning_internal_error));
        } else {
            backBtn = (ImageButton) findViewById(R.id.back);
            backBtn.setOnClickListener(v -> onBackPressed());

            playerContainer = (FrameLayout) findViewById(R.id.video_view_container);
            ImageView note = new ImageView(this);
            note.setImageResource(R.drawable.b_ic_note);
            playerContainer.addView(note, new FrameLayout.LayoutParams(dp(160), dp(160), Gravity.CENTER));

            volumeContainer = findViewById(R.id.seekbar_volume_container);
            volumeSeekBar = (SeekBar) findViewById(R.id.seekbar_volume);
            controllerRL = (RelativeLayout) findViewById(R.id.video_controller_fl);
            mediaController = new OEdMediaController(this, "style2");
            mediaController.setMediaPlayer(this);
            mediaController.setAnchorView(controllerRL);
            mediaController.setEnabled(true);
            mediaController.show(0);
            mediaController.enableMoveBtn(false);
            mediaController.setmFullscreenButtonVisible(false);
            mediaController.setBtnVloumeAlignRight();
            mediaController.setVolumeControlView(volumeContainer, volumeSeekBar);
            autoStart = true;
            prepareAudio();
        }
    }

    private void prepareAudio() {
        prepared = false;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnBufferingUpdateListener((mp, percent) -> bufferedPercent = percent);
        // Errors are logged, shown and reported as handled, as in the video player.
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            Log.e(TAG, "Audio playback error " + what + "/" + extra + ": " + url);
            OEdToastUtils.warn(this, getString(R.string.toast_warning_internal_error));
            return true;
        });
        // At the end the audio is rewound and prepared again without playing.
        mediaPlayer.setOnCompletionListener(mp -> {
            stop();
            autoStart = false;
            mediaPlayer.release();
            prepareAudio();
        });
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.e(TAG, "Failed to prepare audio: " + url);
            OEdToastUtils.warn(this, getString(R.string.toast_warning_internal_error));
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        if (this.isCurrActivityDead()) {
            return;
        }
        prepared = true;
        seekHandler.post(() -> {
            if (mediaController != null) {
                mediaController.setEnabled(true);
                mediaController.show(0);
            }
        });
        if (autoStart) {
            mediaPlayer.seekTo(OEdMediaController.getLastPosition(url));
            mediaPlayer.start();
            if (mediaController != null) {
                mediaController.updatePausePlay();
            }
        }
    }

    private void destroyAudio() {
        if (mediaController != null) {
            mediaController.hide();
            mediaController = null;
        }
        if (mediaPlayer != null) {
            if (prepared) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                }
                OEdMediaController.saveCurrPosition(url, mediaPlayer.getCurrentPosition());
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (seekHandler != null) {
            seekHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        destroyAudio();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaController != null) {
            destroyAudio();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaController != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaController.updatePausePlay();
            }
            this.pausePos = mediaPlayer.getCurrentPosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.pausePos == 0) {
            pausePos = 1;
        }
        if (pausePos > 0 && mediaPlayer != null && prepared) {
            this.mediaPlayer.seekTo(this.pausePos);
        }
    }

    @Override
    public ViewGroup getRootLayout() {
        return (RelativeLayout) findViewById(R.id.mediaRootLayout);
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
    }

    @Override
    protected void postLockScreen() {
        this.onPause();
    }

    @Override
    public void start() {
        if (mediaPlayer != null && mediaController != null && prepared) {
            mediaPlayer.start();
            mediaController.updatePausePlay();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaController != null && prepared) {
            mediaPlayer.pause();
            mediaController.updatePausePlay();
        }
    }

    @Override
    public void stop() {
        if (mediaPlayer != null && mediaController != null && prepared) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.seekTo(0);
            mediaController.updatePausePlay();
        }
    }

    @Override
    public int getDuration() {
        return mediaPlayer != null && prepared ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null && prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (mediaPlayer != null && prepared) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return bufferedPercent;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /**
     * Always full screen, as in {@link VideoResourceActivity}; the full-screen button is hidden.
     */
    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public void toggleFullScreen() {
    }
}
