/*
 * Downloads one resource URL to a file named from resName and suffix, shows progress in a
 * ProgressDialog, and passes the resulting file to an optional callback. onPreExecute resolves the
 * target file and a .tmp sibling; when the target already exists and force is false, it cancels
 * the task and hands over the existing file at once. Otherwise doInBackground streams the data
 * into the temp file, and onPostExecute renames it into place on success or deletes it on failure.
 * Cancelling the dialog cancels the task and closes the shared stream fields, and the read loop
 * checks isCancelled between chunks.
 */
package com.melrolix.classroom.std.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.melrolix.commons.utils.Closer;
import com.melrolix.commons.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;

public class OEdResRetrieveAsyncTask extends AsyncTask<String, Integer, String> {
    public static final String TAG = "OEdResRetrieveAsyncTask";
    private File file;
    /**
     * Receives the bytes during the download and is renamed to file only on success, so an
     * existing file is not replaced by a partial one.
     */
    private File tempFile;
    /**
     * Kept as fields so the dialog's cancel listener and onCancelled can close the streams from
     * outside doInBackground.
     */
    private InputStream input;
    private FileOutputStream output;
    private final String resName;
    private final String suffix;
    private ProgressDialog mProgressDialog;
    private Activity inClassActivity;
    /**
     * Set only by the dialog's cancel listener, and it stops onPostExecute from calling the
     * callback.
     */
    private boolean canceled = false;
    /**
     * When true, the resource is downloaded even if the file already exists.
     */
    private boolean force;
    private RetrieveResourceCallBack callback;


    /**
     * Must be called before execute, because onPreExecute may call the callback right away.
     */
    public void setCallback(RetrieveResourceCallBack callback) {
        this.callback = callback;
    }


    /**
     * The progress dialog must be non-null, since the download path uses it without a check.
     */
    public OEdResRetrieveAsyncTask(Activity context, ProgressDialog mProgressDialog, boolean force, String resName, String suffix) {
        this.inClassActivity = context;
        this.mProgressDialog = mProgressDialog;
        this.resName = resName;
        this.suffix = suffix;
        this.force = force;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();


        // For example, resName "lesson1" and suffix "pdf" give lesson1.pdf, with lesson1.pdf.tmp
        // as the temp file.
        String fileName = this.resName + "." + this.suffix;
        String fileStr = FileUtils.buildFileName(inClassActivity, new String[]{"/presentresource/"}, fileName);
        this.file = new File(fileStr);
        this.tempFile = new File(fileStr + ".tmp");


        if (!this.force && file.exists()) {
            // For a cancelled task onCancelled runs instead of onPostExecute, so the existing file
            // is handed to the callback here.
            cancel(true);


            if (callback != null) {
                callback.cb(file);
            }
        } else {
            mProgressDialog.show();
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    try {
                        // Closing the streams makes a blocked read fail, and doInBackground
                        // catches that; exceptions while closing are ignored so the dialog is
                        // still cancelled.
                        cancel(true);
                        canceled = true;
                        if (output != null) {
                            output.flush();
                            output.close();
                        }


                        if (input != null) {
                            input.close();
                        }
                    } catch (Exception e) {
                    }


                    dialog.cancel();
                }
            });
        }
    }


    @Override
    protected String doInBackground(String... sUrl) {
        Log.i(TAG, "Start to download file (" + this.resName + "." + this.suffix + ").");
        try {
            // Only the first URL argument is used.
            URL url = new URL(sUrl[0]);
            URLConnection connection = url.openConnection();
            connection.connect();


            // The connection is used only for its content length, which is the divisor for the
            // progress percentage; the data is read from a second stream opened by
            // url.openStream().
            long fileLength = connection.getContentLength();
            Log.i(TAG + "-size-of-file", String.valueOf(fileLength));


            Log.i(TAG, "Download file (" + this.resName + "." + suffix + ") to " + this.file.getAbsolutePath());


            // download the file
            input = new BufferedInputStream(url.openStream());
            output = new FileOutputStream(tempFile);


            // Data is copied in chunks of up to 10240 bytes.
            byte data[] = new byte[10240];
            long total = 0;
            int count;
            int lastProgress = 0;
            int currentProgress = lastProgress;


            publishProgress(currentProgress);
            // isCancelled is checked before each read, so cancellation stops the loop between
            // chunks.
            while (!isCancelled() && (count = input.read(data)) != -1) {
                total += count;
                // publishing the progress....
                currentProgress = (int) (total * 100 / fileLength);


                // Progress is published only when it reaches a higher even percentage; with 1000
                // bytes in total, 215 bytes gives 21, which is skipped, and 225 bytes gives 22,
                // which is published.
                if (currentProgress > lastProgress && currentProgress % 2 == 0) {
                    publishProgress(currentProgress);
                    lastProgress = currentProgress;
                }
                output.write(data, 0, count);
            }


            // The streams are closed here before success is reported, and the finally block closes
            // them again through Closer.
            output.flush();
            output.close();
            input.close();


            Log.d(TAG, "Finish downloading file (" + this.resName + "." + suffix + ").");
            // null means success to onPostExecute, and any non-null string means failure.
            return null;
        } catch (InterruptedIOException ex) {
            Log.d(TAG, "download is canceled.");
        } catch (Exception ex) {
            Log.d(TAG, "other exception: " + ex.toString());
        } finally {
            // Runs on every path, so the streams are closed even after an exception.
            Closer.close(output);
            Closer.close(input);
        }


        return "failed";
    }


    @Override
    protected void onProgressUpdate(Integer... progress) {
        // A null progress value is ignored.
        if (progress[0] == null) {
            return;
        }


        mProgressDialog.setProgress(progress[0]);
    }


    /**
     * Runs on the main thread in place of onPostExecute after cancel, and closes whatever streams
     * the background step opened.
     */
    @Override
    protected void onCancelled() {
        try {
            if (input != null) {
                input.close();
            }
        } catch (IOException ex) {
            Log.w("OEdResRetrieveAsyncTask", "input stream IO exception: " + ex.toString());
        }


        try {
            if (output != null) {
                output.close();
            }
        } catch (IOException ex) {
            Log.w("OEdResRetrieveAsyncTask", "output stream IO exception: " + ex.toString());
        }
    }


    @Override
    protected void onPostExecute(String result) {
        // On failure the partial temp file is deleted; on success it replaces the target file.
        if (result != null) {
            tempFile.delete();
        } else {
            tempFile.renameTo(file);
        }


        // The dialog is dismissed and the callback called only while the activity is neither
        // finishing nor destroyed.
        if (inClassActivity != null) {
            if (!inClassActivity.isFinishing() && !inClassActivity.isDestroyed()) {
                mProgressDialog.dismiss();
                // The callback fires only on success, and not after the user cancelled through the
                // dialog.
                if (!canceled && result == null && callback != null) {
                    callback.cb(file);
                }
            }
        }
    }


    /**
     * Receives the downloaded or existing file; this task ignores its return value.
     */
    public static interface RetrieveResourceCallBack {
        Object cb(File file);
    }


    public static class FileExtensionMapping {
        /**
         * Picks a MIME type by substring match on the path, testing the branches in order so the
         * first match wins, then starts an ACTION_VIEW intent; for example, "notes.docx" matches
         * the ".doc" branch, and "clip.mpeg" reaches the video branch.
         */
        public static void openFile(Context context, File url) throws Exception {
            Uri uri = Uri.fromFile(url);


            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (url.toString().contains(".doc") || url.toString().contains(".docx")) {
                // Word document
                intent.setDataAndType(uri, "application/msword");
            } else if (url.toString().contains(".pdf")) {
                // PDF file
                intent.setDataAndType(uri, "application/pdf");
            } else if (url.toString().contains(".ppt") || url.toString().contains(".pptx")) {
                // Powerpoint file
                intent.setDataAndType(uri, "application/vnd.ms-powerpoint");
            } else if (url.toString().contains(".xls") || url.toString().contains(".xlsx")) {
                // Excel file
                intent.setDataAndType(uri, "application/vnd.ms-excel");
            } else if (url.toString().contains(".zip") || url.toString().contains(".rar")) {
                // ZIP or RAR archive
                intent.setDataAndType(uri, "application/zip");
            } else if (url.toString().contains(".rtf")) {
                // RTF file
                intent.setDataAndType(uri, "application/rtf");
            } else if (url.toString().contains(".wav") || url.toString().contains(".mp3")) {
                // WAV audio file
                intent.setDataAndType(uri, "audio/x-wav");
            } else if (url.toString().contains(".gif")) {
                // GIF file
                intent.setDataAndType(uri, "image/gif");
            } else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
                // JPG or PNG image
                intent.setDataAndType(uri, "image/jpeg");
            } else if (url.toString().contains(".txt")) {
                // Text file
                intent.setDataAndType(uri, "text/plain");
            } else if (url.toString().contains(".3gp")
                || url.toString().contains(".mpg")
                || url.toString().contains(".mpeg")
                || url.toString().contains(".mpe")
                || url.toString().contains(".mp4")
                || url.toString().contains(".avi")) {
                // Video files
                intent.setDataAndType(uri, "video/*");
            } else {
                // unknown type: let the user choose from all applications
                intent.setDataAndType(uri, "*/*");
            }


            // FLAG_ACTIVITY_NEW_TASK lets a Context that is not an Activity start the viewer.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If no app handles the intent, startActivity throws ActivityNotFoundException, which
            // passes to the caller through the throws clause.
            context.startActivity(intent);
        }
    }
}
