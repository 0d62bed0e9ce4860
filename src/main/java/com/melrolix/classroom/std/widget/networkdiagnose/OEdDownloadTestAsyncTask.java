/*
 * Downloads a test file from the server's effective domain into local storage on a background
 * thread, reporting size and progress to an optional listener. doInBackground first sends an
 * Apache HttpClient GET only to read the content length and reports it. It then streams the same
 * URL through a URLConnection into savePath in chunks of up to 10 KB, reporting each chunk. Any
 * exception fires the error callback and cancels the task, so onCancelled closes the client and
 * streams. onPostExecute is empty, so callers learn the outcome only through the listener, whose
 * callbacks run on the background thread.
 */
package com.melrolix.classroom.std.widget.networkdiagnose;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.Constants;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.utils.FileUtils;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class OEdDownloadTestAsyncTask extends AsyncTask<Void, Void, Boolean> {
    public static final String TAG = "OEdDownloadTestAsyncTask";

    private Context context;
    private HttpClient httpClient;
    private InputStream input;
    private FileOutputStream output;
    private String savePath;

    private OnFileDownloadListener onFileDownloadListener;

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    public interface OnFileDownloadListener {
        void onFileDownloading(long totalBytes);
        void onFileSaving(long downloadBytes);
        void onFileDownloaded();
        void onFileDownloadError();
    }

    public void setOnFileDownloadListener(OnFileDownloadListener listener) {
        this.onFileDownloadListener = listener;
    }

    /**
     * If building the path throws, savePath stays null; the later FileOutputStream then throws,
     * and the download ends in onFileDownloadError.
     */
    public OEdDownloadTestAsyncTask(Context context) {
        this.context = context;
        try {
            String filePath = getDownloadTestPath();
            savePath = filePath + "download_test.pdf";
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    private String getDownloadTestPath() {
        String saveFilePath = FileUtils.buildFilePath(AppContext.getInstance(), Constants.FILE_DOWNLOAD_PATH);
        return saveFilePath;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            String domain = AppContext.getServerInfoStore().getEffectiveDomain();
            httpClient = new DefaultHttpClient();
            // The string resource is a format pattern that receives the domain as its only
            // argument.
            String strUrl = String.format(context.getString(R.string.httputils_download_test_path), domain);
            HttpGet httpGet = new HttpGet(strUrl);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse == null) {
                return false;
            }
            HttpEntity httpEntity = httpResponse.getEntity();
            // HttpEntity reports -1 when the length is unknown, so only an explicit zero aborts;
            // -1 is passed on to onFileDownloading. Returning false here fires no listener
            // callback.
            long totalLength = httpEntity.getContentLength();
            if (totalLength == 0) {
                return false;
            }
            if (onFileDownloadListener != null) {
                onFileDownloadListener.onFileDownloading(totalLength);
            }

            // The first request is used only for the length. After it is shut down, a second
            // request through a URLConnection fetches the body.
            httpClient.getConnectionManager().shutdown();
            URL url = new URL(strUrl);
            int count = 0;

            URLConnection connection = url.openConnection();
            connection.connect();

            // download the file
            input = new BufferedInputStream(connection.getInputStream());
            output = new FileOutputStream(savePath);

            // A listener can sum the counts against the total: if every read fills the buffer, a
            // 25000-byte file arrives as 10240, 10240 and 4520.
            byte data[] = new byte[1024 * 10];
            // Cancelling stops the loop between reads of up to 10 KB. onFileDownloaded then does
            // not follow.
            while (!isCancelled() && (count = input.read(data)) != -1) {
                if (onFileDownloadListener != null) {
                    // The listener hears about each chunk before it is written to disk.
                    onFileDownloadListener.onFileSaving(count);
                }
                output.write(data, 0, count);
            }
            if (!isCancelled() && onFileDownloadListener != null) {
                onFileDownloadListener.onFileDownloaded();
            }
            output.flush();
            output.close();
            input.close();
        }
        catch (Exception ex) {
            // cancel(true) marks the task cancelled, so Android runs onCancelled instead of
            // onPostExecute to release the client and any streams left open.
            if (onFileDownloadListener != null) {
                onFileDownloadListener.onFileDownloadError();
            }
            Log.d(TAG, "other exception: " + ex.toString());
            cancel(true);
        }
        // Success and the caught-exception path both return true; only the two early checks return
        // false, and onPostExecute ignores the value anyway.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {

    }

    @Override
    protected void onCancelled() {
        // The client may already have been shut down after the length request, and the streams may
        // already be closed; closing these stream types again has no effect.
        if (null != httpClient && null != httpClient.getConnectionManager()) {
            httpClient.getConnectionManager().shutdown();
        }
        httpClient = null;
        if (null != input) {
            try {
                input.close();
            }
            catch (IOException e) {
                Log.w(TAG, "input stream IO exception: " + e.toString());
            }
        }

        if (null != output) {
            try {
                output.close();
            }
            catch (IOException e) {
                Log.w(TAG, "output stream IO exception: " + e.toString());
            }
        }
    }
}
