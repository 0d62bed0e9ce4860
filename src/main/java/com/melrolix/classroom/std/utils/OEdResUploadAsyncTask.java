/*
 * Uploads one local file to the server as a multipart resource, optionally transcoding a video to
 * 720p first, and shows a horizontal progress dialog while it runs. The constructor builds the
 * dialog, and onPreExecute shows it or cancels the task when the path is null or missing.
 * doInBackground chains doCompressIfNeeded into doUploadAttachment and blocks until the upload
 * ends. Compression reports progress from 0 to 50 and upload from 50 to 100, through the shared
 * totalProgress field. The activity must be both an OEdPostLoginActivity and an
 * OEdSvcAwareBaseActivity, because it is cast to each.
 */
package com.melrolix.classroom.std.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.classroom.std.exception.FileSizeTooLargeException;
import com.melrolix.classroom.std.support.SupportUtils;
import com.melrolix.classroom.std.view.OEdPostLoginActivity;
import com.melrolix.classroom.std.view.OEdSvcAwareBaseActivity;
import com.melrolix.commons.utils.Closer;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.widget.OEdToastUtils;
import com.melrolix.model.ResourceDTO;

import java.io.File;
import java.io.FileDescriptor;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import net.ypresto.androidtranscoder.MediaTranscoder;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.io.FilenameUtils;

import rx.Emitter;
import rx.Observable;

/**
 * 资源上传异步任务
 */
public class OEdResUploadAsyncTask extends AsyncTask<Void, Integer, Void> {
    private String TAG = OEdResUploadAsyncTask.class.getSimpleName();

    private Activity activity;
    private String resFilePath;
    private boolean useResPlaceholder = true;
    /**
     * Volatile because the dialog button sets it on the UI thread and the compression error path
     * sets it on a worker thread, while the background stages read it.
     */
    private volatile boolean canceled = false;
    private ProgressDialog mProgressDialog;
    private boolean bgMode = false;
    /**
     * Progress on a 0–100 scale, shared by the transcoder listener, the 5-second watchdog and the
     * upload callback; each of them only raises it.
     */
    private int totalProgress = 0;
    /**
     * Written by the blocking subscriber on the background thread and read in onPostExecute; it
     * stays null when the upload fails.
     */
    private volatile ResourceDTO result;
    private UploadResourceCallBack callback;


    // 是否需要先压缩视频，然后再上传
    private boolean videoCompress;
    // 上传文件的大小限制(bytes)
    private int maxSize = 100 * 1024 * 1024;

    private AppContext appContext;


    public OEdResUploadAsyncTask(Activity activity, String resFilePath, boolean videoCompress, boolean useResPlaceholder) {
        this.activity = activity;
        this.resFilePath = resFilePath;
        this.videoCompress = videoCompress;
        this.useResPlaceholder = useResPlaceholder;
        this.appContext = AppContext.getInstance();

        // The message shown depends on whether compression runs first; doUploadAttachment later
        // switches it to the upload title.
        mProgressDialog = new ProgressDialog(activity);
        if (videoCompress) {
            mProgressDialog.setMessage(activity.getString(R.string.resource_compress_title));
        } else {
            mProgressDialog.setMessage(activity.getString(R.string.resource_upload_title));
        }
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        // Clearing the field lets onProgressUpdate and onPostExecute skip a dialog that is already
        // gone.
        mProgressDialog.setOnDismissListener(dialog -> {
            if (mProgressDialog != null) {
                mProgressDialog = null;
            }
        });
    }

    public void setCallback(UploadResourceCallBack callback) {
        this.callback = callback;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // 如果文件不存在，直接取消
        if (resFilePath != null && new File(resFilePath).exists()) {
            // 展示进度对话框,可随时取消
            if (mProgressDialog != null && !bgMode) {
                mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.oed_std_view_exit_alert_negative_btn_label),
                        (dialog, which) -> {
                            if (which == DialogInterface.BUTTON_NEGATIVE) {
                                try {
                                    // cancel(true) interrupts the background thread, and the flag
                                    // also stops the remaining stages and the callback.
                                    cancel(true);
                                    canceled = true;
                                } catch (Exception ignored) {
                                }
                                dialog.cancel();
                            }
                        }
                );
                mProgressDialog.show();
            }
        } else {
            // A null or missing path cancels the task before it runs, so AsyncTask never calls
            // onPostExecute and the callback never fires; the canceled field is not set here.
            cancel(true);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        if (!canceled) {
            Log.i(TAG, "doing upload");

            // take(1) keeps only the first path, because both the watchdog and the transcoder
            // listener may emit one.
            Observable<ResourceDTO> ob = doCompressIfNeeded().take(1)
                    .flatMap(path -> doUploadAttachment(path));
            // toBlocking holds the background thread until the upload succeeds or fails, so result
            // is set before onPostExecute runs.
            ob.toBlocking().subscribe(res -> {
                result = res;
            }, (throwable) -> {
                // Every error lands here, including a cancellation or an oversized file; the error
                // is reported and a toast is shown, and result stays null.
                SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_student_upload_fail",
                        "upload failed: " + ExceptionUtils.stackTraceToString(throwable));
                if (throwable instanceof FileSizeTooLargeException) {
                    OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_error_upload_too_large));
                } else {
                    OEdToastUtils.warn(AppContext.getInstance(), AppContext.getInstance().getString(R.string.oed_error_upload_attachment));
                }
            });
        }

        return null;
    }


    @Override
    protected void onProgressUpdate(Integer... progress) {
        if (mProgressDialog != null && progress[0] != null && mProgressDialog.isShowing()) {
            mProgressDialog.setProgress(progress[0]);
        }
    }

    /**
     * 需要时先压缩视频
     *
     * @return 源文件或者压缩后的文件
     */
    private Observable<String> doCompressIfNeeded() {
        Observable<String> obs;
        if (!canceled && videoCompress) {
            // BUFFER keeps any path emitted before the downstream requests one.
            obs = Observable.fromEmitter(emitter -> {
                final ParcelFileDescriptor[] descriptorHolder = new ParcelFileDescriptor[1];
                MediaTranscoder.Listener listener = new MediaTranscoder.Listener() {
                    @Override
                    public void onTranscodeProgress(double progress) {
                        // Maps transcoder progress from 0..1 onto 0..50. For example, 0.37 gives
                        // 18, which is published if it is above totalProgress; odd values such as
                        // 19 are skipped.
                        int current = (int) (progress * 50);
                        if (current > totalProgress && current % 2 == 0) {
                            totalProgress = current;
                            publishProgress(totalProgress);
                        }
                    }

                    @Override
                    public void onTranscodeCompleted() {
                        Closer.close(descriptorHolder[0]);
                        // Emits the path the transcoder wrote, from getCompressedOutput.
                        emitter.onNext(getCompressedOutput());
                        emitter.onCompleted();
                    }

                    @Override
                    public void onTranscodeCanceled() {
                        Closer.close(descriptorHolder[0]);
                        emitter.onError(new CancellationException("compressed aborted"));
                    }

                    @Override
                    public void onTranscodeFailed(Exception exception) {
                        // A failed transcode still uploads the original file instead of failing
                        // the task.
                        Closer.close(descriptorHolder[0]);
                        //压缩失败后还是上传资源
                        emitter.onNext(resFilePath);
                        emitter.onCompleted();
                        Log.w(TAG, "Failed to compress resource file. " + ExceptionUtils.stackTraceToString(exception));
                        SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_fail_to_compress_video_file",
                                ExceptionUtils.stackTraceToString(exception));
                    }
                };
                try {
                    File file = new File(resFilePath);
                    // The descriptor goes into the holder so that each listener callback can close
                    // it.
                    ParcelFileDescriptor parcelFileDescriptor = activity.getContentResolver().openFileDescriptor(Uri.fromFile(file), "r");
                    descriptorHolder[0] = parcelFileDescriptor;
                    FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                    Future<Void> trans = MediaTranscoder.getInstance().transcodeVideo(fileDescriptor,
                            getCompressedOutput(), OEdMediaFormatStrategy.createAndroid720pStrategy(), listener);
                    // 5秒后仍无压缩进度，则放弃压缩，直接上传源文件
                    Observable.just(1).delay(5, TimeUnit.SECONDS).subscribe(v -> {
                    // Watchdog: if no progress step has been published after 5 seconds, it jumps
                    // to 50, emits the original path and cancels the transcode; take(1) drops any
                    // later emission.
                    if(totalProgress <= 0){
                        totalProgress = 50;
                        emitter.onNext(resFilePath);
                        emitter.onCompleted();
                        if (trans != null) {
                            trans.cancel(true);
                        }
                    }
                    });

                } catch (Exception e) {
                    Log.w(TAG, "Failed to compress resource file. " + ExceptionUtils.stackTraceToString(e));
                    SupportUtils.reportEvent(AppContext.getHttpUtils(), "pad_fail_to_compress_video_file",
                                ExceptionUtils.stackTraceToString(e));
                    // Setting the flag also keeps onPostExecute from calling the callback.
                    canceled = true;
                    Closer.close(descriptorHolder[0]);
                    emitter.onError(e);
                }
            }, Emitter.BackpressureMode.BUFFER);
        } else {
            // Without compression the original path passes straight to the upload stage.
            obs = Observable.just(resFilePath);
        }
        return obs;
    }


    /**
     * 获取视频文件压缩后的目标文件
     */
    private String getCompressedOutput() {
        // Inserts "_compress" before the extension, so clip.mp4 becomes clip_compress.mp4, with
        // the directory part taken from FilenameUtils.getPath.
        return FilenameUtils.getPath(resFilePath)
                + FilenameUtils.getBaseName(resFilePath) + "_compress."
                + FilenameUtils.getExtension(resFilePath);
    }

    /**
     * 检查文件大小是否超出限制
     *
     * @return true: check通过
     */
    private boolean checkFileSize(String filePath) {
        File file = new File(filePath);
        // A missing file passes this check. The limit is strict: maxSize is 104857600 bytes, so a
        // file of exactly that size fails.
        return !file.exists() || file.length() < maxSize;
    }

    /**
     * 执行具体的上传操作
     *
     * @param filePath 实际要上传的文件路径
     * @return 返回Observable 可以监听成功失败回调
     */
    private Observable<ResourceDTO> doUploadAttachment(String filePath) {
        Observable<ResourceDTO> obs;
        // Checked again here because cancellation may happen while compression is running.
        if (canceled) {
            obs = Observable.error(new CancellationException("upload canceled"));
        } else if (!checkFileSize(filePath)) {
            obs = Observable.error(new FileSizeTooLargeException("file size too large"));
        } else {
            Log.i("resUpload", "doing upload: " + filePath);
            // 对话框切换为上传提示
            if (activity != null && !((OEdPostLoginActivity) activity).isCurrActivityDead()) {
                activity.runOnUiThread(() -> mProgressDialog.setMessage(activity.getString(R.string.resource_upload_title)));
            }

            // 提交到服务器
            File f = new File(filePath);
            RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), f);
            RequestBody requestBody = new ProgressRequestBody(body, progress -> {
                // Maps upload progress onto the upper half. For example, 40 becomes 70, and only
                // even values above totalProgress are published.
                int current = progress / 2 + 50;
                if (current > totalProgress && current % 2 == 0) {
                    totalProgress = current;
                    publishProgress(totalProgress);
                }
            });
            // Sends the file under the form field "file", using the file's own name.
            MultipartBody.Part fileBody = MultipartBody.Part.createFormData("file", f.getName(), requestBody);
            OEdSvcAwareBaseActivity activity1 = (OEdSvcAwareBaseActivity) activity;
            // useResPlaceholder is passed to the server. The returned md5 is mapped to the local
            // path, so the uploaded file can later be found by resource id.
            obs = activity1.getApiService().getFleafServiceJackson().uploadResource(useResPlaceholder, fileBody).map(resourceDTO -> {
                appContext.cacheMediaPathByResUUId(resourceDTO.getMd5(), filePath);
                return resourceDTO;
            });
        }

        return obs;
    }

    @Override
    protected void onPostExecute(Void res) {
        // Does nothing if the activity is gone. Otherwise the callback runs even after a failed
        // upload, receiving a null result, unless canceled is set.
        if (activity != null && !((OEdPostLoginActivity) activity).isCurrActivityDead()) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (!canceled && callback != null) {
                callback.cb(result);
            }
        }
    }

    public boolean isBgMode() {
        return bgMode;
    }


    /**
     * Must be set before execute, because onPreExecute reads it to decide whether to show the
     * dialog.
     */
    public void setBgMode(boolean bgMode) {
        this.bgMode = bgMode;
    }

    /**
     * The value returned by cb is ignored by this task.
     */
    public interface UploadResourceCallBack {
        Object cb(ResourceDTO result);
    }
}
