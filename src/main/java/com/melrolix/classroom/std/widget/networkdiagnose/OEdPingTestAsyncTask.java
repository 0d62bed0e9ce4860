/*
 * An AsyncTask that checks one URL in two timed phases: resolving the URL's host name, then
 * fetching the URL and, when a key is given, requiring the key in the response body. Both phases
 * run in doInBackground, and any exception ends the task as failed. onPostExecute then calls
 * onSuccess with the times or calls onError, followed by onFinish in both cases; this lets callers
 * chain further checks.
 */
package com.melrolix.classroom.std.widget.networkdiagnose;

import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.melrolix.classroom.std.AppContext;
import com.melrolix.classroom.std.utils.HttpUtils;
import com.melrolix.commons.utils.StringUtils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Date;

public class OEdPingTestAsyncTask extends AsyncTask<Void, Void, Boolean> {

    public static final String TAG = "OEdDownloadTestAsyncTask";

    private OnResultListener onResultListener;

    private String url;
    private String key;

    /**
     * Durations in milliseconds; -1 marks a phase that has not completed, and onPostExecute clamps
     * such values to 0.
     */
    private long dnsTime = -1;
    private long pingTime = -1;

    private HttpUtils httpUtils = AppContext.getHttpUtils();

    public OEdPingTestAsyncTask(String url, String key) {
        this.url = url;
        this.key = key;
    }

    public void setOnResultListener(OnResultListener callback) {
        this.onResultListener = callback;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // DNS runs first, so a host that cannot be resolved fails the task before any request
            // is sent.
            dnsTest();
            pingTest();
        } catch (Exception e) {
            Log.e(TAG, "test failed", e);
            return false;
        }
        return true;
    }

    private void pingTest() throws Exception {
        long start = new Date().getTime();
        Log.i(TAG, "ping test start time:" + start);

        String info = httpUtils.httpGetForStringWithSpecTimeout(url, 10);
        // With a blank key any response passes; otherwise a body without the key fails the phase.
        if (!StringUtils.isNullOrWhiteSpaces(key) && !info.contains(key)) {
            throw new Exception("test failed");
        }

        long end = new Date().getTime();
        Log.i(TAG, "ping test end time:" + end);

        pingTime = end - start;
    }

    private void dnsTest() throws UnknownHostException {
        long start = new Date().getTime();
        Log.i(TAG, "dns test start time:" + start);

        String host = extractHostFromUrl(url);
        // Only the time taken matters here. The resolved address is discarded, and an unresolvable
        // host throws.
        InetAddress.getByName(host);
        long end = new Date().getTime();
        Log.i(TAG, "dns test end time:" + end);

        dnsTime = end - start;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        // With no listener nothing is reported, so onFinish never fires and no next step starts.
        if (onResultListener == null) {
            return;
        }
        if (success) {
            PingTestResult result = new PingTestResult(Math.max(dnsTime, 0), Math.max(pingTime, 0));
            onResultListener.onSuccess(result);
        } else {
            onResultListener.onError();
        }
        onResultListener.onFinish();
    }

    public static String extractHostFromUrl(String url) {
        Uri uri = Uri.parse(url);
        return uri.getHost();
    }

    public static class PingTestResult {

        public PingTestResult(long dnsTime, long pingTime) {
            this.dnsTime = dnsTime;
            this.pingTime = pingTime;
        }

        public Long dnsTime;
        public Long pingTime;
    }

    public interface OnResultListener {
        void onSuccess(PingTestResult result);

        void onError();

        void onFinish();
    }
}
