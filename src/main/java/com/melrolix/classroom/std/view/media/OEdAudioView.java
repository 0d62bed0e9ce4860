/*
 * An Android overlay view that plays one audio URL with a MediaPlayer and exposes it to an
 * OEdMediaController through the MediaPlayerControl methods. init inflates the layout, wires the
 * close button, the background tap toggle and the volume bar, and builds the controller. When a
 * URL was given, prepareAudio registers the player callbacks and starts asynchronous preparation;
 * onPrepared then resumes from the position OEdMediaController reports for that URL. The view
 * switches between a compact panel and a full-display layout, rebuilding the controller each time
 * and reporting its new margins to a FullScreenListener. The host calls onPauseMediaView and
 * onResumeMediaView with its lifecycle and destroyMediaView at the end, which saves the position
 * and releases the player; start, pause, stop and seek actions are logged with the URL.
 */
package com.melrolix.classroom.std.view.media;

import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.presentresource.OEdClassPresentResourceGalleryActivity;
import com.melrolix.commons.log.Action;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdToastUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Acts both as the view and as the player control object handed to each OEdMediaController, so
 * controller button calls land on the methods below and are forwarded to the current mediaPlayer.
 */
public class OEdAudioView extends FrameLayout implements MediaPlayer.OnPreparedListener, OEdMediaController.MediaPlayerControl {

	private final String TAG = "OEdAudioView";

	private ImageView note;
	private RelativeLayout rootLayout;
	private MediaPlayer mediaPlayer;
	private OEdPostLoginActivity activity;
	private String url;
	private LinearLayout controllerContainer;
	private RelativeLayout controllerContainerOuter;

	/**
	 * Last percentage reported by the player's buffering callback; it stays 0 until the first
	 * report and is read by getBufferPercentage.
	 */
	private int bufferedPercent = 0;
	private OEdMediaController mediaController;

	/**
	 * Whether the player was playing when onPauseMediaView or destroyMediaView last sampled it;
	 * onResumeMediaView restarts playback only when this is true.
	 */
	private boolean isPlaying = false;
	/**
	 * When false, onPrepared leaves the prepared player paused; the completion handler clears it
	 * so a finished track is reloaded without restarting.
	 */
	private boolean autoStart = true;
	private FullScreenListener fullScreenListener;
	private LinearLayout closeBtnLayout;
	/**
	 * onPrepared posts controller setup through this handler, and destroyMediaView drops any posts
	 * still pending.
	 */
	private Handler seekHandler = new Handler();

	/**
	 * Heights handed to activity.dp by setViewHeight: the larger one while the controller's volume
	 * bar is shown, the smaller once it is hidden.
	 */
	private static final int HEIGHT_ON_VOL_BAR_SHOW = 350;
	private static final int HEIGHT_ON_VOL_BAR_HIDE = 100;

	private Boolean isFullscreen = false;
	private View bgClickView;
	/**
	 * Given to every controller so that showing or hiding its volume bar resizes this view.
	 */
	private OEdMediaController.VolumeSeekBarVisibleListener volumeSeekBarVisibleListener = new OEdMediaController
			.VolumeSeekBarVisibleListener() {

		@Override
		public void onShow() {
			setViewHeight(HEIGHT_ON_VOL_BAR_SHOW);
		}

		@Override
		public void onHide() {
			setViewHeight(HEIGHT_ON_VOL_BAR_HIDE);
		}
	};
	private SeekBar volumeSeekBar;
	private View volumeSeekBarContainer;
	/**
	 * Kept so toggleFullScreen can hand it to each new controller it creates.
	 */
	private OnTouchListener moveListener;

	/**
	 * Only this constructor stores the activity and url, so only views built here prepare audio in
	 * init; the context must be an OEdPostLoginActivity or the cast throws.
	 */
	public OEdAudioView(Context context, String url) {
		super(context);
		activity = (OEdPostLoginActivity) context;
		this.url = url;
		init();
	}

	public OEdAudioView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public OEdAudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public void setToggleFullScreen(FullScreenListener fullScreenListener) {
		this.fullScreenListener = fullScreenListener;
	}

	private void init() {

		inflate(getContext(), R.layout.view_oed_audio, this);
		rootLayout = (RelativeLayout) findViewById(R.id.audioViewRootLayout);

		//音符图片
		note = (ImageView) findViewById(R.id.note);

		//关闭按钮
		closeBtnLayout = (LinearLayout) findViewById(R.id.closeBtnLayout);
		ImageView closeBtn = (ImageView) findViewById(R.id.closeBtn);
		closeBtn.setOnClickListener(view -> activity.closeMedia());

		bgClickView = findViewById(R.id.background_click_view);
		//add click listener to show/hide media controller view for presentation
		bgClickView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {

				// A tap while the controller is shown hides it and the volume bar, clears the
				// window dim amount and, in the gallery activity, hides the toolbar. The next tap
				// shows the controller and toolbar again but leaves the volume bar hidden.
				if (controllerContainer.getVisibility() == VISIBLE) {
					activity.getWindow().getAttributes().dimAmount = 0f;
					controllerContainer.setVisibility(INVISIBLE);
					volumeSeekBar.setVisibility(GONE);
					volumeSeekBarContainer.setVisibility(GONE);
					if (activity instanceof OEdClassPresentResourceGalleryActivity) {
						activity.setToolBarVisibility(GONE);
						((OEdClassPresentResourceGalleryActivity) activity).setTvPresItemTitleInVisible();
					}
				}
				else {
					controllerContainer.setVisibility(VISIBLE);
					if (activity instanceof OEdClassPresentResourceGalleryActivity) {
						activity.setToolBarVisibility(VISIBLE);
						((OEdClassPresentResourceGalleryActivity) activity).setTvPresItemTitleInVisible();
					}
				}
			}
		});

		//手动控制媒体音量条
		initVolumeSeekBar();

		//准备播放
		mediaPlayer = new MediaPlayer();
		controllerContainer = (LinearLayout) findViewById(R.id.video_controller_fl);
		controllerContainerOuter = (RelativeLayout) findViewById(R.id.video_controller_outer);
		//媒体控制条
		mediaController = new OEdMediaController(getContext());
		// The same wiring sequence is repeated in toggleFullScreen for each new controller; the
		// volume views passed below must already have been found by initVolumeSeekBar.
		mediaController.setMediaPlayer(this);
		mediaController.setAnchorView(controllerContainer);
		mediaController.setEnabled(true);
		mediaController.setmFullscreenButtonVisible(true);
		mediaController.show(0);
		mediaController.setVolumeControlView(volumeSeekBarContainer, volumeSeekBar);
		mediaController.setVsbsl(volumeSeekBarVisibleListener);

		// A null or blank url, as with the attribute constructors, leaves the player unprepared.
		if (!StringUtils.isNullOrWhiteSpaces(url)) {
			autoStart = true;
			prepareAudio();
		}
	}

	/**
	 * Grows or shrinks the view while keeping its bottom edge fixed: the top margin moves by the
	 * height change and is clamped at 0. Going from a 200 px to a 700 px height with a 900 px top
	 * margin gives an offset of 500 and a new top margin of 400; with a 300 px top margin it
	 * becomes 0. Nothing changes in full screen.
	 */
	private void setViewHeight(int height) {
		if (!isFullscreen) {//在全屏状态的时候不去修改media view不让他改变大小

			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) this.getLayoutParams();

			int offset = activity.dp(height) - lp.height;
			lp.height = activity.dp(height);
			lp.topMargin = lp.topMargin - offset >= 0 ? lp.topMargin - offset : 0;

			if (fullScreenListener != null) {
				// The listener is told the new position before the params are applied.
				fullScreenListener.containerChange(lp.leftMargin, lp.topMargin);
			}
			this.setLayoutParams(lp);
		}
	}

	/** 隐藏音量控制条 **/
	public void hideVolumeController() {
		// Also called from onTouchEvent, so a touch on the view collapses an open volume bar and
		// shrinks the view back.
		setViewHeight(HEIGHT_ON_VOL_BAR_HIDE);
		volumeSeekBar.setVisibility(GONE);
		volumeSeekBarContainer.setVisibility(GONE);
	}

	private void initVolumeSeekBar() {
		volumeSeekBarContainer = findViewById(R.id.seekbar_volume_container);
		volumeSeekBar = (SeekBar) findViewById(R.id.seekbar_volume);
	}

	/**
	 * All callbacks are registered before setDataSource and prepareAsync; the result arrives later
	 * in onPrepared. This runs again on a fresh player after each completion.
	 */
	private void prepareAudio() {
		//设置回调监听器
		mediaPlayer.setOnPreparedListener(this);

		mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

			@Override
			public void onBufferingUpdate(MediaPlayer mp, int percent) {
				bufferedPercent = percent;
			}
		});

		mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				Log.e(TAG, "Audio playback error: " + what + ", " + extra + " for " + url);
				OEdToastUtils.warn(AppContext.getInstance(), R.string.toast_warning_internal_error);
				// Returning true marks the error as handled, so MediaPlayer does not also call the
				// completion listener.
				return true;
			}
		});

		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {
				// After playback ends, the position is reset and the player is released and
				// replaced. The same url is prepared again with autoStart off, so the track is
				// ready but paused.
				stop();
				autoStart = false;
				mediaPlayer.release();
				mediaPlayer = new MediaPlayer();
				if (!StringUtils.isNullOrWhiteSpaces(url))
					prepareAudio();
			}
		});

		try {
			mediaPlayer.setDataSource(url);
			mediaPlayer.prepareAsync();
		}
		catch (Exception e) {
			// A bad url or a setup failure only logs and shows a warning toast; the player is left
			// unprepared.
			Log.e(TAG, "Failed to prepare audio: " + url);
			OEdToastUtils.warn(AppContext.getInstance(), R.string.toast_warning_internal_error);
		}
	}

	@Override
	//触碰音频界面就显示控制器
	public boolean onTouchEvent(MotionEvent event) {

		if (mediaController != null) {
			mediaController.show(0);//设置一直显示
		}

		//点击音频页面就收起音量调节条
		if (volumeSeekBar.getVisibility() == 0)
			hideVolumeController();

		// Consumes every touch so it does not reach views underneath.
		return true;
	}

	@Override
	public void onPrepared(MediaPlayer mp) {

		// Preparation finishes asynchronously, so the activity may have been destroyed in the
		// meantime; nothing is touched then.
		if (activity.isCurrActivityDead()) {//预览过程活动被销毁
			return;
		}

		//配置多媒体播放控制器
		seekHandler.post(new Runnable() {

			@Override
			public void run() {
				// destroyMediaView may have set the controller to null before this post runs.
				if (mediaController != null) {
					mediaController.setEnabled(true);
					mediaController.show(0);
				}
			}
		});

		if (autoStart) {
			// The saved position is fetched by url; onPauseMediaView and destroyMediaView pass the
			// current position to saveCurrPosition under the same url.
			int last = OEdMediaController.getLastPosition(url);
			mediaPlayer.seekTo(last);
			mediaPlayer.start();
			logMediaEvent(Action.MEDIA_START);
		}
	}

	@Override
	public void start() {
		// The player is null after destroyMediaView; the controller is still refreshed so its
		// play/pause button matches.
		if (mediaPlayer != null) {
			mediaPlayer.start();
			//上报日志
			logMediaEvent(Action.MEDIA_START);
		}
		if (mediaController != null) {
			mediaController.updatePausePlay();
		}
	}

	private void logMediaEvent(Action act) {
		Map<String, Object> logParams = new HashMap<>();
		logParams.put("url", this.url);
		AppContext.getInstance().getLogger().logDetail(getClass().getSimpleName(), act, logParams);
	}

	private void logMediaSeekEvent(int seek) {
		Map<String, Object> logParams = new HashMap<>();
		logParams.put("url", this.url);
		logParams.put("seek", seek);
		AppContext.getInstance().getLogger().logDetail(getClass().getSimpleName(), Action.MEDIA_SEEK, logParams);
	}

	@Override
	public void pause() {
		if (mediaPlayer != null) {
			mediaPlayer.pause();
			//上报日志
			logMediaEvent(Action.MEDIA_PAUSE);
		}
		if (mediaController != null) {
			mediaController.updatePausePlay();
		}
	}

	@Override
	public void stop() {
		// Stop here means pause and rewind to 0 while keeping the player prepared; the stop event
		// is logged only if it was playing.
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				//上报日志
				logMediaEvent(Action.MEDIA_STOP);
			}
			mediaPlayer.seekTo(0);

			if (mediaController != null) {
				mediaController.updatePausePlay();
			}
		}
	}

	@Override
	public int getDuration() {
		return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
	}

	@Override
	public int getCurrentPosition() {
		return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
	}

	@Override
	public void seekTo(int pos) {
		if (mediaPlayer != null) {
			mediaPlayer.seekTo(pos);
			//上报日志
			logMediaSeekEvent(pos);
		}
	}

	@Override
	public boolean isPlaying() {
		return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
	}

	@Override
	public int getBufferPercentage() {
		// 0 until the first buffering report arrives.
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

	@Override
	public boolean isFullScreen() {
		return isFullscreen;
	}

	@Override
	public void toggleFullScreen() {//当前处于全屏状态且点击非全屏按钮退出的情况下，需要改变全屏状态为false

		// Clears the old controller's views before a new controller is anchored to the same
		// container.
		controllerContainer.removeAllViews();
		// Leaving full screen restores the close button, the style1 controller and the wider right
		// margins (63 and 120); entering it uses style2 and margins 32 and 89, each passed through
		// activity.dp.
		if (isFullscreen) {//全屏--》非全屏

			isFullscreen = false;
			closeBtnLayout.setVisibility(View.VISIBLE);//显示关闭按钮
			mediaController = new OEdMediaController(getContext(), "style1");//显示图标style1
			RelativeLayout.LayoutParams volumeLp = (RelativeLayout.LayoutParams) volumeSeekBar.getLayoutParams();
			int marginRight = activity.dp(63);
			volumeLp.rightMargin = marginRight;
			volumeSeekBar.setLayoutParams(volumeLp);

			RelativeLayout.LayoutParams volumeContainerLp = (RelativeLayout
					.LayoutParams) volumeSeekBarContainer.getLayoutParams();
			int containerMarginRight = activity.dp(120);
			volumeContainerLp.rightMargin = containerMarginRight;
			volumeSeekBarContainer.setLayoutParams(volumeContainerLp);
		}
		else {//非全屏--》全屏

			isFullscreen = true;
			closeBtnLayout.setVisibility(View.GONE);//隐藏关闭按钮
			mediaController = new OEdMediaController(getContext(), "style2");//显示图标style2
			RelativeLayout.LayoutParams volumeLp = (RelativeLayout.LayoutParams) volumeSeekBar.getLayoutParams();
			int marginRight = activity.dp(32);
			volumeLp.rightMargin = marginRight;
			volumeSeekBar.setLayoutParams(volumeLp);

			RelativeLayout.LayoutParams volumeContainerLp = (RelativeLayout
					.LayoutParams) volumeSeekBarContainer.getLayoutParams();
			int containerMarginRight = activity.dp(89);
			volumeContainerLp.rightMargin = containerMarginRight;
			volumeSeekBarContainer.setLayoutParams(volumeContainerLp);
		}

		// Repeats init's wiring on the new controller, adds the move listener saved by
		// setMoveListener, then resizes the view for the new state.
		mediaController.setMediaPlayer(this);
		mediaController.setAnchorView(controllerContainer);
		mediaController.setMoveButtonTouchListener(moveListener);
		mediaController.setEnabled(true);
		mediaController.setmFullscreenButtonVisible(true);
		mediaController.show(0);
		mediaController.setVolumeControlView(volumeSeekBarContainer, volumeSeekBar);
		mediaController.setVsbsl(volumeSeekBarVisibleListener);
		mediaController.updateFullScreen();
		setAudioViewSize(isFullscreen);

	}

	/**
	 *
	 * @param setFullscreen if it's true, scale the screen to default full screen size
	 */
	public void setAudioViewSize(boolean setFullscreen) {

		// These stay 0 in full screen, so the listener is told the view sits at the top-left
		// corner.
		int x = 0, y = 0;

		if (setFullscreen) {

			fullscreen(true);

			DisplayMetrics dm = new DisplayMetrics();
			this.activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

			//重新布局
			RelativeLayout.LayoutParams clp = (RelativeLayout.LayoutParams) this.getLayoutParams();
			// These params are changed in place without setLayoutParams; requestLayout at the end
			// picks them up.
			clp.width = dm.widthPixels;
			clp.height = dm.heightPixels;
			clp.setMargins(0, 0, 0, 0);
		}
		else {
			fullscreen(false);

			//非全屏展示，自适应一屏大小
			Resources resources = this.getResources();
			// The compact size is activity.dp(600) by activity.dp(100), centred horizontally and
			// lifted activity.dp(50) above the bottom of the display. For a 1920 by 1080 display
			// and a 1200 by 200 view, x is 360 and y is 880 minus activity.dp(50).
			float myWidth = activity.dp(600);
			float myHeight = activity.dp(100);
			DisplayMetrics dm = getResources().getDisplayMetrics();

			//设置布局参数
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) myWidth, (int) myHeight);
			x = (dm.widthPixels - (int) myWidth) / 2;
			y = (dm.heightPixels - (int) myHeight) - activity.dp(50);
			lp.setMargins(x, y, 0, 0);
			this.setLayoutParams(lp);
		}

		if (fullScreenListener != null) {
			fullScreenListener.containerChange(x, y);
		}

		forceLayout();
		invalidate();
		requestLayout();
	}

	/**
	 * Full screen shows the note image and the tap area on a black background with no panel
	 * drawable. Compact mode hides them, makes the root transparent and draws the player panel
	 * behind the controls; a resource id of 0 removes the background.
	 */
	public void fullscreen(boolean fullscreen) {
		//隐藏或者显示音符图片
		note.setVisibility(fullscreen ? VISIBLE : GONE);
		//背景色
		rootLayout.setBackgroundColor(fullscreen ? 0xFF000000 : 0x00000000);
		//播放器背景
		controllerContainerOuter.setBackgroundResource(fullscreen ? 0x00000000 : R.drawable.player_panel);

		//add for presentation view
		bgClickView.setVisibility(fullscreen ? VISIBLE : GONE);
	}

	/**
	 * Calls the controller's doToggleFullscreen, hides its full-screen button, aligns its volume
	 * button to the right and re-attaches the volume views; it does nothing after
	 * destroyMediaView.
	 */
	protected void refreshLockedFullScreenUIState() {

		if (mediaController != null) {
			mediaController.doToggleFullscreen();
			mediaController.setmFullscreenButtonVisible(false);
			mediaController.setBtnVloumeAlignRight();
			mediaController.setVolumeControlView(volumeSeekBarContainer, volumeSeekBar);
		}
	}

	/**
	 * Destroy this audio view, clean all resources.
	 * Do remember don't re-use this media view once it has been destroyed.
	 */
	public void destroyMediaView() {

		// The controller is hidden and dropped first so no further control calls reach the player.
		if (mediaController != null) {
			mediaController.hide();
			mediaController = null;
		}

		if (mediaPlayer != null) {
			// The player is paused before its position is read, so the saved value is where
			// playback stopped; stop and its log event follow only if it was playing.
			isPlaying = mediaPlayer.isPlaying();
			if (isPlaying) {
				mediaPlayer.pause();
			}
			OEdMediaController.saveCurrPosition(url, mediaPlayer.getCurrentPosition());
			if (isPlaying) {
				mediaPlayer.stop();
				//上报日志
				logMediaEvent(Action.MEDIA_STOP);
			}
			mediaPlayer.release();
			mediaPlayer = null;
		}

		if (seekHandler != null) {
			// Removes any controller setup still pending from onPrepared.
			seekHandler.removeCallbacksAndMessages(null);
		}
	}

	/**
	 * Receives the view's new left and top margins whenever setViewHeight or setAudioViewSize
	 * moves it.
	 */
	public interface FullScreenListener {

		public void containerChange(int xPos, int yPos);
	}

	/**
	 * Saves the position, records in isPlaying whether playback was running, then pauses.
	 */
	public void onPauseMediaView() {

		if (mediaPlayer != null) {
			OEdMediaController.saveCurrPosition(url, mediaPlayer.getCurrentPosition());

			isPlaying = mediaPlayer.isPlaying();
			if (isPlaying) {
				mediaPlayer.pause();
				//上报日志
				logMediaEvent(Action.MEDIA_PAUSE);
			}
		}
	}

	public void onResumeMediaView() {

		if (mediaPlayer != null) {

			// Restarts only if the player is idle now but was playing at the last
			// onPauseMediaView; seeking to the current position before start keeps the resume
			// point.
			if (!mediaPlayer.isPlaying() && isPlaying) {
				mediaPlayer.seekTo(mediaPlayer.getCurrentPosition());
				mediaPlayer.start();
				//上报日志
				logMediaEvent(Action.MEDIA_START);
			}
		}
	}

	/**
	 * Stored for the controllers toggleFullScreen creates later, and applied to the current one as
	 * well.
	 */
	public void setMoveListener(OnTouchListener listener) {
		moveListener = listener;
		mediaController.setMoveButtonTouchListener(listener);
	}

	public String getUri() {
		return this.url;
	}
}
