/*
 * Parses a successful HTTP response body into one object of the class given at construction,
 * through JsonUtils, and hands it to the base handler for delivery on the UI thread.
 */
package com.melrolix.commons.http;

import android.app.Activity;
import android.util.Log;

import com.google.gson.JsonSyntaxException;
import com.melrolix.commons.utils.JsonUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

public abstract class OedJsonHttpResponseHandler<T> extends OedBaseResponseHandler<T> {

    private static final String TAG = "JsonHttpResponseHandler";

    private Class<T> cls;

    public OedJsonHttpResponseHandler(Activity ctx, Class<T> cls) {
        super(ctx);
        this.cls = cls;
    }

    protected T parseResponse(String rawJsonData) throws IOException {
        T res;
        try {
            res = JsonUtils.fromJson(rawJsonData, cls);
        } catch (JsonSyntaxException ex) {
            Log.e(TAG, "failed to parse json: " + rawJsonData, ex);
            throw ex;
        }
        return res;
    }

    @Override
    protected T preProcess(Call call, Response response) throws IOException {
        // A non-2xx status closes the body and fails with the status code instead of parsing.
        if (!response.isSuccessful()) {
            response.body().close();
            throw new IOException("Http error server response. status code: " + response.code());
        }
        T obj = parseResponse(response.body().string());
        return obj;
    }
}
