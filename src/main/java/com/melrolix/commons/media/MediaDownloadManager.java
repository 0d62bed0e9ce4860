/*
 * Downloads media files over HTTP on a fixed pool of worker threads, saves them to local storage
 * and reports progress and results through optional listeners. download first derives the target
 * file name and path and writes them back into the FoxMedia. It then either reports that the file
 * already exists or queues a Task. Each Task opens its own HTTP client, records it in the shared
 * httpClient field so destroy can shut it down, streams the response into
 * FileUtils.persistFileToSdCard and calls the listeners.
 */
package com.melrolix.commons.media;

import android.content.Context;

import com.cysano.foxutils.model.FoxMedia;
import com.melrolix.classroom.std.AppContext;
import com.melrolix.commons.utils.FileUtils;
import com.melrolix.commons.utils.StringUtils;
import com.melrolix.commons.xutils.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * 媒体文件下载管理类
 */
public class MediaDownloadManager {

    /**
     * Overwritten by every getInstance call, so it refers to the most recently created manager.
     */
    private static MediaDownloadManager mediaDownloadManager;
    /**
     * Created by the first download that needs it and set back to null by destroy, so a later
     * download builds a new pool.
     */
    private ExecutorService pool;
    private OnMediaDownloadListener onMediaDownloadListener;
    private FileUtils.OnFileDownloadListener onFileDownloadListener;
    /**
     * Client of the most recently started Task; several tasks may run at once, and only the last
     * one assigned is reachable here.
     */
    private HttpClient httpClient;
    private FileUtils.OnFileSaveListener onFileSaveListener;
    private static final String TAG = "MediaDownloadManager";
    private onFilesListener onFilesListener;

    public void setOnFilesListener(MediaDownloadManager.onFilesListener onFilesListener) {
        this.onFilesListener = onFilesListener;
    }

    private MediaDownloadManager(Context context) {
    }

    /**
     * Builds a new manager on every call, so listeners and the pool set on one returned instance
     * are not shared with another.
     */
    public static MediaDownloadManager getInstance(Context context) {
        mediaDownloadManager = new MediaDownloadManager(context);
        return mediaDownloadManager;
    }

    /**
     * 开始下载
     *
     * @param foxMedia
     */
    public void download(FoxMedia foxMedia) {
        // Must run before the submit: it sets the suffixed file name and the uri on foxMedia, and
        // Task later reads that name as its save name.
        File f = getDownloadFile(foxMedia);
        if (f.exists()) {
            if (onMediaDownloadListener != null) {
                onMediaDownloadListener.onMediaAlreadyExist(foxMedia);
            }
        } else {

            if (pool == null) {
                pool = Executors.newFixedThreadPool(5);
            }
            if (foxMedia.getFilePath() == null) {
                foxMedia.setFilePath(FileUtils.buildFilePath(AppContext.getInstance(), "media"));
            }
            pool.submit(new Task(foxMedia));
        }
    }

    /**
     * Uses fileName, or the id when the name is empty, and replaces any extension after the last
     * dot with foxMedia.suffix. It then joins path and name with no separator, so the path must
     * end with one. For example clip.mp3 with suffix aac gives clip.aac, and clip alone also gives
     * clip.aac.
     */
    private File getDownloadFile(FoxMedia foxMedia) {
        String currentFileSavePath = foxMedia.getFilePath();
        String currentFileSaveName = foxMedia.getFileName();
        if (StringUtils.isEmpty(currentFileSaveName)) {
            currentFileSaveName = foxMedia.getId();

        }

        if (currentFileSaveName.lastIndexOf(".") > -1) {
            currentFileSaveName = currentFileSaveName.substring(0, currentFileSaveName.lastIndexOf(".")) + "." + foxMedia.suffix;

        } else {
            currentFileSaveName = currentFileSaveName + "." + foxMedia.suffix;
        }

        foxMedia.setFileName(currentFileSaveName);
        foxMedia.setUri(currentFileSavePath + foxMedia.getFileName());
        File f = new File(foxMedia.getUri());
        return f;
    }


    /**
     * 取消下载
     *
     * @param index
     */
    public void cancelDownload(int index) {
        // Shuts down the whole pool and the last task's client through destroy, whatever index is
        // passed.
        destroy();
    }

    public void start() {
    }

    /**
     * 是否停止下载队列
     *
     * @return
     */
    public boolean isStop() {
        return pool.isShutdown();
    }

    /**
     * 停止下载队列
     */
    public void stop() {
        // Lets queued and running tasks finish but accepts no new ones, so a later download's
        // submit is rejected until destroy clears the pool.
        pool.shutdown();
    }

    /**
     * 销毁下载队列
     */
    public void destroy() {
        // Nulls the pool so the next download builds a fresh one, then shuts down only the
        // connection manager of the most recently started task.
        pool.shutdown();
        pool = null;
        httpClient.getConnectionManager().shutdown();
    }

    public interface onFilesListener {
        public void onFileDownloadStart(String url);
    }

    public interface OnMediaDownloadListener<T> {
        public void onMediaDownloaded(T t);

        public void onMediaAlreadyExist(T t);
    }

    public interface OnVoiceDownloadListener<T> extends OnMediaDownloadListener<T> {
        public void onVoiceDownloadFailed(T t);
    }

    public void setOnMediaDownloadListener(OnMediaDownloadListener onMediaDownloadListener) {
        this.onMediaDownloadListener = onMediaDownloadListener;
    }

    public MediaDownloadManager setOnFileDownloadListener(FileUtils.OnFileDownloadListener l) {
        this.onFileDownloadListener = l;
        return this;
    }

    public MediaDownloadManager setOnFileSaveListener(FileUtils.OnFileSaveListener l) {
        this.onFileSaveListener = l;
        return this;
    }

    /**
     * Carries one download from HTTP request to saved file, running on a pool thread.
     */
    class Task implements Runnable {
        private int taskAction;
        private String url;
        private String savePath;
        private String saveName;
        private FoxMedia foxMedia;
        private long totalLength;
        // The listener set when this download was asked for: a later one belongs to a later download.
        private final OnMediaDownloadListener onMediaDownloadListener = MediaDownloadManager.this.onMediaDownloadListener;

        /**
         * 下载Task
         *
         * @param foxMedia 媒体播放器播放的对象
         */
        public Task(FoxMedia foxMedia) {
            // Takes url, path and name from foxMedia, so getDownloadFile must already have set the
            // name.
            this(foxMedia.getUrl(), foxMedia.getFilePath(), foxMedia.getFileName());
            this.foxMedia = foxMedia;
            this.taskAction = 0;
        }

        public Task(String url, String savePath, String saveName) {
            this.url = url;
            this.savePath = savePath;
            this.saveName = saveName;
            File dir = new File(savePath);
            if (dir != null) {
                // 文件夹不存在，创建
                if (!dir.exists()) {
                    dir.mkdirs();
                }
            }
        }

        @Override
        public void run() {
            // Apart from onMediaDownloadListener, the listeners are read from the manager when the
            // task runs, so changing them affects tasks still queued.
            if (onFilesListener != null) {
                onFilesListener.onFileDownloadStart(url);

            }
            final HttpClient client = new DefaultHttpClient();
            // Published so destroy can shut down this client; a later task replaces it.
            httpClient = client;
            HttpGet httpGet = new HttpGet(url);
            httpGet.addHeader("User-Agent",
                    "Mozilla/5.0 (compatible; MSIE 7.0; Windows NT 5.1)");
            HttpResponse response = null;
            try {
                response = client.execute(httpGet);
            } catch (IOException e) {
                LogUtils.e(e.getMessage());
                client.getConnectionManager().shutdown();

                if (onMediaDownloadListener instanceof OnVoiceDownloadListener) {
                    OnVoiceDownloadListener l = (MediaDownloadManager.OnVoiceDownloadListener) onMediaDownloadListener;
                    l.onVoiceDownloadFailed(foxMedia);
                }
                return;
            }
            // Any status other than 200 counts as failure; the request is aborted and the client
            // closed before the failure is reported.
            if (response.getStatusLine().getStatusCode() != 200) {
                // handle error
                httpGet.abort();
                client.getConnectionManager().shutdown();
                if (onMediaDownloadListener instanceof OnVoiceDownloadListener) {
                    OnVoiceDownloadListener l = (MediaDownloadManager.OnVoiceDownloadListener) onMediaDownloadListener;
                    l.onVoiceDownloadFailed(foxMedia);
                }
                return;
            }
            HttpEntity httpEntity = response.getEntity();
            // Content length from the response; HttpEntity returns a negative value when it is
            // unknown.
            totalLength = httpEntity.getContentLength();
            if (onFileDownloadListener != null) {
                onFileDownloadListener.onFileDownloading(totalLength);
            }
            InputStream inputStream = null;
            try {
                inputStream = httpEntity.getContent();
            } catch (IOException e) {
                LogUtils.e(e.getMessage());

            }
            // A null stream means getContent threw, and it is handled like a failed request.
            if (inputStream == null) {
                if (onMediaDownloadListener instanceof OnVoiceDownloadListener) {
                    OnVoiceDownloadListener l = (MediaDownloadManager.OnVoiceDownloadListener) onMediaDownloadListener;
                    l.onVoiceDownloadFailed(foxMedia);
                }
                client.getConnectionManager().shutdown();
                return;
            }
            // The client is shut down in finally whether saving succeeds or throws;
            // onMediaDownloaded fires only after the file is persisted, and on failure only voice
            // listeners get a callback.
            try {
                FileUtils.persistFileToSdCard(savePath, saveName, inputStream, onFileSaveListener);
                if (onMediaDownloadListener != null) {
                    onMediaDownloadListener.onMediaDownloaded(foxMedia);
                }
            } catch (IOException e) {
                if (onMediaDownloadListener instanceof OnVoiceDownloadListener) {
                    OnVoiceDownloadListener l = (MediaDownloadManager.OnVoiceDownloadListener) onMediaDownloadListener;
                    l.onVoiceDownloadFailed(foxMedia);
                    return;
                }
            } finally {
                client.getConnectionManager().shutdown();
            }
        }
    }
}
