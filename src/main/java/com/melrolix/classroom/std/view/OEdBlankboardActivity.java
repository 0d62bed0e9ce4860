/*
 * Hosts a BlankBoardFragment and configures it from a BlankBoardSetting, wiring exit, reload,
 * submit, favourite and attachment handlers in resetBlankBoardFrag, which runs on create, reload
 * and retry. When the board session id is positive, an Rx chain loads the session details, the
 * favourite state and the question images from the server, then draws the board on the main
 * thread. The submit chains upload a board snapshot when needed and post the content body together
 * with durations kept in OEdCache per session. The attachment list lives in contentBodyDTO, and
 * mapAttachmentViews and contentBodyResNameSet are updated alongside it whenever attachments are
 * added, removed or rebuilt. Saved state is split: scalar values go into the bundle, and the drawn
 * board content goes into a shared-preference string.
 */
package com.melrolix.classroom.std.view;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.github.underscore.$;
import com.loopj.android.image.SmartImageView;
import com.melrolix.blankboard.fragment.BlankBoardFragment;
import com.melrolix.blankboard.interfaces.BlankboardAttachmentHandler;
import com.melrolix.blankboard.interfaces.BlankboardFavouriteHandler;
import com.melrolix.blankboard.popupwindows.AttachmentPopupWindow;
import com.melrolix.blankboard.sketchpadview.ImageResource;
import com.melrolix.blankboard.sketchpadview.PositionDetails;
import com.melrolix.blankboard.sketchpadview.SketchPadViewDTO;
import com.melrolix.blankboard.utils.BitmapUtil;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.OEdMsgSynchronizer;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.support.HttpExpEvent;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.utils.BlankboardUtils;
import com.melrolix.classroom.std.utils.DateUtils;
import com.melrolix.classroom.std.utils.EventUtils;
import com.melrolix.classroom.std.utils.HtmlUtils;
import com.melrolix.classroom.std.utils.ImageUtils;
import com.melrolix.classroom.std.utils.OEdResUploadAsyncTask;
import com.melrolix.classroom.std.utils.OEdResourceUtils;
import com.melrolix.classroom.std.utils.helper.AudioRecorderHelper;
import com.melrolix.classroom.std.view.media.VideoRecordActivity;
import com.melrolix.classroom.std.widget.OEdAlertDialog;
import com.melrolix.classroom.std.widget.OEdProgressWidget;
import com.melrolix.classroom.std.widget.OEdTouchImageTextView;
import com.melrolix.commons.Ref;
import com.melrolix.commons.log.OEdCache;
import com.melrolix.commons.utils.ConvertUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.FileUtils;
import com.melrolix.commons.utils.FontUtils;
import com.melrolix.commons.utils.JsonUtils;
import com.melrolix.commons.utils.MediaUtils;
import com.melrolix.commons.utils.RxBus;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.widget.OEdTextView;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.BlankBoardSetting;
import com.melrolix.model.BoardContentBodyDTO;
import com.melrolix.model.BoardContentDTO;
import com.melrolix.model.BoardContentResourceDTO;
import com.melrolix.model.BoardSessionDTO;
import com.melrolix.model.BoardSessionDetailsForStudentDTO;
import com.melrolix.model.BoardSessionStudentsDTO;
import com.melrolix.model.ClassSessionDTO;
import com.melrolix.model.ResourceDTO;
import com.melrolix.model.SubjectiveQuestionDTO;
import com.melrolix.model.SubjectiveTestDTO;
import com.melrolix.model.SubmitBoardContentDTO;
import com.melrolix.writingpad.WritingPad;
import com.trello.rxlifecycle.ActivityEvent;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.BooleanUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action2;
import rx.schedulers.Schedulers;

public class OEdBlankboardActivity extends OEdSvcAwareBaseActivity {

	// 跳转页面与通信数据使用常量
	public static final String INTENT_EXTRA_BOARD_ATTACH = "intent_extra_board_attach";
	/**
	 * Flag that onSaveInstanceState sets in the bundle; when it is true on create, the board
	 * content is read from shared preferences and that preference is cleared at once, so a saved
	 * board is restored only one time.
	 */
	private static final String INTENT_BLANK_BOARD_SAVED = "intent_blank_board_saved";
	public static final String SAVE_STATE_BLANKBOARD_ACT_BOARD_CONTENT_STRING = "save_state_blankboard_act_board_content_string";
	public static final String INTENT_EXTRA_BOARD_SESSION_ID = "intent_extra_board_session_id";
	/**
	 * Key for the serialized BlankBoardSetting, read from the launch extras or the saved bundle;
	 * doOnCreate dereferences the setting directly, so every launch must supply it.
	 */
	private static final String CACHED_BLANK_BOARD_SETTING = "intent_com_melrolix_std_blank_board_setting";
	/**
	 * True in the bundle, or isForSnapshot in the setting, turns on snapshot mode: the board runs
	 * invisibly and finishes as soon as the server content has been drawn.
	 */
	public static final String CACHED_BLANK_BOARD_SNAPSHOT_FOR_PURPOSE = "intent_com_melrolix_std_blank_board_snapshot";
	public static final String INTENT_COM_OED_STD_SYNC_MSG_UNQ_ID = "intent_com_melrolix_std_sync_msg_unq_id";
	//板书相关
	private static final String BOARD_SESSION_START_TIME = "board_session_start_time";
	/**
	 * OEdCache keys formatted with the board session id, e.g. id 42 gives
	 * "board_session_start_42". The start key is written only if absent, so it holds the first
	 * start; the duration key accumulates milliseconds over every exit.
	 */
	private static final String BOARD_SESSION_START_FORMAT = "board_session_start_%s";
	private static final String BOARD_SESSION_DURATION_FORMAT = "board_session_duration_%s";

	/**
	 * Event name reported when the online report for the board session fails.
	 */
	private static final String PAD_STD_REPORT_BOARD_SESSION_ONLINE_FAILED = "pad_std_report_board_session_online_failed";

	/**
	 * Broadcast sent after a successful manual submit, and after every completed end-of-session
	 * submit chain.
	 */
	public static final String INTENT_COM_OED_STD_SBJ_TEST_SUBMIT_BOARD = "intent_com_melrolix_std_sbj_test_submit_board";
	/**
	 * Actions handled in getExtraActionHandlers; while the activity is not in the foreground, the
	 * first two are re-sent as the BELL_ variants, limited to this app's package.
	 */
	public static final String BLANK_BOARD_ATTACHMENT_ACTION = "intent_com_melrolix_std_blank_board_attachment";
	public static final String BLANK_BOARD_ATTACHMENT_COUNT_ACTION = "intent_com_melrolix_std_blank_board_attachment_count";
	public static final String BELL_BLANK_BOARD_ATTACHMENT_ACTION = "intent_com_melrolix_std_bell_blank_board_attachment";
	public static final String BELL_BLANK_BOARD_ATTACHMENT_COUNT_ACTION = "intent_com_melrolix_std_bell_blank_board_attachment_count";

	private static final String TAG = "oed.std";

	// 在onActivityResult中使用的Request Code
	private static final int REQUEST_CODE_AUDIO_RECORD = 103;
	/**
	 * Request codes compared in onActivityResult to decide what to do with the returned file path.
	 */
	private static final int REQUEST_CODE_CAPTURE_VIDEO = 104;
	private static final int REQUEST_CODE_WRITING_PAD = 105;

	/**
	 * Fragment container set in preDoOnCreate; its visibility hides the board in snapshot mode and
	 * after the fragment is removed, and getRootLayout returns it for posting work to the UI
	 * thread.
	 */
	ViewGroup layoutRoot;

	// 使用配置信息来适配各种调用场景
	BlankBoardSetting blankBoardSetting;

	/**
	 * Alert shared by the submit confirmation and the load-retry prompt; each use sets its own yes
	 * and no handlers before showing it.
	 */
	OEdAlertDialog dialogAlert;
	private OEdProgressWidget progressWidget;
	
	// 音频录制Helper类实例
	private AudioRecorderHelper audioRecorderHelper;

	// Board Session ID
	long boardSessionId;

	// 持久化的Blank Board Content
	private BoardContentBodyDTO contentBodyDTO;

	/**
	 * Names of the resources in contentBodyDTO; checkResourceNameUniq uses it to pick a free name,
	 * so it must be updated on every add, remove and rebuild.
	 */
	private Set<String> contentBodyResNameSet = new HashSet<>();
	/**
	 * Attachment item views keyed by resource UUID, which is the uploaded file's md5; an upload
	 * whose md5 is already a key is refused with a warning, and highlightAttachmentBorder walks
	 * every entry.
	 */
	Map<String, View> mapAttachmentViews = new HashMap<>();

	/**
	 * Created with the activity, so the same instance is added in doOnCreate, configured
	 * repeatedly by resetBlankBoardFrag and later removed by removeBlankBoardFrag.
	 */
	BlankBoardFragment frag = new BlankBoardFragment();
	private boolean generateSnapshot = false;

	/**
	 * Milliseconds at which the current visit started; taken from the bundle or set to now on
	 * create, and set to now again when the session details load. All duration arithmetic
	 * subtracts it from the current time.
	 */
	private long startTime;

	/**
	 * Progress bus for the snapshot upload, replaced at the start of each submit; its events are
	 * sampled every 100 ms and pushed into progressWidget.
	 */
	private RxBus<Integer> uploadProgressBus;
	/**
	 * Copied from the setting; it decides whether the load builds a background from question
	 * images or from the stored sketch pad, whether the back press skips the exit handler, and
	 * whether the end-of-session submit needs a broadcast flag.
	 */
	boolean inTmSession;
	@Override
	protected void preDoOnCreate() {
		// Runs before doOnCreate, which needs layoutRoot to host the fragment.
		setContentView(R.layout.activity_oed_std_blankboard);

		layoutRoot = (ViewGroup) findViewById(R.id.layoutRoot);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void doOnCreate(Bundle savedInstanceState) {
		super.doOnCreate(savedInstanceState);

		dialogAlert = (OEdAlertDialog) findViewById(R.id.dialogAlert);
		progressWidget = (OEdProgressWidget) findViewById(R.id.progressWidget);

		audioRecorderHelper = new AudioRecorderHelper(this);

		// executePendingTransactions makes the add take effect immediately, so the fragment calls
		// below and in resetBlankBoardFrag act on an attached fragment.
		FragmentManager fragmentManager = getFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		fragmentTransaction.add(R.id.layoutRoot, frag);
		commitFragmentTransaction(fragmentTransaction);
		fragmentManager.executePendingTransactions();

		if (frag != null) {
			frag.getHandler().sendEmptyMessage(15);
			frag.setIFileCache(AppContext.getInstance().getBoardImageCache());
		}

		Bundle bundle;
		String savedBoardContentStr = null;
		// On first creation the launch extras are read; on recreation the saved bundle is read
		// instead, and onSaveInstanceState writes the same keys into it.
		if (savedInstanceState == null) {
			bundle = getIntent().getExtras();
		} else {
			bundle = savedInstanceState;
		}

		if (bundle != null) {
			if(bundle.containsKey(INTENT_EXTRA_BOARD_ATTACH)) {
				// The bundle carries the attachment body only if contentBodyDTO was non-null when
				// it was saved.
				contentBodyDTO = JsonUtils.fromJson(bundle.getString(INTENT_EXTRA_BOARD_ATTACH),
						BoardContentBodyDTO.class);
			}

			if (bundle.getBoolean(INTENT_BLANK_BOARD_SAVED, false)) {
				savedBoardContentStr = getBlankboardSavedContent();
				setBlankboardSavedContent(null);
			}
		}

		// A default of 0 means no server session: there is no online report and no load, and the
		// favourite button is hidden.
		boardSessionId = bundle.getLong(INTENT_EXTRA_BOARD_SESSION_ID, 0);
		startTime = bundle.getLong(BOARD_SESSION_START_TIME, System.currentTimeMillis());

		blankBoardSetting = (BlankBoardSetting) bundle.getSerializable(CACHED_BLANK_BOARD_SETTING);

		// In snapshot mode the board is laid out but kept invisible, and ivSnapshot shows the
		// bitmap stored in AppContext; the shared slot is then cleared.
		generateSnapshot = bundle.getBoolean(CACHED_BLANK_BOARD_SNAPSHOT_FOR_PURPOSE, false)
				|| blankBoardSetting.isForSnapshot();
		if(!generateSnapshot) {
			layoutRoot.setVisibility(View.VISIBLE);
			frag.setGenerateSnapshot(false);
		}else {
			overridePendingTransition(0, 0);
			layoutRoot.setVisibility(View.INVISIBLE);
			frag.setGenerateSnapshot(true);

			ImageView ivSnapshot = (ImageView) findViewById(R.id.ivSnapshot);
			ivSnapshot.setImageBitmap(AppContext.getInstance().getSnapshot());
			AppContext.getInstance().setSnapshot(null);
		}
		inTmSession = blankBoardSetting.isInTmSession();

		String msgUnqId = bundle.getString(INTENT_COM_OED_STD_SYNC_MSG_UNQ_ID, null);
		// The reset runs before the load so that the handlers and any saved content are in place;
		// the load then draws the server board only when there is no saved content.
		resetBlankBoardFrag(savedBoardContentStr);
		if(boardSessionId > 0) {
			reportOnline();
			// Loading is shown when the chain is subscribed; handleSyncMsg runs in doOnTerminate
			// on both success and error, and recordStartTime runs only on success.
			loadBoardSessionObs(savedBoardContentStr)
					.doOnSubscribe(OEdBlankboardActivity.this::startLoadingAction)
					.doOnTerminate(() -> handleSyncMsg(msgUnqId))
					.subscribe(this::recordStartTime, OEdBlankboardActivity::logLoadError);
		}
	}

	final void startLoadingAction() {
		startLoading();
	}

	/**
	 * Hands a pending sync message id to OEdMsgSynchronizer once loading ends; a null or blank id
	 * is ignored.
	 */
	static void handleSyncMsg(String msgUnqId) {
		if(!StringUtils.isNullOrWhiteSpaces(msgUnqId)) {
			OEdMsgSynchronizer.handleMsg(msgUnqId);
		}
	}

	/**
	 * Restarts startTime at load and stores the first-ever start of this session. Example: a first
	 * load at t=1000 stores 1000, and a later load at t=5000 leaves it at 1000, so fullDuration is
	 * still measured from 1000.
	 */
	final void recordStartTime(BoardSessionDetailsForStudentDTO boardSessionDetailsForStudentDTO) {
		startTime = System.currentTimeMillis();
		OEdCache.getInstance().putIfNotExist(String.format(BOARD_SESSION_START_FORMAT, boardSessionId), startTime + "");
	}

	static void logLoadError(Throwable t) {
		Log.e(TAG, ExceptionUtils.stackTraceToString(t));
	}

	private void reportOnline() {
		// The online report does not wait on anything; on failure the error is logged and reported
		// as an event, and a success is ignored.
		getRayServiceJackson().reportBoardSessionOnline(boardSessionId, AppContext.getUid())
				.compose(applyOEdTransformers(false,false))
				.subscribe(OEdBlankboardActivity::onOnlineReported, OEdBlankboardActivity::logOnlineError);
	}

	static void onOnlineReported(BoardSessionStudentsDTO boardSessionStudentsDTO) {

	}

	static void logOnlineError(Throwable e) {
		Log.w(TAG, e);
		SupportUtils.reportEvent(AppContext.getHttpUtils(), PAD_STD_REPORT_BOARD_SESSION_ONLINE_FAILED,
				ExceptionUtils.stackTraceToString(e));
	}

	/**
	 * 根据不同提交事件规则设置不同处理handler.
	 * @param submitHandler
	 */
	@SuppressLint("SwitchIntDef")
	private void doSubmitWithHandler(BlankBoardSetting.SubmitHandler submitHandler, long classSessionId) {
		// Maps the setting's submit mode onto the fragment: the default and local-file modes
		// differ only in the handler, the custom mode broadcasts and navigates back, and the
		// disable mode sets no handler.
		switch (submitHandler) {
			case BOARD_ENABLE_SUBMIT_WITH_DEFAULT_SUBMIT_HANDLER:
				frag.enableSubmit();
				frag.setSubmitHandler(this::submitWithPrompt);
				break;
			case BOARD_ENABLE_SUBMIT_WITH_CUSTOM_SUBMIT_HANDLER: {
				frag.enableSubmit();
				long currentClassSessionId = classSessionId;
				// The lambda reads this.contentBodyDTO when it runs, so the attachments that exist
				// at click time are passed on, together with the class session id captured at
				// reset.
				frag.setSubmitHandler((img, prompt) -> {
					// 发送广播接收消息为came from blankboard设置支持submit按钮.
					Intent intent = new Intent(BlankBoardFragment.INTENT_COM_OED_STD_BLANK_BOARD);
					intent.putExtra(BlankBoardFragment.SEND_BLANKBOARD_STATE, true);
					AppContext.getInstance().sendBroadcast(intent);

					Act.toCameBackFromBlankBoardActivity(OEdBlankboardActivity.this, currentClassSessionId, OEdBlankboardActivity.this.contentBodyDTO,
							true, true);
				});
				break;
			}
			case BOARD_ENABLE_SUBMIT_TO_LOCAL_FILE:
				frag.enableSubmit();
				frag.setSubmitHandler(this::submitToLocalFile);
				break;
			case BOARD_DISABLE_SUBMIT:
				frag.disableSubmit();
				break;
			default:
				break;
		}
	}

	final void submitWithPrompt(Bitmap img, boolean prompt) {
		// When prompt is true, the upload waits for the user to confirm; otherwise it starts at
		// once. Either way the result is handled inside the chain, which is why onSubmitDone is
		// empty.
		SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_blankboard_submit", "prompt: " + prompt);
		if (prompt) {
			dialogAlert.setText(getString(R.string.oed_std_test_subjective_submit_hint));
			dialogAlert.setYesBtnHandler(() -> submitAfterConfirm(img));
			dialogAlert.setNoBtnHandler(() -> hideAlertDialog());
			dialogAlert.setVisibility(View.VISIBLE);
			dialogAlert.bringToFront();

			// A relayout and redraw are requested so that the alert brought to the front is
			// actually shown above the board.
			layoutRoot.requestLayout();
			layoutRoot.invalidate();
		}else {
			submitBoardContentObs(img).subscribe(OEdBlankboardActivity::onSubmitDone, OEdBlankboardActivity::logSubmitError);
		}
	}

	/**
	 * Hides the alert before starting the submit chain so the progress widget is not covered.
	 */
	final void submitAfterConfirm(Bitmap img) {
		dialogAlert.setVisibility(View.GONE);
		submitBoardContentObs(img).subscribe(OEdBlankboardActivity::onSubmitDone, OEdBlankboardActivity::logSubmitError);
	}

	static void onSubmitDone(BoardContentDTO boardContentDTO) {

	}

	static void logSubmitError(Throwable t) {
		Log.w(TAG, t);
	}

	final void hideAlertDialog() {
		dialogAlert.setVisibility(View.GONE);
	}

	/**
	 * Writes the board image to a new JPEG and returns its path as RESULT_OK under
	 * request_key_local_image_file_path. If the file cannot be created, it reports the error and
	 * returns without finishing, so the board stays open.
	 */
	final void submitToLocalFile(Bitmap img, boolean prompt) {
		File imageFile;
		Ref<String> refStorageFile = new Ref<>();

		try {
			imageFile = MediaUtils.createMediaFile(refStorageFile, "IMG_", ".jpeg");
		} catch (Exception e) {
			Log.w(TAG, e);
			SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_qa_fail_to_create_image_file",
					String.format("Base dir: %s, error: %s", refStorageFile.getValue(), ExceptionUtils.stackTraceToString(e)));
			return;
		}

		FileUtils.saveBitmapToFile(img, imageFile.getAbsolutePath());

		Intent intent = new Intent();
		intent.putExtra("request_key_local_image_file_path", imageFile.getAbsolutePath());
		setResult(RESULT_OK, intent);

		removeBlankBoardFrag();
		finish();
	}

	/**
	 * 根据不同脏数据加载事件规则设置不同处理handler.
	 * @param reloadHandler
	 */
	@SuppressLint("SwitchIntDef")
	private void doReloadWithHandler(BlankBoardSetting.ReloadHandler reloadHandler) {
		// Maps the setting's reload mode onto the fragment; the disable mode sets no handler.
		switch (reloadHandler) {
			case BOARD_ENABLE_RELOAD:
				frag.enableReload();
				frag.setReloadHandler(this::reloadBoard);
				break;
			case BOARD_DISABLE_RELOAD:
				frag.disableReload();
				break;
			default:
				break;
		}
	}

	/**
	 * Reloads with null saved content, so onBoardSessionLoaded draws the server board again after
	 * startLoadingAndReset has cleared the fragment at subscription.
	 */
	final void reloadBoard() {
		loadBoardSessionObs(null)
				.doOnSubscribe(OEdBlankboardActivity.this::startLoadingAndReset)
				.subscribe(OEdBlankboardActivity::onReloadDone, OEdBlankboardActivity::logReloadError);
	}

	final void startLoadingAndReset() {
		startLoading();
		resetBlankBoardFrag(null);
	}

	static void onReloadDone(BoardSessionDetailsForStudentDTO boardSessionDetailsForStudentDTO) {

	}

	static void logReloadError(Throwable t) {
		Log.w(TAG, t);
	}

	/****************************************************************************************
	 *				// Blankboard 附件相关方法
	 ****************************************************************************************/

	/**
	 * 设置附件事件处理
	 */
	private void initAttachmentHandler() {
		// Existing attachment views are cleared before the new handler is set, so that views from
		// a previous configuration do not stay on the board.
		frag.cleanAttachment();
		// Routes the fragment's four attachment sources: writing pad and video open activities
		// whose results arrive in onActivityResult, audio only initializes the recorder helper,
		// and a picked file is uploaded with the placeholder flag on.
		frag.setHandlerAttachment(new BlankboardAttachmentHandler() {

			@Override
			public void handleWritingPad() {
				captureWritingPad();
			}

			@Override
			public void handleAudioRecord() {
				audioRecorderHelper.init();
			}

			@Override
			public void handleResourceFileAttachment(String resFilePath, boolean compress) {
				handleAttachment(resFilePath, compress, true);
			}

			@Override
			public void handleVideoRecord() {
				captureVideoToAdd();
			}

		});
	}

	/**
	 * Always sends the session id and question type 2; QUESTIONID is added only when the current
	 * subjective test has a question.
	 */
	private void captureWritingPad() {
		Intent intent = new Intent(OEdBlankboardActivity.this,WritingPad.class);
		intent.putExtra("SESSIONID", boardSessionId);
		intent.putExtra("QUESTIONTYPE", 2);

		SubjectiveTestDTO subjectiveTestDTO = AppContext.getSubjTest();
		if (subjectiveTestDTO != null) {
			SubjectiveQuestionDTO subjectiveQuestionDTO = subjectiveTestDTO.getQuestion();
			if (subjectiveQuestionDTO != null) {
				intent.putExtra("QUESTIONID", subjectiveQuestionDTO.getId());
			}
		}
		startActivityForResult(intent, REQUEST_CODE_WRITING_PAD);
	}

	/**
	 * 启动视频录制Activity，视频文件路径在onActivityResult中获取
	 */
	private void captureVideoToAdd() {
		// The file created here only decides whether recording starts; the recorded path comes
		// back in onActivityResult under intent_extra_video_capture_target.
		File videoFile = null;
		Ref<String> refStorageFile = new Ref<>();
		try {
			videoFile = MediaUtils.createMediaFile(refStorageFile, "VID_", ".mp4");
		} catch (Exception e) {
			Log.w(TAG, e);
			SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_fail_to_create_video_file",
					String.format("Base dir: %s, error: %s", refStorageFile.getValue(), ExceptionUtils.stackTraceToString(e)));
		}

		if (videoFile != null) {
			Intent intent = new Intent(this, VideoRecordActivity.class);
			startActivityForResult(intent, REQUEST_CODE_CAPTURE_VIDEO);
		} else {
			OEdToastUtils.warn(AppContext.getInstance(), R.string.failed_to_create_video_file);
		}
	}

	/**
	 * 添加附加项方法
	 * @param resFilePath
	 *            资源文件路径
	 */
	public void handleAttachment(String resFilePath, boolean compress, boolean useResPlaceholder) {
		// Public entry point for uploading a new attachment; there is no earlier attachment to
		// replace.
		handleAttachment(resFilePath, compress, useResPlaceholder, null);
	}

	/**
	 * 当附件item已经存在时，点击“＋”上传新的文件则需要先将之前的文件删除
	 * @param resFilePath
	 * @param useResPlaceholder
	 */
	private void handleAttachment(String resFilePath, boolean compress, boolean useResPlaceholder, BoardContentResourceDTO attachToRemove) {
		// Uploads the file asynchronously; the callback receives the resource, or null, which is
		// ignored.
		OEdResUploadAsyncTask resUploadTask = new OEdResUploadAsyncTask(this,resFilePath,compress, useResPlaceholder);
		resUploadTask.setCallback(new OEdResUploadAsyncTask.UploadResourceCallBack() {
			@Override
			public Object cb(ResourceDTO res) {
				if(res != null) {
					// A replacement removes the old attachment only when the new md5 differs.
					// Re-uploading an unchanged file keeps the old item, and its md5 is then found
					// in the map, so the warning is shown instead of adding a duplicate.
					if(attachToRemove != null && !attachToRemove.getResourceUUID().equalsIgnoreCase(res.getMd5())) {
						removeAttachment(mapAttachmentViews.get(attachToRemove.getResourceUUID()), attachToRemove);
					}
					if (!mapAttachmentViews.containsKey(res.getMd5())) {
						onAttachmentUploaded(res);
					}else {
						OEdToastUtils.warn(getApplicationContext(), R.string.oed_std_upload_attachment_warn_after_download_and_edit);
					}
				}
				return null;
			}
		});
		resUploadTask.execute();
	}

	private BoardContentResourceDTO convertResourceToBoardContentResource(ResourceDTO res) {
		return convertResourceToBoardContentResource(res, false);
	}

	/**
	 * isBoard is true only for the uploaded board snapshot, which gets no resource name;
	 * createTime is the moment of conversion, shown later as hour and minute on the item.
	 */
	private BoardContentResourceDTO convertResourceToBoardContentResource(ResourceDTO res, boolean isBoard) {
		BoardContentResourceDTO resourceDTO = new BoardContentResourceDTO();
		resourceDTO.setResourceUUID(res.getMd5());
		if(!isBoard) {
			resourceDTO.setResourceName(res.getResourceName());
		}
		resourceDTO.setBoard(isBoard);
		resourceDTO.setFileType(res.getFileType());
		resourceDTO.setSuffix(res.getSuffix());
		resourceDTO.setId(res.getId());
		resourceDTO.setCreateTime(System.currentTimeMillis());
		return resourceDTO;
	}

	private void onAttachmentUploaded(ResourceDTO res) {
		// 将resourceDTO转换为contentBodyDTO中的resourceDTO并添加到contentBodyDTO中
		BoardContentResourceDTO resourceDTO = convertResourceToBoardContentResource(res);
		onAttachmentUploaded(resourceDTO);
	}

	private void onAttachmentUploaded(BoardContentResourceDTO resourceDTO) {
		// The body is created lazily the first time an attachment is added without a loaded body.
		if (contentBodyDTO == null) {
			contentBodyDTO = new BoardContentBodyDTO();
		}
		// The name is made unique before it goes into the list and the name set, so the set holds
		// the final name.
		checkResourceNameUniq(resourceDTO, "", 0);
		contentBodyDTO.getResources().add(resourceDTO);
		contentBodyResNameSet.add(resourceDTO.getResourceName());

		addAttachment(resourceDTO);
		// Any completed upload ends an active audio recorder session.
		if(audioRecorderHelper.isInit()) {
			audioRecorderHelper.destroy();
		}
	}

	/**
	 * Tries the plain name, then name(1), name(2) and so on, keeping the base name each time.
	 * Example: with "note" and "note(1)" taken, the result is "note(2)". The recursion depth
	 * equals the number of taken variants.
	 */
	private void checkResourceNameUniq(BoardContentResourceDTO resourceDTO, String numSuffix, int num) {
		boolean exist = contentBodyResNameSet.contains(resourceDTO.getResourceName() + numSuffix);
		if(exist) {
			String tempNumSuffix = "(" + (++num) + ")";
			checkResourceNameUniq(resourceDTO, tempNumSuffix, num);
		}else {
			resourceDTO.setResourceName(resourceDTO.getResourceName() + numSuffix);
		}
	}


	/**
	 * Stores the fragment's current image as the original for this session; submitOrUseCache later
	 * compares the submitted image with it to decide whether a new upload is needed.
	 */
	final void saveOriginalSnapshot() {
		Bitmap bitmap = frag.getSnapshotBitmap();
		if (bitmap != null) {
			AppContext.getInstance().setOriginalTestSnapshot(bitmap, boardSessionId);
		}
	}


	/**
	 * Passed to BlankboardUtils as buildBlankBoardAction to restore the drawing and then rebuild
	 * the attachments.
	 */
	final void restoreBoardAndAttachments(SketchPadViewDTO sketchPadViewDTO, BoardContentBodyDTO boardContentBodyDTO) {
		frag.restoreBoardContent(sketchPadViewDTO);
		buildAttachment(boardContentBodyDTO);
	}

	private void buildAttachment(BoardContentBodyDTO boardContentBodyDTO) {
		// 清理已有附件
		clearAttachment();

		// The given body replaces contentBodyDTO even when it is null, and the name set is rebuilt
		// only from its resources.
		contentBodyDTO = boardContentBodyDTO;
		contentBodyResNameSet.clear();
		if(boardContentBodyDTO == null || boardContentBodyDTO.getResources().isEmpty()) return;
		for (BoardContentResourceDTO resource : boardContentBodyDTO.getResources()) {
			contentBodyResNameSet.add(resource.getResourceName());
			addAttachment(resource);
		}
	}

	/**
	 * Popup for office attachments: upload replaces this attachment with the local copy of the
	 * file, and open either opens that file or downloads it first from the resource URL.
	 */
	private void showPopupWindow(BoardContentResourceDTO res, int[] location) {
		String fileName = res.getResourceName() + "." + res.getSuffix();
		final AttachmentPopupWindow attachmentPopupWindow = new AttachmentPopupWindow(this, fileName,
				new AttachmentPopupWindow.onAttachPopupClickListener() {

					@Override
					public void uploadFile() {
						// If there is no local copy, the user is warned instead of uploading
						// anything.
						File file = OEdResourceUtils.getResouceFile(res.getResourceName(), res.getSuffix());
						if(file.exists()) {
							handleAttachment(file.getPath(), false, true, res);
						}else {
							OEdToastUtils.warn(getApplicationContext(), R.string.oed_std_upload_attachment_warn_after_download_and_edit);
						}
					}

					@Override
					public void openOrDownloadFile() {
						OEdResourceUtils.openOrDownloadResFile(res.getResourceName(), res.getSuffix(), OEdResourceUtils.getResUrl(getApiService(),res.getId(),false,false), true, OEdBlankboardActivity.this);
					}
				});
		frag.showPopupWindow(attachmentPopupWindow, location);
	}


	/**
	 * Removes the item view, the list entry, the map key and the name, so all four structures
	 * still describe the same set of attachments.
	 */
	private void removeAttachment(View attachmentView, BoardContentResourceDTO attach) {
		frag.removeAttachmentView(attachmentView);
		if(contentBodyDTO != null && contentBodyDTO.getResources() != null) {
			contentBodyDTO.getResources().remove(attach);
		}
		mapAttachmentViews.remove(attach.getResourceUUID());
		contentBodyResNameSet.remove(attach.getResourceName());
	}

	/**
	 * 为附件创建item视图，并按资源UUID记录在mapAttachmentViews中
	 * @param attach
	 */
	private void addAttachment(BoardContentResourceDTO attach) {
		// The view is recorded under the resource UUID before its listeners are set, so
		// highlightAttachmentBorder can reach it.
		View attachmentView = LayoutInflater.from(this).inflate(R.layout.view_oed_board_attachment_item_list, null);
		mapAttachmentViews.put(attach.getResourceUUID(), attachmentView);
		SmartImageView ivAttachmentSnapshot = (SmartImageView) attachmentView.findViewById(R.id.ivAttachmentSnapshot);
		ImageView ivDelete = (ImageView) attachmentView.findViewById(R.id.ivDelete);
		OEdTextView dateView = (OEdTextView) attachmentView.findViewById(R.id.tvDatetime);
		final ImageView playView = (ImageView) attachmentView.findViewById(R.id.ivPlay);

		dateView.setText(DateUtils.getHourAndMinute(attach.getCreateTime()));
		boolean isVideo = false, isOffice = false, isAudio = false;
		final boolean isExternal = BooleanUtils.isTrue(attach.isExternal());
		// Video items, except swf, show a play icon and a thumbnail from the snapshot URL when
		// external or from the server otherwise; audio shows a speaker icon, office a server
		// thumbnail, and every other type a generic icon.
		switch (attach.getFileType()) {
			case "video":
				isVideo = !attach.getSuffix().equalsIgnoreCase("swf");
				ivAttachmentSnapshot.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ivAttachmentSnapshot.setImageUrl(
						isExternal ? attach.getSnapshotUrl() :
								OEdResourceUtils.getMiddleImgThumbResUrl(getApiService(), attach));
				break;
			case "audio":
				isAudio = true;
				ivAttachmentSnapshot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				ivAttachmentSnapshot.setImageResource(R.drawable.speaker);
				break;
			case "office":
				isOffice = true;
				ivAttachmentSnapshot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				ivAttachmentSnapshot.setImageUrl(OEdResourceUtils.getMiddleImgThumbResUrl(getApiService(), attach.getId()));
				break;
			default:
				ivAttachmentSnapshot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				ivAttachmentSnapshot.setImageResource(R.drawable.file_type_known);
				break;
		}

		// Final copies of the type flags are made for the click lambda.
		final boolean isVideo1 = isVideo;
		final boolean isOffice1 = isOffice;
		final boolean isAudio1 = isAudio;
		playView.setVisibility(isVideo1 ? View.VISIBLE : View.INVISIBLE);

		ivDelete.setOnClickListener(view -> removeAttachmentOnClick(attachmentView, attach, view));
		attachmentView.setOnClickListener(view -> onAttachmentClicked(attach, isOffice1, isVideo1, isExternal, isAudio1, view));
		// Every attachment item is shown at 220 by 200 dp.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(220), dp(200));
		frag.addAttachmentView(attachmentView, params);
	}


	final void removeAttachmentOnClick(View attachmentView, BoardContentResourceDTO attach, View view) {
		removeAttachment(attachmentView, attach);
	}


	/**
	 * Highlights the clicked item, then opens it by type: office shows the popup at the view's
	 * screen location, video plays from the external URL or the server URL, audio plays from the
	 * cached media path, and anything else is opened or downloaded.
	 */
	final void onAttachmentClicked(BoardContentResourceDTO attach, boolean isOffice, boolean isVideo, boolean isExternal, boolean isAudio, View view) {
		highlightAttachmentBorder(attach.getResourceUUID());
		String url;
		if(isOffice) {
			int[] location = new int[2];
			view.getLocationOnScreen(location);
			showPopupWindow(attach, location);
		} else if(isVideo){
			if(isExternal){
				url = attach.getUrl();
			} else {
				url = OEdResourceUtils.getResUrl(getApiService(), attach, false, false);
			}
			openMediaPlayer(url, true);
		} else if(isAudio) {
			url = OEdResourceUtils.getCachedMediaPath(getApiService(), attach, false);
			openMediaPlayer(url, false);
		} else {
			OEdResourceUtils.openOrDownloadResFile(attach.getResourceName(), attach.getSuffix(),
					OEdResourceUtils.getResUrl(getApiService(), attach.getId(), false, false), true, this);
		}
	}

	/**
	 * Gives the matching UUID a dark border and every other item a light one.
	 */
	private void highlightAttachmentBorder(String resUUID) {
		Iterator<String> it = mapAttachmentViews.keySet().iterator();
		while (it.hasNext()) {
			String uuid = it.next();
			ImageView theView = (ImageView) mapAttachmentViews.get(uuid).findViewById(R.id.ivAttachmentSnapshot);
			if(uuid.equals(resUUID)) {
				theView.setBackgroundResource(R.drawable.bg_border_dark_gray);
			}else {
				theView.setBackgroundResource(R.drawable.bg_border_light_grey);
			}
		}
	}

	/**
	 * 设置收藏事件处理
	 */
	private void initFavouriteHandler() {
		// The favourite button is shown only when a board session exists.
		if(boardSessionId != 0) {
			frag.setShowFavourite(true);
		}else {
			frag.setShowFavourite(false);
		}

		frag.setHandlerFavourite(new BlankboardFavouriteToggle(this));
	}

    /**
     * 根据不同退出事件规则设置不同处理handler.
     * @param exitHandler
     */
	@SuppressLint("SwitchIntDef")
    private void doExitWithHandler(BlankBoardSetting.ExitHandler exitHandler) {
        // Maps the setting's exit mode onto the fragment; the only-finish mode records the
        // duration, the remove modes detach the fragment, and the reset mode also clears the
        // stored user bitmap.
        switch (exitHandler) {
            case BOARD_DISABLE_EXIT:
                frag.disableExit();
                break;
            case BOARD_EXIT_ONLY_FINISH:
                frag.enableExit();
                frag.setExitHandler(this::finishWithDuration);
                break;
            case BOARD_EXIT_FINISH_WITH_REMOVE:
                frag.enableExit();
                frag.setExitHandler(this::finishAndRemoveFrag);
                break;
            case BOARD_EXIT_FINISH_WITH_REMOVE_WITH_RESET:
                frag.enableExit();
                frag.setExitHandler(this::resetSessionAndFinish);
                break;
            default:
                break;
        }
    }

    final void finishWithDuration() {
		// Adds this visit's time to the session total. Example: startTime 10000 and now 70000 adds
		// 60000 ms.
		OEdCache.getInstance().increaseBy(String.format(BOARD_SESSION_DURATION_FORMAT, boardSessionId), System.currentTimeMillis() - startTime);
		finish();
	}

	final void finishAndRemoveFrag() {
		removeBlankBoardFrag();
		finish();
	}

	final void resetSessionAndFinish() {
		AppContext.setBoardSessionUserBitmap((Bitmap) null);
		removeBlankBoardFrag();
		finish();
	}

    private void clearAttachViewMap() {
        if (mapAttachmentViews != null) {
            mapAttachmentViews.clear();
        }
    }

	private void clearAttachmentCacheDirectory() {
		// Empties the presentresource cache directory; an IOException is only printed and does not
		// stop the caller.
		String cacheDirectory = FileUtils.buildFilePath(getApplicationContext(), new String[] { "/presentresource/" });

		try {
			org.apache.commons.io.FileUtils.cleanDirectory(new File(cacheDirectory));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Clears the fragment's attachment views, the view map and the cached files, in that order;
	 * the name set and contentBodyDTO are left untouched.
	 */
	private void clearAttachment() {
		frag.cleanAttachment();
		clearAttachViewMap();
		clearAttachmentCacheDirectory();
	}

    /**
     * 清空画板并重新加载图片资源
     * @param clearBoard
     */
    private void clearBoardAndAddImgRes(boolean clearBoard) {
        // When the flag is false, the board is kept as it is; otherwise it is cleared, and the
        // stored user bitmap, if there is one, is added back as its initial image.
        if (clearBoard) {
			frag.clearBoard();

            List<ImageResource> listImage = new ArrayList<>();
            ImageResource imageResource = AppContext.getBoardSessionUserBitmap();
            if (imageResource != null) {
                listImage.add(imageResource);
            }

			frag.addInitImageResources(listImage);
        }
    }

	/**
	 * 刷新题目标题显示
	 * 
	 * @param refershQuestion
	 */
	private void refreshQuestion(boolean refershQuestion) {
		frag.setShowQuestionTitle(refershQuestion);
		frag.refreshShowQuestionTitle();
	}

	/**
	 * 附加信息交互加载初始化数据
	 */
	private void refreshAttach(boolean enableAttach) {
		frag.enableAttach(enableAttach);
		frag.refreshAttach();
	}

	/**
	 * Every handler is nulled first, so a mode that reaches a default or disable case leaves no
	 * handler from a previous reset behind.
	 */
	private void resetBlankBoardFrag(String savedContent) {
		frag.setExitHandler(null);
		frag.setSubmitHandler(null);
		frag.setReloadHandler(null);
		frag.setHandlerAttachment(null);
		frag.setShowQuestionTitle(false);
		frag.setShowFavourite(false);
		frag.refreshShowQuestionTitle();

		frag.setLoadingHandler(OEdBlankboardActivity.this::startLoadingForReset);

		frag.setUnloadingHandler(OEdBlankboardActivity.this::finishLoadingForReset);

		frag.setEventHandler(OEdBlankboardActivity::reportBoardEvent);

		// Stays 0 when there is no class session or its id is null; the custom submit handler
		// passes it on.
		long classSessionId = 0;
		if (AppContext.getClassSession() != null) {
			ClassSessionDTO clsSession = AppContext.getClassSession();
			Long courseId = clsSession.getCourseId();
			frag.setCourseId(courseId);

			if(clsSession.getId() != null) {
				classSessionId = clsSession.getId();
			}
		}

		doExitWithHandler(blankBoardSetting.getExitHandler());// 退出blankboard后的处理
		doReloadWithHandler(blankBoardSetting.getReloadHandler());// 是否设定画板有脏数据时重新加载的事件;当有脏数据时再次回到画板时是否试图重新加在标注资料
		doSubmitWithHandler(blankBoardSetting.getSubmitHandler(), classSessionId);// 是否设置画板提交/保存功能

		// 设置收藏按钮及处理
		initFavouriteHandler();
		// 设置标注画板附加项功能
		initAttachmentHandler();
		// 清理已有附件
		clearAttachment();
        // 恢复保存的画板内容，或清空画板
		if (StringUtils.isNullOrWhiteSpaces(savedContent)) {
			// Without saved content, the board is cleared according to the setting; with saved
			// content, it is restored together with contentBodyDTO through buildBlankBoardAction.
			clearBoardAndAddImgRes(blankBoardSetting.isClearBoard());
		}else {
			BlankboardUtils.initBlankBoard(savedContent, AppContext.getInstance(), contentBodyDTO, buildBlankBoardAction);
		}
		// 设置题板折叠面板状态
		frag.setCollapsePanelState(blankBoardSetting.isDisableCollapsePanel());

		refreshQuestion(blankBoardSetting.isRefreshQuestion());
		refreshAttach(blankBoardSetting.isEnableAttach());
	}


	final void startLoadingForReset() {
		startLoading();
	}

	final void finishLoadingForReset() {
		finishLoading();
	}

    /**
     * Forwards fragment events as support events under the given type.
     */
    static void reportBoardEvent(String type, String message) {
        SupportUtils.reportEvent(AppContext.getHttpUtils(), type, message);
    }

	/**
	 * 提交标注板书内容
	 * @param img 标注界面的截图
     * @return
     */
    private Observable<BoardContentDTO> submitBoardContentObs(final Bitmap img) {

        // The id is emitted on the IO thread, while doOnSubscribe runs on the main thread because
        // of the subscribeOn placed below it; later steps switch to IO for the network and back to
        // main for the UI.
        return Observable.create(new Observable.OnSubscribe<Long>() {

            @Override
            public void call(Subscriber<? super Long> subscriber) {
                subscriber.onNext(boardSessionId);
                subscriber.onCompleted();
            }
        })

                .subscribeOn(Schedulers.io())// 在IO线程发出board session id
                .doOnSubscribe(OEdBlankboardActivity.this::prepareProgress)

                .subscribeOn(AndroidSchedulers.mainThread())// 回到主线程显示progress bar
                .observeOn(Schedulers.io())// 回到IO线程处理接下来的网络调用

                .flatMap(OEdBlankboardActivity.this::buildSubmitDto)// 构建Submit Board Content DTO

                .flatMap(submitBoardContentDTO -> submitOrUseCache(img, submitBoardContentDTO))

                .observeOn(AndroidSchedulers.mainThread())// 回到主线程Dismiss Progress Dialog并处理结果

                .map(OEdBlankboardActivity.this::onSubmitSuccess)// 显示提交成功结果
                .doOnError(OEdBlankboardActivity.this::reportSubmitException);
    }

	final void prepareProgress() {
		prepareShowProgressWidget();
	}

	/**
	 * A null id yields a null DTO, which the later steps pass through unchanged. Otherwise the
	 * content body is serialized after the attachments from the original session are dropped.
	 */
	final Observable<SubmitBoardContentDTO> buildSubmitDto(Long boardSessionId) {
		if (boardSessionId == null) {
			return Observable.just(null);
		}

		SubmitBoardContentDTO submitDTO = new SubmitBoardContentDTO();
		submitDTO.setBoardSessionId(boardSessionId);
		submitDTO.setStudentId(AppContext.getUserState().getUid());

		if(contentBodyDTO != null) {
			// 当处于编辑标注派发原始附件状态时,对于没有修改的附件不做存储
			removeOrigAttachment(contentBodyDTO);
			submitDTO.setContentBody(JsonUtils.toJson(contentBodyDTO));
		}
		return Observable.just(submitDTO);
	}

	/**
	 * Skips the image upload when the compressed image equals the original snapshot and there is
	 * at least one attachment. Example: nothing drawn and one file attached gives a direct submit,
	 * while any drawing forces the upload path.
	 */
	final Observable<BoardContentDTO> submitOrUseCache(Bitmap img, SubmitBoardContentDTO submitBoardContentDTO) {
		if (submitBoardContentDTO == null) {
			return Observable.just(null);
		}

		Bitmap originalImage = AppContext.getInstance().getOriginalTestSnapshot(submitBoardContentDTO.getBoardSessionId());

		if (ImageUtils.compareBitmaps(ImageUtils.codec(img, 80), originalImage) && contentBodyDTO != null
				&& !contentBodyDTO.getResources().isEmpty()) {
			// Example: startTime 100000, now 160000, stored history 30000 gives a duration of
			// 90000; a first start of 20000 gives a fullDuration of 140000.
			long currentDuration = System.currentTimeMillis() - startTime;
			long historyDuration = OEdCache.getLongValue(String.format(BOARD_SESSION_DURATION_FORMAT, boardSessionId), 0l);
			long firstStartTime = OEdCache.getLongValue(String.format(BOARD_SESSION_START_FORMAT, boardSessionId), startTime);
			long fullDuration = (System.currentTimeMillis() - firstStartTime);

			submitBoardContentDTO.setDuration(currentDuration + historyDuration);
			submitBoardContentDTO.setFullDuration(fullDuration);
			return getFleafService().submitBoardContent(submitBoardContentDTO);
		}

		return submitBoardContent(img, submitBoardContentDTO);
	}

	/**
	 * Acts only on a non-null result: it clears the user bitmap and contentBodyDTO, removes the
	 * fragment and finishes with the dirty flag. A null result only ends the loading.
	 */
	final BoardContentDTO onSubmitSuccess(BoardContentDTO boardContentDTO) {
		finishLoading();
        if (boardContentDTO != null) {
			sendBroadcast(new Intent(INTENT_COM_OED_STD_SBJ_TEST_SUBMIT_BOARD));
			frag.disableSubmit();
			frag.refreshSubmitButton();
            OEdToastUtils.info(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_board_success_submit));
			AppContext.setBoardSessionUserBitmap((Bitmap) null);
			contentBodyDTO = null;
            // The submitted page is opened only outside a test session.
            if (blankBoardSetting.isToSbjTestBoardSubmittedActivity() && !inTmSession) {
                AppContext.toSbjTestBoardSubmittedActivity(boardContentDTO.getBoardSessionId(), !inTmSession);
            }

            removeBlankBoardFrag();

            setActivityIsDirty(true);
            finish();
        }
		return boardContentDTO;
	}

	/**
	 * Records the HTTP exception, then posts the error toast to the UI thread because the error
	 * may arrive on another thread.
	 */
	final void reportSubmitException(Throwable e) {
		HttpExpEvent httpExpEvent = new HttpExpEvent();
		httpExpEvent.setTimestamp(new Timestamp(System.currentTimeMillis()));
		httpExpEvent.setException(ExceptionUtils.stackTraceToString(e));
		SupportUtils.addNewHttpException(httpExpEvent);
		getRootLayout().post(OEdBlankboardActivity.this::showSubmitError);
	}

	final void showSubmitError() {
		closeProgressWidget();
		OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_board_error_submit));
	}

	private void prepareShowProgressWidget() {
		createUploadProgressBus();
		showUploadProgressDialog();
	}

	/**
	 * Completes the previous bus so that its subscription ends before a new one is sampled into
	 * the widget.
	 */
	private RxBus<Integer> createUploadProgressBus() {
		if (uploadProgressBus != null) {
			uploadProgressBus.onCompleted();
		}
		uploadProgressBus = new RxBus<>();
		uploadProgressBus.toObserverable()
				.sample(100, TimeUnit.MILLISECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.compose(EventUtils.applyBindView(progressWidget))
				.subscribe(this::updateProgress, OEdBlankboardActivity.this::handleProgressError);
		return uploadProgressBus;
	}

	final void updateProgress(Integer progress) {
		progressWidget.updateUploadProgress(progress);
	}

	final void handleProgressError(Throwable e) {
		handleError(e);
	}

	/**
	 * Resets the widget and starts its automatic increase, so it moves even before real upload
	 * progress arrives.
	 */
	private void showUploadProgressDialog() {
		progressWidget.setVisibility(View.VISIBLE);
		progressWidget.reset();
		progressWidget.autoIncreaseProcess();
		progressWidget.bringToFront();

		layoutRoot.requestLayout();
		layoutRoot.invalidate();
	}

	private void closeProgressWidget() {
		progressWidget.onComplete();
		progressWidget.setVisibility(View.GONE);
	}

	/**
	 * remove original attachment in the resource list
	 */
	private void removeOrigAttachment(BoardContentBodyDTO boardContentBodyDTO) {
		if (boardContentBodyDTO == null || boardContentBodyDTO.getResources() == null || boardContentBodyDTO.getResources().isEmpty())
			return;

		BoardSessionDTO boardSessionDTO = AppContext.getBoardSession();
		if (boardSessionDTO == null || StringUtils.isNullOrWhiteSpaces(boardSessionDTO.getContentBody()))
			return;

		BoardContentBodyDTO origBoardContentBody = ConvertUtils.fromJson(boardSessionDTO.getContentBody(), BoardContentBodyDTO.class);
		if (origBoardContentBody == null)
			return;

		boardContentBodyDTO.setResources($.filter(boardContentBodyDTO.getResources(), newBoardRes -> isNotInOriginal(origBoardContentBody, newBoardRes)));
	}

	static Boolean isOtherResource(BoardContentResourceDTO r, BoardContentResourceDTO res) {
		return !res.getResourceUUID().equalsIgnoreCase(r.getResourceUUID());
	}

	/**
	 * True when every original resource has a different UUID from r; an empty original list gives
	 * true.
	 */
	static Boolean isNotInOriginal(BoardContentBodyDTO origBoardContentBody, BoardContentResourceDTO r) {
		return $.all(origBoardContentBody.getResources(), res -> isOtherResource(r, res));
	}

	/**
	 * 上传板书截图后提交板书内容
	 * 
	 * @return
	 */
	private Observable<BoardContentDTO> submitBoardContent(Bitmap bitmap, SubmitBoardContentDTO submitBoardContentDTO) {
		// The request body reports the upload progress to the bus as it is written.
		RequestBody imageUriRequestBody = BlankboardUtils.buildProgressRequestBodyForBitmap(bitmap,OEdBlankboardActivity.this::sendUploadProgress);
		return BlankboardUtils.uploadBoardImage(getApiService(), imageUriRequestBody)
				.map(resourceDTO -> addUploadedResource(submitBoardContentDTO, resourceDTO))
				.flatMap(OEdBlankboardActivity.this::submitWithDuration);
	}

	final void sendUploadProgress(int progress) {
		uploadProgressBus.send(progress);
	}

	/**
	 * Inserts the snapshot resource at index 0 only for the serialized body, then removes it, so
	 * contentBodyDTO keeps only the user's attachments for later submits.
	 */
	final SubmitBoardContentDTO addUploadedResource(SubmitBoardContentDTO submitBoardContentDTO, ResourceDTO resourceDTO) {
		if (contentBodyDTO == null) {
			contentBodyDTO = new BoardContentBodyDTO();
		}

		BoardContentResourceDTO boardRes = convertResourceToBoardContentResource(resourceDTO, true);
		contentBodyDTO.getResources().add(0, boardRes);

		removeOrigAttachment(contentBodyDTO);
		submitBoardContentDTO.setContentBody(JsonUtils.toJson(contentBodyDTO));
		contentBodyDTO.getResources().remove(boardRes);
		return submitBoardContentDTO;
	}

	/**
	 * Uses the same duration rule as the direct-submit branch: this visit plus the stored history,
	 * and fullDuration measured from the first stored start.
	 */
	final Observable<BoardContentDTO> submitWithDuration(SubmitBoardContentDTO submitBoardContentDTO) {
		long currentDuration = System.currentTimeMillis() - startTime;
		long historyDuration = OEdCache.getLongValue(String.format(BOARD_SESSION_DURATION_FORMAT, boardSessionId), 0l);
		long firstStartTime = OEdCache.getLongValue(String.format(BOARD_SESSION_START_FORMAT, boardSessionId), startTime);
		long fullDuration = (System.currentTimeMillis() - firstStartTime);

		submitBoardContentDTO.setDuration(currentDuration + historyDuration);
		submitBoardContentDTO.setFullDuration(fullDuration);
		return getFleafService().submitBoardContent(submitBoardContentDTO);
	}

	/****************************************************************************************
	 *			// BoardSession相关
	 ****************************************************************************************/

	static class LoadBoardSessionResult {
		/**
		 * Accumulator shared by the steps of one load chain; details are always set, while the
		 * sketch pad or the image lists are set depending on inTmSession.
		 */
		public BoardContentBodyDTO contentBodyDTO;
		public BoardSessionDetailsForStudentDTO details;// 防止接下来的操作需要该信息;
		public SketchPadViewDTO sketchPadViewDTO;
		public List<ImageResource> listImgRes;
		public List<PositionDetails> listPosDetails;
	}

    /**
     *  从服务器端拉取board的原始数据和图片加以显示，获取数据表示为subjetiveTest
     *
     */
    private Observable<BoardSessionDetailsForStudentDTO> loadBoardSessionObs(String savedContentString) {
		// A new accumulator is made for each load, so a retry or reload never sees data from an
		// earlier load.
		LoadBoardSessionResult boardSession = new LoadBoardSessionResult();

		// Order of steps: details, favourite flag, session setup, image download and merge, then
		// drawing on the main thread; the chain ends with the activity's destroy event, and errors
		// lead to the retry dialog.
		return getFleafService().loadBoardSessionDetails(boardSessionId, AppContext.getUserState().getUid())
				.subscribeOn(Schedulers.io())

				.doOnSubscribe(OEdBlankboardActivity.this::startLoadingForLoad)//开始加载前显示loading对话框

				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(Schedulers.io())

				.flatMap(OEdBlankboardActivity.this::loadFavouriteQuestions)

				.map(OEdBlankboardActivity::applyFavourite)

				.map(details -> prepareBoardSession(boardSession, details))//处理附件信息BoardSessionDetailsForStudentDTO的相关相信

                .flatMap(OEdBlankboardActivity.this::loadResourceImages)//下载题目资源图片

                .map(images -> mergeImageResources(boardSession, images))//组合处理刚刚得到的相关数据

				.observeOn(AndroidSchedulers.mainThread())

				.map(result -> onBoardSessionLoaded(savedContentString, result))//加载出来的相相关活动处理

				.compose(bindUntilEvent(ActivityEvent.DESTROY))

				.doOnError(throwable -> onBoardSessionLoadError(savedContentString, throwable));

    }//获取板书数据

    final void startLoadingForLoad() {
        startLoading();
    }

    /**
     * 将板书详情与收藏题目列表组合为Pair
     */
    final Observable<Pair> loadFavouriteQuestions(BoardSessionDetailsForStudentDTO details) {
        // combineLatest with a single-item source emits once the favourite list arrives, pairing
        // it with the details.
        return Observable.combineLatest(Observable.just(details), getRayService()
                .getFavouriteQuestions(details.getSubjectiveTest().getId(),
                        AppContext.getUserState().getUid()), Pair::create);
	}

	/**
	 * A non-empty favourite list marks the question as favourite, while null or empty clears the
	 * mark.
	 */
	static BoardSessionDetailsForStudentDTO applyFavourite(Pair pair) {
		if (pair.second != null && ((List) pair.second).size() > 0) {
			((BoardSessionDetailsForStudentDTO) pair.first).getSubjectiveTest().getQuestion().setFavourite(true);
		} else {
			((BoardSessionDetailsForStudentDTO) pair.first).getSubjectiveTest().getQuestion().setFavourite(false);
		}
		return (BoardSessionDetailsForStudentDTO) pair.first;
	}

    /**
     * 4.1 处理画板相关原始数据加载
     *
     * @param details
     * @return
     */
	final List<String> prepareBoardSession(LoadBoardSessionResult boardSession, BoardSessionDetailsForStudentDTO details) {
        // 用于获取Test题目中图片资源
		List<String> listUUUIDs = new ArrayList<>();

        // 如果对应板书session不为null,那么将其提交的板书session设置到当前App的板书session
        if (details.getSession() != null) {
            // Session data is published to AppContext, where removeOrigAttachment and
            // captureWritingPad read it later.
            AppContext.setBoardSession(details.getSession());
        }

        // 如果对应标注session不为null,那么将其设置到当前App的标注session和subjective test
        if (details.getSubjectiveTestSession() != null) {
            AppContext.setTestSession(details.getSubjectiveTestSession());
            AppContext.setSubjTest(details.getSubjectiveTest());
		}

		boardSession.details = details;

		// 设置画板Attachment Content String
		if (details.getSession() != null && details.getSession().getContentBody() != null) {
			boardSession.contentBodyDTO= JsonUtils.fromJson(details.getSession().getContentBody(), BoardContentBodyDTO.class);
		}

		// In a test session, the question resources' md5 values are gathered for download and an
		// empty image list is prepared; otherwise the stored sketch pad is parsed and its widget
		// bitmaps are loaded.
		if(inTmSession) {
			// 在考试调用板书时背景相关信息
			SubjectiveTestDTO sbjTest = AppContext.getSubjTest();
			if(sbjTest.getQuestion() != null) {
                List<ResourceDTO> resources = sbjTest.getQuestion().getResources();
                if (resources != null && !resources.isEmpty()) {
                    List<ImageResource> listImgRes = new ArrayList<>();
                    for (ResourceDTO resource : resources) {
                        listUUUIDs.add(resource.getMd5());
                    }
					boardSession.listImgRes = listImgRes;
					boardSession.listPosDetails = sbjTest.getQuestion().getPositionDetails();
                }
			}
		}else {
			//此处就是得到板书数据，之后需要进行反解析成相关数据进行操作
			String boardContent = details.getSession().getBaseBoardContent();
			SketchPadViewDTO viewDTO = JsonUtils.fromJson(boardContent, SketchPadViewDTO.class);
			try {
				BitmapUtil.loadBitmapWidgets(viewDTO);
			} catch (Exception e) {
				SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_load_widget_bitmap_failed",
						"Failed to load widget bitmap: " + ExceptionUtils.stackTraceToString(e));
				// The rethrow sends the chain to onBoardSessionLoadError, which shows the retry
				// dialog.
				throw new RuntimeException(e);
			}
			boardSession.sketchPadViewDTO = viewDTO;
		}

		return listUUUIDs;
	}

	/**
	 * 4.2 加载Blank Board中图片资源
	 * 
	 * @param uuids
	 * @return
	 */
    final Observable<List<ImageResource>> loadResourceImages(List<String> uuids) {

        // concat keeps the images in uuid order and toList emits them as one list; no uuids gives
        // an empty list.
        final List<Observable<ImageResource>> listBitmaps = new ArrayList<>();// 每个资源图片对应的加载Observable
		CollectionUtils.forAllDo(uuids, uuid -> loadResourceImage(listBitmaps, uuid));
        return Observable.concat(Observable.from(listBitmaps)).toList();// 使用Observable:concat functions方法合并结果
    }

	final void loadResourceImage(List<Observable<ImageResource>> listBitmaps,String uuid){
		String url = OEdResourceUtils.getResUrl(getApiService(), uuid, true, true);// 通过uuid得到资源图片的url
		Observable<ImageResource> imgOb = AppContext.getImageService().getImage(url)
				.map(bmp -> toImageResource(url,uuid,bmp));
		listBitmaps.add(imgOb);
	}

	static ImageResource toImageResource(String url,String uuid, Bitmap img) {
		return new ImageResource(img, url, uuid);
	}

	/**
	 * Only the test-session branch yields images, and that branch also created listImgRes, so
	 * addAll has a list to fill.
	 */
	static LoadBoardSessionResult mergeImageResources(LoadBoardSessionResult boardSession, List<ImageResource> imgReses) {
		if (!imgReses.isEmpty()) {
			boardSession.listImgRes.addAll(imgReses);
		}
		return boardSession;
	}

    /**
     * Always closes the alert and refreshes the favourite and submit buttons; board drawing, the
     * snapshot exit and the panel setup happen only when the setting draws content from the
     * server.
     */
    final BoardSessionDetailsForStudentDTO onBoardSessionLoaded(String savedContentString,
                                                                LoadBoardSessionResult result) {
		// 处理加载完成的BoardSession数据
		dialogAlert.setVisibility(View.GONE);
        finishLoading();
		// 刷新收藏按钮
		frag.refreshFavouriteButton();

        frag.refreshSubmitButton();
		frag.setFavourite(result.details.getSubjectiveTest().getQuestion().getFavourite());

		if (!blankBoardSetting.isDrawboardcontentfromserver()) {
			return result.details;
		}

		// 如果不是Blank Board App内部保存的状态,即首次启动Blank Board
		if(StringUtils.isNullOrWhiteSpaces(savedContentString)) {
			// Saved content was already restored by the reset, so the server board is drawn only
			// on a fresh start.
			drawBlankBoardFromServer(result);
		}

            // In snapshot mode the activity finishes right after drawing, without an animation,
            // and reports itself as dirty.
            if (generateSnapshot) {
                setActivityIsDirty(true);
                finish();

                overridePendingTransition(0, 0);
            }

            // Submit and reload are enabled here whatever the setting chose, once the server
            // content has been handled.
            frag.enableSubmit();
            frag.refreshSubmitButton();

            frag.enableReload();
            frag.refreshReloadButton();

            frag.setShowQuestionTitle(false);
            frag.refreshShowQuestionTitle();
            initCollapsePanel(result);
        return result.details;
	}

    /**
     * Records the exception, then shows the retry dialog on the UI thread with the same saved
     * content.
     */
    final void onBoardSessionLoadError(String savedContentString, Throwable e) {
		// 异常上报
		HttpExpEvent httpExpEvent = new HttpExpEvent();
		httpExpEvent.setTimestamp(new Timestamp(System.currentTimeMillis()));
		httpExpEvent.setException(ExceptionUtils.stackTraceToString(e));
		SupportUtils.addNewHttpException(httpExpEvent);

		getRootLayout().post(()-> showRetryDialog(savedContentString));
	}

	/**
	 * The No button is hidden, so the only choice is to retry; retryLoad shows it again for later
	 * uses of the alert.
	 */
	final void showRetryDialog(String savedContentString) {
		finishLoading();

		dialogAlert.setText(getString(R.string.oed_std_board_retry_reload));
		dialogAlert.setYesBtnHandler(() -> retryLoad(savedContentString));
		dialogAlert.setNoBtnHandler(() -> hideAlertDialogAfterRetry());
		dialogAlert.hideNoBtn();
		dialogAlert.setVisibility(View.VISIBLE);
		dialogAlert.bringToFront();
		layoutRoot.requestLayout();
		layoutRoot.invalidate();
	}

	/**
	 * Retries the whole load; the fragment is reset with the saved content at subscription, just
	 * as on create.
	 */
	final void retryLoad(String savedContentString) {
		dialogAlert.showNoBtn();
		dialogAlert.setVisibility(View.GONE);
        loadBoardSessionObs(savedContentString)
                .doOnSubscribe(() -> resetWithSavedContent(savedContentString))
				.subscribe(OEdBlankboardActivity::onRetryLoaded, OEdBlankboardActivity::logRetryError);
	}

	final void resetWithSavedContent(String savedContentString) {
		startLoading();
		resetBlankBoardFrag(savedContentString);
	}

	static void onRetryLoaded(BoardSessionDetailsForStudentDTO boardSessionDetailsForStudentDTO) {

	}

	static void logRetryError(Throwable t) {
		Log.w(TAG, t);
	}

	final void hideAlertDialogAfterRetry() {
		dialogAlert.setVisibility(View.GONE);
	}

	/**
	 * 加载画板中原始数据
	 * 
	 * @param result
	 */
	private void drawBlankBoardFromServer(LoadBoardSessionResult result) {
		// A server session with parsed content restores the board and stores the original
		// snapshot; a test session rebuilds it from the question images and positions instead. In
		// any other case nothing is drawn.
		if(result.details.getSession() != null && result.sketchPadViewDTO != null) {
			BlankboardUtils.initBlankBoard(result.sketchPadViewDTO, AppContext.getInstance(), result.contentBodyDTO,
					buildBlankBoardAction, generateOrigBoardSnapshotAction);
		}else if(inTmSession) {
			// 处理考试画板逻辑
			frag.clearBoard();
			if(result.listImgRes != null && !result.listImgRes.isEmpty()) {
				frag.addInitImageResources(result.listImgRes);
			}
			if(result.listPosDetails != null && !result.listPosDetails.isEmpty()) {
				frag.setPositionDetails(result.listPosDetails);
			}
			frag.loadInitContent();
			generateOrigBoardSnapshotAction.call();
		}
	}

	/**
	 * 构建版面的CollapsedPanel
	 */
	private void initCollapsePanel(LoadBoardSessionResult result) {
        // 题目内容为不可见字符时隐藏题板
		if (result.details.getSubjectiveTestSession() == null || result.details.getSubjectiveTest() == null
                || (result.details.getSubjectiveTest().getIsTemp() != null && result.details.getSubjectiveTest().getIsTemp())
                || result.details.getSubjectiveTest().getQuestion() == null
                || HtmlUtils.isNoneVisibleHtmlContent(result.details.getSubjectiveTest().getQuestion().getQuestion())) {
            // The panel is disabled when the test session, test or question is missing, when the
            // test is temporary, or when the question HTML has no visible content.
            frag.disableCollapsePanel();
            frag.refreshCollapsePanel();
        } else {
            frag.enableCollapsePanel();
            frag.refreshCollapsePanel();

            // 设置原始习题
            setCollapseContent(result);
        }
	}

	/**
	 * Builds the collapsed question view: one styled HTML text view in a vertical container, with
	 * the same touch listener on both.
	 */
	private void setCollapseContent(LoadBoardSessionResult result) {
		final SubjectiveQuestionDTO question = result.details.getSubjectiveTest().getQuestion();
		LinearLayout contentContainer = new LinearLayout(this);
		contentContainer.setOrientation(LinearLayout.VERTICAL);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.gravity = Gravity.LEFT;

		OEdTouchImageTextView textView = new OEdTouchImageTextView(this);
		textView.setTypeface(FontUtils.getNotoFont(this));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize(24));
		textView.setTextColor(Color.rgb(0x33, 0x33, 0x33));
		// 支持内嵌图片的试图组件设置
		textView.setTouchableHtmlText(StringUtils.trimTrailingWhitespace(question.getQuestion()).toString());
		contentContainer.addView(textView, lp);

		// onDown returns true so the detector receives the rest of the gesture; a double tap opens
		// the question fullscreen, while single taps are not consumed.
		View.OnTouchListener listener = new View.OnTouchListener() {
			GestureDetector gestureDetector = new GestureDetector(OEdBlankboardActivity.this,
					new GestureDetector.SimpleOnGestureListener() {
						@Override
						public boolean onDown(MotionEvent e) {
							return true;
						}
						@Override
						public boolean onSingleTapConfirmed(MotionEvent e) {
							return false;
						}
						@Override
						public boolean onDoubleTap(MotionEvent e) {
							Intent intent = new Intent(OEdBlankboardActivity.this,
									OEdSubjTestQuestionFullscreenActivity.class);
							intent.putExtra("subjective_test_question_content", question.getQuestion());
							intent.putExtra("subjective_test_title", result.details.getSubjectiveTest().getName());
							startSvcAwareActivity(intent);
							overridePendingTransition(0,0);
							return true;
						}
					});

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return gestureDetector.onTouchEvent(event);
			}
		};
		contentContainer.setOnTouchListener(listener);
		textView.setOnTouchListener(listener);
		frag.setCollapseContent(contentContainer);
	}

	/****************************************************************************************
	 *		// Board Session结束时判断是否该自动提交一份
	 ******************************************************************************************/
	final Observable<String> onBoardSessionEndObs(final android.content.Intent intent, String msgId) {
		// In a test session with auto submit, the board is always submitted; otherwise the
		// broadcast must name this session and set the auto-submit flag.
		final boolean autoSubmitForTmSession = inTmSession && blankBoardSetting.isAutoSubmit();

		return Observable
				.create(new Observable.OnSubscribe<SubmitBoardContentDTO>() {

					@Override
					public void call(Subscriber<? super SubmitBoardContentDTO> subscriber) {
						// The do-while(false) gives the checks a break target: every break falls
						// through to emit null, which the later steps treat as nothing to submit.
						do {
							// 如果不是考试,需要检查是否有对应boardSession的结束状态才会去提交
							if (!autoSubmitForTmSession) {
								long sessionId = intent.getLongExtra(INTENT_EXTRA_BOARD_SESSION_ID, 0);
								// A session id of 0 on either side, or a mismatch between them,
								// means the end event is not for this board.
								if (boardSessionId ==  0|| sessionId == 0 || sessionId != boardSessionId) {
									break;
								}

								boolean autoSubmit = intent
										.getBooleanExtra("intent_extra_auto_submit_board_content", false);
								if (!autoSubmit) {
									break;
								}
							}

							// Without a stored board session there is nothing to submit, so the
							// chain emits null.
							BoardSessionDTO boardSession = AppContext.getBoardSession();
							if (boardSession == null) {
								break;
							}

							SubmitBoardContentDTO submitDTO = new SubmitBoardContentDTO();
							submitDTO.setBoardSessionId(boardSession.getId());
							submitDTO.setStudentId(AppContext.getUserState().getUid());

							subscriber.onNext(submitDTO);
							subscriber.onCompleted();
							return;
						} while (false);

						subscriber.onNext(null);
						subscriber.onCompleted();
						return;
					}
				}).subscribeOn(Schedulers.io())
				.doOnSubscribe(OEdBlankboardActivity.this::prepareEndProgress)
				.subscribeOn(AndroidSchedulers.mainThread())
				.observeOn(Schedulers.io())
				.flatMap(OEdBlankboardActivity.this::submitEndDto)
                .observeOn(AndroidSchedulers.mainThread())
				.map(boardContentDTO -> onEndSubmitted(autoSubmitForTmSession, boardContentDTO))
				.doOnError(OEdBlankboardActivity.this::reportEndException)
				.map(boardContentDTO -> passMsgId(msgId, boardContentDTO));
	}

	final void prepareEndProgress() {
		prepareShowProgressWidget();
	}

	/**
	 * Always uploads the current snapshot, without comparing it to the original, then submits with
	 * durations.
	 */
	final Observable<BoardContentDTO> submitEndDto(SubmitBoardContentDTO submitBoardContentDTO) {
		if (submitBoardContentDTO == null) {
			return Observable.just(null);
		}

		Bitmap bitmap = frag.getSnapshotBitmap();

		return submitBoardContent(bitmap, submitBoardContentDTO);
	}

	/**
	 * Submit is disabled and the broadcast is sent even for a null result; only a real result
	 * finishes the activity, while null just closes the progress widget.
	 */
	final BoardContentDTO onEndSubmitted(boolean autoSubmitForTmSession, BoardContentDTO boardContentDTO) {
		finishLoading();
		sendBroadcast(new Intent(INTENT_COM_OED_STD_SBJ_TEST_SUBMIT_BOARD));
		frag.disableSubmit();
		frag.refreshSubmitButton();

		if (boardContentDTO != null) {

            OEdToastUtils.info(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_board_success_submit));
			AppContext.setBoardSessionUserBitmap((Bitmap) null);

            if (!autoSubmitForTmSession && blankBoardSetting.isToSbjTestBoardSubmittedActivity()) {
                AppContext.toSbjTestBoardSubmittedActivity(boardSessionId, !autoSubmitForTmSession);
            }

            removeBlankBoardFrag();

            setActivityIsDirty(true);
            finish();
        } else {
            closeProgressWidget();
		}

		return boardContentDTO;
	}

	final void reportEndException(Throwable e) {
		HttpExpEvent httpExpEvent = new HttpExpEvent();
		httpExpEvent.setTimestamp(new Timestamp(System.currentTimeMillis()));
		httpExpEvent.setException(ExceptionUtils.stackTraceToString(e));
		SupportUtils.addNewHttpException(httpExpEvent);
		getRootLayout().post(OEdBlankboardActivity.this::showEndError);
	}

	final void showEndError() {
		OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_std_board_error_submit));
		closeProgressWidget();
	}

	/**
	 * Turns the result into the message id so that the subscriber can acknowledge the message.
	 */
	static String passMsgId(String msgId, BoardContentDTO boardContentDTO) {
		return msgId;
	}

    /**
     * Skipped when the activity is already dead; otherwise the board is hidden and the fragment is
     * removed at once.
     */
    final void removeBlankBoardFrag() {
        if (!isCurrActivityDead()) {
            layoutRoot.setVisibility(View.INVISIBLE);

            // 从Activity的Fragment Transaction中删除BlankboardFragment
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(frag);
            commitFragmentTransaction(fragmentTransaction);
            fragmentManager.executePendingTransactions();
        }
    }

	/****************************************************************************************
	 *		// Activity生命周期方法；Lock Screen方法
	 ****************************************************************************************/

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// The drawn board goes to shared preferences, and only the flag, the id, the setting, the
		// start time and the attachment JSON go into the bundle.
		super.onSaveInstanceState(outState);

		outState.putLong(INTENT_EXTRA_BOARD_SESSION_ID, boardSessionId);
		outState.putSerializable(CACHED_BLANK_BOARD_SETTING, blankBoardSetting);
		outState.putLong(BOARD_SESSION_START_TIME, startTime);

		String boardContentString = BlankboardUtils.getBoardContentString(frag);
		setBlankboardSavedContent(boardContentString);

		outState.putBoolean(INTENT_BLANK_BOARD_SAVED, true);
		if(contentBodyDTO != null){
			outState.putString(INTENT_EXTRA_BOARD_ATTACH, JsonUtils.toJson(contentBodyDTO));
		}
	}

	/**
	 * Returns RESULT_CANCELED with request_key_is_dirty; submit and snapshot completion set it to
	 * true.
	 */
	private void setActivityIsDirty(boolean isDirty) {
    	Intent intent = new Intent();
		intent.putExtra("request_key_is_dirty", isDirty);
		setResult(RESULT_CANCELED, intent);
	}

	@Override
	protected void onDestroy() {
        // The board and attachments are cleared, and the viewing segment reported, before the base
        // class is destroyed.
        frag.clearBoard();
        frag.cleanAttachment();

		updateStudentSegment();

        // 释放音频资源
		if(audioRecorderHelper != null && audioRecorderHelper.isInit()) {
			audioRecorderHelper.destroy();
		}

		super.onDestroy();
	}

	@Override
	protected Map<String, OEdPostLoginActivity.ActionHandler> getExtraActionHandlers() {
		// While the activity is not in the foreground, attachment broadcasts are re-sent as bell
		// variants within this app's package.
		return new BlankboardActionHandlers(this) {
			{

				put(BLANK_BOARD_ATTACHMENT_ACTION, (extra)->{
					if(!isForeground) {
						Intent intent = new Intent(BELL_BLANK_BOARD_ATTACHMENT_ACTION);
						intent.putExtras(extra);
						intent.setPackage(AppContext.getInstance().getPackageName());
						sendBroadcast(intent);
					}
				});

				put(BLANK_BOARD_ATTACHMENT_COUNT_ACTION, (extra)->{
					if(!isForeground) {
						Intent intent = new Intent(BELL_BLANK_BOARD_ATTACHMENT_COUNT_ACTION);
						intent.putExtras(extra);
						intent.setPackage(AppContext.getInstance().getPackageName());
						sendBroadcast(intent);
					}
				});
			}
		};
	}

	/**
	 * No segment is reported without a user id, without a positive session id, or in snapshot
	 * mode; the uid must parse as a long.
	 */
	private void updateStudentSegment() {
		String uid = AppContext.getUid();
		if (StringUtils.isNullOrWhiteSpaces(uid) || boardSessionId <= 0 || generateSnapshot)
			return;

		AppContext.getInstance().getEventReporter().onStudentSegment(null, boardSessionId, Long.parseLong(uid), startTime,
				System.currentTimeMillis());
	}


	// 页面导航、事件处理
	@Override
	public void onBackPressed() {
		// A locked screen ignores the back key, and recording and media playback stop before
		// anything else happens.
		if (isScreenLocked())
			return;

		// 如果还在录制，则停止录制
		if(audioRecorderHelper.isInit()) {
			audioRecorderHelper.destroy();
		}
		closeMedia();

		// A test session records the duration and finishes directly, bypassing the exit handler.
		if (inTmSession) {
			OEdCache.getInstance().increaseBy(String.format(BOARD_SESSION_DURATION_FORMAT, boardSessionId), System.currentTimeMillis() - startTime);
			finish();
			return;
		}
		/*
		* board session id 不为空且禁止返回时交由父类处理，否则调用退出handler
		* */
		if (boardSessionId != 0 && blankBoardSetting.isBlockBackPress()) {
			// With a session that blocks back, the base class handles the key, and
			// exitOnDoublePressBack asks for a double press; otherwise the fragment's exit handler
			// runs, if there is one.
			super.onBackPressed();
		} else if (frag != null && frag.getExitHandler() != null) {
			frag.getExitHandler().handleExitBlankboard();
		}
	}

	@Override
	protected boolean exitOnDoublePressBack() {
		return boardSessionId != 0 && blankBoardSetting.isBlockBackPress();
	}

	@Override
	public ViewGroup getRootLayout() {
		return layoutRoot;
	}

	@Override
	protected void setExtraToolBarVisibility(int visibility) {
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are handled only while a fragment is in the container and the result is
		// RESULT_OK; audio and video paths are uploaded without the placeholder, and the
		// writing-pad image is drawn on the board.
		super.onActivityResult(requestCode, resultCode, data);
		FragmentManager fm = getFragmentManager();
		if (fm != null) {
			Fragment childFragment = fm.findFragmentById(R.id.layoutRoot);
			if (childFragment != null && resultCode == RESULT_OK) {
				if(requestCode == REQUEST_CODE_AUDIO_RECORD && data != null) {
                    String filePath = data.getStringExtra("oed_audio_record_file_path");
                    handleAttachment(filePath, false, false);
				} else if (requestCode == REQUEST_CODE_CAPTURE_VIDEO && data != null) {
					String filePath = data.getStringExtra("intent_extra_video_capture_target");
                    handleAttachment(filePath, false, false);
				}else if(requestCode == REQUEST_CODE_WRITING_PAD && data != null) {
					String filePath = data.getStringExtra("oed_writing_pad_pic_path");
					frag.displayWritingPadImage(filePath);
                }else if (childFragment instanceof BlankBoardFragment && !childFragment.isDetached()
						&& !childFragment.isRemoving()) {
					// Any other request code is forwarded to the board fragment, provided it is
					// neither detached nor being removed.
					childFragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		}
	}

	@Override
	protected void postLockScreen() {
		super.postLockScreen();
		frag.hideSoftKeyBoard();
		if(!isForeground) {
			finishActivity(100);
		}
	}

	/**
	 * Read once on create, when the saved flag is set, and then cleared.
	 */
	public static String getBlankboardSavedContent() {
		return AppContext.getAppSharedPref().getString(SAVE_STATE_BLANKBOARD_ACT_BOARD_CONTENT_STRING, null);
	}

	public static void setBlankboardSavedContent(String str) {
		if (str == null) {
			AppContext.getAppSharedPref().remove(SAVE_STATE_BLANKBOARD_ACT_BOARD_CONTENT_STRING);
		}else {
			AppContext.getAppSharedPref().put(SAVE_STATE_BLANKBOARD_ACT_BOARD_CONTENT_STRING, str);
		}
	}

	/**
	 * Callback used by BlankboardUtils to restore the sketch pad and then rebuild the attachments.
	 */
	private Action2<SketchPadViewDTO, BoardContentBodyDTO> buildBlankBoardAction = this::restoreBoardAndAttachments;

	/**
	 * Callback run after the server board is drawn, to store the original snapshot for later
	 * comparison.
	 */
	private Action0 generateOrigBoardSnapshotAction = this::saveOriginalSnapshot;

	public ViewGroup getLayoutRoot() {
		return layoutRoot;
	}

}
