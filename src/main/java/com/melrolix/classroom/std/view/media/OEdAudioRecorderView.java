/*
 * A floating, draggable panel records microphone audio into an .m4a file and passes the saved
 * file's path to a caller-supplied upload action. Tapping the record button toggles between start
 * and stop. Starting checks the permission, then runs an Rx chain off the UI thread that plays a
 * start cue, creates the file, prepares the recorder, plays a ready cue, starts recording and
 * streams amplitude levels to the volume icon. Stopping resets the UI, and release2Send stops the
 * recorder and decides whether to keep the clip. The shared isRecording and isCanceled flags
 * decide that, and dragging moves the panel by rewriting its margins.
 */
package com.melrolix.classroom.std.view.media;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaRecorder;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.piasy.rxandroidaudio.AudioRecorder;
import com.github.piasy.rxandroidaudio.PlayConfig;
import com.github.piasy.rxandroidaudio.RxAmplitude;
import com.github.piasy.rxandroidaudio.RxAudioPlayer;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.classroom.std.view.base.SvcAwareFrameLayout;
import com.melrolix.classroom.std.widget.OEdRecorderTimerView;
import com.melrolix.commons.Contants;
import com.melrolix.commons.Ref;
import com.melrolix.commons.utils.AudioUtils;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.MediaUtils;
import com.melrolix.commons.widget.OEdToastUtils;

import java.io.File;

import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class OEdAudioRecorderView extends SvcAwareFrameLayout<OEdSvcAwareBaseActivity> {

    private FrameLayout rootLayout;

    private OEdRecorderTimerView timerView;
    private ImageView ivRecorder;
    private ImageView ivExitRecord;
    private TextView tvStart;
    private ImageView ivVol;

    // 录音相关
    private AudioRecorder recorder;
    private RxAudioPlayer player;
    private Subscription subscription;
    private File          audioFile;

    /**
     * Cleared on ACTION_DOWN and set on any ACTION_MOVE, so a plain tap never overwrites the saved
     * position on ACTION_UP.
     */
    private boolean isMove = false; // 是否移动
    /**
     * Margins where the panel last came to rest. They stay null until setRootLayoutCoordinate or a
     * finished drag sets them, and the drag code reads null as 0.
     */
    private Integer toolboxLastX = null;
    private Integer toolboxLastY = null;
    /**
     * Set at the start of start2record and cleared only when release2Send's chain ends, on success
     * or error. Until then a new start is ignored, and stop does nothing before recording has
     * begun.
     */
    private boolean isRecording = false;
    /**
     * When true at release, the clip is discarded whatever its length. Each tap on the record
     * button clears it, while the error listener and setCanceled can set it.
     */
    private boolean isCanceled = false;

    /**
     * Receives the absolute path of a kept clip.
     */
    private Action1<String> uploadAction;
    private Action0 exitAction;

    public OEdAudioRecorderView(@NonNull Context context) {
        // Every constructor casts the context to OEdSvcAwareBaseActivity, so the view must be
        // created from such an activity or the cast throws ClassCastException.
        super((OEdSvcAwareBaseActivity) context);
        init();
    }

    public OEdAudioRecorderView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super((OEdSvcAwareBaseActivity) context, attrs);
        init();
    }

    public OEdAudioRecorderView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super((OEdSvcAwareBaseActivity) context, attrs, defStyleAttr);
        init();
    }

    public boolean isRecording() {
        return isRecording;
    }

    public void setUploadAction(Action1<String> uploadAction) {
        this.uploadAction = uploadAction;
    }

    public void setExitAction(Action0 exitAction) {
        this.exitAction = exitAction;
    }

    /**
     * Only invokes the exit callback. It does not stop or discard a running recording itself.
     */
    public void cancel() {
        if (exitAction != null) {
            exitAction.call();
        }
    }

    public void setCanceled(boolean canceled) {
        this.isCanceled = canceled;
    }

    @TargetApi(21)
    private void init() {
        inflate(getContext(), R.layout.oed_view_audio_recorder, this);

        timerView = (OEdRecorderTimerView) findViewById(R.id.recorderTimerView);
        ivRecorder = (ImageView) findViewById(R.id.ivRecorder);
        ivExitRecord = (ImageView) findViewById(R.id.ivExit);
        tvStart = (TextView) findViewById(R.id.tvStart);
        ivVol = (ImageView) findViewById(R.id.ivVol);
        rootLayout = (FrameLayout) findViewById(R.id.rootLayout);

        // The recorder and player come from getInstance rather than being built per view.
        recorder = AudioRecorder.getInstance();
        player = RxAudioPlayer.getInstance();

        recorder.setOnErrorListener(e -> {
            // Posted rather than called inline so stop runs on the UI thread. The clip is dropped.
            isCanceled = true;
            postDelayed(this::stop, 1);
            Log.w("oed.std", "audio record error: " + e);
            OEdToastUtils.warn(getOwnContext(), R.string.audio_record_failed_micro);
        });

        ivRecorder.setOnClickListener((v) -> {
            // Clearing the flag here means a clip recorded after an earlier cancel or error can
            // still be kept.
            isCanceled = false;
            if (isRecording) {
                stop();
            } else {
                start();
            }
        });

        ivExitRecord.setOnClickListener((v) -> cancel());

        // 设置当前布局拖动控制
        rootLayout.setOnTouchListener(dragMoveListener);
    }

    private void start() {
        if (!isRecording) {
            tvStart.setVisibility(View.GONE);
            // The UI is switched into its recording look before the permission check. If
            // permission is missing, uiStop reverts it, and isRecording is never set.
            timerView.setStartTime(0);
            timerView.setTimeText(0);
            timerView.setVisibility(View.VISIBLE);
            timerView.setTimeTextHighlight(true);
            ivVol.setVisibility(View.VISIBLE);
            ivRecorder.setImageResource(R.drawable.bg_iv_stop_audio_rec);

            if (!AudioUtils.checkAudioPermission(getOwnContext())) {
                OEdToastUtils.warn(getOwnContext(), R.string.audio_record_failed_micro);
                uiStop();
            } else {
                start2record();
            }
        }
    }

    /**
     * Resets only the widgets and the timer. The flags and the recorder are left to the caller.
     */
    private void uiStop(){
        tvStart.setVisibility(View.VISIBLE);
        timerView.setStartTime(0);
        timerView.setTimeText(0);
        timerView.setVisibility(View.GONE);
        ivVol.setVisibility(View.GONE);
        ivRecorder.setImageResource(R.drawable.bg_iv_start_audio_rec);
        timerView.setTimeTextHighlight(false);
        timerView.stopTimer();
    }

    public void stop(){
        if (isRecording) {
            uiStop();
            release2Send();// 录音释放发送
        }
    }

    // 开始录音
    private void start2record (){
        // Set before the chain is built, so a quick second tap goes to stop instead of starting a
        // second chain.
        isRecording = true;

        // Each flatMap waits for the cue sound's Single to succeed before moving on, so preparing
        // and starting the recorder follow the cues in order, all on the io scheduler.
        subscription = Single.just(true)
                .subscribeOn(Schedulers.io())
                .flatMap(t -> player.play(PlayConfig.res(getOwnContext().getApplicationContext(),
                        R.raw.audio_record_start).build()))
                .doOnSuccess(t -> {})
                .map(t -> {
                    Ref<String> refStorageFile = new Ref<>();
                    try {
                        // refStorageFile is passed in to collect the base directory, so the
                        // failure report below can include it.
                        audioFile = MediaUtils.createMediaFile(refStorageFile, "AUD_", ".m4a");
                    } catch (Exception e) {
                        // On failure this is logged and reported with the base directory from
                        // refStorageFile, and the chain fails so the recording stops.
                        Log.w("oed.std", e);
                        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_qa_fail_to_create_audio_file",
                                String.format("Base dir: %s, error: %s", refStorageFile.getValue(), ExceptionUtils.stackTraceToString(e)));
                        audioFile = null;
                        throw new RuntimeException(e);
                    }
                    // AAC in an MPEG-4 container, matching the .m4a suffix of the created file.
                    return recorder.prepareRecord(MediaRecorder.AudioSource.MIC,
                            MediaRecorder.OutputFormat.MPEG_4,
                            MediaRecorder.AudioEncoder.AAC,
                            192000, 192000, audioFile);
                })
                .doOnSuccess(t -> {})
                .flatMap(t -> player.play(PlayConfig.res(getOwnContext(), R.raw.audio_record_ready).build()))
                .doOnSuccess(t -> {})
                .map(t -> {
                    // The timer is started 100 ms later through the view's handler. It starts only
                    // if recording is still active then, so a stop in the meantime does not leave
                    // a running timer.
                    postDelayed(() -> {
                        if (isRecording) {
                            timerView.setTimeTextHighlight(true);
                            startTimerCountDown();
                        }
                    }, 100);
                    return recorder.startRecord();
                })
                .doOnSuccess(t -> {})
                .toObservable()
                .flatMap(t -> RxAmplitude.from(recorder))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(level -> {
                    int progress = recorder.progress();
                    refreshAudioAmplitudeView(level);
                    // Once the recorder's progress reaches 120, recording ends on its own through
                    // the normal stop path.
                    if (progress == 120) {
                        stop();
                    }
                }, t -> {
                    Log.w("oed.std", t);
                    // The failure is toasted and reported only while the recording flag is still
                    // set. stop is then called either way and does nothing if recording is not
                    // active.
                    if (isRecording) {
                        OEdToastUtils.warn(getOwnContext(), R.string.audio_record_failed);
                        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_start_audio_recorder_failed",
                                ExceptionUtils.stackTraceToString(t));
                    }
                    stop();
                });
    }

    public void release2Send() {
        // Unsubscribing ends the amplitude stream, and any pending step of the start chain, before
        // stopRecord runs.
        if (this.subscription != null && !this.subscription.isUnsubscribed()) {
            this.subscription.unsubscribe();
            this.subscription = null;
        }
        // The end cue finishes first. stopRecord then runs on the io scheduler, and its result is
        // handled on the main thread.
        player.play(PlayConfig.res(getOwnContext(), R.raw.audio_record_end).build())
                .doOnSuccess(r -> {})
                .subscribeOn(Schedulers.io())
                .map(r -> recorder.stopRecord())
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seconds -> {
                    // A clip is kept only if it was not canceled and stopRecord returned at least
                    // 2. For example, a result of 1 clears audioFile and skips the upload, while a
                    // result of 5 with a file present calls uploadAction with its path.
                    if (!isCanceled && seconds >= 2) {
                        if (audioFile != null) {
                            OEdToastUtils.info(getOwnContext(), R.string.oed_teacher_audio_record_finish);
                            if (uploadAction != null) {
                                uploadAction.call(audioFile.getAbsolutePath());
                            }
                        }
                    } else {
                        audioFile = null;
                    }
                    // Clearing the flag only here keeps a new recording from starting until the
                    // recorder has been stopped.
                    isRecording = false;
                }, t -> {
                    Log.w("oed.std", t);
                    OEdToastUtils.warn(getOwnContext(), R.string.audio_record_failed);
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_std_release_audio_recorder_failed",
                            ExceptionUtils.stackTraceToString(t));

                    isRecording = false;
                });
    }

    /**
     * Six volume icons, indexed by the amplitude level.
     */
    private int[] voiceRids = {R.drawable.vol0, R.drawable.vol1, R.drawable.vol2, R.drawable.vol3, R.drawable.vol4, R.drawable.vol5};

    private void refreshAudioAmplitudeView(int level) {
        // Levels at or above the array length are pinned to the last icon. For example, level 3
        // shows vol3 and level 9 shows vol5.
        if (level >= voiceRids.length) {
            ivVol.setImageResource(voiceRids[voiceRids.length - 1]);
        } else {
            ivVol.setImageResource(voiceRids[level]);
        }
    }

    public void startTimerCountDown() {
        if (timerView != null) {
            timerView.startTimer();
        }
    }

    public void setRootLayoutCoordinate() {
        FrameLayout.LayoutParams lp  = (LayoutParams) rootLayout.getLayoutParams();
        // Places the panel using half the screen width and the full screen height, each minus a
        // fixed offset. The result is stored as the last position, so the next drag starts from
        // here.
        int marginLeft = (int)Contants.screenWidth/2 - AppContext.getInstance().dp(140);
        int marginTop = (int)Contants.screenHeight - AppContext.getInstance().dp(150);
        lp.setMargins(marginLeft, marginTop, 0, 0);
        rootLayout.setLayoutParams(lp);
        this.toolboxLastX = marginLeft;
        this.toolboxLastY = marginTop;
    }

    /**
     * 拖动事件监听
     */
    View.OnTouchListener dragMoveListener = new View.OnTouchListener() {

        // These drag limits are computed once, when the listener is created, from the screen size
        // stored at that moment.
        int maxMarginLeft = (int)Contants.screenWidth - AppContext.getInstance().dp(310);
        int maxMarginTop = (int)Contants.screenHeight - AppContext.getInstance().dp(70);

        int oriX;
        int oriY;

        int newX;
        int newY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    oriX = (int) event.getRawX();
                    oriY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    isMove = true;
                    // The new margin is the saved position plus the finger's travel since
                    // ACTION_DOWN, clamped to between 0 and the maximum. For example, with
                    // toolboxLastX at 100 and the finger moving from 500 to 460, newX is 60.
                    // Moving on to 380 gives -20, which is clamped to 0.
                    int x = (int) event.getRawX() - oriX;
                    newX = (toolboxLastX == null ? 0 : toolboxLastX) + x;
                    int y = (int) event.getRawY() - oriY;
                    newY = (toolboxLastY == null ? 0 : toolboxLastY) + y;
                    newX = Math.min(Math.max(newX, 0), maxMarginLeft);
                    newY = Math.min(Math.max(newY, 0), maxMarginTop);
                    FrameLayout.LayoutParams lp  = (LayoutParams) v.getLayoutParams();
                    lp.setMargins(newX, newY, 0, 0);
                    v.setLayoutParams(lp);
                    break;
                case MotionEvent.ACTION_UP:
                    if(isMove) {
                        // The clamped position is stored only after a real drag, so the next
                        // ACTION_DOWN measures from where the panel now sits.
                        toolboxLastX = newX;
                        toolboxLastY = newY;
                    }
                    break;
            }
            // Returning false leaves the event unconsumed, so the view's other touch handling
            // still receives it.
            return false;
        }
    };
}
