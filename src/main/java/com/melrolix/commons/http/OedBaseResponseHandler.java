/*
 * Adapts OkHttp's background callbacks to an Activity's UI thread. Subclasses turn the raw
 * response into a result in preProcess, which runs on the network thread. processResult then
 * receives that result on the UI thread, and onError receives either a transport failure or any
 * exception thrown by preProcess. onDone is posted after either path, so shared cleanup runs once
 * per call.
 */
package com.melrolix.commons.http;

import android.app.Activity;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public abstract class OedBaseResponseHandler<T> implements Callback {

    private Activity activity;

    public OedBaseResponseHandler(Activity ctx) {
        this.activity = ctx;
    }

    @Override
    public final void onFailure(final Call call, final IOException e) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onError(call, e);
                onDone(call);
            }
        });

    }

    @Override
    public final void onResponse(final Call call, Response response) throws IOException {
        try {
            final T result = preProcess(call, response);
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    processResult(call, result);
                }
            });
        } catch (final Exception ex) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OedBaseResponseHandler.this.onError(call, ex);
                }
            });
        } finally {
            // Posted after the success or error runnable, so on the UI thread onDone runs after
            // processResult or onError.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    OedBaseResponseHandler.this.onDone(call);
                }
            });
        }
    }

    /**
     * Does nothing by default; override it for work needed on both success and failure.
     */
    protected void onDone(Call call) {
    }

    protected abstract T preProcess(Call call, Response response) throws IOException;

    protected abstract void processResult(Call call, T data);

    protected abstract void onError(Call call, Exception exception);
}
