/*
 * Records a short video into a new file while showing a camera preview, a progress bar and an
 * elapsed-time label, then lets the user either discard the clip or hand its path back to the
 * caller as the activity result. One shared click listener starts recording once an output file is
 * created. It stops recording later, saving or discarding depending on how many seconds the
 * handler has counted. The handler ticks once a second while recording, and stopView resets that
 * count and cancels pending ticks. An orientation listener turns device tilt, offset by the
 * display rotation, into a rotation for the send view's buttons and the recorder.
 */
package com.melrolix.classroom.std.view.media;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.commons.Ref;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.mellarix.mediautils.MediaUtils;
import com.mellarix.mediautils.widget.SendView;
import com.mellarix.mediautils.widget.VideoProgressBar;

import java.io.File;

public class VideoRecordActivity extends OEdPostLoginActivity {

    private TextView btn, btnInfo, tvTime;
    private VideoProgressBar progressBar;
    private MediaUtils mediaUtils;
    private int orientation;
    private SendView send;
    private File videoFile;
    private OrientationEventListener mOrientationListener;
    /**
     * lastOrientation starts at -1 so the first setRotation call always rotates the buttons;
     * mProgress is the number of handler ticks since recording started.
     */
    private int baseOrientation, lastOrientation = -1, mProgress;
    private SurfaceView surfaceView;
    private RelativeLayout recordLayout, reverseBtn;
    private ImageView controlBtn;
    private RelativeLayout layoutRoot;

    @Override
    protected void preDoOnCreate() {
        // getRootLayout returns this view, so it is looked up right after the layout is inflated.
        setContentView(R.layout.activity_video);
        layoutRoot = (RelativeLayout) findViewById(R.id.layoutRoot);
    }

    @Override
    protected void doOnCreate(Bundle savedInstanceState) {
        super.doOnCreate(savedInstanceState);

        //init view
        surfaceView = (SurfaceView) findViewById(R.id.main_surface_view);

        mediaUtils = new MediaUtils(this);
        mediaUtils.setCameraStatus(new MediaUtils.CameraStatus() {
            @Override
            public void onCameraPermissionFailed() {
                OEdToastUtils.warn(AppContext.getInstance(), R.string.failed_to_record_video_no_permission);
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_fail_to_initialize_camera", "Camera permission denied by user");
            }
        });
        mediaUtils.setRecorderType(1);
        mediaUtils.setSurfaceView(surfaceView);

        send = (SendView) findViewById(R.id.view_send);
        btnInfo = (TextView) findViewById(R.id.tv_info);

        btn = (TextView) findViewById(R.id.main_press_control);
        btn.setOnClickListener(btnClick);

        // Closing discards any recording in progress without saving it before leaving.
        findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mediaUtils.stopRecordUnSave();
                finish();
            }
        });

        reverseBtn = (RelativeLayout) findViewById(R.id.btn_reverse);
        if (!hasFrontCamera()) {
            reverseBtn.setVisibility(View.GONE);
        } else {
            reverseBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    //转换摄像头
                    mediaUtils.toggleCamera();
                }
            });
        }

        // Going back restores the recording controls, resets the time label and deletes the
        // recorded file, so the next attempt starts from a fresh state.
        send.backLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                send.stopAnim();
                recordLayout.setVisibility(View.VISIBLE);
                reverseBtn.setVisibility(View.VISIBLE);
                controlBtn.setVisibility(View.INVISIBLE);
                btn.setVisibility(View.VISIBLE);
                tvTime.setText("00:00");
                mediaUtils.deleteTargetFile();
            }
        });

        // videoFile was set by configureOutput before recording started; its absolute path goes
        // back to the caller under this extra with RESULT_OK.
        send.selectLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                send.stopAnim();
                recordLayout.setVisibility(View.VISIBLE);
                Intent intent = new Intent();
                intent.putExtra("intent_extra_video_capture_target", videoFile.getAbsolutePath());
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        controlBtn = (ImageView) findViewById(R.id.btn_play);
        controlBtn.setVisibility(View.INVISIBLE);
        controlBtn.setOnClickListener(btnClick);

        recordLayout = (RelativeLayout) findViewById(R.id.record_layout);
        tvTime = (TextView) findViewById(R.id.tv_time);
        progressBar = (VideoProgressBar) findViewById(R.id.main_progress_bar);
        // Reaching the end of the bar stops and saves the clip, just as a manual stop past the
        // minimum length does.
        progressBar.setOnProgressEndListener(new VideoProgressBar.OnProgressEndListener() {
            @Override
            public void onProgressEndListener() {
                progressBar.setCancel(true);
                mediaUtils.stopRecordSave();
                stopView(true);
            }
        });
        progressBar.setCancel(true);

        configBaseOrientation();

        mOrientationListener = new OrientationEventListener(this,
                SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int ori) {
                // -1 is OrientationEventListener's unknown-orientation value, for example when the
                // device lies flat, so the last orientation is kept.
                if (ori == -1) {
                    return;
                }
                // Angles within 10 degrees of 0 count as upright, and those within 10 degrees of
                // 90, 180 or 270 pick a rotation. Any other angle leaves orientation unchanged.
                // Example: with baseOrientation 270 and ori 90, orientation becomes 540, which
                // setRotation reduces to 180.
                if (ori <= 350 && ori >= 10) {
                    if (ori > 80 && ori < 100) {
                        orientation = baseOrientation + 270;
                    } else if (ori > 170 && ori < 190) {
                        orientation = baseOrientation + 180;
                    } else if (ori > 260 && ori < 280) {
                        orientation = baseOrientation + 90;
                    }
                } else {
                    orientation = baseOrientation + 0;
                }
                // The views get the normalised angle, but mediaUtils.setOrientation receives the
                // raw sum.
                setRotation(orientation);
                mediaUtils.setOrientation(orientation);
            }
        };
        // Without an orientation sensor the listener stays off and orientation keeps its default
        // of 0.
        if (mOrientationListener.canDetectOrientation()) {
            mOrientationListener.enable();
        } else {
            mOrientationListener.disable();
        }
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close button: the recording is dropped unsaved.
        mediaUtils.stopRecordUnSave();
        finish();
    }

    private boolean hasFrontCamera() {
        final PackageManager pm = getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT);
    }

    private void configBaseOrientation() {
        final WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
        final Display display = wm.getDefaultDisplay();
        if (display == null) {
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_fail_to_get_default_display", "Default display is NULL");
        }

        // getOrientation returns one of the Surface.ROTATION_* constants, mapped here to degrees.
        final int rotation = display.getOrientation();
        switch (rotation) {
            case Surface.ROTATION_0:
                baseOrientation = 0;
                break;
            case Surface.ROTATION_90:
                baseOrientation = 90;
                break;
            case Surface.ROTATION_180:
                baseOrientation = 180;
                break;
            default:
                baseOrientation = 270;
                break;
        }
        // Turns the display's rotation into the opposite rotation: 90 becomes 270, 270 becomes 90,
        // and 0 and 180 stay as they are.
        if (baseOrientation != 0) {
            baseOrientation = 360 - baseOrientation;
        }
    }

    /**
     * Brings the angle into the range 0 to 359, so 540 becomes 180. The buttons are rotated only
     * when the angle differs from the last one applied.
     */
    public void setRotation(int rotation) {
        if (rotation < 0)
            rotation += 360;
        if (rotation >= 360)
            rotation %= 360;
        if (lastOrientation != rotation) {
            send.backLayout.setRotation(rotation);
            send.selectLayout.setRotation(rotation);
        }
        lastOrientation = rotation;
    }

    @Override
    protected void setExtraToolBarVisibility(int visibility) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The progress bar is put back into its cancelled state whenever the activity returns to
        // the foreground.
        progressBar.setCancel(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops sensor callbacks once the activity is gone.
        mOrientationListener.disable();
    }

    /**
     * createMediaFile fills rBaseDir, so the failure report can include the base directory.
     * Returning false tells the caller not to start recording.
     */
    private boolean configureOutput() {
        final Ref<String> rBaseDir = new Ref<>();
        try {
            videoFile = com.melrolix.commons.utils.MediaUtils.createMediaFile(rBaseDir, "VID_", ".mp4");
            mediaUtils.setTargetFile(videoFile);
        } catch (final Exception e) {
            Log.w("oed.std", e);
            OEdToastUtils.warn(AppContext.getInstance(), R.string.failed_to_record_video_disk_full);
            SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_fail_to_create_video_file", String.format("Base dir: %s, error: %s", rBaseDir.getValue(), ExceptionUtils.stackTraceToString(e)));
            return false;
        }
        return true;
    }

    /**
     * Shared by the text button and the play image: the first click starts recording, a later
     * click stops it.
     */
    View.OnClickListener btnClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!mediaUtils.isRecording()) {
                btn.setVisibility(View.INVISIBLE);
                // record code
                if (configureOutput()) {
                    mediaUtils.record();
                    startView();
                    controlBtn.setVisibility(View.VISIBLE);
                    reverseBtn.setVisibility(View.INVISIBLE);
                }
            } else {
                // The first tick runs at once and raises mProgress to 1, then one more tick
                // follows each second. A stop before mProgress reaches 3, that is within about two
                // seconds, discards the clip with a toast.
                if (mProgress == 0) {
                    stopView(false);
                }
                if (mProgress < 3) {
                    mediaUtils.stopRecordUnSave();
                    Toast.makeText(VideoRecordActivity.this, getString(R.string.oed_video_capture_too_short), Toast.LENGTH_SHORT).show();
                    stopView(false);
                    return;
                }
                //stop record
                mediaUtils.stopRecordSave();
                // Saving hides the recording controls and starts the send view animation that
                // offers back and select.
                stopView(true);
            }
        }
    };

    private void startView() {
        // Any pending tick is removed before a new one is sent, so only one chain of ticks runs at
        // a time.
        mProgress = 0;
        handler.removeMessages(0);
        handler.sendMessage(handler.obtainMessage(0));
    }

    private void stopView(boolean isSave) {
        // Resets the counter and cancels the tick chain whether or not the clip is kept; only a
        // saved clip switches to the send view.
        progressBar.setCancel(true);
        mProgress = 0;
        handler.removeMessages(0);
        btnInfo.setText(getString(R.string.double_tap_to_zoom));
        if (isSave) {
            recordLayout.setVisibility(View.GONE);
            send.startAnim();
        }
    }

    // 处理视频录制进度的跳转
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The bar shows the count from before this tick's increment. Example:
                    // mProgress 75 displays as "01:15". When recording has stopped, no new tick is
                    // scheduled and the chain ends.
                    progressBar.setProgress(mProgress);
                    if (mediaUtils.isRecording()) {
                        mProgress++;
                        tvTime.setText(String.format("%02d", mProgress / 60) + ":" + String.format("%02d", mProgress % 60));
                        sendMessageDelayed(handler.obtainMessage(0), 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public ViewGroup getRootLayout() {
        // Returns the root layout captured in preDoOnCreate.
        return layoutRoot;
    }
}
