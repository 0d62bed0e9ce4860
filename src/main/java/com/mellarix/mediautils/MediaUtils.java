/*
 * Records camera video with sound, or microphone sound alone, into targetFile while a SurfaceView
 * shows the camera preview. setSurfaceView makes this object the holder's callback, so
 * surfaceCreated opens the camera and starts the preview, and surfaceDestroyed stops and discards
 * any recording and releases the camera. record builds a fresh MediaRecorder each time and shares
 * the one Camera with it through unlock and lock, and releaseRecorder hands the camera back. Set
 * the recorder type, target file and orientation before record, since record reads them only when
 * it starts.
 */
package com.mellarix.mediautils;

import android.app.Activity;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.IOException;

/**
 * Records video (or sound alone) with the device camera, previewed on a SurfaceView. The preview
 * starts when the surface is there; record() writes to the target file until one of the stop
 * calls.
 */
public class MediaUtils implements SurfaceHolder.Callback {
    private static final String TAG = "mediautils";

    public static final int MEDIA_AUDIO = 0;
    public static final int MEDIA_VIDEO = 1;

    public interface CameraStatus {
        void onCameraPermissionFailed();
    }

    private final Activity activity;
    private CameraStatus cameraStatus;
    /**
     * Video is the default.
     */
    private int recorderType = MEDIA_VIDEO;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private File targetFile;
    private int orientation;

    private Camera camera;
    /**
     * Stays -1 until a camera has been opened, then holds the id last opened, which the profile
     * and orientation lookups use.
     */
    private int cameraId = -1;
    private MediaRecorder mediaRecorder;
    /**
     * True only between a successful start and a stop; record, toggleCamera and the stop methods
     * all check it.
     */
    private boolean recording;

    public MediaUtils(Activity activity) {
        this.activity = activity;
    }

    public void setCameraStatus(CameraStatus cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    /** MEDIA_VIDEO (camera and microphone) or MEDIA_AUDIO (microphone only). */
    public void setRecorderType(int type) {
        this.recorderType = type;
    }

    public void setSurfaceView(SurfaceView view) {
        this.surfaceView = view;
        surfaceHolder = view.getHolder();
        surfaceHolder.addCallback(this);
    }

    public void setTargetFile(File file) {
        this.targetFile = file;
    }

    /** The device's turn in degrees (any multiple of 90), applied to the next recording. */
    public void setOrientation(int degrees) {
        // Brings any value into 0..359, negatives too: -90 gives 270 and 450 gives 90.
        this.orientation = ((degrees % 360) + 360) % 360;
    }

    public boolean isRecording() {
        return recording;
    }

    public void record() {
        // A second call while recording, or a call with no target file, does nothing.
        if (recording || targetFile == null) {
            return;
        }
        mediaRecorder = new MediaRecorder();
        try {
            if (recorderType == MEDIA_VIDEO) {
                if (camera == null) {
                    // Reopens the side last used, or the back camera the first time.
                    openCamera(cameraId < 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : facingOf(cameraId));
                }
                // openCamera reports its own failure and leaves camera null, so the fresh recorder
                // is dropped here.
                if (camera == null) {
                    releaseRecorder();
                    return;
                }
                // The camera must be unlocked before MediaRecorder may use it; releaseRecorder
                // locks it again.
                camera.unlock();
                mediaRecorder.setCamera(camera);
                // Both sources must be set before setProfile, which sets the output format and
                // encoders from the profile.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
                mediaRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                // cameraId was set by openCamera, so the profile matches the open camera: 480p if
                // it has that profile, otherwise its highest quality.
                int quality = CamcorderProfile.hasProfile(cameraId, CamcorderProfile.QUALITY_480P)
                        ? CamcorderProfile.QUALITY_480P : CamcorderProfile.QUALITY_HIGH;
                mediaRecorder.setProfile(CamcorderProfile.get(cameraId, quality));
                mediaRecorder.setOrientationHint(orientationHint());
                if (surfaceHolder != null) {
                    mediaRecorder.setPreviewDisplay(surfaceHolder.getSurface());
                }
            } else {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                // Source, then format, then encoder is the order MediaRecorder requires.
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            mediaRecorder.setOutputFile(targetFile.getAbsolutePath());
            // prepare needs the output file set first; any failure from here on lands in the
            // catch, which frees the recorder and relocks the camera.
            mediaRecorder.prepare();
            mediaRecorder.start();
            recording = true;
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "failed to start recording", e);
            releaseRecorder();
        }
    }

    /** Stops recording and keeps the file. */
    public void stopRecordSave() {
        stopRecording();
    }

    /** Stops recording (if any) and deletes the file. */
    public void stopRecordUnSave() {
        // Read before stopRecording clears the flag, so the file is deleted only when a recording
        // was running.
        boolean wasRecording = recording;
        stopRecording();
        if (wasRecording) {
            deleteTargetFile();
        }
    }

    public void deleteTargetFile() {
        // Nothing happens if no file exists; a failed delete is only logged.
        if (targetFile != null && targetFile.exists() && !targetFile.delete()) {
            Log.w(TAG, "could not delete " + targetFile);
        }
    }

    /** Switches between the back and the front camera (not while recording). */
    public void toggleCamera() {
        // With fewer than two cameras there is nothing to switch to.
        if (recording || Camera.getNumberOfCameras() < 2) {
            return;
        }
        int facing = cameraId < 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : facingOf(cameraId);
        releaseCamera();
        // If no camera faces the other way, openCamera falls back to camera 0.
        openCamera(facing == Camera.CameraInfo.CAMERA_FACING_BACK
                ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceHolder = holder;
        // Only video mode uses the camera, and a camera that is already open is kept.
        if (recorderType == MEDIA_VIDEO && camera == null) {
            openCamera(cameraId < 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : facingOf(cameraId));
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        surfaceHolder = holder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The recording is stopped and discarded before the camera it uses is released.
        stopRecordUnSave();
        releaseCamera();
        surfaceHolder = null;
    }

    private void stopRecording() {
        if (!recording) {
            return;
        }
        // Cleared first so the flag is false even if stop throws.
        recording = false;
        try {
            mediaRecorder.stop();
        } catch (RuntimeException e) {
            // stop right after start leaves no valid file
            Log.w(TAG, "recording stopped without data", e);
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (mediaRecorder != null) {
            // reset before release returns the recorder to idle; the camera is then locked back so
            // this object can use it again, and a failing lock is ignored.
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (camera != null) {
            try {
                camera.lock();
            } catch (RuntimeException ignored) {
            }
        }
    }

    private void openCamera(int facing) {
        int id = -1;
        Camera.CameraInfo info = new Camera.CameraInfo();
        // Takes the first camera with the wanted facing.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        // Falls back to camera 0 when none faces that way.
        if (id < 0 && Camera.getNumberOfCameras() > 0) {
            id = 0;
        }
        try {
            if (id < 0) {
                // Having no camera at all goes through the same failure path as a failed open.
                throw new RuntimeException("no camera");
            }
            camera = Camera.open(id);
            // cameraId changes only after a successful open.
            cameraId = id;
            camera.setDisplayOrientation(displayOrientation(id));
            // With no surface yet, the camera is opened without a preview.
            if (surfaceHolder != null) {
                camera.setPreviewDisplay(surfaceHolder);
                camera.startPreview();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "failed to open camera", e);
            releaseCamera();
            // The listener is told on any failure here, not only a refused permission.
            if (cameraStatus != null) {
                cameraStatus.onCameraPermissionFailed();
            }
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            try {
                // A failing stopPreview is ignored so that release still runs.
                camera.stopPreview();
            } catch (RuntimeException ignored) {
            }
            camera.release();
            camera = null;
        }
    }

    private int facingOf(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        return info.facing;
    }

    private int displayOrientation(int id) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(id, info);
        // getRotation gives 0 to 3 quarter turns, so this is in degrees.
        int rotation = activity.getWindowManager().getDefaultDisplay().getRotation() * 90;
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera is mirrored, so the sum is negated: sensor 270 at rotation 0 gives
            // (360 - 270) % 360 = 90.
            return (360 - (info.orientation + rotation) % 360) % 360;
        }
        // Back camera: sensor 90 with the display turned 90 gives (90 - 90 + 360) % 360 = 0.
        return (info.orientation - rotation + 360) % 360;
    }

    private int orientationHint() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // Front camera: sensor 270 with the device turned 90 gives (270 - 90 + 360) % 360 =
            // 180.
            return (info.orientation - orientation + 360) % 360;
        }
        // Back camera: sensor 90 with the device turned 90 gives 180.
        return (info.orientation + orientation) % 360;
    }
}
