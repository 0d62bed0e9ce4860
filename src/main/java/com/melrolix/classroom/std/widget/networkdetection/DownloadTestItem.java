/*
 * Measures download progress from the server. test() wraps downloadTask in an Observable, and
 * downloadTask runs download on a new background thread. download first sends an Apache HttpClient
 * GET only to read the content length, then streams the same URL through URLConnection. After each
 * read it emits the running byte count, reusing one TestResult. Failures emit that result with an
 * error message, and cancel interrupts the thread, which the read loop checks between reads.
 */
package com.melrolix.classroom.std.widget.networkdetection;

import android.content.Context;
import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.R;
import com.melrolix.commons.utils.Closer;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Date;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import rx.Observable;
import rx.Subscriber;

public class DownloadTestItem implements TestItem {
    private final static String TAG = DownloadTestItem.class.getSimpleName();

    /**
     * Shared between the read loop and the finally block, so the stream can be closed even when an
     * exception cuts the loop short.
     */
    private InputStream input;
    private HttpClient httpClient;
    /**
     * Replaced on every subscription, so cancel only interrupts the most recently started download
     * thread.
     */
    private Thread dThread;
    private Context context;

    public DownloadTestItem(Context context) {
        this.context = context;
    }

    @Override
    public Observable<TestResult> test() {
        // Each subscription starts its own thread, so results arrive on that thread, not the
        // subscribing one.
        return Observable.create(this::downloadTask);
    }

    @Override
    public void cancel() {
        if (this.dThread != null && this.dThread.isAlive()) {
            this.dThread.interrupt();
        }
    }

    public void downloadTask(Subscriber subscriber) {
        dThread = new Thread(() -> download(subscriber));
        dThread.start();
    }

    private void download(Subscriber subscriber) {
        final TestResult testResult = new TestResult();
        testResult.setTestItem(DownloadTestItem.this);
        // 每次计算读取下载文件数量
        int length;

        try {
            // 发送请求，获取服务器返回结果
            httpClient = new DefaultHttpClient();
            // The string resource is a format pattern, and the server's effective domain is filled
            // into it.
            String strUrl = String.format(AppContext.getInstance().getApplicationContext().getString(R.string.httputils_download_test_path), AppContext.getServerInfoStore().getEffectiveDomain());
            HttpGet httpGet = new HttpGet(strUrl);
            HttpResponse httpResponse = httpClient.execute(httpGet);
            if (httpResponse == null) {
                return;
            }
            //获取文件大小
            HttpEntity httpEntity = httpResponse.getEntity();

            // HttpEntity reports -1 when the response has no length header, and that -1 is stored
            // as the total unchanged.
            long totalLength = httpEntity.getContentLength();
            testResult.setTotalSize(totalLength);
            testResult.setDownloadStartTime(new Date().getTime());
            // Only the headers of this first response are used; its body is never read before the
            // client is shut down.
            httpClient.getConnectionManager().shutdown();

            java.net.URL url = new URL(strUrl);
            URLConnection conn = url.openConnection();
            conn.connect();
            // 下载文件
            input = new BufferedInputStream(conn.getInputStream());
            // 已读的文件大小
            long curSize = 0;
            // Each read returns at most 10240 bytes, e.g. a 25000-byte file can give counts of
            // 10240, 20480, 25000.
            byte data[] = new byte[1024 * 10];
            while (!Thread.currentThread().isInterrupted() && (length = input.read(data)) != -1) {
                // 获取已经读取的大小
                curSize += length;

                //将读取大小回调出去
                try {
                    testResult.setCurrentSize(curSize);
                    Log.i(TAG, "download file size is ->" + curSize);
                    // The same TestResult object is emitted every time, so a subscriber that keeps
                    // it sees later counts overwrite it.
                    subscriber.onNext(testResult);
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failure while reporting progress does not stop the loop; reading continues
                    // with the next chunk.
                    testResult.setErrorMsg(context.getResources().getString(R.string.oed_network_download_failed));
                    subscriber.onNext(testResult);
                }
            }
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Covers failures in the GET, the connection and the reads alike, all reported as a
            // connection failure.
            testResult.setErrorMsg(context.getResources().getString(R.string.oed_network_connect_failed));
            subscriber.onNext(testResult);
        } finally {
            // Runs on every path, including when an exception skipped the close above.
            Closer.close(input);
        }
        subscriber.onCompleted();
    }
}
