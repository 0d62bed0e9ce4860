/*
 * Downloads a resource from the URL passed as the first execute argument into a ".tmp" file next
 * to its final path under the "/presentresource/" folder, and shows progress in the supplied
 * dialog. onPreExecute builds both paths. When the final file already exists and force is false,
 * it skips the download by cancelling the task and handing the existing file to the callback at
 * once. doInBackground streams into the temp file and returns its path, or null on failure.
 * onPostExecute then renames or deletes the temp file, dismisses the dialog and calls the callback
 * while the activity is still alive. The streams are fields so that the dialog's cancel listener
 * and onCancelled can close them from the main thread while the worker is reading.
 */
package com.melrolix.classroom.std.view.presentresource;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.utils.ExceptionUtils;
import com.melrolix.commons.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URL;
import java.net.URLConnection;

public class OEdPresentResRetrieveAsyncTask extends AsyncTask<String, Integer, String> {
    /**
     * Set only by the dialog's cancel listener, so it marks a user cancel and not the early cancel
     * for an already-downloaded file.
     */
    private boolean canceled = false;
    private boolean force;
    private File file;
    private File tempFile;
    private Activity context;
    private final String resName;
    private final String suffix;
    private ProgressDialog mProgressDialog;
    private FileOutputStream output;
    private InputStream input;
    private RetrieveResourceCallBack callback;

    /**
     * Must be called before execute(), because onPreExecute may pass the existing file to the
     * callback immediately.
     */
    public void setCallback(RetrieveResourceCallBack callback) {
        this.callback = callback;
    }

    public OEdPresentResRetrieveAsyncTask(Activity context, ProgressDialog progressDialog, boolean force, String resName, String resSuffix) {
        this.context = context;
        this.mProgressDialog = progressDialog;
        this.resName = resName;
        this.suffix = resSuffix;
        this.force = force;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        String fileName = resName + "." + suffix;
        String fileStr = FileUtils.buildFileName(AppContext.getInstance(), new String[]{"/presentresource/"}, fileName);
        file = new File(fileStr);
        tempFile = new File(fileStr + ".tmp");

        // cancel(true) here runs before doInBackground, so no network work happens and the
        // callback gets the cached file synchronously on the main thread.
        if (!force && file.exists()) {
            cancel(true);
            if (callback != null)
                callback.cb(file);
        } else {
            mProgressDialog.show();
            // cancel(true) interrupts the worker, and closing the streams makes a blocked read
            // fail so the copy loop ends. Any exception from closing is ignored so that the dialog
            // is still cancelled.
            mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                public void onCancel(DialogInterface dialog) {
                    try {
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
    protected String doInBackground(String... params) {
        try {
            URL url = new URL(params[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // this will be useful so that you can show a typical 0-100% progress bar
            long fileLength = connection.getContentLength();

            // download the file
            input = new BufferedInputStream(url.openStream());
            output = new FileOutputStream(tempFile);

            byte data[] = new byte[10240];
            long total = 0;
            int count, progress = 0;
            publishProgress(progress);
            // isCancelled is checked before each read, so a cancel stops the copy after at most
            // one more 10240-byte chunk.
            while (!isCancelled() && (count = input.read(data)) != -1) {
                total += count;
                // Example: 51200 of 102400 bytes gives 50, which is even and above a previous 48,
                // so it is published. A jump from 48 to 51 publishes nothing until 52 is reached.
                int currProgress = (int) (total * 100 / fileLength);
                // publishing the progress....
                if (currProgress > progress && currProgress % 2 == 0) {
                    progress = currProgress;
                    publishProgress(progress);

                }
                output.write(data, 0, count);
            }
            output.flush();
            output.close();
            input.close();
            // The returned path only signals success; onPostExecute renames the temp file into the
            // final path itself.
            return tempFile.getPath();
        } catch (InterruptedIOException e) {
            Log.d("oed.std", "Resource download is cancelled. " + ExceptionUtils.stackTraceToString(e));
            return null;

        } catch (Exception e) {
            Log.d("oed.std", "Failed to download resource file. " + ExceptionUtils.stackTraceToString(e));
        } finally {
            // Runs on every path, so the streams are closed even after an exception mid-copy.
            closeStreams();
        }
        return null;
    }


    @Override
    protected void onProgressUpdate(Integer... values) {
        if (values[0] != null) {
            mProgressDialog.setProgress(values[0]);
        }
    }

    /**
     * Runs on the main thread instead of onPostExecute after any cancel, including the early one
     * in onPreExecute, where both streams are still null.
     */
    @Override
    protected void onCancelled() {
        if (input != null) {
            try {
                input.close();
            } catch (IOException e) {
                Log.w("oed.std", "input stream IO exception: " + e.toString());
            }
        }
        if (output != null) {
            try {
                output.close();
            } catch (IOException e) {
                Log.w("oed.std", "output stream IO exception: " + e.toString());
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        if (result != null) {
            // Moving the finished download to the path that onPreExecute checks lets a later run
            // without force reuse it. A failed download leaves no partial final file.
            tempFile.renameTo(file);
        } else {
            tempFile.delete();
        }
        // The dialog and callback are skipped once the activity is finishing or destroyed, so
        // neither touches a closed window.
        if (context != null && !context.isFinishing() && !context.isDestroyed()) {
            mProgressDialog.dismiss();
            if (!canceled && result != null && callback != null)
                callback.cb(file);
        }
    }

    private void closeStreams() {
        try {
            if (input != null) input.close();
        } catch (IOException e) {
            Log.w("oed.std", "input stream IO exception: " + e.toString());
        }
        try {
            if (output != null) output.close();
        } catch (IOException e) {
            Log.w("oed.std", "output stream IO exception: " + e.toString());
        }
    }


    /**
     * The value returned by cb is ignored by this task.
     */
    public interface RetrieveResourceCallBack {
        Object cb(File file);

    }
}
