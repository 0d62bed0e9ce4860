/*
 * Downloads update files described by VersionDownloadInfo on a pool of five threads, skipping any
 * file already on disk whose SHA-1 matches the expected checksum. download first derives the local
 * path, which rewrites fileName and uri on the info, then hashes any existing file and either
 * reports onMediaAlreadyExist or queues a Task. A Task requests the URL once to report the content
 * length, requests it again with the app's User-Agent and hands the stream to FileUtils to write
 * to disk. It then verifies the checksum, deleting a mismatched file, before reporting
 * onMediaDownloaded. The listener fields are shared by all workers, so set them before calling
 * download.
 */
package com.melrolix.classroom.std.version;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class VersionDownloadManager {
    public static String TAG = "VersionDownloadManager";

    /**
     * Created by the first getInstance call; the Context is not stored, and later calls return the
     * same instance whatever context they pass.
     */
    private static VersionDownloadManager mediaDownloadManager = null;
    private ExecutorService pool;
    private OnMediaDownloadListener onMediaDownloadListener;
    private FileUtils.OnFileDownloadListener onFileDownloadListener;
    private FileUtils.OnFileSaveListener onFileSaveListener;
    private VersionDownloadManager(Context context) {
        // At most five downloads run at once; further tasks wait in the pool's queue.
        pool = Executors.newFixedThreadPool(5);
    }

    public static VersionDownloadManager getInstance(Context context) {
        if (mediaDownloadManager == null) {
            mediaDownloadManager = new VersionDownloadManager(context);
        }
        return mediaDownloadManager;
    }

    public void download(VersionDownloadInfo vmInfo) {
        // gotValidLocalFile rewrites vmInfo's fileName and uri, and the Task below copies fileName
        // at construction. That way the download is saved under the same suffixed name that the
        // later checksum check reads through uri.
        if (gotValidLocalFile(vmInfo)) {
            if (null != onMediaDownloadListener)
                onMediaDownloadListener.onMediaAlreadyExist(vmInfo);
        } else {
            // After stop() or destroy(), a fresh pool is created, so download keeps working.
            if (pool == null || pool.isShutdown())
                pool = Executors.newFixedThreadPool(5);
            pool.submit(new Task(vmInfo));
        }
    }

    private boolean gotValidLocalFile(VersionDownloadInfo vmInfo) {
        File file = processAndGetDownloadFile(vmInfo);
        Log.i(TAG, "Checking local file: " + file.toString());
        if (!file.exists()) {
            Log.i(TAG, "Local file does not exist: " + file.toString());
            return false;
        }
        String checksum = getFileChecksum(file);
        Log.i(TAG, "Local file checksum: " + checksum + " | Server file checksum: " + vmInfo.getChecksum());
        // A null server checksum makes equals return false, so the file is downloaded again.
        return checksum.equals(vmInfo.getChecksum());
    }

    private File processAndGetDownloadFile(VersionDownloadInfo vmInfo) {
        String currentFileSavePath = vmInfo.getFilePath();
        String currentFileSaveName = vmInfo.getFileName();
        if(TextUtils.isEmpty(currentFileSaveName))
            currentFileSaveName = vmInfo.getId() ;
        // Replace the extension with the expected suffix
        String[] strs = currentFileSaveName.split("[.]");
        // "update.apk" with suffix "zip" splits into two parts and becomes "update.zip". "a.b.apk"
        // splits into three parts and becomes "a.b.apk.zip". "update" becomes "update.zip".
        if (strs != null && strs.length == 2) {
            currentFileSaveName = strs[0] + "." + vmInfo.suffix;
        } else {
            currentFileSaveName = currentFileSaveName + "." + vmInfo.suffix;
        }
        vmInfo.setFileName(currentFileSaveName);
        // Plain concatenation: "/sdcard/app/" plus "update.zip" gives "/sdcard/app/update.zip".
        vmInfo.setUri(currentFileSavePath + vmInfo.getFileName());
        File file = new File(vmInfo.getUri());
        return file;
    }


    public void cancelDownload(int index) {

    }


    public void start() {

    }

    public boolean isStop() {
        return pool == null || pool.isShutdown();
    }

    /**
     * shutdown still runs tasks already submitted but accepts no new ones until download replaces
     * the pool.
     */
    public void stop() {
        pool.shutdown();
    }

    /**
     * With pool null, any Task that finishes afterwards skips the onMediaDownloaded call, because
     * that call checks pool != null.
     */
    public void destroy() {
        pool.shutdown();
        pool = null;
    }

    class Task implements Runnable {

        private VersionDownloadInfo vmInfo;
        private String url;
        private String savePath;
        private String saveName;
        /**
         * Taken from the response's Content-Length; HttpEntity reports a negative value when the
         * length is unknown.
         */
        private long totalLength;//此次下载总长度
        private long downloadedLength;//已经下载的长度

        public Task(VersionDownloadInfo vmInfo) {
            this(
                    vmInfo.getUrl(), vmInfo.getFilePath(),
                    vmInfo.getFileName());
            // Assigned after the delegated constructor. A Task built directly from strings keeps
            // vmInfo null and so skips the checksum check in run.
            this.vmInfo = vmInfo;
        }

        public Task(String url, String savePath, String saveName) {
            this.url = url;
            this.savePath = savePath;
            this.saveName = saveName;
            File dir = new File(savePath);
            // Creates the whole directory chain so that FileUtils can write into savePath.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
        }

        public void run() {
            HttpResponse httpResponse = null;
            HttpEntity httpEntity = null;
            HttpClient httpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(url);
            try {
                // This first request serves only to read the content length for onFileDownloading;
                // its client is shut down before the real download.
                httpResponse = httpClient.execute(httpGet);
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (httpResponse != null) {
                httpEntity = httpResponse.getEntity();
                totalLength = httpEntity.getContentLength();
                if (null != onFileDownloadListener)
                    onFileDownloadListener.onFileDownloading(totalLength);
                httpClient.getConnectionManager().shutdown();
                httpClient = new DefaultHttpClient();
                HttpGet httpGet1 = new HttpGet(url);
                // Only the second request, whose body is saved, carries the app's User-Agent.
                httpGet1.addHeader("User-Agent", AppContext.getUserAgent());
                try {
                    httpResponse = httpClient.execute(httpGet1);
                } catch (ClientProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (httpResponse != null) {
                    httpEntity = httpResponse.getEntity();
                    InputStream in = null;
                    try {
                        in = httpEntity.getContent();
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                    if (in != null) {
                        try {
                            FileUtils.persistFileToSdCard(savePath, saveName, in, onFileSaveListener);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        httpClient.getConnectionManager().shutdown();
                        // Reads vmInfo's uri, which gotValidLocalFile set. On a mismatch the file
                        // is deleted and no listener is told.
                        if (vmInfo != null && !downloadedFileMatchesChecksum(vmInfo)) {
                            return;
                        }
                        //通知监听器
                        if (onMediaDownloadListener != null && pool != null) {
                            onMediaDownloadListener.onMediaDownloaded(vmInfo);
                        }
                    }
                }
            }
            // Runs on every path, including when either request or getContent failed and nothing
            // was saved.
            httpClient.getConnectionManager().shutdown();
        }
    }

    public void setOnMediaDownloadListener(OnMediaDownloadListener onMediaDownloadListener) {
        this.onMediaDownloadListener = onMediaDownloadListener;
    }

    public interface OnMediaDownloadListener {

        public void onMediaAlreadyExist(VersionDownloadInfo mediaInfo);

        public void onMediaDownloaded(VersionDownloadInfo mediaInfo);

    }

    /**
     * Returns this so the two FileUtils listener setters can be chained.
     */
    public VersionDownloadManager setOnFileDownloadListener(FileUtils.OnFileDownloadListener onFileDownloadListener) {
        this.onFileDownloadListener = onFileDownloadListener;
        return this;
    }

    public VersionDownloadManager setOnFileSaveListener(FileUtils.OnFileSaveListener onFileSaveListener) {
        this.onFileSaveListener = onFileSaveListener;
        return this;
    }


    /**
     * Hashes the file at vmInfo's uri; on a mismatch it deletes the file so a later download call
     * will not find it.
     */
    private static boolean downloadedFileMatchesChecksum(VersionDownloadInfo vmInfo) {
        File file = new File(vmInfo.getUri());
        String checksum = getFileChecksum(file);
        if (checksum.equals(vmInfo.getChecksum())) {
            return true;
        }
        Log.w(TAG, "Downloaded file checksum: " + checksum + " does not match server file checksum: " + vmInfo.getChecksum());
        if (file.exists() && !file.delete()) {
            Log.w(TAG, "Failed to delete downloaded file: " + file.toString());
        }
        return false;
    }

    private static String getFileChecksum(File file) {
        try (FileInputStream fis = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] dataBytes = new byte[1024];
            int nread = 0;
            while ((nread = fis.read(dataBytes)) != -1) {
                md.update(dataBytes, 0, nread);
            }
            byte[] mdbytes = md.digest();
            StringBuffer sb = new StringBuffer("");
            for (int i = 0; i < mdbytes.length; i++) {
                // Each byte becomes two lowercase hex digits. Adding 0x100 forces three digits and
                // substring drops the leading "1": 0x0a gives 266, which is "10a" and then "0a". A
                // SHA-1 digest therefore yields 40 characters.
                sb.append(Integer.toString((mdbytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            return sb.toString();
        } catch (Exception ex) {
            // Any failure, such as a missing file, unreadable data or an unavailable algorithm, is
            // logged and returns an empty string instead of throwing.
            Log.w(TAG, "Failed to calculate checksum: " + ex.toString());
            return "";
        }
    }

}
