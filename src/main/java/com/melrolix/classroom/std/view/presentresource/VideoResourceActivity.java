/*
 * Plays the video whose URI arrives in the "video_uri" intent extra in an EMVideoView, driven by
 * OEdMediaController through the MediaPlayerControl methods this activity implements. When the
 * view reports it is prepared, prepareVideo shows the controller and installs error and completion
 * handlers. If autoStart is set, it also resumes from the position stored for this URL. On
 * completion the view is rebuilt and reloaded without autoplay so the video can be replayed.
 * destroyVideo, reached from back press or onDestroy, saves the position for the URL, stops
 * playback and nulls mediaController, which the control methods treat as torn down. onPause and
 * onResume keep a separate in-memory position across pauses.
 */
package com.melrolix.classroom.std.view.presentresource;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.devbrackets.android.exomedia.EMVideoView;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.media.OEdMediaController;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;

public class VideoResourceActivity extends OEdPostLoginActivity implements
        MediaPlayer.OnPreparedListener, OEdMediaController.MediaPlayerControl {

    private FrameLayout playerContainer;
    private EMVideoView mediaPlayer;
    private OEdMediaController mediaController;
    private String url;
    /**
     * Written only in destroyVideo; nothing here reads it back.
     */
    private boolean isPlaying = false;
    /**
     * True for the first load; cleared on completion so the reloaded video waits for the user to
     * press play.
     */
    private boolean autoStart = true;
    private RelativeLayout controllerRL;
    /**
     * Created while the activity is constructed on the main thread, so posted work runs on the UI
     * thread.
     */
    private Handler seekHandler = new Handler();
    private ImageButton backBtn;
    private View volumeContainer;
    private SeekBar volumeSeekBar;// volume
    /**
     * -1 means no position has been captured yet, so onResume does not seek.
     */
    private int pausePos = -1;

    @Override
    protected void preDoOnCreate() {
        setContentView(R.layout.activity_oed_video_resource);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // With no URL only a toast is shown. mediaPlayer and mediaController stay null, and the
        // null checks in the lifecycle and control methods depend on that.
        url = getIntent().getStringExtra("video_uri");
        if (StringUtils.isNullOrWhiteSpaces(url)) {
            OEdToastUtils.error(this, getString(R.string.toast_warning_internal_error));
        } else {
            backBtn = (ImageButton) findViewById(R.id.back);
            backBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });


            playerContainer = (FrameLayout) findViewById(R.id.video_view_container);
            initVideoView();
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
            // Loading is asynchronous; onPrepared calls prepareVideo when the video is ready.
            mediaPlayer.setVideoURI(Uri.parse(url));
        }

    }

    /**
     * Clearing the container first means a rebuild after completion leaves a single player view in
     * it. Clicking the video hides the controller together with the volume views. Showing it again
     * restores only the controller and back button.
     */
    private void initVideoView() {
        playerContainer.removeAllViews();
        mediaPlayer = new EMVideoView(this);
        mediaPlayer.setDefaultControlsEnabled(false);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (controllerRL.getVisibility() == View.VISIBLE) {
                    controllerRL.setVisibility(View.GONE);
                    backBtn.setVisibility(View.INVISIBLE);
                    volumeContainer.setVisibility(View.GONE);
                    volumeSeekBar.setVisibility(View.GONE);
                } else {
                    controllerRL.setVisibility(View.VISIBLE);
                    backBtn.setVisibility(View.VISIBLE);
                }
            }
        });
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(2, 2, 2, 2);
        playerContainer.addView(mediaPlayer, lp);
    }


    private void prepareVideo() {
        // The prepared callback can arrive after the activity is gone; nothing is set up then.
        if (this.isCurrActivityDead()) {
            return;
        }
        // Posted so the controller is shown after the current callback returns. destroyVideo
        // removes the post if it is still pending.
        seekHandler.post(new Runnable() {
            public void run() {
                mediaController.setEnabled(true);
                mediaController.show(0);
            }
        });

        // Returning true reports every playback error as handled, after a warning to the user.
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            // Returning true reports the error as handled after warning the user.
            public boolean onError(MediaPlayer mp, int what, int extra) {
                OEdToastUtils.warn(VideoResourceActivity.this, getString(R.string.toast_warning_internal_error));
                return true;
            }
        });

        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {
                // stop() rewinds to 0 before the view is replaced. Because autoStart is now false,
                // the next onPrepared only re-shows the controller and does not start playback.
                stop();
                autoStart = false;
                mediaPlayer.stopPlayback();
                initVideoView();
                mediaPlayer.setVideoURI(Uri.parse(VideoResourceActivity.this.url));
            }
        });
        if (autoStart) {
            // Uses the position that destroyVideo saved for this URL, so reopening the same video
            // continues where it was left.
            int seekToMSec = OEdMediaController.getLastPosition(url);
            mediaPlayer.seekTo(seekToMSec);
            mediaPlayer.start();
        }
    }

    private void destroyVideo() {

        if (mediaController != null) {
            mediaController.hide();
            mediaController = null;
        }

        if (mediaPlayer != null) {


            // The playing state is read before pausing.
            isPlaying = mediaPlayer.isPlaying();

            if (isPlaying) {
                mediaPlayer.pause();
            }

            // Saved per URL, so prepareVideo can read it back when the same video is opened again.
            OEdMediaController.saveCurrPosition(url, mediaPlayer.getCurrentPosition());
            mediaPlayer.stopPlayback();

        }
        if (seekHandler != null) {
            seekHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onBackPressed() {
        destroyVideo();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // mediaController is non-null only if onBackPressed has not already torn down the video,
        // so the position is saved once.
        if (mediaController != null) {
            destroyVideo();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaPlayer != null && mediaController != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                mediaController.updatePausePlay();
            }
            // Captured whether or not playback was running, so onResume returns to the same frame.
            this.pausePos = (int) mediaPlayer.getCurrentPosition();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A pause at the very start is recorded as 0; raising it to 1 ms lets the > 0 test still
        // seek. It stays -1 when onPause found no player, so the seek is skipped.
        if (this.pausePos == 0) {
            pausePos = 1;
        }
        if (pausePos > 0)
            this.mediaPlayer.seekTo(this.pausePos);
    }

    @Override
    public ViewGroup getRootLayout() {
        return (RelativeLayout) findViewById(R.id.mediaRootLayout);
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {

    }


    /**
     * The lock screen reuses the pause handling: playback is paused and the position captured.
     */
    @Override
    protected void postLockScreen() {
        this.onPause();
    }

    @Override
    public void start() {
        // The control methods that act do nothing once mediaController is null after destroyVideo.
        if (mediaPlayer != null && mediaController != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null && mediaController != null) {
            mediaPlayer.pause();
            mediaController.updatePausePlay();
        }
    }


    @Override
    public void stop() {
        // Pausing and seeking to 0 leaves the video ready to replay from the start.
        if (mediaPlayer != null && mediaController != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mediaPlayer.seekTo(0);
            mediaController.updatePausePlay();
        }
    }

    @Override
    public int getDuration() {
        // The view's long millisecond values are narrowed to int as the control interface
        // requires.
        return (int) mediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return (int) mediaPlayer.getCurrentPosition();
    }

    @Override
    public void seekTo(int pos) {
        mediaPlayer.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer.getBufferPercentage();
    }

    /**
     * These constants let the controller always enable pause and both seek directions.
     */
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

    @Override
    public boolean isFullScreen() {
        // Always true and the toggle does nothing, which matches the fullscreen button being
        // hidden in doOnCreate.
        return true;
    }

    @Override
    public void toggleFullScreen() {

    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepareVideo();
    }

}
