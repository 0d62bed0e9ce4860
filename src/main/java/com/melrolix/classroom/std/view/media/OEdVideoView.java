/*
 * Embeds an EMVideoView player in an inflated layout and serves as the MediaPlayerControl for an
 * OEdMediaController, so the controller's buttons drive start, pause, seek and full-screen here.
 * Construction inflates the layout, builds the player and controller, and loads url when it is not
 * blank. When the player reports prepared, prepareVideo sizes the window, hooks completion and, if
 * autoStart is set, seeks to the position OEdMediaController saved for url and plays. The host
 * calls onPauseMediaView, onResumeMediaView and destroyMediaView to save and restore that position
 * and the playing flag. The view switches between a centred 450 by 350 dp window and full screen,
 * reporting its new left and top margins to a FullScreenListener.
 */
package com.melrolix.classroom.std.view.media;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.devbrackets.android.exomedia.EMVideoView;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.utils.UIUtils;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.presentresource.OEdClassPresentResourceGalleryActivity;
import com.melrolix.commons.Contants;
import com.melrolix.commons.log.Action;
import com.melrolix.commons.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

public class OEdVideoView extends RelativeLayout implements MediaPlayer.OnPreparedListener,OEdMediaController.MediaPlayerControl {

	private final String TAG = OEdVideoView.class.getSimpleName();
	private OEdMediaController mediaController;
	private EMVideoView mediaPlayer;
	/**
	 * Set by toggleFullScreen and the two display-mode methods; read by the player click handler
	 * and prepareVideo, which skips window sizing while it is true.
	 */
	private boolean isFullscreen = false;
	private FullScreenListener fullScreenListener;
	private ImageView backBtnInFullScreen;
	private OEdPostLoginActivity activity;
	private FrameLayout playerContainer;
	private ImageView closeBtn;
	private int bufferedPercent = 0;
	/**
	 * Whether the video was playing at the last onPauseMediaView or destroyMediaView, so
	 * onResumeMediaView can decide between a plain restart and a reload.
	 */
	private boolean isPlaying = false;
    private RelativeLayout rootView;
    private FrameLayout controllerRL;
    private SeekBar volumeSeekBar;
    private View volumeSeekBarContainer;
    /**
     * prepareVideo posts controller refreshes through this handler, and destroyMediaView clears
     * its whole queue.
     */
    private Handler seekHandler = new Handler();
    private String url;
    /**
     * Black view laid over the player after playback completes; start and an auto-starting prepare
     * remove it again.
     */
    private View placeholder;
    /**
     * Decides whether prepareVideo starts playback; the completion handler and onResumeMediaView
     * clear it so a reload stays paused.
     */
    private boolean autoStart = true;
    
    public OEdVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    
    public OEdVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    
    /**
     * The context is cast to OEdPostLoginActivity, so it must be one. activity and url are
     * assigned before init because init reads url and its click handlers call into activity.
     */
    public OEdVideoView(Context context, String url) {
    	super(context);
    	this.activity = (OEdPostLoginActivity) context;
    	this.url = url;
    	init();
    }

    /**
     * Order matters: the volume views and the player must exist before the controller is given
     * them, and the player must exist before setVideoURI.
     */
    private void init() {
        inflate(getContext(), R.layout.view_oed_video, this);
        rootView = (RelativeLayout)findViewById(R.id.mediaViewRootLayout);
        playerContainer = (FrameLayout)findViewById(R.id.video_view_container);
        controllerRL = (FrameLayout)findViewById(R.id.video_controller_fl);
        closeBtn = (ImageView) findViewById(R.id.closeBtn);
        backBtnInFullScreen = (ImageView) findViewById(R.id.exit);

		// Both buttons delegate closing to the host activity, which only the url constructor
		// assigns.
		closeBtn.setOnClickListener(v -> activity.closeMedia());
		backBtnInFullScreen.setOnClickListener(v -> activity.closeMedia());

        initVolumeSeekBar();
	    initVideoView();
		mediaController = new OEdMediaController(getContext(), "style2");
		mediaController.setMediaPlayer(this);
		mediaController.setAnchorView(controllerRL);
		mediaController.setEnabled(true);
		mediaController.show(0);
		mediaController.setVolumeControlView(volumeSeekBarContainer, volumeSeekBar);
		if (!StringUtils.isNullOrWhiteSpaces(url)) {
			autoStart = true;
			mediaPlayer.setVideoURI(Uri.parse(url));
		}
    }
    
    private void initVolumeSeekBar() {
    	volumeSeekBarContainer = findViewById(R.id.seekbar_volume_container);
    	volumeSeekBar = (SeekBar)findViewById(R.id.seekbar_volume);
    }
    
    public void hideVolumeController() {
    	volumeSeekBar.setVisibility(View.GONE);
    	volumeSeekBarContainer.setVisibility(View.GONE);
    }
    
    /**
     * Also called after completion, so any previous player is detached first (on the first call
     * mediaPlayer is still null) and replaced by a fresh one.
     */
    private void initVideoView() {
	    playerContainer.removeView(mediaPlayer);
    	mediaPlayer = new EMVideoView(getContext());
        mediaPlayer.setDefaultControlsEnabled(false);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In window mode a tap only hides the volume bar; in full screen it toggles the
				// controller, back button and, in the gallery activity, its toolbar.
				if (!isFullScreen()) {
					if (volumeSeekBar.getVisibility() == View.VISIBLE)
						hideVolumeController();
				} else {
					if (controllerRL.getVisibility() == View.VISIBLE) {
						controllerRL.setVisibility(View.GONE);
						backBtnInFullScreen.setVisibility(View.GONE);
						hideVolumeController();
						if (activity instanceof OEdClassPresentResourceGalleryActivity) {
							activity.setToolBarVisibility(View.GONE);
						}
					} else {
						controllerRL.setVisibility(View.VISIBLE);
						backBtnInFullScreen.setVisibility(View.VISIBLE);
						if (activity instanceof OEdClassPresentResourceGalleryActivity) {
							activity.setToolBarVisibility(View.VISIBLE);
							((OEdClassPresentResourceGalleryActivity)activity).setTvPresItemTitleInVisible();
						}
					}
				}
			}
		});
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.setMargins(2,2,2,2);
        // Index 0 puts the player beneath the other children, so a placeholder added before this
        // call stays on top and hides the reloaded player.
        playerContainer.addView(mediaPlayer, 0, lp);
    }
    

	/**
	 * Every touch reshows the controller and is consumed, so touches on this view never reach
	 * views behind it.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if(mediaController!=null){
			mediaController.show(0);
		}
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		prepareVideo();
	}
	
	/**
	 * Does nothing once the host activity reports itself dead. The controller refresh is posted so
	 * it runs after the current prepare callback returns.
	 */
	private void prepareVideo(){
		if (!activity.isCurrActivityDead()){
			seekHandler.post(new Runnable(){
				public void run(){
					if(mediaController!=null){
						mediaController.setEnabled(true);
						mediaController.show(0);
					}
				}
			});
			// Only in window mode is the view resized to the 450 by 350 dp centred window; a
			// prepare during full screen keeps the full-screen size.
			if(!isFullscreen){
				final DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				isFullscreen = false;
				if (mediaController != null)
					mediaController.enableMoveBtn(true);
				setVideoViewSize(metrics, 450, 350);
			}

			mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

				@Override
				public boolean onError(MediaPlayer mp, int what, int extra) {
					return false;
				}
			});

			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

				@Override
				public void onCompletion(MediaPlayer mp) {
					// cover the player with a black view and reload the video without auto-starting it
					placeholder = new View(getContext());
					placeholder.setBackgroundColor(Color.BLACK);
					playerContainer.addView(placeholder, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
					// stop pauses and rewinds before stopPlayback; with autoStart cleared, the
					// onPrepared that follows the new setVideoURI leaves the video paused behind
					// the black placeholder.
					stop();
					mediaPlayer.stopPlayback();
					autoStart = false;
					initVideoView();
					mediaPlayer.setVideoURI(Uri.parse(url));
				}
			});

			// The player is brought in front and the placeholder removed only when playback starts
			// here, resuming from the position stored for url.
			if (autoStart) {
                mediaPlayer.bringToFront();
                int seekToMSec = OEdMediaController.getLastPosition(url);
                mediaPlayer.seekTo(seekToMSec);
                playerContainer.removeView(placeholder);
                mediaPlayer.start();
				logMediaEvent(Action.MEDIA_START);
			}
		}
	}
	
	/**
	 * Removing the placeholder first makes a video reloaded after completion visible again when
	 * the user presses play.
	 */
	@Override
	public void start() {
		playerContainer.removeView(placeholder);
		if (mediaPlayer != null)
			mediaPlayer.start();
		if(mediaController!=null){
			mediaController.updatePausePlay();
		}

		logMediaEvent(Action.MEDIA_START);
	}

	private void logMediaEvent(Action act) {
		Map<String, Object> logParams = new HashMap<>();
		logParams.put("url", url);
		AppContext.getInstance().getLogger().logDetail(getClass().getSimpleName(), act, logParams);
	}

	private void logMediaSeekEvent(int seek) {
		Map<String, Object> logParams = new HashMap<>();
		logParams.put("url", url);
		logParams.put("seek", seek);
		AppContext.getInstance().getLogger().logDetail(getClass().getSimpleName(), Action.MEDIA_SEEK, logParams);
	}

	@Override
	public void pause() {
		if (mediaPlayer != null)
			mediaPlayer.pause();
		if(mediaController!=null){
			mediaController.updatePausePlay();
		}

		logMediaEvent(Action.MEDIA_PAUSE);
	}


	@Override
	public void stop() {
		// MEDIA_STOP is logged only if the video was playing; the rewind to 0 happens either way.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				logMediaEvent(Action.MEDIA_STOP);
			}
			mediaPlayer.seekTo(0);
		}
		if(mediaController!=null){
			mediaController.updatePausePlay();
		}
	}

	@Override
	public int getDuration() {
		// Milliseconds from the player narrowed to int, or 0 when no player exists.
		return mediaPlayer!=null?(int)mediaPlayer.getDuration():0;
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer!=null?(int)mediaPlayer.getCurrentPosition():0;
	}

	/**
	 * The seek is logged only when a player exists to receive it.
	 */
	@Override
	public void seekTo(int seek) {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(seek);
			logMediaSeekEvent(seek);
		}
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer!=null?mediaPlayer.isPlaying():false;
	}

	@Override
	public int getBufferPercentage() {
		return mediaPlayer != null ? mediaPlayer.getBufferPercentage() : 0;
	}

	/**
	 * Pause and both seek directions are always reported as available to the controller.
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
		return isFullscreen;
	}

	/**
	 * Receives the view's left and top margins after a mode change: 0, 0 for full screen, the
	 * centring margins for the window.
	 */
	public interface FullScreenListener{
		void containerChange(int leftMargin, int topMargin);
	}
	public void setToggleFullScreen(FullScreenListener fullScreenListener){
		this.fullScreenListener = fullScreenListener;
	}
	/**
	 * Posted to the view's queue, so the switch happens on the UI thread after the current event.
	 * Display metrics are read fresh each time, so the size follows the current orientation.
	 */
	@Override
	public void toggleFullScreen() {
		post(new Runnable() {

			@Override
			public void run() {
				DisplayMetrics metrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
				int width = metrics.widthPixels;
				int height = metrics.heightPixels;


				if(!isFullscreen){
					// Full screen: black backgrounds, back button instead of close button, layout
					// sized to the display in pixels with zero margins, and bottom margins of 20,
					// 150 and 80 dp for player, volume bar and its container.
					rootView.setBackgroundResource(0);
					rootView.setBackgroundColor(Color.BLACK);
					if (mediaController != null)
						mediaController.setBackgroundColor(Color.BLACK);
					isFullscreen = true;
					closeBtn.setVisibility(View.GONE);
					backBtnInFullScreen.setVisibility(View.VISIBLE);
					RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) getLayoutParams();
					clp.width = width;
					clp.height = height;
					clp.setMargins(0,0,0,0);
					setLayoutParams(clp);

					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
					int marginValue = activity.dp(20);
					lp.bottomMargin = marginValue;
					playerContainer.setLayoutParams(lp);

					RelativeLayout.LayoutParams volumeLp = (RelativeLayout.LayoutParams) volumeSeekBar.getLayoutParams();
					int marginBottom = activity.dp(150);
					volumeLp.bottomMargin = marginBottom;
					volumeSeekBar.setLayoutParams(volumeLp);

					RelativeLayout.LayoutParams volumeContainerLp = (RelativeLayout.LayoutParams) volumeSeekBarContainer.getLayoutParams();
					int containerMarginBottom = activity.dp(80);
					volumeContainerLp.bottomMargin = containerMarginBottom;
					volumeSeekBarContainer.setLayoutParams(volumeContainerLp);

					forceLayout();
					invalidate();

					requestLayout();

					if (fullScreenListener != null)
						fullScreenListener.containerChange(0, 0);
				}else{
					// Window mode restores the panel background and the 88, 75 and 5 dp bottom
					// margins before re-centring at 450 by 350 dp.
					rootView.setBackgroundResource(R.drawable.player_panel);
					if (mediaController != null) {

						mediaController.setBackgroundColor(Color.TRANSPARENT);
					}
					isFullscreen = false;
					closeBtn.setVisibility(View.VISIBLE);
					backBtnInFullScreen.setVisibility(View.GONE);
					RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
					int marginValue = activity.dp(88);
					lp.bottomMargin = marginValue;
					playerContainer.setLayoutParams(lp);

					RelativeLayout.LayoutParams volumeLp = (RelativeLayout.LayoutParams) volumeSeekBar.getLayoutParams();
					int marginBottom = activity.dp(75);
					volumeLp.bottomMargin = marginBottom;
					volumeSeekBar.setLayoutParams(volumeLp);

					RelativeLayout.LayoutParams volumeContainerLp = (RelativeLayout.LayoutParams) volumeSeekBarContainer.getLayoutParams();
					int containerMarginBottom = activity.dp(5);
					volumeContainerLp.bottomMargin = containerMarginBottom;
					volumeSeekBarContainer.setLayoutParams(volumeContainerLp);

					int standardWidthInDp = 450;
					int standardHeightInDp = 350;
					int[] margin = setVideoViewSize(metrics, standardWidthInDp, standardHeightInDp);
					if (fullScreenListener != null)
						fullScreenListener.containerChange(margin[0], margin[1]);
				}
				if (mediaController != null) {
					mediaController.updateFullScreen();
				}
			}
		});

	}
	
	/**
	 * Same result as the window branch of toggleFullScreen, but runs immediately, replaces the
	 * layout params instead of editing them, and leaves the controller's full-screen button
	 * unrefreshed.
	 */
	protected void displayAsSmallWindowMode() {
		rootView.setBackgroundResource(R.drawable.player_panel);
		if (mediaController != null) {
			mediaController.setBackgroundColor(Color.TRANSPARENT);
		}
		isFullscreen = false;
		closeBtn.setVisibility(View.VISIBLE);
		backBtnInFullScreen.setVisibility(View.GONE);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
		int marginValue = activity.dp(88);
		lp.bottomMargin = marginValue;
		playerContainer.setLayoutParams(lp);

		RelativeLayout.LayoutParams volumeLp = (RelativeLayout.LayoutParams) volumeSeekBar.getLayoutParams();
		int marginBottom = activity.dp(75);
		volumeLp.bottomMargin = marginBottom;
		volumeSeekBar.setLayoutParams(volumeLp);

		RelativeLayout.LayoutParams volumeContainerLp = (RelativeLayout.LayoutParams) volumeSeekBarContainer.getLayoutParams();
		int containerMarginBottom = activity.dp(5);
		volumeContainerLp.bottomMargin = containerMarginBottom;
		volumeSeekBarContainer.setLayoutParams(volumeContainerLp);

		int standardWidthInDp = 450;
		int standardHeightInDp = 350;
		int[] margin = setVideoViewSize(standardWidthInDp, standardHeightInDp);
		if (fullScreenListener != null)
			fullScreenListener.containerChange(margin[0], margin[1]);
	}
	
	/**
	 * Unlike toggleFullScreen, the size comes from Contants.screenWidth and screenHeight rather
	 * than live display metrics, and new layout params replace the old ones.
	 */
	protected void displayAsFullScreenMode() {
		rootView.setBackgroundResource(0);
		rootView.setBackgroundColor(Color.BLACK);
		if (mediaController != null) {
			mediaController.setBackgroundColor(Color.BLACK);
		}
		isFullscreen = true;
		closeBtn.setVisibility(View.GONE);
		backBtnInFullScreen.setVisibility(View.VISIBLE);
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams(Contants.screenWidth,Contants.screenHeight);
		clp.setMargins(0,0,0,0);
		setLayoutParams(clp);

		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) playerContainer.getLayoutParams();
		int marginValue = activity.dp(20);
		lp.bottomMargin = marginValue;
		playerContainer.setLayoutParams(lp);

		RelativeLayout.LayoutParams volumeLp = (RelativeLayout.LayoutParams) volumeSeekBar.getLayoutParams();
		int marginBottom = activity.dp(150);
		volumeLp.bottomMargin = marginBottom;
		volumeSeekBar.setLayoutParams(volumeLp);

		RelativeLayout.LayoutParams volumeContainerLp = (RelativeLayout.LayoutParams) volumeSeekBarContainer.getLayoutParams();
		int containerMarginBottom = activity.dp(80);
		volumeContainerLp.bottomMargin = containerMarginBottom;
		volumeSeekBarContainer.setLayoutParams(volumeContainerLp);

		forceLayout();
		invalidate();

		requestLayout();

		if (fullScreenListener != null)
			fullScreenListener.containerChange(0, 0);
	}
	
	protected void disableBackBtn() {
		backBtnInFullScreen.setVisibility(View.GONE);
	}
	
	protected void refreshLockedFullScreenUIState() {
		if (mediaController != null) {
			mediaController.setmFullscreenButtonVisible(false);
			mediaController.setBtnVloumeAlignRight();
			mediaController.setVolumeControlView(volumeSeekBarContainer, volumeSeekBar);
		}
	}
	
	/**
	 * The controller is hidden and dropped, so every later null check skips it. The position is
	 * saved before stopPlayback so a later prepare of the same url can seek back to it; all posted
	 * callbacks are then discarded.
	 */
	public void destroyMediaView() {
		if (mediaController != null) {
			mediaController.hide();
	        mediaController = null;
		}
		if (mediaPlayer != null) {
			isPlaying = mediaPlayer.isPlaying();
			if (isPlaying) {
				mediaPlayer.pause();

				logMediaEvent(Action.MEDIA_STOP);
			}
			OEdMediaController.saveCurrPosition(url, mediaPlayer.getCurrentPosition());
			mediaPlayer.stopPlayback();

		}
		if(seekHandler!=null )
			seekHandler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * Unlike destroyMediaView the player is kept, so onResumeMediaView can restart it or reload
	 * it.
	 */
	public void onPauseMediaView() {
		if (mediaPlayer != null) {
			isPlaying = mediaPlayer.isPlaying();
			if (isPlaying) {
				mediaPlayer.pause();

				logMediaEvent(Action.MEDIA_PAUSE);
			}
			OEdMediaController.saveCurrPosition(url, mediaPlayer.getCurrentPosition());
		}
	}
	
	/**
	 * If the video was not playing at pause, the cached copy of url is loaded again and prepared
	 * without starting, so a video that was paused stays paused.
	 */
	public void onResumeMediaView() {
		// Playing at pause but not now: resume in place without reloading.
		if (mediaPlayer != null && !mediaPlayer.isPlaying() && isPlaying) {
			mediaPlayer.start();

			logMediaEvent(Action.MEDIA_START);
		}
		else if (mediaPlayer != null) {
			autoStart = false;
			if(!StringUtils.isNullOrWhiteSpaces(url)){
				mediaPlayer.setVideoURI(Uri.parse(UIUtils.getCachedUrl(url)));
			}
			prepareVideo();
		}
	}
	
	public void setMoveListener(OnTouchListener listener) {
		if (mediaController != null)
			mediaController.setMoveButtonTouchListener(listener);
	}


	/**
	 * Edits the existing params, so this view must sit in a RelativeLayout. With dp(450) = 900 and
	 * dp(350) = 700 on a 1920 by 1200 display, margins are (1920 - 900) / 2 = 510 and (1200 - 700)
	 * / 2 = 250; a display smaller than the window gives negative margins.
	 */
	private int[] setVideoViewSize(DisplayMetrics metrics, int standardWidthInDp, int standardHeightInDp) {
		int px = activity.dp(standardWidthInDp);
		int py = activity.dp(standardHeightInDp);
		RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) getLayoutParams();
		clp.width = px;
		clp.height = py;
		int marginLeft = (metrics.widthPixels-px)/2;
		int marginTop = (metrics.heightPixels-py)/2;
		// CENTER_IN_PARENT is removed so the computed margins, not the rule, place the view.
		clp.removeRule(RelativeLayout.CENTER_IN_PARENT);
		clp.setMargins(marginLeft, marginTop, 0, 0);
		setLayoutParams(clp);
		forceLayout();
		invalidate();

		requestLayout();
		return new int[]{marginLeft,marginTop};
	}

	/**
	 * Reads display metrics itself and builds fresh params, so any other rules on the old params
	 * are dropped.
	 */
	private int[] setVideoViewSize(int standardWidthInDp, int standardHeightInDp) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		float px = activity.dp(standardWidthInDp);
		float py = activity.dp(standardHeightInDp);
		RelativeLayout.LayoutParams clp = new RelativeLayout.LayoutParams((int)px,(int)py);
		int marginLeft = (metrics.widthPixels-(int)px)/2;
		int marginTop = (metrics.heightPixels-(int)py)/2;
		clp.removeRule(RelativeLayout.CENTER_IN_PARENT);
		clp.setMargins(marginLeft, marginTop, 0, 0);
		setLayoutParams(clp);
		forceLayout();
		invalidate();

		requestLayout();
		return new int[]{marginLeft,marginTop};
	}

	/**
	 * Returns url as given, not the cached variant onResumeMediaView loads.
	 */
	public String getUri() {
		return url;
	}
}
